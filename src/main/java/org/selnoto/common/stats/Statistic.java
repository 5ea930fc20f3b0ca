package org.selnoto.common.stats;

/** Interface Statistic
  */
public interface Statistic extends javax.management.j2ee.statistics.Statistic
{
}
