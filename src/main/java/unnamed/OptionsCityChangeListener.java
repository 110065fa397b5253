/*
 * Refills the third wheel of a WheelOptions when the wheel it listens to changes. The first and
 * second wheels' current items are used as indexes into the nested third options.
 */
package unnamed;

import com.caldenex.customView.TimerView.lib.ArrayWheelAdapter;
import com.caldenex.customView.TimerView.lib.OnWheelChangedListener;
import com.caldenex.customView.TimerView.lib.WheelOptions;
import com.caldenex.customView.TimerView.lib.WheelView;

import java.util.ArrayList;

public class OptionsCityChangeListener implements OnWheelChangedListener {
    final WheelOptions options;

    public OptionsCityChangeListener(WheelOptions options) {
        super();
        this.options = options;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Nothing happens when there are no third options. The values passed in are ignored: first
        // item 2 and second item 1 load thirdOptions[2][1], and the third wheel resets to its
        // first entry.
        if (WheelOptions.getThirdOptions(options) != null) {
            WheelView wo3 = WheelOptions.getThirdWheel(options);
            ArrayList<ArrayList<String>> list1 = (ArrayList<ArrayList<String>>) WheelOptions.getThirdOptions(options).get(WheelOptions.getFirstWheel(options).getCurrentItem());
            ArrayList<String> list2 = list1.get(WheelOptions.getSecondWheel(options).getCurrentItem());
            ArrayWheelAdapter adapter1 = new ArrayWheelAdapter(list2);
            wo3.setAdapter(adapter1);
            WheelOptions.getThirdWheel(options).setCurrentItem(0);
        }
    }
}
