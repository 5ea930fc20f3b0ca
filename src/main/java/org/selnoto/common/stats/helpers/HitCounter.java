/*
 * Counts hits since creation or the last reset, and records when counting started and when the
 * last hit came in. hit, reset, snapshot and toString share the instance lock, so snapshot returns
 * a consistent copy that no longer changes with the live counter. Equality and hashing look only
 * at the name.
 */
package org.selnoto.common.stats.helpers;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;

import org.selnoto.common.stats.CountStatistic;

/** HitCounter counts hits since the last reset.
  */
public final class HitCounter implements CountStatistic, Cloneable {

    protected final String _name;
    protected final String _description;
    protected final String _unit;
    protected long _hits;
    protected long _startTime;
    /**
     * Equals _startTime until the first hit after a reset.
     */
    protected long _lastSampleTime;

    public HitCounter( String name, String description, String unit ) {
        _name = name;
        _description = description;
        _unit = unit;
        // Starts the count at zero and stamps both times with the construction moment.
        reset();
    }

    /**
      * Increases the hit count.
      */
    public synchronized void hit() {
        _hits++;
        _lastSampleTime = System.currentTimeMillis();
    }

    /** Resets the hit count and the start time */
    public synchronized void reset() {
        _hits = 0;
        _startTime = System.currentTimeMillis();
        _lastSampleTime = _startTime;
    }

    /**
     * A shallow clone is enough here because every field is a primitive or an immutable string.
     */
    public synchronized CountStatistic snapshot() {
        return (CountStatistic) clone();
    }

    // Object overrides

    @Override
    public synchronized Object clone() {
        try {
            // The class implements Cloneable, so Object.clone does not throw here.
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
        // Two counters with the same name hash and compare equal whatever their counts, so a set
        // or map keyed by counters keeps one per name.
        return _name.hashCode();
    }

    @Override
    public boolean equals( Object object ) {
        if ( object instanceof HitCounter ) {
            HitCounter other = ( HitCounter ) object;
            return _name.equals( other._name );
        } else
            return false;
    }

    /** Prints a string representation of this HitCounter instance */
    @Override
    public synchronized String toString() {
        // Numbers and dates are formatted with the default locale's NumberFormat and DateFormat,
        // and the unit follows the hit count.
        StringBuffer buffer = new StringBuffer( "Hit Counter '" );
        buffer.append( _name );
        buffer.append( '\'' );
        buffer.append( " [" );
        buffer.append( _description );
        buffer.append( ']' );
        buffer.append( " (hits=" );
        buffer.append( convertToString( _hits ) );
        buffer.append( ' ' );
        buffer.append( _unit );
        buffer.append( ", startTime=" );
        buffer.append( dateToString( _startTime ) );
        buffer.append( ", lastSampleTime=" );
        buffer.append( dateToString( _lastSampleTime ) );
        buffer.append( ")" );

        return new String( buffer );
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
        return _hits;
    }

    private static String convertToString( long value ) {
        return NumberFormat.getInstance().format( value );
    }

    private static String dateToString( long date ) {
        return DateFormat.getInstance().format( new Date( date ) );
    }
}
