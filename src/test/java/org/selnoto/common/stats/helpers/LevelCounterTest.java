/*
 * Checks how a LevelCounter tracks its current level, the average of the levels it has held, its
 * water marks and its count, that decrease refuses to go below zero, and what reset keeps.
 */
package org.selnoto.common.stats.helpers;

import static org.junit.Assert.*;

import org.junit.Test;

import org.selnoto.common.stats.CounterStatistic;

public class LevelCounterTest {

    @Test
    public void tracksLevelAverageAndWaterMarks() {
        LevelCounter counter = new LevelCounter( "active", "Active sessions", "sessions", 0 );
        assertEquals( 0, counter.getAverage(), 0 );
        assertEquals( 1, counter.increase() );
        assertEquals( 2, counter.increase() );
        assertEquals( 1, counter.decrease() );
        // The levels after each change, 1, 2 and 1, average to 4/3; count is 2 because only the
        // two increases are counted.
        assertEquals( 4f / 3, counter.getAverage(), 1e-6 );
        assertEquals( 2, counter.getCount() );
        assertEquals( 2, counter.getHighWaterMark() );
        // The low water mark keeps the starting level 0, which the counter never went below.
        assertEquals( 0, counter.getLowWaterMark() );

        CounterStatistic snapshot = counter.snapshot();
        counter.increase();
        assertEquals( 1, snapshot.getCurrent() );
        assertEquals( 2, counter.getCurrent() );

        String text = counter.toString();
        assertTrue( text, text.startsWith( "Counter 'active' [Active sessions] (count=3 sessions" ) );
        assertTrue( text, text.contains( ", current=2 sessions, highWaterMark=2 sessions, lowWaterMark=0 sessions" ) );
    }

    @Test
    public void decreaseAtZeroThrowsAndChangesNothing() {
        LevelCounter counter = new LevelCounter( "active", "Active sessions", "sessions", 0 );
        counter.increase();
        counter.decrease();
        long lastSampleTime = counter.getLastSampleTime();
        try {
            counter.decrease();
            fail( "decrease() at zero must throw" );
        } catch( IllegalStateException expected ) {
        }
        assertEquals( 0, counter.getCurrent() );
        assertEquals( 0, counter.getLowWaterMark() );
        // 0.5 is the mean of the levels 1 and 0; the failed decrease adds no sample, moves no mark
        // and leaves the last sample time alone.
        assertEquals( 0.5f, counter.getAverage(), 1e-6 );
        assertEquals( lastSampleTime, counter.getLastSampleTime() );
    }

    @Test
    public void resetKeepsLevelAndRestartsMarks() {
        LevelCounter counter = new LevelCounter( "active", "Active sessions", "sessions", 3 );
        counter.increase();
        counter.decrease();
        counter.decrease();
        counter.reset();
        // Starting at 3, one increase and two decreases leave 2; reset keeps that level, restarts
        // both marks and the average at it and zeroes the count.
        assertEquals( 2, counter.getCurrent() );
        assertEquals( 2, counter.getHighWaterMark() );
        assertEquals( 2, counter.getLowWaterMark() );
        assertEquals( 2, counter.getAverage(), 0 );
        assertEquals( 0, counter.getCount() );
        counter.increase();
        // The average now covers 2 and 3, giving 2.5.
        assertEquals( 2.5f, counter.getAverage(), 1e-6 );
    }
}
