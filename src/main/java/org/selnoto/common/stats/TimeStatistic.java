package org.selnoto.common.stats;

/** Interface TimeStatistic
  */
public interface TimeStatistic extends Statistic, javax.management.j2ee.statistics.TimeStatistic
{
	/** Returns the average sampled time */
	public float getAverageTime();

	/** Returns the buckets.
	  * Bucket boundaries in ms.
	  *	Negative sample go in the first bucket (i.e. time under first boundary)
	  */
	public long[] getBuckets();

	/** Returns the statistics.
	  * There is one more element than buckets, for the time above the last boundary.
	  */
	public long[] getDistribution();

	/** Returns the standard deviation of the sampled time */
	public long getStandardDeviationTime();
}
