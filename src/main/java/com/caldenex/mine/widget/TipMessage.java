package com.caldenex.mine.widget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.caldenex.dataBase.greendao.ConnectUserData;
import com.caldenex.utils.MD5;
import com.caldenex.utils.volley.PostRequest;
import com.caldenex.utils.volley.VolleyManager;

import java.util.HashMap;
import java.util.Map;

import unnamed.ConnectTipListener;

/**
 * Asks today_info about a connected user. When the user measured today and the tip has not been
 * seen (preference "userid" + "s" is -1 once the user's page was opened), the count is kept there
 * and the tip goes to the handler as msg.obj.
 */
public class TipMessage {

    public static final String PREFERENCES = "connect_tips";
    private final Activity activity;
    private final Handler handler;

    public TipMessage(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public void resultTip(ConnectUserData user) {
        PostRequest<String> request = new PostRequest<String>("http://api.health-app.example/index.php/server/api/setting/today_info/",
                String.class, new ConnectTipListener(this, user));
        Map<String, String> params = new HashMap<String, String>();
        params.put("sign", MD5.md5s("android" + user.getUserid()));
        params.put("tag", "android");
        params.put("xywy_userid", user.getUserid());
        request.setParams(params);
        request.setIsParseJson(false);
        VolleyManager.addRequest(request, activity);
    }

    /** Keeps a connected user's count of today's readings and passes the tip on, unless it was seen. */
    public void showTip(ConnectUserData user, int count, String text) {
        SharedPreferences preferences = preferences(activity);
        if (count <= 0 || preferences.getInt(user.getUserid() + "s", 0) == -1) {
            return;
        }
        preferences.edit().putInt(user.getUserid() + "s", count).commit();
        handler.obtainMessage(0, user.getRelation() + " " + user.getAccountstr() + "：" + text).sendToTarget();
    }
}
