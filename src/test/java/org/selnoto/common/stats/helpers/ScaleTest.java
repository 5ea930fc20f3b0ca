/*
 * Checks how a Scale sorts recorded weights into buckets by its bounds, tracks count, total,
 * minimum, maximum and average, formats itself, snapshots and resets, and that it works without
 * buckets and under two recording threads.
 */
package org.selnoto.common.stats.helpers;

import static org.junit.Assert.*;

import org.junit.Test;

import org.selnoto.common.stats.WeightStatistic;

public class ScaleTest {

    @Test
    public void weighsSamplesIntoBuckets() {
        // The two bounds give three buckets: below 10, 10 to 99, and 100 and above.
        Scale scale = new Scale( "sizes", "Request sizes", "bytes", new long[] { 10, 100 } );
        // With no samples yet the average is 0.
        assertEquals( 0, scale.getAverageWeight(), 0 );
        scale.record( 5 );
        scale.record( 10 );
        scale.record( 100 );
        // 5, 10 and 100 fall one into each bucket; a weight equal to a bound goes to the bucket
        // above it.
        assertArrayEquals( new long[] { 1, 1, 1 }, scale.getDistribution() );
        assertEquals( 3, scale.getCount() );
        assertEquals( 115, scale.getTotalWeight() );
        assertEquals( 5, scale.getMinWeight() );
        assertEquals( 100, scale.getMaxWeight() );
        assertEquals( 115f / 3, scale.getAverageWeight(), 1e-4 );

        String text = scale.toString();
        assertTrue( text, text.startsWith( "Scale 'sizes' [Request sizes] (count=3 bytes" ) );
        // toString labels only the bounded buckets, so the 100-and-above count does not appear.
        assertTrue( text, text.endsWith( " [0-9 bytes: 1 | 10-99 bytes: 1])" ) );

        WeightStatistic snapshot = scale.snapshot();
        // 9 joins 5 in the lowest bucket while the snapshot stays at 1, 1, 1.
        scale.record( 9 );
        assertArrayEquals( new long[] { 1, 1, 1 }, snapshot.getDistribution() );
        assertArrayEquals( new long[] { 2, 1, 1 }, scale.getDistribution() );

        scale.reset();
        assertEquals( 0, scale.getCount() );
        assertEquals( 0, scale.getTotalWeight() );
        assertArrayEquals( new long[] { 0, 0, 0 }, scale.getDistribution() );
    }

    @Test
    public void nullBucketsKeepNoDistribution() {
        // Null bounds mean no distribution, while count and average still work.
        Scale scale = new Scale( "sizes", "Request sizes", "bytes", null );
        scale.record( 7 );
        assertNull( scale.getDistribution() );
        assertEquals( 1, scale.getCount() );
        assertEquals( 7, scale.getAverageWeight(), 0 );
        assertFalse( scale.toString().contains( " bytes: " ) );
    }

    @Test
    public void recordMovesLastSampleTime() throws InterruptedException {
        Scale scale = new Scale( "sizes", "Request sizes", "bytes", new long[] { 10 } );
        long start = scale.getLastSampleTime();
        Thread.sleep( 5 );
        scale.record( 5 );
        assertTrue( scale.getLastSampleTime() > start );
    }

    @Test
    public void concurrentRecordsLoseNothing() throws InterruptedException {
        final Scale scale = new Scale( "sizes", "Request sizes", "bytes", new long[] { 10 } );
        Runnable recorder = new Runnable() {
            public void run() {
                for ( int i = 0; i < 1000000; i++ )
                    scale.record( i % 20 );
            }
        };
        Thread first = new Thread( recorder );
        Thread second = new Thread( recorder );
        first.start();
        second.start();
        first.join();
        second.join();
        assertEquals( 2000000, scale.getCount() );
        // With bound 10, i % 20 sends half of each thread's million values below 10 and half
        // above, so these exact totals show no update was lost.
        assertArrayEquals( new long[] { 1000000, 1000000 }, scale.getDistribution() );
    }
}
