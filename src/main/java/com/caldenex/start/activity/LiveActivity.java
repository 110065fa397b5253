/*
 * Shows a live-broadcast entry screen: on creation it fetches the current broadcast's host
 * details, caches them in shared preferences and fills the header, cover and name views from them.
 * Tapping the info panel sends a second signed GET request, builds an RTMP address from the reply
 * and hands it to PlayActivity before closing this screen. Both replies reach the activity through
 * listener objects built with this instance; the static forwarders below let that outside code
 * reach the private handlers and the dialog field. The two handlers share one reply layout: a JSON
 * object with msg, code and a data string that holds the real payload.
 */
package com.caldenex.start.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.customView.Topbar.Topbar;
import com.caldenex.utils.GlideConfig.GlideCircleTransform;
import com.caldenex.utils.MD5;
import com.caldenex.utils.SharePreferenceUtil;
import com.caldenex.utils.dialog.RequestDialog;
import com.caldenex.utils.volley.GetRequest;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TopbarListener2;
import unnamed.PlayInfoListener;
import unnamed.UserInfoListener;

/**
 * The view fields are assigned in initView and read later by handleUserResponse, so a reply must
 * not be handled before initView has run.
 */
public class LiveActivity extends BaseActivity implements View.OnClickListener {
    private ImageView coverView;
    private ImageView avatarView;
    private TextView nameView;
    private LinearLayout middleLayout;
    private TextView titleView;
    private TextView subtitleView;
    private RelativeLayout topLayout;
    private ImageView topIconView;
    private Topbar topbar;
    private RequestDialog requestDialog;
    /**
     * Holds both the login id that signs requests and the host details cached from the user-info
     * reply.
     */
    private SharePreferenceUtil prefs = new SharePreferenceUtil();
    String useridZb;
    String liveZbTitle;
    String liveInfo;
    private Handler handler = new Handler();
    private LinearLayout liveInfoLayout;

    /**
     * Static accessors for code outside this class that holds an activity reference but cannot
     * touch its private members.
     */
    public static RequestDialog getRequestDialog(LiveActivity ac) {
        return ac.requestDialog;
    }

    /**
     * Forwards a raw reply string to the private play handler; JSON errors propagate to the
     * caller.
     */
    public static void parsePlayInfo(LiveActivity ac, String response) throws JSONException {
        ac.handlePlayResponse(response);
    }

