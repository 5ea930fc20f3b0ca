package org.selnoto.common.stats;

/** Interface BoundedRangeStatistic
  */
public interface BoundedRangeStatistic extends BoundaryStatistic, RangeStatistic, 
	javax.management.j2ee.statistics.BoundedRangeStatistic
{
}
