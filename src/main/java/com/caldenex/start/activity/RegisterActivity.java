/*
 * Finishes registering. preInit reads the FamilyUserData built by the earlier screens before any
 * view exists. onClick validates the phone with LoginValCodeActivity.checkPhone, then sends a code
 * or, with the code and password filled, calls register, which posts the phone, code, hashed
 * password and user data. The reply returns through dispatchRegisterResponse to
 * handleRegisterResponse, which hands a successful user to LoginValCodeActivity.enterHome just as
 * a log-in does.
 */
package com.caldenex.start.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.utils.MD5;
import com.caldenex.utils.volley.PostRequest;
import com.caldenex.utils.volley.VolleyManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RegisterResponseListener;
import unnamed.ValCodeResponseListener;

/**
 * Last step of registering: the phone number, the SMS code sent to it and a password register the
 * user of the earlier steps (extra userData: sex, height, birthday; a userid when the account
 * exists already and only its phone is set here).
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set once in preInit from the "userData" extra and read only by register.
     */
    private FamilyUserData userData;
    private EditText phoneInput;
    private EditText codeInput;
    private EditText passwordInput;
    private Button sendCodeButton;
    private Button registerButton;

    /**
     * Lets response listeners outside the class reach the private handler; a JSONException from an
     * unparseable reply goes to the caller.
     */
    public static void dispatchRegisterResponse(RegisterActivity activity, String response) throws JSONException {
        activity.handleRegisterResponse(response);
    }

    @Override
    public void preInit(Bundle savedInstanceState) {
        super.preInit(savedInstanceState);
        userData = (FamilyUserData) getIntent().getSerializableExtra("userData");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        phoneInput = (EditText) findViewById(R.id.et_register_mobile);
        codeInput = (EditText) findViewById(R.id.et_register_valcode);
        passwordInput = (EditText) findViewById(R.id.et_register_password);
        sendCodeButton = (Button) findViewById(R.id.bt_register_send_valcode);
        registerButton = (Button) findViewById(R.id.bt_register);
    }

    @Override
    public void initListener() {
        sendCodeButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        String phone = phoneInput.getText().toString();
        // The phone is checked before either button acts, so sending a code and registering both
        // need a valid number.
        if (!LoginValCodeActivity.checkPhone(this, phone)) {
            return;
        }
        if (v.getId() == R.id.bt_register_send_valcode) {
            LoginValCodeActivity.sendSmsCode(this, phone, new ValCodeResponseListener(this));
        } else if (TextUtils.isEmpty(codeInput.getText().toString())) {
            showToast("验证码不能为空");
        } else if (TextUtils.isEmpty(passwordInput.getText().toString())) {
            showToast("密码不能为空");
        } else {
            register(phone);
        }
    }

    private void register(String phone) {
        PostRequest<String> request = new PostRequest<>("http://api.example/api.php/user/userRegister/index",
                String.class, new RegisterResponseListener(this));
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", codeInput.getText().toString());
        // The password goes out as its 32-digit MD5 hex, not as typed.
        params.put("password", MD5.md5s(passwordInput.getText().toString()));
        // Null text fields go out as empty strings, and numbers become text through + "": for
        // example, a height of 170.5f is sent as "170.5" and a null relation as "".
        params.put("userid", userData.getUserid() == null ? "" : userData.getUserid());
        params.put("accountstr", userData.getAccountstr() == null ? "" : userData.getAccountstr());
        params.put("sex", userData.getSex() + "");
        params.put("height", userData.getHeight() + "");
        params.put("birthday", userData.getBirthday() + "");
        params.put("relation", userData.getRelation() == null ? "" : userData.getRelation() + "");
        request.setIsParseJson(false);
        request.setParams(params);
        VolleyManager.addRequest(request, this);
    }

    private void handleRegisterResponse(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        // The same outcome rules as a log-in reply: 10000 enters home with data, and anything else
        // shows msg.
        if (jsonObject.optInt("code") == 10000) {
            LoginValCodeActivity.enterHome(this, jsonObject.getJSONObject("data"));
        } else {
            showToast(jsonObject.optString("msg"));
        }
    }
}
