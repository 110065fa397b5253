/*
 * Reports the avatar upload's reply on MineInforActivity by showing the server's msg as a toast,
 * whatever its code. The activity also goes to the superclass. A failed call shows nothing from
 * this class.
 */
package unnamed;

import com.caldenex.base.BaseResponeBean;
import com.caldenex.mine.activity.MineInforActivity;
import com.caldenex.okhttp.callback.RequestCallBackWithUserInfo;

import okhttp3.Call;

public class AvatarUploadCallback extends RequestCallBackWithUserInfo {
    final MineInforActivity activity;

    public AvatarUploadCallback(MineInforActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseResponeBean response) {
        activity.showToast(response.getMsg());
    }

    @Override
    public void onError(Call call, Exception e) {
    }
}
