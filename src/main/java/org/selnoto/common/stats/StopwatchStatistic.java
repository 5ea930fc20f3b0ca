package org.selnoto.common.stats;

/** Interface StopwatchStatistic
  */
public interface StopwatchStatistic extends TimeStatistic, RangeStatistic 
{
}
