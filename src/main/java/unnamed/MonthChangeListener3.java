/*
 * Passes BirthActivity to YearChangeListener3 and adds no behaviour of its own.
 */
package unnamed;

import com.caldenex.start.activity.BirthActivity;

/** A new month does what a new year does: the day wheel gets the days of the chosen month. */
public class MonthChangeListener3 extends YearChangeListener3 {

    public MonthChangeListener3(BirthActivity value) {
        super(value);
    }
}
