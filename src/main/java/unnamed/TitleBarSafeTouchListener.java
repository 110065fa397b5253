/*
 * Dims the title bar's right button background while it is pressed and restores it on release,
 * without consuming the touch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.caldenex.customView.TitleBar;

public class TitleBarSafeTouchListener implements View.OnTouchListener {
    final TitleBar titleBar;

    public TitleBarSafeTouchListener(TitleBar titleBar) {
        super();
        this.titleBar = titleBar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The background may be null, so it is checked on both down and up. Alpha 180 out
                // of 255 gives the pressed look.
                if (TitleBar.getRightButton(titleBar).getBackground() != null) {
                    TitleBar.getRightButton(titleBar).getBackground().setAlpha(180);  //将背景图片设置半透明
                }
                break;
            case MotionEvent.ACTION_UP:
                if (TitleBar.getRightButton(titleBar).getBackground() != null) {
                    TitleBar.getRightButton(titleBar).getBackground().setAlpha(255);  //还原背景图片
                }
                break;
        }
        // Returning false lets the view's own click handling still run.
        return false;
    }
}
