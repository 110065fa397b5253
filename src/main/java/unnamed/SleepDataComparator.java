/*
 * Comparator that sorts BaseData points by their timeStamp field.
 */
package unnamed;

import com.caldenex.newdevice.bean.BaseData;
import com.caldenex.newdevice.widget.BraSleepView;

import java.util.Comparator;

/** Orders the sleep strip's points by time, earliest first. */
public class SleepDataComparator implements Comparator<BaseData> {
    final BraSleepView view;

    public SleepDataComparator(BraSleepView view) {
        this.view = view;
    }

    @Override
    public int compare(BaseData a, BaseData b) {
        // Long.compare cannot overflow the way a subtraction cast to int could. Equal stamps give
        // 0, so a stable sort keeps their order.
        return Long.compare(a.timeStamp, b.timeStamp);
    }
}
