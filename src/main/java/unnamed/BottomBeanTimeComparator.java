/*
 * Orders BottomBean objects by timeStamp with the newest first, for use when sorting a list.
 */
package unnamed;

import com.caldenex.customView.bottombar.BottomBean;

import java.util.Comparator;

/**
 * bean 比较类
 * Compare是实现升序还是降序(然后Collections.sort(list);)
 */
public final class BottomBeanTimeComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareTimeStamps((BottomBean)o1, (BottomBean)o2);
    }

    public int compareTimeStamps(BottomBean v1, BottomBean v2) {
        int result = 0;
        // If either bean is null, the pair counts as equal. Example: timestamps 5 and 9 give 1, so
        // 9 sorts ahead of 5.
        if (v2 != null && v1 != null) {
            if (v1.timeStamp < v2.timeStamp) {  //降序
                result = 1;
            } else if (v1.timeStamp > v2.timeStamp) {
                result = -1;
            } else {
                result = 0;
            }
        }
        return result;
    }
}