    public static void parseUserInfo(LiveActivity ac, String response) throws JSONException {
        ac.handleUserResponse(response);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The request is sent after super.onCreate, and its handler writes to views such as
        // topLayout that are only assigned in initView.
        requestUserInfo();
        LogUtils.e("userid----xxxxxxx111111111");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_live;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void initView() {

        topbar = (Topbar) findViewById(R.id.topBar);

        setupTopbar();
        liveInfoLayout = (LinearLayout) findViewById(R.id.zhibo_ziliao);
        middleLayout = (LinearLayout) findViewById(R.id.zhongbu);

        topLayout = (RelativeLayout) findViewById(R.id.dingbu);
        avatarView = (ImageView) findViewById(R.id.me_cover_userinfor_photo);
        nameView = (TextView) findViewById(R.id.iv_nuseName);
        titleView = (TextView) findViewById(R.id.iv_up);
        subtitleView = (TextView) findViewById(R.id.iv_down);
        topIconView = (ImageView) findViewById(R.id.iv_topName);
        coverView = (ImageView) findViewById(R.id.zhibotupian);


        // Draws the default circular head image so the avatar is not blank while the user-info
        // reply is pending.
        Glide.with(this)
                .load(R.drawable.head_bg)
                .transform(new GlideCircleTransform(this))
                .placeholder(R.drawable.head_bg)
                .error(R.drawable.head_bg)
                .into(avatarView);

    }

    private void setupTopbar() {
        topbar.setTitle("直播");
        // The topbar listener also receives this activity.
        topbar.setTopbarListener(new TopbarListener2(this));
    }

    @Override
    public void initListener() {
        // Only the info panel is registered here, so among the cases below only zhibo_ziliao is
        // reached through this registration.
        liveInfoLayout.setOnClickListener(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.zhibo_ziliao:
                // The analytics event is recorded before the request, so it counts taps even when
                // the request later fails.
                MobclickAgent.onEvent(LiveActivity.this, "10021");

                requestPlayInfo();

                break;

            default:
                break;
        }
    }

    /*************************************************
     * 直播地址请求
     *********************************************/
    private void requestPlayInfo() {
        // Each call builds a new Volley queue from the application context, so the queue does not
        // hold the activity.
        RequestQueue mQueue = Volley.newRequestQueue(getApplicationContext());
        String sign = null;
        // Falls back to an empty string when no id is stored, so the signed text is then just
        // "android".
        String userid = prefs.getParam(LiveActivity.this, "userId", "").toString();
        LogUtils.e("userid----xxxxxxx" + userid);
        try {
            // If hashing throws, sign stays null and string concatenation puts the text "null"
            // into the path.
            sign = MD5.md5s("android" + userid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String uri = "http://api.example/api.php?s=/Lecloud/payList/tag/android/sign/" + sign
                + "/xywy_userid/" + userid;
        LogUtils.e(uri);

        GetRequest<String> getRequest = new GetRequest<String>(uri,
                String.class, new PlayInfoListener(LiveActivity.this));
        getRequest.setIsParseJson(false);
        // The dialog is created here but never shown in this class; handlePlayResponse reads this
        // field in its failure branch.
        requestDialog = new RequestDialog(LiveActivity.this);
        mQueue.add(getRequest);

    }

    private void handlePlayResponse(String response) throws JSONException {
        JSONObject job = new JSONObject(response);
        System.out.println("获取的登录的信息.." + response);
        LogUtils.e("获取的登录的信息.." + response);
        String msg = job.optString("msg");
        int code = job.optInt("code");
        String data = job.optString("data");
        LogUtils.e("code----xxxxxxx" + code);
        LogUtils.e("data----xxxxxxx" + data);

        // The first character of data is dropped before the remainder is parsed as a JSON object;
        // an empty data string becomes "".
        String strdata = data.length() > 0 ? data.subSequence(1, data.length()).toString() : "";
        LogUtils.e("strdata----xxxxxxx" + strdata);

        int length = data.length();
        String str = length > 0 ? strdata.subSequence(0, length - 1).toString() : "";

        LogUtils.e("str----xxxxxxx" + str);

        // Only code 200 opens playback; any other code, including 0 when the key is missing
        // because optInt defaults to 0, just dismisses the dialog.
        switch (code) {
            case 200:
                // Throws JSONException if the trimmed text is not an object, and that exception
                // leaves through the static forwarder.
                job = new JSONObject(str);

                String mpush = job.optString("mpush");
                LogUtils.e("mpush----xxxxxxx" + mpush);
                String site = job.optString("site");

                String userId = job.optString("xywy_userid");
                String time = job.optString("time");
                String sign = job.optString("sign");

                String url = "rtmp://" + mpush + "/" + site + "/" + userId
                        + "?&tm=" + time + "&sign=" + sign;

                LogUtils.e("url----aaaaaaaaa" + url);

                Intent intent = this.createPlayIntent();

                // The mode and path sit inside a nested bundle under the "data" extra, so
                // PlayActivity must read them from that bundle and not from the top-level extras.
                Bundle bundle = new Bundle();
                bundle.putInt("playMode", 4101);
                bundle.putString("path", url);

                intent.putExtra("data", bundle);
                this.startActivity(intent);
                // Finishing after startActivity removes this screen from the back stack, so Back
                // from playback does not return here.
                finish();
                break;
            default:
                requestDialog.dismiss();
                break;
        }
    }

    private Intent createPlayIntent() {
        Intent intent = new Intent(LiveActivity.this, PlayActivity.class);
        return intent;
    }


    /*************************************************
     * 以下为直播头部信息
     *********************************************/
    private void requestUserInfo() {
        RequestQueue mQueue = Volley.newRequestQueue(getApplicationContext());
        String sign = null;

        // The id and sign are built exactly as in requestPlayInfo, so both requests hit the same
        // path and only the listener differs.
        String userid = prefs.getParam(LiveActivity.this, "userId", "").toString();
        LogUtils.e("userid----xxxxxxx" + userid);
        try {
            sign = MD5.md5s("android" + userid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String uri = "http://api.example/api.php?s=/Lecloud/payList/tag/android/sign/" + sign
                + "/xywy_userid/" + userid;
        LogUtils.e(uri);

        GetRequest<String> getRequest = new GetRequest<String>(uri,
                String.class, new UserInfoListener(LiveActivity.this));
        getRequest.setIsParseJson(false);
        requestDialog = new RequestDialog(LiveActivity.this);
        mQueue.add(getRequest);

    }

    /**
     * Parses the reply the same way as handlePlayResponse, then caches the host fields and updates
     * the views; codes other than 200 change nothing.
     */
    private void handleUserResponse(String response) throws JSONException {
        JSONObject job = new JSONObject(response);
        System.out.println("获取的登录的信息.." + response);
        LogUtils.e("获取的登录的信息.." + response);
        String msg = job.optString("msg");
        LogUtils.e("msg1.." + msg);
        int code = job.optInt("code");
        String data = job.optString("data");
        LogUtils.e("code----xxxxxxx" + code);
        LogUtils.e("data----xxxxxxx" + data);

        String strdata = data.length() > 0 ? data.subSequence(1, data.length()).toString() : "";
        LogUtils.e("strdata----xxxxxxx" + strdata);

        int length = data.length();
        String str = length > 0 ? strdata.subSequence(0, length - 1).toString() : "";

        LogUtils.e("str----xxxxxxx" + str);

        switch (code) {
            case 200:
                job = new JSONObject(str);

                String useridZb = job.optString("xywy_userid");
                // Stored under "userIdd", not "userId", so the login id that signs later requests
                // is never overwritten by the host id.
                prefs.setParam(LiveActivity.this, "userIdd", useridZb);
                LogUtils.e("useridZb----xxxxxxx" + useridZb);
                String doctorName = job.optString("doctorName");
                prefs.setParam(LiveActivity.this, "doctorName", doctorName);
                LogUtils.e("doctorName----xxxxxxx" + doctorName);
                String sex = job.optString("sex");// sex,1，男；2，女；

                // Only "1" and "2" are mapped to a stored label; any other value leaves the
                // previously saved sex unchanged.
                if ("1".equals(sex)) {
                    prefs.setParam(LiveActivity.this, "sex", "男");
                } else if ("2".equals(sex)) {
                    prefs.setParam(LiveActivity.this, "sex", "女");
                }

                LogUtils.e("sex----xxxxxxx" + sex);
                String job1 = job.optString("job");
                prefs.setParam(LiveActivity.this, "job", job1);
                LogUtils.e("job----xxxxxxx" + job1);

                String doctorInfo = job.optString("doctorInfo");
                prefs.setParam(LiveActivity.this, "doctorInfo", doctorInfo);
                LogUtils.e("doctorInfo----xxxxxxx" + doctorInfo);
                String pullTitle = job.optString("pullTitle");
                prefs.setParam(LiveActivity.this, "pullTitle", pullTitle);
                LogUtils.e("pullTitle----xxxxxxx" + pullTitle);
                String headimg = job.optString("headimg");
                prefs.setParam(LiveActivity.this, "headimg", headimg);
                LogUtils.e("headimg----xxxxxxx" + headimg);


                // The visibility choice rests on the msg text, not on the code, so a 200 reply
                // carrying this message still caches its fields but hides the panels;
                // liveInfoLayout is not hidden in this branch.
                if ("无正在直播信息!".equals(msg)) {
                    topLayout.setVisibility(View.INVISIBLE);
                    coverView.setVisibility(View.INVISIBLE);
                    middleLayout.setVisibility(View.INVISIBLE);
                } else {
                    topLayout.setVisibility(View.VISIBLE);
                    liveInfoLayout.setVisibility(View.VISIBLE);
                    coverView.setVisibility(View.VISIBLE);
                    middleLayout.setVisibility(View.VISIBLE);
                    titleView.setText(pullTitle);
                    // Reads back values saved a few lines above, so the text matches this reply;
                    // for example, a doctorName of A and a job of B show as "A  —  B".
                    nameView.setText(prefs.getParam(LiveActivity.this, "doctorName", "").toString()
                            + "  —  "
                            + prefs.getParam(LiveActivity.this, "job", "").toString());

                    // The same head-image value feeds both the centre-cropped cover and the
                    // circular avatar, each with its own fallback drawable when loading fails.
                    Glide.with(LiveActivity.this).load(prefs.getParam(LiveActivity.this, "headimg", ""))
                            .placeholder(R.drawable.bg_zhibo)
                            .error(R.drawable.bg_zhibo)
                            .centerCrop()
                            .into(coverView);

                    Glide.with(LiveActivity.this)
                            .load(prefs.getParam(LiveActivity.this, "headimg", ""))
                            .transform(new GlideCircleTransform(LiveActivity.this))
                            .placeholder(R.drawable.head_bg)
                            .error(R.drawable.head_bg)
                            .into(avatarView);
                }

                break;
            default:
                break;
        }
    }

}
