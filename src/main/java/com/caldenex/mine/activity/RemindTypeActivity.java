/*
 * Lets the user pick one of three reminder types and returns the result to RemindAddActivity. Row
 * clicks set the type field and show the drug name and dosage inputs only for type 1;
 * returnWithRemind, reached from the top bar listener through callReturnWithRemind, validates
 * those inputs, fills the Remind from the intent (or a new one) and starts RemindAddActivity with
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.caldenex.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.customView.Topbar.Topbar;
import com.caldenex.find.bean.Remind;
import com.caldenex.utils.StringUtils;

import unnamed.RemindTypeTopbarListener;

public class RemindTypeActivity extends BaseActivity {
    private static final String TAG = "RemindTypeActivity";
    private TextView fytxText;
    private TextView cztxText;
    private ImageView fytxIcon;
    private ImageView cztxIcon;
	private ImageView waterIcon;
    private EditText drugNameEdit;
    private EditText dosageEdit;
    private RelativeLayout drugNameLayout;
    private RelativeLayout dosageLayout;
    private Topbar topbar;
    private Remind remind;
    /**
     * Defaults to 2, so returning without tapping any row takes the type-2 branch.
     */
    private int type = 2;

    /**
     * Static wrapper so RemindTypeTopbarListener can call the private returnWithRemind().
     */
    public static void callReturnWithRemind(RemindTypeActivity activity) {
        activity.returnWithRemind();
    }

    @Override
    public int getLayout() {
        return R.layout.find_remind_fytx;
    }

    @Override
    public void initView() {
        topbar = (Topbar) findViewById(R.id.topBar);
        initTopbar();

        fytxText = (TextView) findViewById(R.id.tv_find_remind_fytx);
        cztxText = (TextView) findViewById(R.id.tv_find_remind_cztx);

        drugNameEdit = (EditText) findViewById(R.id.et_find_remind_yaoname);
        dosageEdit = (EditText) findViewById(R.id.et_find_remind_jiliang);

        drugNameLayout = (RelativeLayout) findViewById(R.id.rl_find_yaoname);
        dosageLayout = (RelativeLayout) findViewById(R.id.rl_find_jiliang);

        fytxIcon = (ImageView) findViewById(R.id.iv_find_remind_fytx);
        cztxIcon = (ImageView) findViewById(R.id.iv_find_remind_cztx);
		waterIcon = (ImageView)findViewById(R.id.iv_find_remind_water);// 喝水

    }

    private void initTopbar() {
        topbar.setTitle("提醒类型");
        topbar.setTopbarListener(new RemindTypeTopbarListener(this));
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    /**
     * Each case leaves exactly one tick icon visible; the drug name and dosage rows are GONE for
     * types 2 and 3, so they take no space.
     */
    public void onClickRemindType(View v) {

        switch (v.getId()) {
            case R.id.rl_find_remind_fytx:// 服药提醒
                fytxIcon.setVisibility(View.VISIBLE);
                cztxIcon.setVisibility(View.INVISIBLE);
				waterIcon.setVisibility(View.INVISIBLE);
                drugNameLayout.setVisibility(View.VISIBLE);
                dosageLayout.setVisibility(View.VISIBLE);

                type = 1;
                break;
				case R.id.rl_find_remind_water:// 喝水
                waterIcon.setVisibility(View.VISIBLE);
                fytxIcon.setVisibility(View.INVISIBLE);
                cztxIcon.setVisibility(View.INVISIBLE);
                drugNameLayout.setVisibility(View.GONE);
                dosageLayout.setVisibility(View.GONE);

                type = 3;
                break;
            case R.id.rl_find_remind_cztx:// 测量提醒
                fytxIcon.setVisibility(View.INVISIBLE);
                cztxIcon.setVisibility(View.VISIBLE);
				waterIcon.setVisibility(View.INVISIBLE);

                drugNameLayout.setVisibility(View.GONE);
                dosageLayout.setVisibility(View.GONE);

                type = 2;
                break;

        }
    }

    private void returnWithRemind() {

        String hint = "";
        String test = "";
        // An existing Remind passed in keeps its other fields; only the type, hint and, for type
        // 1, the detail are overwritten.
        remind = (Remind) getIntent().getSerializableExtra("remindType");
        if (remind == null) {
            remind = new Remind();
        }
        switch (type) {

            case 1:// 服药提醒
                String mdrugNameEdit = drugNameEdit.getText().toString();
                String mdosageEdit = dosageEdit.getText().toString();
                // Dosage is checked first, then the drug name, then the name's length; any failure
                // shows a toast and returns without leaving the screen.
                if (StringUtils.isNull(mdosageEdit)) {
                    showToast("剂量不能为空");
                    return;
                }
                if (StringUtils.isNull(mdrugNameEdit)) {
                    showToast("药名不能为空");
                    return;
                }
                // The detail joins name and dosage with a comma, e.g. name "A" and dosage "2" give
                // "A,2"; the dosage length is not limited.
                test = mdrugNameEdit + "," + mdosageEdit;
                // Names that StringUtils.isChinese accepts may have at most 8 characters, all
                // others at most 16.
                if (StringUtils.isChinese(mdrugNameEdit)) {
                    if (mdrugNameEdit.length() > 8) {
                        showToast("请输入8个以下中文字");
                        return;
                    }

                } else {
                    if (mdrugNameEdit.length() > 16) {
                        showToast("请输入16以内字符");
                        return;
                    }
                }
                remind.setDetail(test);
                remind.setType(1);
                hint = getString(R.string.find_remind_fytx);
                break;
            // Types 2 and 3 set only type and hint, so any detail already on the incoming Remind
            // is kept.
            case 2:// 测量提醒
                remind.setType(type);
                hint = getString(R.string.find_remind_cztx);
                break;
			case 3:// 喝水
                remind.setType(type);
                hint = getString(R.string.find_remind_water);
                break;
        }
        remind.setHint(hint);
        Intent intent = new Intent(RemindTypeActivity.this, RemindAddActivity.class);
        intent.putExtra("remindType", remind);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 回到已有的RemindAddActivity并关闭其上的activity
        startActivity(intent);
        finish();


    }

    /**
     * Leaves without calling returnWithRemind, so no Remind is sent back to RemindAddActivity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
