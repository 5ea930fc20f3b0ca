package org.selnoto.common.stats;

/** Interface WeightStatistic
  */
public interface WeightStatistic extends Statistic
{
	/** Returns the number of sampled weights */
	public long getCount();

	/** Returns the maximum weight recorded */
	public long getMaxWeight();

	/** Returns the minimum weight recorded */
	public long getMinWeight();

	/** Returns the total weight recorded */
	public long getTotalWeight();

	/** Returns the average weight recorded */
	public float getAverageWeight();

	public long[] getBuckets();

	/**
	 * For Scale, this has one more slot than getBuckets(), for weights at or above the last
	 * boundary.
	 */
	public long[] getDistribution();
}
