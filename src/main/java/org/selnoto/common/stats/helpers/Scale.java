/*
 * Records arbitrary long weights, keeping their count, total and extremes and, when bucket
 * boundaries are given, a histogram of how many weights fell below each boundary. The histogram
 * has one slot per boundary plus a final slot for weights at or above the last boundary. reset
 * clears all sums and allocates a fresh histogram, and snapshot returns a copy with its own
 * histogram array. record, reset, snapshot and toString share the instance lock.
 */
package org.selnoto.common.stats.helpers;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;

import org.selnoto.common.stats.WeightStatistic;

/** Scale records weights (arbitrary numbers) and returns the frequencies and averages
  * of these weigths.
  */
public final class Scale implements WeightStatistic, Cloneable {

    protected String _name;
    protected String _description;
    protected String _unit;
    protected long _count;
    protected long _total;
    protected long _max;
    protected long _min;
    protected long _startTime;
    protected long _lastSampleTime;

    /**
     * Boundaries are used in the given order and the caller's array is kept as is; null turns the
     * histogram off and leaves _distribution null.
     */
    private long[] _buckets;
    /**
     * One slot longer than _buckets; replaced by a new zeroed array on every reset.
     */
    private long[] _distribution;

    /** Constructs an Scale stats with specified buckets and no history. */
    public Scale( String name, String description, String unit, long[] buckets ) {
        _name = name;
        _description = description;
        _unit = unit;
        _buckets = buckets;
        // reset allocates the histogram from _buckets, so it must come after that assignment.
        reset();
    }

    /** Increase the scale with the specified weight (an arbitrary number). */
    public synchronized void record( long weight ) {
        _count++;
        _total += weight;
        _lastSampleTime = System.currentTimeMillis();
        // Both tests run on every weight because the first record has to replace both sentinels
        // set by reset.
        if ( weight > _max )
            _max = weight;
        if ( weight < _min )
            _min = weight;
        if ( _buckets != null ) {
            // Puts the weight in the slot of the first boundary it is below. With boundaries {10,
            // 100}: 5 goes to slot 0, 50 to slot 1, and 100 passes both and lands in slot 2;
            // negative weights go to slot 0.
            for ( int i = 0, l = _buckets.length - 1; true; ++i ) {
                if ( weight < _buckets[ i ] ) {
                    _distribution[ i ]++;
                    break;
                } else if ( i == l ) {
                    _distribution[ i + 1 ]++;
                    break;
                }
            }
        }
    }

    /** Resets all recorded weights and the distribution */
    public synchronized void reset() {
        _count = 0;
        _total = 0;
        // Sentinels let the first weight become both max and min; until then getMaxWeight and
        // getMinWeight return these extremes.
        _max = Long.MIN_VALUE;
        _min = Long.MAX_VALUE;
        _startTime = System.currentTimeMillis();
        _lastSampleTime = _startTime;
        if (_buckets != null)
            _distribution = new long[_buckets.length + 1];
    }

    public synchronized WeightStatistic snapshot() {
        return (WeightStatistic) clone();
    }

    // Object overrides

    @Override
    public synchronized Object clone() {
        Scale clone;
        try {
            // The shallow copy shares _buckets with the original; only the histogram is copied
            // below, so later records leave the snapshot unchanged.
            clone = (Scale) super.clone();
        } catch( CloneNotSupportedException except ) {
            throw new InternalError( "java.lang.Object assumed to be cloneable" );
        }
        if ( _distribution != null ) {
            clone._distribution = new long[_distribution.length];
            for ( int i = clone._distribution.length; i-->0; )
                clone._distribution[i] = _distribution[i];
        }

        return clone;
    }

    /**
     * Returns a code based on "name" assuming that names are unique within
     * a statistics implementation.
     */
    @Override
    public int hashCode() {
        // Identity rests on the name only; scales with the same name are equal whatever they
        // recorded.
        return _name.hashCode();
    }

    @Override
    public boolean equals( Object object ) {
        if ( object instanceof Scale ) {
            Scale other = ( Scale ) object;
            return _name.equals( other._name );
        } else
            return false;
    }

    /** Prints a string representation of this Scale instance */
    @Override
    public synchronized String toString() {
        StringBuffer buffer = new StringBuffer( "Scale '" );
        buffer.append( _name );
        buffer.append( '\'' );
        buffer.append( " [" );
        buffer.append( _description );
        buffer.append( ']' );
        buffer.append( " (count=" );
        buffer.append( convertToString( _count ) );
        buffer.append( ' ' );
        buffer.append( _unit );
        buffer.append( ", minWeight=" );
        buffer.append( convertToString( _min ) );
        buffer.append( ' ' );
        buffer.append( _unit );
        buffer.append( ", maxWeight=" );
        buffer.append( convertToString( _max ) );
        buffer.append( ' ' );
        buffer.append( _unit );
        buffer.append( ", totalWeight=" );
        buffer.append( convertToString( _total ) );
        buffer.append( ' ' );
        buffer.append( _unit );
        buffer.append( ", averageWeight=" );
        buffer.append( convertToString( getAverageWeight() ) );
        buffer.append( ' ' );
        buffer.append( _unit );
        buffer.append( ", startTime=" );
        buffer.append( dateToString( _startTime ) );
        buffer.append( ", lastSampleTime=" );
        buffer.append( dateToString( _lastSampleTime ) );
        if (_buckets != null) {
            // Ranges start at zero and end one below each boundary, so {10, 100} prints 0-9 and
            // 10-99; the loop covers one slot per boundary.
            long before = 0;
            buffer.append( " [" );
            for (int i = 0; i < _buckets.length; i++) {
                if (i > 0)
                    buffer.append(" | ");
                buffer.append(convertToString(before));
                buffer.append('-');
                buffer.append(convertToString(_buckets[i] - 1));
                buffer.append(' ');
                buffer.append( _unit );
                buffer.append(": ");
                buffer.append(convertToString(_distribution[i]));
                before = _buckets[i];
            }
            buffer.append( "]" );
        }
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
    public synchronized float getAverageWeight() {
        // Returns 0 both before any record and when the weights sum to zero; otherwise float
        // division, e.g. a total of 7 over 2 weights gives 3.5.
        if ( _total == 0 )
            return 0;
        else
            return ( float ) _total / _count;
    }

    /**
     * Returns the same array that was passed to the constructor.
     */
    public long[] getBuckets() {
        return _buckets;
    }

    public long getCount() {
        return _count;
    }

    /**
     * Returns the live histogram; reset replaces it, so an array fetched earlier stops updating
     * after a reset.
     */
    public long[] getDistribution() {
        return _distribution;
    }

    public long getMaxWeight() {
        return _max;
    }

    public long getMinWeight() {
        return _min;
    }

    public long getTotalWeight() {
        return _total;
    }

    private static String convertToString( double value ) {
        return NumberFormat.getInstance().format( value );
    }

    private static String convertToString( long value ) {
        return NumberFormat.getInstance().format( value );
    }

    private static String dateToString( long date ) {
        return DateFormat.getInstance().format( new Date( date ) );
    }
}
