/*
 * Keeps one process-wide registry of Stats objects and, under the instance lock, flattens all
 * their statistics into one array or resets them all.
 */
package org.selnoto.common.stats;

import java.util.ArrayList;
import java.util.List;

/** Statistics manager */
public class StatsManager
{
	private static final StatsManager INSTANCE = new StatsManager();

	/** Returns the singleton instance of the statistics manager */
	public static StatsManager getInstance()
	{
		return INSTANCE;
	}

	/**
	 * Holds the registered Stats in registration order; the same object may be added more than
	 * once.
	 */
	private final List _stats; // for registering

	protected StatsManager()
	{
		_stats = new ArrayList();
	}

	public synchronized void registerStats(Stats stats)
	{
		_stats.add(stats);
	}
	public synchronized void deregisterStats(Stats stats)
	{
		_stats.remove(stats);
	}

	public synchronized Statistic[] getStatistics()
	{
		List list = new ArrayList();
		// Both loops walk backwards, so statistics come out in reverse registration order and in
		// reverse order within each Stats.
		for (int i = _stats.size(); i-->0; ) {
			javax.management.j2ee.statistics.Statistic[] stats = ((Stats)_stats.get(i)).getStatistics();
			for (int j = stats.length; j-->0; )
				list.add(stats[j]);
		}
		Statistic[] statistics = new Statistic[list.size()];
		list.toArray(statistics);

		return statistics;
	}

	public synchronized void resetStats()
	{
		for (int i = _stats.size(); i-->0; )
			((Stats)_stats.get(i)).reset();
	}
}
