/*
 * EMCallBack wrapper for the chat login. On success it initialises DemoDBManager with the helper's
 * app context, starts an async fetch of the current user's profile, and only then passes success
 * on. The database is therefore ready before the caller goes on. Errors pass through unchanged,
 * and progress is dropped.
 */
package unnamed;

import com.easemob.EMCallBack;
import com.caldenex.message.db.DemoDBManager;
import com.caldenex.message.helper.HXSDKHelper;

public class HXLoginCallback implements EMCallBack {
    final HXSDKHelper helper;
    final EMCallBack callback;

    public HXLoginCallback(HXSDKHelper helper, EMCallBack callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        DemoDBManager.getInstance().init(HXSDKHelper.getAppContext(helper));
        HXSDKHelper.getUserProfileManager(helper).asyncGetCurrentUserInfo();
        callback.onSuccess();
    }

    @Override
    public void onError(int code, String message) {
        callback.onError(code, message);
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
