/*
 * Builds three equal-weight wheels in the given container, all hidden until setPicker fills the
 * first with strings and shows it. The first and second wheels report changes to listeners built
 * with this object, and the static getters give those listeners the wheels and the second and
 * third option lists. setCurrentItems and getCurrentItems handle the three wheels' indexes as one
 * triple, first to third.
 */
package com.caldenex.customView.TimerView.lib;

import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import unnamed.OptionsCityChangeListener;
import unnamed.OptionsProvinceChangeListener;

/** Up to three linked option wheels; the second and third lists follow the wheels before them. */
public class WheelOptions {

    private final WheelView firstWheel;
    private final WheelView secondWheel;
    private final WheelView thirdWheel;
    private ArrayList<ArrayList<String>> secondOptions;
    private ArrayList<ArrayList<ArrayList<String>>> thirdOptions;

    public WheelOptions(LinearLayout container) {
        firstWheel = addWheel(container);
        secondWheel = addWheel(container);
        thirdWheel = addWheel(container);
        firstWheel.addChangingListener(new OptionsProvinceChangeListener(this));
        secondWheel.addChangingListener(new OptionsCityChangeListener(this));
    }

    private static WheelView addWheel(LinearLayout container) {
        WheelView wheel = new WheelView(container.getContext());
        wheel.setVisibility(View.GONE);
        // Zero width with weight 1 splits the container's space evenly among the visible wheels; a
        // GONE wheel takes none.
        container.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public static WheelView getFirstWheel(WheelOptions options) {
        return options.firstWheel;
    }

    public static WheelView getSecondWheel(WheelOptions options) {
        return options.secondWheel;
    }

    public static WheelView getThirdWheel(WheelOptions options) {
        return options.thirdWheel;
    }

    public static ArrayList<ArrayList<String>> getSecondOptions(WheelOptions options) {
        return options.secondOptions;
    }

    public static ArrayList<ArrayList<ArrayList<String>>> getThirdOptions(WheelOptions options) {
        return options.thirdOptions;
    }

    /**
     * Only the first wheel gets an adapter and is shown; the second and third stay GONE.
     */
    public void setPicker(ArrayList<String> options) {
        firstWheel.setAdapter(new ArrayWheelAdapter<String>(options));
        firstWheel.setVisibility(View.VISIBLE);
    }

    public void setLabels(String label) {
        firstWheel.setLabel(label);
    }

    /**
     * A non-cyclic wheel ignores an out-of-range index, and setting the first wheel may fire its
     * listener before the second and third are set.
     */
    public void setCurrentItems(int option1, int option2, int option3) {
        firstWheel.setCurrentItem(option1);
        secondWheel.setCurrentItem(option2);
        thirdWheel.setCurrentItem(option3);
    }

    public int[] getCurrentItems() {
        return new int[]{firstWheel.getCurrentItem(), secondWheel.getCurrentItem(), thirdWheel.getCurrentItem()};
    }
}
