package org.selnoto.common.stats;

/** Interface CountStatistic
  */
public interface CountStatistic extends Statistic, javax.management.j2ee.statistics.CountStatistic
{
}
