/*
 * Comparator that puts DrinkInfoData in ascending Datetime order, so a list sorted with it starts
 * at the earliest record.
 */
package unnamed;

import com.caldenex.dataBase.greendao.DrinkInfoData;
import com.caldenex.newdevice.adapter.DrinkCurveAdapter;

import java.util.Comparator;

public class DrinkDatetimeReverseComparator implements Comparator {
    final DrinkCurveAdapter adapter;

    public DrinkDatetimeReverseComparator(DrinkCurveAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByDatetime(((DrinkInfoData) o1), ((DrinkInfoData) o2));
    }

    public int compareByDatetime(DrinkInfoData data1, DrinkInfoData data2) {
        // Returns -1 when the first time is smaller, 0 on equal long values, and 1 otherwise;
        // times 300 and 800 give -1.
        if (data1.getDatetime() < data2.getDatetime())
            return -1;
        if (data1.getDatetime().longValue() == data2.getDatetime().longValue())
            return 0;
        return 1;
    }
}
