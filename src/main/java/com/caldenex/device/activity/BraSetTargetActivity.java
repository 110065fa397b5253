/*
 * Shows the stored target from BraUtils, accepts only 1000 to 50000 on save and stores the value
 * through BraUtils. Every path except rejected input closes the screen.
 */
package com.caldenex.device.activity;

import android.view.View;
import android.widget.EditText;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.device.utils.BraUtils;

/** The bracelet's daily step target. */
public class BraSetTargetActivity extends BaseActivity implements View.OnClickListener {

    private EditText targetInput;

    @Override
    public int getLayout() {
        return R.layout.activity_bra_target;
    }

    @Override
    public void initView() {
        targetInput = (EditText) findViewById(R.id.et_target);
    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    public void initData() {
        targetInput.setText(String.valueOf(BraUtils.getBraTarget(this)));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save) {
            String text = targetInput.getText().toString().trim();
            // Empty input becomes 0, which fails the range check below.
            int target = text.isEmpty() ? 0 : Integer.parseInt(text);
            // A rejected value leaves the screen open and saves nothing.
            if (target < 1000 || target > 50000) {
                showToast("请输入1000到50000之间的步数");
                return;
            }
            BraUtils.setBraTarget(this, target);
            showToast("目标已保存");
        }
        // Reached by the back button and after a successful save.
        finish();
    }
}
