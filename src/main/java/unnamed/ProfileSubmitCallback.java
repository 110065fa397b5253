/*
 * Handles the reply to the profile-save request. The request dialog is closed first on both paths.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.caldenex.mine.activity.InforUpdateActivity;
import com.caldenex.utils.dialog.RequestDialog;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.utils.volley.OnVolleyResponseListener;

import org.json.JSONObject;

/** The resetProperty reply: state 200 keeps the user and closes the screen, anything else is shown. */
public class ProfileSubmitCallback implements OnVolleyResponseListener<String> {
    final InforUpdateActivity activity;
    final RequestDialog dialog;

    public ProfileSubmitCallback(InforUpdateActivity activity, RequestDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String response) {
        dialog.dismiss();
        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (Exception e) {
            // An unparseable reply becomes an empty object, whose state of 0 leads to the failure
            // toast.
            json = new JSONObject();
        }
        if (json.optInt("state") == 200) {
            // The user is saved before the event is posted and before the screen finishes, so
            // listeners see the stored data.
            FamilyUserUtils.saveUser(InforUpdateActivity.getCurrentUser(activity), activity);
            activity.postUpdateEvent();
            activity.finish();
        } else {
            // Shows the server's error field, or a default save-failed text when that field is
            // absent.
            activity.showToast(json.optString("error", "保存失败"));
        }
    }

    @Override
    public void onError(VolleyError error) {
        dialog.dismiss();
        activity.showToast("网络错误");
    }
}
