/*
 * Dims the title bar's left button background to alpha 180 on press and returns it to 255 on
 * release.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.caldenex.customView.TitleBar;

public class TitleBarTouchAlphaListener implements View.OnTouchListener {
    final TitleBar titleBar;

    public TitleBarTouchAlphaListener(TitleBar titleBar) {
        super();
        this.titleBar = titleBar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The left button must have a background, because it is used here without a null
                // check.
                TitleBar.getLeftButton(titleBar).getBackground().setAlpha(180);  //将背景图片设置半透明
                break;
            case MotionEvent.ACTION_UP:
                TitleBar.getLeftButton(titleBar).getBackground().setAlpha(255);  //还原背景图片
                break;
        }
        // Returning false leaves the event for the view's click handling.
        return false;
    }
}
