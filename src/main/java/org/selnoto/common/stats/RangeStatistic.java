package org.selnoto.common.stats;

/** Interface RangeStatistic
  */
public interface RangeStatistic extends Statistic, javax.management.j2ee.statistics.RangeStatistic
{
    /** Returns the average level of this range. */
    public float getAverage();
}
