package org.selnoto.common.stats;

/** Interface Stats
  */
public interface Stats extends javax.management.j2ee.statistics.Stats
{
	/** Enables statistics gathering */
	public void enable();

	/**	Disables statistics gathering */
	public void disable();

	/** Resets statistics gathering */
	public void reset();

}
