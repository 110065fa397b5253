/*
 * Orders DrinkInfoData ascending by Cup_number, fewest cups first, via compareByCupNumber.
 */
package unnamed;

import com.caldenex.dataBase.greendao.DrinkInfoData;
import com.caldenex.newdevice.adapter.DrinkCurveAdapter;

import java.util.Comparator;

public class DrinkCupComparator implements Comparator {
    final DrinkCurveAdapter adapter;

    public DrinkCupComparator(DrinkCurveAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByCupNumber(((DrinkInfoData) o1), ((DrinkInfoData) o2));
    }

    public int compareByCupNumber(DrinkInfoData data1, DrinkInfoData data2) {
        if (data1.getCup_number() > data2.getCup_number())
            return 1;
        // Equality uses intValue because == on two Integer objects compares references. Cup counts
        // 2 and 5 return -1, so 2 comes first, and a null count throws on unboxing.
        if (data1.getCup_number().intValue() == data2.getCup_number().intValue())
            return 0;
        return -1;
    }
}
