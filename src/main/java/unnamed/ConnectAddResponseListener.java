/*
 * Turns a successful link reply into a ConnectUserData for FamilyMemberActivity.addConnectedUser;
 * every failure path ends in a toast.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.caldenex.dataBase.greendao.ConnectUserData;
import com.caldenex.mine.activity.FamilyMemberActivity;
import com.caldenex.utils.volley.OnVolleyResponseListener;

import org.json.JSONObject;

/** connect_add's reply: state 200 stores the linked user, anything else shows the error. */
public class ConnectAddResponseListener implements OnVolleyResponseListener<String> {
    final FamilyMemberActivity activity;

    public ConnectAddResponseListener(FamilyMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // A missing state reads as 0 and takes this path, and optString gives an empty message
            // if "error" is absent too.
            if (json.optInt("state") != 200) {
                activity.showToast(json.optString("error"));
                return;
            }
            JSONObject data = json.getJSONObject("data");
            ConnectUserData user = new ConnectUserData();
            // userid is required: getString throws without it and ends in the catch's toast, while
            // accountstr and relation default to empty strings.
            user.setUserid(data.getString("userid"));
            user.setAccountstr(data.optString("accountstr"));
            user.setRelation(data.optString("relation"));
            activity.addConnectedUser(user);
        } catch (Exception e) {
            // Also covers a state-200 reply that lacks a "data" object.
            activity.showToast("添加失败");
        }
    }

    @Override
    public void onError(VolleyError error) {
        activity.showToast("网络错误");
    }
}
