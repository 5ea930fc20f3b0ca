/*
 * Checks the shared StatsManager singleton against two small Stats that wrap HitCounter arrays:
 * the order in which getStatistics gathers their counters, and that resetStats reaches only what
 * is still registered. The manager keeps registrations between tests, so each test deregisters its
 * Stats in a finally block to leave it empty for the next.
 */
package org.selnoto.common.stats;

import static org.junit.Assert.*;

import org.junit.Test;

import org.selnoto.common.stats.helpers.HitCounter;

public class StatsManagerTest
{
	/** A caller's Stats, handing its counters to the manager as JSR-77 statistics. */
	private static class CallerStats implements Stats
	{
		private final HitCounter[] _counters;

		CallerStats(HitCounter[] counters)
		{
			_counters = counters;
		}

		public javax.management.j2ee.statistics.Statistic getStatistic(String name)
		{
			for (int i = 0; i < _counters.length; i++)
				if (_counters[i].getName().equals(name))
					return _counters[i];
			return null;
		}
		public String[] getStatisticNames()
		{
			String[] names = new String[_counters.length];
			for (int i = 0; i < _counters.length; i++)
				names[i] = _counters[i].getName();
			return names;
		}
		public javax.management.j2ee.statistics.Statistic[] getStatistics()
		{
			// Hands out the array it was given, so the manager sees the very HitCounter objects
			// the test holds and later asserts on.
			return _counters;
		}
		public void enable() {}
		public void disable() {}
		public void reset()
		{
			for (int i = 0; i < _counters.length; i++)
				_counters[i].reset();
		}
	}

	private static HitCounter counter(String name)
	{
		return new HitCounter(name, name, "hits");
	}

	@Test
	public void gathersRegisteredStatsLaterFirstEachReversed()
	{
		StatsManager manager = StatsManager.getInstance();
		assertSame(manager, StatsManager.getInstance());
		HitCounter a = counter("a"), b = counter("b"), c = counter("c");
		Stats first = new CallerStats(new HitCounter[] { a, b });
		Stats second = new CallerStats(new HitCounter[] { c });
		manager.registerStats(first);
		manager.registerStats(second);
		try {
			// Later registrations come first and each Stats's own array is reversed, so first's a,
			// b and second's c give c, b, a; the exact match needs no other Stats registered.
			assertArrayEquals(new Statistic[] { c, b, a }, manager.getStatistics());
		} finally {
			manager.deregisterStats(first);
			manager.deregisterStats(second);
		}
	}

	@Test
	public void resetsAndDeregisters()
	{
		StatsManager manager = StatsManager.getInstance();
		HitCounter kept = counter("kept"), gone = counter("gone");
		Stats keptStats = new CallerStats(new HitCounter[] { kept });
		Stats goneStats = new CallerStats(new HitCounter[] { gone });
		manager.registerStats(keptStats);
		manager.registerStats(goneStats);
		try {
			kept.hit();
			gone.hit();
			// gone leaves before the reset, so its one hit survives while kept drops to zero.
			manager.deregisterStats(goneStats);
			assertArrayEquals(new Statistic[] { kept }, manager.getStatistics());
			manager.resetStats();
			assertEquals(0, kept.getCount());
			assertEquals(1, gone.getCount());
		} finally {
			manager.deregisterStats(keptStats);
		}
	}
}
