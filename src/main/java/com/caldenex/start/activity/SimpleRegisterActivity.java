/*
 * Starts the registration chain. A click creates a fresh FamilyUserData carrying only the chosen
 * sex and passes it to HeightActivity as "userData", the extra the later screens keep filling.
 */
package com.caldenex.start.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.dataBase.greendao.FamilyUserData;

/**
 * 立即体验: the start of registering. The sex chosen here starts the user data that the next
 * steps (height, birthday, phone) fill in.
 */
public class SimpleRegisterActivity extends BaseActivity implements View.OnClickListener {

    private RadioGroup sexGroup;
    private Button nextButton;

    @Override
    public int getLayout() {
        return R.layout.activity_simple_register;
    }

    @Override
    public void initView() {
        sexGroup = (RadioGroup) findViewById(R.id.rg_sex);
        nextButton = (Button) findViewById(R.id.bt_next);
    }

    @Override
    public void initListener() {
        nextButton.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // A new object is made on each click, so going back and pressing again starts over.
        FamilyUserData userData = new FamilyUserData();
        // 1 男, 2 女
        userData.setSex(sexGroup.getCheckedRadioButtonId() == R.id.rb_female ? 2 : 1);
        openActivity(HeightActivity.class, "userData", userData);
    }
}
