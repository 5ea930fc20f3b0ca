/*
 * Tracks a level that callers move up and down one step at a time, with its high- and low-water
 * marks and a running average of the levels seen. Each increase or decrease adds the new level to
 * a total, and the average divides that total by the number of steps, so each step weighs the same
 * regardless of how long the level held. A reset keeps the level but restarts marks, counts and
 * times, seeding the average with the kept level. All updates and snapshot share the instance
 * lock.
 */
package org.selnoto.common.stats.helpers;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;

import org.selnoto.common.stats.CounterStatistic;

/** LevelCounter tracks a current level together with its average and
  * high/low-water marks.
  */
public final class LevelCounter implements CounterStatistic, Cloneable {

    protected final String _name;
    protected final String _description;
    protected final String _unit;
    protected long _current;
    /**
     * Steps up and steps down since the last reset; getCount reports only the increases.
     */
    protected long _increase;
    protected long _decrease;
    /**
     * Sum of the level after every step, plus the seed from reset; getAverage divides it by the
     * step count.
     */
    protected long _total;
    protected long _max;
    protected long _min;
    protected long _startTime;
    protected long _lastSampleTime;

    public LevelCounter( String name, String description, String unit, long current ) {
        _name = name;
        _description = description;
        _unit = unit;
        _current = current;
        // reset runs after _current is set, so the marks and the average start from the initial
        // level.
        reset();
    }

    /**
      * Increases the counter level and add to the total/current average and high-water mark.
      */
    public synchronized long increase() {
        _current++;
        _increase++;
        // Adds the level reached after the step, e.g. going from 2 to 3 adds 3.
        _total += _current;
        _lastSampleTime = System.currentTimeMillis();
        if ( _current > _max )
            _max = _current;
        return _current;
    }

    /**
      * Decreases the counter level and add to the total/current average and low-water mark.
      */
    public synchronized long decrease() {
        // The level never drops below zero; a decrease at zero throws before any field changes.
        if ( _current <= 0 )
            throw new IllegalStateException( "Cannot decrease counter with value 0" );
        _current--;
        _decrease++;
        _total += _current;
        _lastSampleTime = System.currentTimeMillis();
        // Only decrease can lower _min and only increase can raise _max, since each moves the
        // level in one direction.
        if ( _current < _min )
            _min = _current;
        return _current;
    }

    /** Keeps the current level and resets other values. */
    public synchronized void reset() {
        _increase = 0;
        // A positive kept level counts as one sample: with level 3 the total is 3 over one step,
        // average 3; a following increase to 4 makes the total 7 over two steps, average 3.5. A
        // zero level needs no seed.
        if ( _current > 0 ) {
            _decrease = 1;
            _total = _current;
        } else {
            _decrease = 0;
            _total = 0;
        }
        _max = _current;
        _min = _current;
        _startTime = System.currentTimeMillis();
        _lastSampleTime = _startTime;
    }

    /**
     * A shallow clone is enough because every field is a primitive or an immutable string.
     */
    public synchronized CounterStatistic snapshot() {
        return ( CounterStatistic ) clone();
    }

    // Object overrides

    @Override
    public synchronized Object clone() {
        try {
            return super.clone();
        } catch( CloneNotSupportedException except ) {
            throw new InternalError( "java.lang.Object assumed to be cloneable" );
        }
    }

    /**
     * Returns a code based on "name" assuming that names are unique within
     * a statistics implementation.
     */
    @Override
    public int hashCode() {
        // Identity rests on the name only; counters with the same name are equal whatever their
        // levels.
        return _name.hashCode();
    }

    @Override
    public boolean equals( Object object ) {
        if ( object instanceof LevelCounter ) {
            LevelCounter other = ( LevelCounter ) object;
            return _name.equals( other._name );
        } else
            return false;
    }

    /** Prints a string representation of this LevelCounter instance */
    @Override
    public synchronized String toString() {
        // The count shown is the number of increases; average, current and both marks each carry
        // the unit.
        StringBuffer buffer = new StringBuffer( "Counter '" );
        buffer.append( _name );
        buffer.append( '\'' );
        buffer.append( " [" );
        buffer.append( _description );
        buffer.append( ']' );
        buffer.append( " (count=" );
        buffer.append( convertToString( _increase ) );
        buffer.append( ' ' );
        buffer.append( _unit );
        buffer.append( ", average=" );
        buffer.append( convertToString( getAverage() ) );
        buffer.append( ' ' );
        buffer.append( _unit );
        buffer.append( ", current=" );
        buffer.append( convertToString( _current ) );
        buffer.append( ' ' );
        buffer.append( _unit );
        buffer.append( ", highWaterMark=" );
        buffer.append( convertToString( _max ) );
        buffer.append( ' ' );
        buffer.append( _unit );
        buffer.append( ", lowWaterMark=" );
        buffer.append( convertToString( _min ) );
        buffer.append( ' ' );
        buffer.append( _unit );
        buffer.append( ", startTime=" );
        buffer.append( dateToString( _startTime ) );
        buffer.append( ", lastSampleTime=" );
        buffer.append( dateToString( _lastSampleTime ) );
        buffer.append( ")" );

        return new String( buffer );
    }

    public synchronized float getAverage() {
        // _total is zero only when no step was recorded and the kept level was zero, so this guard
        // avoids dividing by zero steps.
        if ( _total == 0 )
            return 0;
        else
            return ( float ) _total / ( _increase + _decrease );
    }

    public long getHighWaterMark() {
        return _max;
    }

    public long getLowWaterMark() {
        return _min;
    }

    public long getCurrent() {
        return _current;
    }

    public String getName() {
        return _name;
    }
    public String getUnit() {
        return _unit;
    }
    public String getDescription() {
        return _description;
    }
    public long getStartTime() {
        return _startTime;
    }
    public long getLastSampleTime() {
        return _lastSampleTime;
    }

    public long getCount() {
        return _increase;
    }

    private static String convertToString( float value ) {
        return NumberFormat.getInstance().format( value );
    }

    private static String convertToString( long value ) {
        return NumberFormat.getInstance().format( value );
    }

    private static String dateToString( long date ) {
        return DateFormat.getInstance().format( new Date( date ) );
    }
}
