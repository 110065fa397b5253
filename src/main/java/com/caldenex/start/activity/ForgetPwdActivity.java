/*
 * Lets a user who forgot the password request an SMS verification code for a phone number, then
 * opens the password-change screen. onClick validates the input, and sendSmsCode builds a signed
 * request and shows a progress dialog. handleCodeResponse is reached from outside through the
 * static dispatchCodeResponse. When the response arrives, the phone number is read again from the
 * input field, so the number passed on is whatever the field holds at that moment.
 */
package com.caldenex.start.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.socks.library.KLog;
import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.customView.Topbar.Topbar;
import com.caldenex.utils.MD5;
import com.caldenex.utils.StringUtils;
import com.caldenex.utils.dialog.RequestDialog;
import com.caldenex.utils.volley.PostRequest;
import com.caldenex.utils.volley.VolleyManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PhoneTextWatcher;
import unnamed.ForgetPwdTopbarListener;
import unnamed.SmsResponseListener;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

    private Topbar topbar;
    private EditText phoneInput;
    private Button sendCodeButton;
    private ImageView clearButton;
    private RequestDialog requestDialog;
    TextWatcher phoneWatcher = new PhoneTextWatcher(this);

    /**
     * These static accessors expose private views, the dialog and the response handler to the
     * watcher, top-bar and response-listener objects built with this activity.
     */
    public static ImageView getClearButton(ForgetPwdActivity activity) {
        return activity.clearButton;
    }

    public static void dispatchCodeResponse(ForgetPwdActivity activity, String response) throws JSONException {
        activity.handleCodeResponse(response);
    }

    public static Button getSendCodeButton(ForgetPwdActivity activity) {
        return activity.sendCodeButton;
    }

    public static RequestDialog getRequestDialog(ForgetPwdActivity activity) {
        return activity.requestDialog;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_forgetpwd;
    }

    @Override
    public void initView() {
        topbar = (Topbar) findViewById(R.id.topBar);
        setupTopbar();
        phoneInput = (EditText) findViewById(R.id.et_login_forpwd_mobile);
        sendCodeButton = (Button) findViewById(R.id.bt_login_forsend_valcode);
        clearButton = (ImageView) findViewById(R.id.iv_start_forget_mcancel);
    }

    private void setupTopbar() {
        topbar.setTitle("忘记密码");
        topbar.setTopbarListener(new ForgetPwdTopbarListener(this));
    }

    @Override
    public void initListener() {
        sendCodeButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        phoneInput.addTextChangedListener(phoneWatcher);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_start_forget_mcancel:
                // The field is cleared through setText, so the attached text watcher also sees the
                // change.
                phoneInput.setText("");
                break;

            case R.id.bt_login_forsend_valcode:
                // The empty check comes first so that a blank field gets its own message instead
                // of the format error.
                if (TextUtils.isEmpty(phoneInput.getText().toString())) {
                    showToast("手机号码不能为空");
                } else if (!StringUtils.valMobileNumber(phoneInput.getText().toString())) {
                    showToast("手机格式不正确!");
                } else {
                    sendSmsCode(phoneInput.getText().toString());
                }
                break;
        }
    }

    private void sendSmsCode(String phone) {
        KLog.e("onPageFinished phone ： " + phone);
        String act = "userSMS_send";
        String api = "784";
        String code = "";
        String os = "android";
        String project = "wsp_test";
        String pro = "YOUR_PRO_KEY";
        String userip = "";
        String version = "1.27";
        String end = "YOUR_SIGN_SALT";
        String sign = "";
        // If hashing fails, a generic toast is shown and the method returns before any request is
        // queued or the dialog appears.
        try {
            // 签名原文：按参数名排序拼接后加上盐值
            String start_url = "act=" + act
                    + "&api=" + api
                    + "&code=" + code
                    + "&os=" + os
                    + "&phone=" + phone
                    + "&pro=" + pro
                    + "&project=" + project
                    + "&source=yjk"
                    + "&userip=" + userip
                    + "&version=" + version
                    + end;
            // The signed text covers act, code, phone, project and userip, which are sent as POST
            // parameters, and os, api and pro, which are sent in the URL query next to sign; end
            // is appended with no separator.
            sign = MD5.md5s(start_url);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("出现错误~");
            return;
        }
        KLog.e("onPageFinished sign ： " + sign);
        String url = "http://api.example/api.php/" +
                "user/userSmsPhoneCode/index?version=1.2&" +
                "source=yjk&" +
                "os=" + os + "&" +
                "api=" + api + "&" +
                "pro=" + pro + "&" +
                "sign=" + sign;
        LogUtils.e("url----aaaaaaaa:" + url);
        PostRequest<String> stringRequest = new PostRequest<>(url, String.class, new SmsResponseListener(this));
        Map<String, String> params = new HashMap<>();
        params.put("userip", userip);
        params.put("project", project);
        params.put("code", code);
        params.put("act", act);
        params.put("phone", phone);
        // Parsing is turned off so the listener receives the raw body as a String, which
        // handleCodeResponse parses.
        stringRequest.setIsParseJson(false);
        stringRequest.setParams(params);
        VolleyManager.addRequest(stringRequest, this);
        requestDialog = new RequestDialog(ForgetPwdActivity.this);
        requestDialog.show();
    }

    private void handleCodeResponse(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        LogUtils.e("获取的忘记密码的信息.." + response);
        int code = jsonObject.optInt("code");
        String msg = jsonObject.optString("msg");
        // Code 10000 is the only success case; every other code, including a missing one read as
        // 0, just shows the server's msg in a toast.
        switch (code) {
            case 10000:
                String id = jsonObject.optString("id").toString();
                Intent intent = new Intent(ForgetPwdActivity.this, XiuGaiMiMaActivity.class);
                intent.putExtra("mobile", phoneInput.getText().toString());
                // target 2 and the returned id go to XiuGaiMiMaActivity along with the mobile
                // number; finish is not called, so this screen stays on the back stack.
                intent.putExtra("target", 2);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
            default:
                Toast.makeText(ForgetPwdActivity.this, msg, Toast.LENGTH_SHORT).show();
                break;
        }

    }
}
