package org.selnoto.common.stats;

/** Interface CounterStatistic
  *
  * A counter has both an accumulated count and keeps track of the current level.
  */
public interface CounterStatistic extends CountStatistic, RangeStatistic
{
}
