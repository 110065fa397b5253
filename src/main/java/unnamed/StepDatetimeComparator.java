/*
 * Sorts BraStepBean records ascending by Datetime, earliest first, via compareByDatetime.
 */
package unnamed;

import com.caldenex.dataBase.greendao.BraStepBean;
import com.caldenex.newdevice.adapter.StepCurveAdapter;

import java.util.Comparator;

public class StepDatetimeComparator implements Comparator {
    final StepCurveAdapter adapter;

    public StepDatetimeComparator(StepCurveAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByDatetime(((BraStepBean) o1), ((BraStepBean) o2));
    }

    public int compareByDatetime(BraStepBean data1, BraStepBean data2) {
        if (data1.getDatetime() < data2.getDatetime())
            return -1;
        // Reached only when the first time is not smaller. longValue compares values, not Long
        // references, and a pair neither smaller nor equal returns 1, as with 700 vs 200.
        if (data1.getDatetime().longValue() == data2.getDatetime().longValue())
            return 0;
        return 1;
    }
}
