package org.selnoto.common.stats;

/** Interface BoundaryStatistic
  */
public interface BoundaryStatistic extends Statistic, javax.management.j2ee.statistics.BoundaryStatistic
{
}
