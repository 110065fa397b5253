/*
 * Sorts BloodPressureData ascending by Datatime through compareByTime, so a record timed 100 comes
 * before one timed 250.
 */
package unnamed;

import com.caldenex.dataBase.greendao.BloodPressureData;
import com.caldenex.newdevice.adapter.BLoodPresureCurveAdapter;

import java.util.Comparator;

public class BloodPressureTimeComparator implements Comparator {
    final BLoodPresureCurveAdapter adapter;

    public BloodPressureTimeComparator(BLoodPresureCurveAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByTime(((BloodPressureData) o1), ((BloodPressureData) o2));
    }

    public int compareByTime(BloodPressureData data1, BloodPressureData data2) {
        if (data1.getDatatime() > data2.getDatatime())
            return 1;
        // The > test unboxes, but equality is checked on longValue because == between Long objects
        // compares references. A null time throws NullPointerException.
        if (data1.getDatatime().longValue() == data2.getDatatime().longValue())
            return 0;
        return -1;
    }
}
