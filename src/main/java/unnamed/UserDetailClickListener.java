/*
 * Opens a web detail page for a connected user after logging an analytics event. The page address
 * joins a fixed base path, the user id, and an MD5 digest of the id plus forum_android. The screen
 * also receives the account string as its title.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.caldenex.dataBase.greendao.ConnectUserData;
import com.caldenex.mine.activity.ConnectInfoDataActivity;
import com.caldenex.mine.adapter.ConnectMemberAdapter;
import com.caldenex.utils.MD5;

public class UserDetailClickListener implements View.OnClickListener {
    final ConnectMemberAdapter adapter;
    final ConnectUserData userData;

    public UserDetailClickListener(ConnectMemberAdapter adapter, ConnectUserData userData) {
        this.adapter = adapter;
        this.userData = userData;
    }

    @Override
    public void onClick(View arg0) {
        MobclickAgent.onEvent(ConnectMemberAdapter.getContext(adapter), "40001");
        /*MD5加密*/
        String md5Str = "";
        try {
            md5Str = MD5.md5s(userData.getUserid() + "forum_android");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String webUri = "http://api.cloud.example/index.php/app/health_detail/detail/forum_android/" + userData.getUserid() + "/" + md5Str;

        Intent intent = new Intent(ConnectMemberAdapter.getContext(adapter), ConnectInfoDataActivity.class);
        intent.putExtra("webUri", webUri);
        intent.putExtra("title", userData.getAccountstr());
        ConnectMemberAdapter.getContext(adapter).startActivity(intent);
        // Writes -1 under the user id plus s, the same key ConnectUserLongClickListener sets on
        // delete; commit writes synchronously before returning.
        ConnectMemberAdapter.getPreferences(adapter).edit().putInt(userData.getUserid() + "s", -1).commit();
    }
}
