/*
 * Cascades a change of the first wheel in a WheelOptions to the wheels below it. The second wheel
 * gets the list for the first wheel's current item, and the third wheel gets the list for the
 * first and second items. Each refilled wheel resets to its first entry.
 */
package unnamed;

import com.caldenex.customView.TimerView.lib.ArrayWheelAdapter;
import com.caldenex.customView.TimerView.lib.OnWheelChangedListener;
import com.caldenex.customView.TimerView.lib.WheelOptions;
import com.caldenex.customView.TimerView.lib.WheelView;

import java.util.ArrayList;

public class OptionsProvinceChangeListener implements OnWheelChangedListener {
    final WheelOptions options;

    public OptionsProvinceChangeListener(WheelOptions options) {
        super();
        this.options = options;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (WheelOptions.getSecondOptions(options) != null) {
            WheelView wo2 = WheelOptions.getSecondWheel(options);
            ArrayList<String> list = (ArrayList<String>) WheelOptions.getSecondOptions(options).get(WheelOptions.getFirstWheel(options).getCurrentItem());
            ArrayWheelAdapter adapter = new ArrayWheelAdapter(list);
            wo2.setAdapter(adapter);
            // The second wheel is reset before the third block runs, so the third list comes from
            // index 0 of the new second list.
            WheelOptions.getSecondWheel(options).setCurrentItem(0);
        }
        // If the second options are null, the second wheel keeps its old item, and that item then
        // indexes the third options.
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
