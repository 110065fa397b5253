/*
 * Lists the current family user's stored step records, newest first, and leaves an empty-state
 * layout visible when there are none. Views, the adapter and the database query are all set up in
 * loadSteps, which initView calls. initListener therefore depends on initView having run first,
 * because backIcon is only found there.
 */
package com.caldenex.device.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.base.BaseDAO;
import com.caldenex.dataBase.greendao.BraStepBean;
import com.caldenex.dataBase.greendao.BraStepBeanDao;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.device.adapter.StepRecoderAdapter;
import com.caldenex.utils.user.FamilyUserUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.BackClickListener2;

public class StepRecoderActivity extends BaseActivity {
    ImageView backIcon;
    TextView popText;
    RecyclerView recordList;
    StepRecoderAdapter adapter;
    /**
     * Backing list shared with the adapter. It is filled in place so the adapter's reference stays
     * valid.
     */
    private List<BraStepBean> steps = new ArrayList<>();
    LinearLayout noneLayout;

    private String historyPath = "/Sleep/history/tag/ios/sign/YOUR_SIGN/xywy_userid/YOUR_USER_ID";

    @Override
    public int getLayout() {
        return R.layout.activity_sltep_recoder;
    }

    BraStepBeanDao dao;
    FamilyUserData currentUser;

    private void loadSteps() {
        backIcon = (ImageView) findViewById(R.id.iv_back);
        popText = (TextView) findViewById(R.id.tv_pop);
        recordList = (RecyclerView) findViewById(R.id.step_recoder_view);
        recordList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StepRecoderAdapter(steps, this);
        noneLayout = (LinearLayout) findViewById(R.id.lin_none);
        recordList.setAdapter(adapter);
        currentUser = FamilyUserUtils.getCurrentUser(this);
        dao = BaseDAO.getInstance(this).getBraStepBeanDao();
        // Filters on the current user's id and sorts by Datetime descending, so the most recent
        // record comes first.
        List<BraStepBean> mergedSteps = dao.queryBuilder().where(BraStepBeanDao.Properties.Xywy_userid.eq(currentUser.getUserid()))
                .orderDesc(BraStepBeanDao.Properties.Datetime).list();
        LogUtils.e("list size " + mergedSteps.size());
        for (BraStepBean step : mergedSteps) {
            LogUtils.e("step " + step.getStep_number());
        }
        // With no rows, the empty-state layout keeps the visibility the layout file gives it and
        // the list stays empty.
        if (mergedSteps != null && mergedSteps.size() > 0) {
            noneLayout.setVisibility(View.GONE);
            steps.addAll(mergedSteps);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initView() {
        loadSteps();
    }

    @Override
    public void initListener() {
        backIcon.setOnClickListener(new BackClickListener2(StepRecoderActivity.this));
    }

    @Override
    public void initData() {

    }

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000. This fits in int arithmetic
     * before it is widened to long.
     */
    public static long dayInMills = 24 * 60 * 60 * 1000;
}
