/*
 * A Handler bound to the creating thread's looper and holding one fragment; with no handleMessage
 * override, only posted runnables do work.
 */
package unnamed;

import android.os.Handler;

import com.caldenex.device.fragment.DeviceLowVersionBPFragment;

/** 低版本血压页的主线程 Handler：连接超时等延时任务都投递到这里。 */
public class UiHandler extends Handler {
    final DeviceLowVersionBPFragment fragment;

    public UiHandler(DeviceLowVersionBPFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
