/*
 * Loads one doctor's profile with a GET request and fills the page from the JSON reply. The doctor
 * id comes from the did extra, or from a bean extra whose uid wins over its id. The parsed profile
 * and the separate address field are kept so the booking button can build a DoctorInfo for
 * DoctorActivity. The ask button needs only the id and passes it to AskDoctorNewActivity with FLAG
 * 1.
 */
package com.caldenex.window.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.utils.volley.GetRequest;
import com.caldenex.utils.volley.OnVolleyResponseListener;
import com.caldenex.utils.volley.VolleyManager;
import com.caldenex.window.bean.DoctorInfo;
import com.caldenex.window.bean.DoctorListBean;
import com.caldenex.window.bean.DoctorUserInfoBean;

import org.json.JSONObject;

/**
 * 医生主页: the doctor given as "did", or as "bean" (a DoctorListBean whose uid, else id, names
 * the doctor). From here the user asks the doctor a question or books a visit (DoctorActivity).
 */
public class DoctorInfoActivity extends BaseActivity implements View.OnClickListener,
        OnVolleyResponseListener<String> {
    public static final String URL_INFO = "http://api.doctor-service.example/index.php?act=zhuanjia&fun=DoctorInfo&tag=app&sign=YOUR_API_SIGN";

    /**
     * Set once in initView; used by the request, the ask intent and the booking info.
     */
    private String doctorId;
    /**
     * Null until a reply with code 200 is parsed; the booking button does nothing until then.
     */
    private DoctorUserInfoBean info;
    /**
     * Read straight from the data object, apart from the Gson mapping, and passed on as the work
     * address.
     */
    private String address;
    private TextView nameText, positionText, sectionText, workText, countText, skilledText, introText;

    @Override
    public int getLayout() {
        return R.layout.activity_doctor_home;
    }

    @Override
    public void initView() {
        doctorId = getIntent().getStringExtra("did");
        DoctorListBean bean = (DoctorListBean) getIntent().getSerializableExtra("bean");
        if (bean != null) {
            // A bean overrides any did extra; its uid is preferred and id is the fallback when uid
            // is null.
            doctorId = bean.getUid() != null ? bean.getUid() : bean.getId();
        }
        ((TextView) findViewById(R.id.tv_title)).setText("医生主页");
        findViewById(R.id.tv_title_go).setVisibility(View.GONE);
        nameText = (TextView) findViewById(R.id.tv_doctorName);
        positionText = (TextView) findViewById(R.id.tv_doctorPosition);
        sectionText = (TextView) findViewById(R.id.tv_doctorSection);
        workText = (TextView) findViewById(R.id.tv_doctorWork);
        countText = (TextView) findViewById(R.id.tv_doctor_count);
        skilledText = (TextView) findViewById(R.id.tv_skilled);
        introText = (TextView) findViewById(R.id.tv_info);
    }

    @Override
    public void initListener() {
        findViewById(R.id.bt_title_back).setOnClickListener(this);
        findViewById(R.id.tv_ask_doctor).setOnClickListener(this);
        findViewById(R.id.tv_go_registration).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The id is appended unencoded; the reply is handled as a plain string and parsed in
        // onSuccess.
        GetRequest<String> request = new GetRequest<String>(URL_INFO + "&did=" + doctorId, String.class, this);
        request.setIsParseJson(false);
        VolleyManager.addRequest(request, this);
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // Any code but 200 shows the server's msg and leaves both the page and info untouched.
            if (json.optInt("code") != 200) {
                showToast(json.optString("msg"));
                return;
            }
            JSONObject data = json.getJSONObject("data");
            // Gson maps the data object onto the bean; the count line then reads, for example, 评分
            // 4.5   服务 12 次   预约 3 次.
            info = new Gson().fromJson(data.toString(), DoctorUserInfoBean.class);
            address = data.optString("address");
            nameText.setText(info.getUsername());
            positionText.setText(info.getJob());
            sectionText.setText(info.getHospital() + " " + info.getSubject());
            workText.setText(info.getIsonline() + " " + info.getOnlinetime());
            countText.setText("评分 " + info.getStarscore() + "   服务 " + info.getOrdernum() + " 次   预约 " + info.getH_num() + " 次");
            skilledText.setText(info.getSpecial());
            introText.setText(info.getShortinfo());
        } catch (Exception e) {
            showToast("数据错误");
        }
    }

    @Override
    public void onError(VolleyError error) {
        showToast("网络连接失败");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ask_doctor:
                // Asking works before the profile loads, since only the id is needed; FLAG 1 makes
                // the next page address this doctor.
                Intent ask = new Intent(this, AskDoctorNewActivity.class);
                ask.putExtra("FLAG", 1);
                ask.putExtra("did", doctorId);
                startActivity(ask);
                break;
            case R.id.tv_go_registration:
                if (info == null) {
                    return;
                }
                DoctorInfo doctorInfo = new DoctorInfo();
                doctorInfo.setDoctorId(doctorId);
                // Doctor id and expert id carry the same value.
                doctorInfo.setExpertId(doctorId);
                doctorInfo.setDoctorName(info.getUsername());
                doctorInfo.setDoctorPhoto(info.getPhoto());
                doctorInfo.setDoctorPosition(info.getJob());
                doctorInfo.setDoctorSection(info.getSubject());
                doctorInfo.setDoctorWork(info.getHospital());
                doctorInfo.setDoctorSkilled(info.getSpecial());
                doctorInfo.setDoctorIntro(info.getShortinfo());
                doctorInfo.setWorkAddress(address);
                Intent register = new Intent(this, DoctorActivity.class);
                register.putExtra("doctorInfo", doctorInfo);
                startActivity(register);
                break;
            // Any other clicked view, which here is the back button, closes the page.
            default:
                finish();
                break;
        }
    }
}
