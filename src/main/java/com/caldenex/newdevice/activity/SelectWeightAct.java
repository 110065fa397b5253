/*
 * Lets the user choose one of two weight devices before measuring. Tapping either device image
 * marks it chosen, swaps the image resources of both and records 0 or 1 in selectedDevice. Confirm
 * requires a choice, then calls MyApplication.finishMeasureWeightActvity, starts
 * WeightMeasureActivity with the choice in the "select" extra and closes this screen with a fade.
 * The back image only closes the screen.
 */
package com.caldenex.newdevice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.base.MyApplication;

public class SelectWeightAct extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.lin_desc)
    LinearLayout linDesc;
    @Bind(R.id.iv_wk)
    ImageView ivWk;
    @Bind(R.id.iv_wk_choice)
    ImageView ivWkChoice;
    @Bind(R.id.rl_device)
    RelativeLayout rlDevice;
    @Bind(R.id.iv_kbb)
    ImageView ivKbb;
    @Bind(R.id.iv_kbb_choice)
    ImageView ivKbbChoice;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;


    /**
     * These are the values sent in the "select" extra. A selectedDevice of -1 means nothing has
     * been chosen yet.
     */
    final int kbbValue =1;
    final int wkValue = 0;
    int selectedDevice = -1;


    @Override
    public int getLayout() {
        return R.layout.activity_select_weight;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        // The activity handles all four clicks itself and onClick separates them by view id.
        // rlDevice and linDesc get no listener here.
        ivKbb.setOnClickListener(this);
        ivWk.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        ivBack.setOnClickListener(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_wk:
                // Each tap resets both check marks and both images, so exactly one device appears
                // chosen whatever order the taps come in.
                ivWkChoice.setImageResource(R.drawable.img_device_select);
                ivKbbChoice.setImageResource(R.drawable.img_device_unselect);
                selectedDevice = wkValue;
                ivWk.setImageResource(R.drawable.img_weight_select);
                ivKbb.setImageResource(R.drawable.img_weight_kbb);
                break;
            case R.id.iv_kbb:
                ivKbbChoice.setImageResource(R.drawable.img_device_select);
                ivWkChoice.setImageResource(R.drawable.img_device_unselect);
                ivKbb.setImageResource(R.drawable.img_weight_select);
                ivWk.setImageResource(R.drawable.img_weight_wk_unsel);
                selectedDevice = kbbValue;
                break;
            case R.id.btn_confirm:
                // A missing choice would send -1 in the extra, so Confirm stops here with a prompt
                // and leaves the screen open.
                if (selectedDevice == -1) {
                    showToast("请选择设备");
                    return;
                }
                MyApplication.finishMeasureWeightActvity();
                Intent intent = new Intent(SelectWeightAct.this, WeightMeasureActivity.class);
                intent.putExtra("select", selectedDevice);
                startActivity(intent);
                finish();
                // Runs right after finish so the fade animations replace the default transition.
                overridePendingTransition(R.anim.device_fadein,R.anim.device_fadeout);
                break;
            case R.id.iv_back:
                finish();
                break;

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields once super.onCreate returns. The fields stay null until this has
        // run.
        ButterKnife.bind(this);

    }

}
