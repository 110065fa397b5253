package com.caldenex.newdevice.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.newdevice.adapter.BsTimeAdapter;

/**
 * Asks when the glucose reading was taken. Returns "current" (the row of BsTimeAdapter.spaces)
 * and "time" (1 for fasting and early morning, else 0), which rates the reading.
 */
public class BsTimeIntervelActivity extends BaseActivity implements View.OnClickListener {

    private BsTimeAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_bs_time;
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_time);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BsTimeAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                if (adapter.getCurrent() < 0) {
                    showToast("请选择测量时段");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("time", adapter.getNote());
                intent.putExtra("current", adapter.getCurrent());
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
