/*
 * Share content callback for WeightDataActivity: whatever platform is chosen, onShare replaces the
 * share text with one fixed line and leaves the other parameters as they were set.
 */
package unnamed;

import com.caldenex.newdevice.activity.WeightDataActivity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

/** Words the shared weight screenshot goes with. */
public class ShareContentCallback implements ShareContentCustomizeCallback {
    final WeightDataActivity activity;

    public ShareContentCallback(WeightDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        paramsToShare.setText("我的体重记录");
    }
}
