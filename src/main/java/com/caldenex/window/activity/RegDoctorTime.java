/*
 * Shows the slots passed in doctorTime as labels and books the checked one with a POST for the
 * current user. Each slot's week, period and type numbers index the label tables, and the same
 * numbers go back in the request. The confirm button is disabled while the request runs and
 * enabled again on any reply. A reply with code 200 posts DoctorClose on the default EventBus and
 * closes this page; the server's msg is shown either way.
 */
package com.caldenex.window.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.utils.volley.OnVolleyResponseListener;
import com.caldenex.utils.volley.PostRequest;
import com.caldenex.utils.volley.VolleyManager;
import com.caldenex.window.bean.DoctorClose;
import com.caldenex.window.bean.DoctorInfo;
import com.caldenex.window.bean.DoctorTime;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 预约挂号: lists the doctor's bookable slots ("doctorTime") and books the chosen one for the
 * current user; a booking closes the doctor pages (DoctorClose) and this one.
 */
public class RegDoctorTime extends BaseActivity implements View.OnClickListener,
        OnVolleyResponseListener<String> {
    public static final String URL_REGISTER = "http://api.doctor-service.example/index.php?act=zhuanjia&fun=RegDoctor&tag=app&sign=YOUR_API_SIGN";
    /**
     * Indexed directly by the slot numbers, so index 0 is unused: week runs 1–7 and period 1–3,
     * and other values throw.
     */
    private static final String[] WEEK = {"", "周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private static final String[] PERIOD = {"", "上午", "下午", "晚上"};
    /**
     * Each type code is one digit followed by its two-character name, read by initData.
     */
    private static final String TYPES = "1普通2专家3特需4专科5会诊6夜间";

    private DoctorInfo doctorInfo;
    private List<DoctorTime> doctorTimes;
    private ListView timeList;
    private TextView confirmText;

    @Override
    public int getLayout() {
        return R.layout.activity_reg_doctor_time;
    }

    @Override
    public void initView() {
        doctorInfo = (DoctorInfo) getIntent().getSerializableExtra("doctorInfo");
        // A missing list is treated as no slots, which shows the empty text.
        doctorTimes = getIntent().getParcelableArrayListExtra("doctorTime");
        if (doctorTimes == null) {
            doctorTimes = new ArrayList<DoctorTime>();
        }
        ((TextView) findViewById(R.id.tv_title)).setText("预约挂号");
        findViewById(R.id.tv_title_go).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_reg_doctor)).setText(doctorInfo.getDoctorName() + "  " + doctorInfo.getDoctorPosition());
        timeList = (ListView) findViewById(R.id.lv_reg_time);
        confirmText = (TextView) findViewById(R.id.tv_reg_confirm);
        findViewById(R.id.tv_reg_empty).setVisibility(doctorTimes.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initListener() {
        findViewById(R.id.bt_title_back).setOnClickListener(this);
        confirmText.setOnClickListener(this);
    }

    @Override
    public void initData() {
        List<String> labels = new ArrayList<String>();
        for (DoctorTime time : doctorTimes) {
            // Finds the digit and takes the two characters after it: type 2 sits at index 3, so
            // start is 4 and substring(4, 6) gives 专家, labelled 专家门诊.
            int start = TYPES.indexOf(String.valueOf(time.type)) + 1;
            labels.add(WEEK[time.week] + " " + PERIOD[time.period] + "  " + TYPES.substring(start, start + 2) + "门诊");
        }
        timeList.setAdapter(new ArrayAdapter<String>(this, R.layout.item_reg_time, labels));
    }

    @Override
    public void onClick(View v) {
        // Every view but confirm is the back button.
        if (v != confirmText) {
            finish();
            return;
        }
        // getCheckedItemPosition gives -1 when nothing is checked, so the range check catches a
        // missing choice as well as a stale position.
        int position = timeList.getCheckedItemPosition();
        if (position < 0 || position >= doctorTimes.size()) {
            showToast("请选择就诊时段");
            return;
        }
        DoctorTime time = doctorTimes.get(position);
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", doctorInfo.getDoctorId());
        params.put("uid", FamilyUserUtils.getCurrentUser(this).getUserid());
        params.put("week", String.valueOf(time.week));
        params.put("period", String.valueOf(time.period));
        params.put("type", String.valueOf(time.type));
        PostRequest<String> request = new PostRequest<String>(URL_REGISTER, String.class, this);
        request.setParams(params);
        request.setIsParseJson(false);
        // Blocks a second booking while this one is pending.
        confirmText.setEnabled(false);
        VolleyManager.addRequest(request, this);
    }

    @Override
    public void onSuccess(String response) {
        confirmText.setEnabled(true);
        try {
            JSONObject json = new JSONObject(response);
            showToast(json.optString("msg"));
            // Only code 200 counts as booked; other codes keep the page open with the button
            // usable again.
            if (json.optInt("code") == 200) {
                EventBus.getDefault().post(new DoctorClose());
                finish();
            }
        } catch (Exception e) {
            showToast("数据错误");
        }
    }

    @Override
    public void onError(VolleyError error) {
        confirmText.setEnabled(true);
        showToast("网络连接失败");
    }
}
