/*
 * Shows the current member's sex, height and birthday, and opens InforUpdateActivity with an item
 * code for the row that was tapped. The values are read again in onResume, so any edits show as
 * soon as the user comes back.
 */
package com.caldenex.me.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.mine.activity.InforUpdateActivity;
import com.caldenex.utils.user.FamilyUserUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The profile the measurements need (sex, height, birthday); each row opens its editor.
 */
public class UserInfoSettingAct extends BaseActivity implements View.OnClickListener {

    private TextView sexText;
    private TextView heightText;
    private TextView birthdayText;

    @Override
    public int getLayout() {
        return R.layout.activity_user_info_setting;
    }

    @Override
    public void initView() {
        sexText = (TextView) findViewById(R.id.tv_sex);
        heightText = (TextView) findViewById(R.id.tv_height);
        birthdayText = (TextView) findViewById(R.id.tv_birthday);
    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rl_sex).setOnClickListener(this);
        findViewById(R.id.rl_height).setOnClickListener(this);
        findViewById(R.id.rl_birthday).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Assumes a current user exists; nothing here checks for null.
        FamilyUserData user = FamilyUserUtils.getCurrentUser(this);
        // Null or -1 means not filled in, 1 is shown as male, and any other value as female.
        sexText.setText(user.getSex() == null || user.getSex() == -1 ? "未填写" : user.getSex() == 1 ? "男" : "女");
        // Zero, a negative number or null counts as not filled in; intValue drops any fraction, so
        // 172.6 shows as 172cm.
        heightText.setText(user.getHeight() == null || user.getHeight() <= 0 ? "未填写" : user.getHeight().intValue() + "cm");
        // The birthday is stored in seconds and multiplied by 1000 for Date; 0 counts as not
        // filled in. The date uses the phone's time zone.
        birthdayText.setText(user.getBirthday() == null || user.getBirthday() == 0 ? "未填写"
                : new SimpleDateFormat("yyyy-MM-dd").format(new Date(user.getBirthday() * 1000)));
    }

    @Override
    public void onClick(View v) {
        int item;
        switch (v.getId()) {
            case R.id.rl_sex:
                item = 3;
                break;
            case R.id.rl_height:
                item = 4;
                break;
            case R.id.rl_birthday:
                item = 6;
                break;
            default:
                // Every other clicked view, which here is only the back arrow, closes the screen.
                finish();
                return;
        }
        // The item code decides which field InforUpdateActivity edits: 3 for sex, 4 for height, 6
        // for birthday.
        startActivity(new Intent(this, InforUpdateActivity.class).putExtra("item", item));
    }
}
