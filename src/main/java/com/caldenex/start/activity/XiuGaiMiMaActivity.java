/*
 * Sets a new password. preInit reads the phone and the code's id from the intent before initView
 * shows the phone. onClick checks that the code and password are filled, then posts the phone, the
 * id, the code and the MD5 of the password. The reply comes back through dispatchResetResponse to
 * handleResetResponse, which on success returns to the log-in screen.
 */
package com.caldenex.start.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.utils.MD5;
import com.caldenex.utils.volley.PostRequest;
import com.caldenex.utils.volley.VolleyManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PasswordResetResponseListener;

/**
 * 修改密码: sets a new password for the phone (extra mobile) with the SMS code the server sent
 * (extra id names that code).
 */
public class XiuGaiMiMaActivity extends BaseActivity implements View.OnClickListener {

    private String mobile;
    /**
     * The "id" extra, sent back as the id parameter together with the typed code.
     */
    private String codeId;
    private TextView mobileText;
    private EditText codeInput;
    private EditText passwordInput;
    private Button submitButton;

    /**
     * Lets response listeners outside the class reach the private handler; parsing errors
     * propagate to them.
     */
    public static void dispatchResetResponse(XiuGaiMiMaActivity activity, String response) throws JSONException {
        activity.handleResetResponse(response);
    }

    @Override
    public void preInit(Bundle savedInstanceState) {
        super.preInit(savedInstanceState);
        mobile = getIntent().getStringExtra("mobile");
        codeId = getIntent().getStringExtra("id");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_xiugaimima;
    }

    @Override
    public void initView() {
        mobileText = (TextView) findViewById(R.id.tv_xgmm_mobile);
        codeInput = (EditText) findViewById(R.id.et_xgmm_valcode);
        passwordInput = (EditText) findViewById(R.id.et_xgmm_password);
        submitButton = (Button) findViewById(R.id.bt_xgmm_submit);
        mobileText.setText(mobile);
    }

    @Override
    public void initListener() {
        submitButton.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Only emptiness is checked here; the phone is not validated again and is sent as the
        // extra gave it.
        if (TextUtils.isEmpty(codeInput.getText().toString())) {
            showToast("验证码不能为空");
        } else if (TextUtils.isEmpty(passwordInput.getText().toString())) {
            showToast("密码不能为空");
        } else {
            PostRequest<String> request = new PostRequest<>("http://api.example/api.php/user/userResetPwd/index",
                    String.class, new PasswordResetResponseListener(this));
            Map<String, String> params = new HashMap<>();
            params.put("phone", mobile);
            params.put("id", codeId);
            params.put("code", codeInput.getText().toString());
            // The password is hashed the same way RegisterActivity hashes it, so only the MD5 hex
            // leaves the device.
            params.put("password", MD5.md5s(passwordInput.getText().toString()));
            request.setIsParseJson(false);
            request.setParams(params);
            VolleyManager.addRequest(request, this);
        }
    }

    private void handleResetResponse(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        // The server's msg is shown on success and failure alike.
        showToast(jsonObject.optString("msg"));
        if (jsonObject.optInt("code") == 10000) {
            Intent intent = new Intent(this, LoginValCodeActivity.class);
            // CLEAR_TOP closes the screens above an existing LoginValCodeActivity in the stack, so
            // back does not lead into the reset steps again; finish ends this one too.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }
}
