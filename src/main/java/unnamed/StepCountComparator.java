/*
 * Orders BraStepBean records ascending by Step_number through compareByStepCount, fewest steps
 * first.
 */
package unnamed;

import com.caldenex.dataBase.greendao.BraStepBean;
import com.caldenex.newdevice.adapter.StepCurveAdapter;

import java.util.Comparator;

public class StepCountComparator implements Comparator {
    final StepCurveAdapter adapter;

    public StepCountComparator(StepCurveAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByStepCount(((BraStepBean) o1), ((BraStepBean) o2));
    }

    public int compareByStepCount(BraStepBean data1, BraStepBean data2) {
        if (data1.getStep_number() > data2.getStep_number())
            return 1;
        // Checks equality on longValue because == between boxed Long values compares objects. 4000
        // vs 9000 steps returns -1, and a null count throws on unboxing.
        if (data1.getStep_number().longValue() == data2.getStep_number().longValue())
            return 0;
        return -1;
    }
}
