/*
 * Orders BloodPressureData records ascending by Datatime, so earlier records come first; compare
 * casts both arguments and delegates to compareByTime.
 */
package unnamed;

import com.caldenex.dataBase.greendao.BloodPressureData;
import com.caldenex.newdevice.adapter.BLoodPresureCurveAdapter;

import java.util.Comparator;

public class BloodPressureReverseComparator implements Comparator {
    final BLoodPresureCurveAdapter adapter;

    public BloodPressureReverseComparator(BLoodPresureCurveAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByTime(((BloodPressureData) o1), ((BloodPressureData) o2));
    }

    public int compareByTime(BloodPressureData data1, BloodPressureData data2) {
        if (data1.getDatatime() > data2.getDatatime())
            return 1;
        // Unboxes with longValue because == on two Long objects tests identity. Times 500 and 900
        // fall through to the final -1, so 500 sorts first.
        if (data1.getDatatime().longValue() == data2.getDatatime().longValue())
            return 0;
        return -1;
    }
}
