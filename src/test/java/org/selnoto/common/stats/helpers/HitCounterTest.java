/*
 * Checks that a HitCounter counts hits, moves its last sample time, snapshots without later
 * changes, formats itself, restarts on reset and compares by name alone.
 */
package org.selnoto.common.stats.helpers;

import static org.junit.Assert.*;

import org.junit.Test;

import org.selnoto.common.stats.CountStatistic;

public class HitCounterTest {

    @Test
    public void countsHitsUntilReset() throws InterruptedException {
        HitCounter counter = new HitCounter( "requests", "Requests served", "calls" );
        long start = counter.getStartTime();
        assertEquals( start, counter.getLastSampleTime() );
        // Sleeping a few milliseconds lets the clock move, so the strict later-than checks can
        // hold.
        Thread.sleep( 5 );
        counter.hit();
        counter.hit();
        assertEquals( 2, counter.getCount() );
        assertTrue( counter.getLastSampleTime() > start );

        // The snapshot keeps the count of 2 while the live counter goes on to 3.
        CountStatistic snapshot = counter.snapshot();
        counter.hit();
        assertEquals( 2, snapshot.getCount() );
        assertEquals( 3, counter.getCount() );

        String text = counter.toString();
        assertTrue( text, text.startsWith( "Hit Counter 'requests' [Requests served] (hits=3 calls" ) );

        Thread.sleep( 5 );
        counter.reset();
        assertEquals( 0, counter.getCount() );
        assertTrue( counter.getStartTime() > start );
        assertEquals( counter.getStartTime(), counter.getLastSampleTime() );
    }

    @Test
    public void equalityIsByNameAlone() {
        HitCounter counter = new HitCounter( "requests", "one", "calls" );
        // Description, unit and hit count differ, yet the two are equal with equal hash codes
        // because the name matches.
        HitCounter same = new HitCounter( "requests", "two", "hits" );
        same.hit();
        assertEquals( counter, same );
        assertEquals( counter.hashCode(), same.hashCode() );
        assertFalse( counter.equals( new HitCounter( "errors", "one", "calls" ) ) );
    }
}
