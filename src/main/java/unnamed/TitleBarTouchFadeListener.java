/*
 * Fades the left title bar button's background to alpha 180 on press and restores full alpha 255
 * on release.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.caldenex.customView.TitleBar;

public class TitleBarTouchFadeListener implements View.OnTouchListener {
    final TitleBar titleBar;

    public TitleBarTouchFadeListener(TitleBar titleBar) {
        super();
        this.titleBar = titleBar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A background is required here, because getBackground is used without a null
                // check.
                TitleBar.getLeftButton(titleBar).getBackground().setAlpha(180);  //将背景图片设置半透明
                break;

            case MotionEvent.ACTION_UP:
                TitleBar.getLeftButton(titleBar).getBackground().setAlpha(255);  //还原背景图片
                break;
        }
        // Returning false does not consume the touch, so clicks still fire.
        return false;
    }
}
