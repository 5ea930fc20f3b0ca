/*
 * main builds one StatsExample, registers it with the StatsManager singleton, parses each argument
 * as a long and books it through request, then prints every statistic the manager gathers before
 * and after resetStats. A request moves all three helpers unless disable has cleared _enabled.
 * getStatistics and getStatisticNames list the helpers in the same order, and getStatistic
 * searches that array by name.
 */
import org.selnoto.common.stats.Statistic;
import org.selnoto.common.stats.Stats;
import org.selnoto.common.stats.StatsManager;
import org.selnoto.common.stats.helpers.HitCounter;
import org.selnoto.common.stats.helpers.LevelCounter;
import org.selnoto.common.stats.helpers.Scale;

/** Example caller: implements Stats over the three helpers, registers it with StatsManager
  * and feeds it the weights given on the command line.
  */
public class StatsExample implements Stats
{
	private final HitCounter _requests = new HitCounter("requests", "Requests served", "requests");
	private final LevelCounter _active = new LevelCounter("active", "Requests in progress", "requests", 0);
	/**
	 * The bounds 10, 100 and 1000 give four buckets, so a size of 50 lands in the second, 10 to
	 * 99.
	 */
	private final Scale _sizes = new Scale("sizes", "Request sizes", "bytes", new long[] { 10, 100, 1000 });
	private boolean _enabled = true;

	/** Books one request of the given size. */
	public void request(long size)
	{
		if (!_enabled)
			return;
		_requests.hit();
		// The level is raised and lowered around the record, so it is back where it started after
		// each call; decrease throws at zero, so it must follow this increase.
		_active.increase();
		_sizes.record(size);
		_active.decrease();
	}

	public javax.management.j2ee.statistics.Statistic getStatistic(String name)
	{
		// Unknown names give null; each call builds a fresh array from getStatistics.
		javax.management.j2ee.statistics.Statistic[] statistics = getStatistics();
		for (int i = 0; i < statistics.length; i++)
			if (statistics[i].getName().equals(name))
				return statistics[i];
		return null;
	}

	public String[] getStatisticNames()
	{
		return new String[] { _requests.getName(), _active.getName(), _sizes.getName() };
	}

	public javax.management.j2ee.statistics.Statistic[] getStatistics()
	{
		return new javax.management.j2ee.statistics.Statistic[] { _requests, _active, _sizes };
	}

	public void enable()
	{
		_enabled = true;
	}

	public void disable()
	{
		_enabled = false;
	}

	public void reset()
	{
		_requests.reset();
		_active.reset();
		_sizes.reset();
	}

	public static void main(String[] args)
	{
		StatsExample stats = new StatsExample();
		StatsManager manager = StatsManager.getInstance();
		manager.registerStats(stats);
		for (int i = 0; i < args.length; i++)
			stats.request(Long.parseLong(args[i]));
		print(manager.getStatistics());
		manager.resetStats();
		System.out.println("After resetStats():");
		print(manager.getStatistics());
	}

	private static void print(Statistic[] statistics)
	{
		for (int i = 0; i < statistics.length; i++)
			System.out.println(statistics[i]);
	}
}
