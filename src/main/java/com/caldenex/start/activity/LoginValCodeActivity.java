/*
 * Logs a user in with a phone number and an SMS code. onClick validates the phone with checkPhone,
 * then either sends a code through sendSmsCode or posts the phone and code to the login address.
 * The reply comes back through dispatchLoginResponse into handleLoginResponse, which on success
 * hands the user data to enterHome. checkPhone, sendSmsCode and enterHome are static and
 * package-visible, so RegisterActivity runs the same checks, code request and hand-off.
 */
package com.caldenex.start.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.caldenex.HomeActivity;
import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.utils.MD5;
import com.caldenex.utils.StringUtils;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.utils.volley.OnVolleyResponseListener;
import com.caldenex.utils.volley.PostRequest;
import com.caldenex.utils.volley.VolleyManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LoginResponseListener;
import unnamed.ValCodeResponseListener;

/**
 * 验证码登录: the phone number and the SMS code sent to it log the user in.
 */
public class LoginValCodeActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneInput;
    private EditText codeInput;
    private Button sendCodeButton;
    private Button loginButton;
    private TextView forgetPwdText;

    /**
     * Public static door to the private handler, for response listeners outside this class; a
     * JSONException from an unparseable reply passes back to the caller.
     */
    public static void dispatchLoginResponse(LoginValCodeActivity activity, String response) throws JSONException {
        activity.handleLoginResponse(response);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_login_valcode;
    }

    @Override
    public void initView() {
        phoneInput = (EditText) findViewById(R.id.et_login_mobile);
        codeInput = (EditText) findViewById(R.id.et_login_valcode);
        sendCodeButton = (Button) findViewById(R.id.bt_login_send_valcode);
        loginButton = (Button) findViewById(R.id.bt_login);
        forgetPwdText = (TextView) findViewById(R.id.tv_login_forget_pwd);
    }

    @Override
    public void initListener() {
        sendCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetPwdText.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        String phone = phoneInput.getText().toString();
        switch (v.getId()) {
            case R.id.bt_login_send_valcode:
                if (checkPhone(this, phone)) {
                    sendSmsCode(this, phone, new ValCodeResponseListener(this));
                }
                break;
            case R.id.bt_login:
                // Logging in needs both a valid phone and a non-empty code; each failure shows its
                // own toast and sends nothing.
                if (!checkPhone(this, phone)) {
                    break;
                }
                if (TextUtils.isEmpty(codeInput.getText().toString())) {
                    showToast("验证码不能为空");
                    break;
                }
                PostRequest<String> request = new PostRequest<>("http://api.example/api.php/user/userLogin/index",
                        String.class, new LoginResponseListener(this));
                Map<String, String> params = new HashMap<>();
                params.put("phone", phone);
                params.put("code", codeInput.getText().toString());
                request.setIsParseJson(false);
                request.setParams(params);
                VolleyManager.addRequest(request, this);
                break;
            case R.id.tv_login_forget_pwd:
                openActivity(ForgetPwdActivity.class);
                break;
        }
    }

    /** Refuses an empty or malformed phone number with a toast. */
    static boolean checkPhone(BaseActivity activity, String phone) {
        // Emptiness is tested first, so an empty field gets its own message instead of the format
        // one.
        if (TextUtils.isEmpty(phone)) {
            activity.showToast("手机号码不能为空");
            return false;
        }
        if (!StringUtils.valMobileNumber(phone)) {
            activity.showToast("手机格式不正确!");
            return false;
        }
        return true;
    }

    /** Asks the SMS service for a code to the phone, signed as ForgetPwdActivity signs it. */
    static void sendSmsCode(Object tag, String phone, OnVolleyResponseListener<String> listener) {
        // The sign is the MD5 of the same values the request sends in its query and body, keys in
        // alphabetical order, followed by a fixed suffix. A value changed in the request but not
        // here leaves the sign computed over different values.
        String sign = MD5.md5s("act=userSMS_send&api=784&code=&os=android&phone=" + phone
                + "&pro=YOUR_PRO_KEY&project=wsp_test&source=yjk&userip=&version=1.27YOUR_SIGN_SALT");
        PostRequest<String> request = new PostRequest<>("http://api.example/api.php/user/userSmsPhoneCode/index"
                + "?version=1.2&source=yjk&os=android&api=784&pro=YOUR_PRO_KEY&sign=" + sign, String.class, listener);
        Map<String, String> params = new HashMap<>();
        // userip and code go out empty, matching the empty userip= and code= in the signed text.
        params.put("userip", "");
        params.put("project", "wsp_test");
        params.put("code", "");
        params.put("act", "userSMS_send");
        params.put("phone", phone);
        request.setIsParseJson(false);
        request.setParams(params);
        VolleyManager.addRequest(request, tag);
    }

    /** Stores the user of a log-in or register reply as the current one and opens the home screen. */
    static void enterHome(BaseActivity activity, JSONObject data) {
        FamilyUserData user = new FamilyUserData();
        user.setUserid(data.optString("userid"));
        user.setPhonenum(data.optString("phonenum"));
        user.setAccountstr(data.optString("accountstr"));
        user.setAvatar(data.optString("avatar"));
        user.setSex(data.optInt("sex"));
        // A missing or non-numeric height becomes 0, and a missing relation stays null rather than
        // optInt's 0, so an absent relation and relation 0 remain distinct.
        user.setHeight((float) data.optDouble("height", 0));
        user.setBirthday(data.optLong("birthday"));
        user.setRelation(data.has("relation") ? data.optInt("relation") : null);
        FamilyUserUtils.saveUser(user, activity);
        Intent intent = new Intent(activity, HomeActivity.class);
        // NEW_TASK with CLEAR_TASK empties the back stack, so back from the home screen does not
        // return to the log-in or register screens; finish also ends this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    private void handleLoginResponse(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        // A code of 10000 is success and its data object is the user. Any other code shows the
        // server's msg, and a success reply without data throws JSONException from getJSONObject.
        if (jsonObject.optInt("code") == 10000) {
            enterHome(this, jsonObject.getJSONObject("data"));
        } else {
            showToast(jsonObject.optString("msg"));
        }
    }
}
