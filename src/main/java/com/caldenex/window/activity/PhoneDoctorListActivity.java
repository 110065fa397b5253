/*
 * Pages through phone doctors by department and province, ten at a time, appending each page to
 * one list. loadPage builds the query from page and the filters fixed in initView. onSuccess
 * appends, shows the load-more footer only after a full page and shows the empty text when nothing
 * has arrived; onError rolls page back so the footer retries it. Tapping a row opens
 * DoctorInfoActivity with that doctor's id.
 */
package com.caldenex.window.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.utils.volley.GetRequest;
import com.caldenex.utils.volley.OnVolleyResponseListener;
import com.caldenex.utils.volley.VolleyManager;
import com.caldenex.window.adapter.PhoneRecoDocAdapter;
import com.caldenex.window.bean.PhoneDocListBean;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 电话医生列表: the phone doctors of the department ("department1" the first-level code when
 * "departmentId" is a sub-department) and province chosen on PhoneDoctorMainAct, 10 a page.
 */
public class PhoneDoctorListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, OnVolleyResponseListener<String> {
    private static final int PAGE_SIZE = 10;

    private ListView listView;
    private TextView emptyText;
    private View loadMoreView;
    private List<PhoneDocListBean> doctors = new ArrayList<PhoneDocListBean>();
    private PhoneRecoDocAdapter adapter;
    /**
     * Department codes for the query; empty when no department was passed.
     */
    private String speciality1 = "";
    private String speciality2 = "";
    private String province = "";
    /**
     * 1-based page to request; raised before each load-more and rolled back if that request fails.
     */
    private int page = 1;

    @Override
    public int getLayout() {
        return R.layout.activity_phone_doctor_list;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        String departmentId = intent.getStringExtra("departmentId");
        int department1 = intent.getIntExtra("department1", 0);
        if (!TextUtils.isEmpty(departmentId)) {
            // With a parent code the pair becomes parent and child: departmentId 12 with
            // department1 3 sends speciality1=3 and speciality2=12, while department1 0 sends
            // speciality1=12 and an empty speciality2.
            speciality1 = department1 != 0 ? String.valueOf(department1) : departmentId;
            speciality2 = department1 != 0 ? departmentId : "";
        }
        if (intent.getStringExtra("province_name") != null) {
            province = intent.getStringExtra("province_name");
        }
        String departmentName = intent.getStringExtra("departmentName");
        ((TextView) findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(departmentName) ? "电话医生" : departmentName);
        findViewById(R.id.tv_title_go).setVisibility(View.GONE);
        emptyText = (TextView) findViewById(R.id.tv_phone_empty);
        listView = (ListView) findViewById(R.id.lv_phone_doctor);
        // The footer is inflated against the list so its layout params fit, and added before
        // setAdapter, which older ListView versions require.
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.footer_load_more, listView, false);
        listView.addFooterView(loadMoreView);
        adapter = new PhoneRecoDocAdapter(this, doctors, R.layout.item_phone_doctor);
        listView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        findViewById(R.id.bt_title_back).setOnClickListener(this);
        loadMoreView.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        loadPage();
    }

    private void loadPage() {
        // Hidden while a request runs so the same page cannot be asked for twice.
        loadMoreView.setVisibility(View.GONE);
        // Only province is URL-encoded; city and price are sent empty.
        String url = "http://api.wws.example/index.php?act=zhuanjia&fun=PhoneDoctor&tag=app&sign=SIGN_PLACEHOLDER"
                + "&page=" + page + "&pagesize=" + PAGE_SIZE + "&speciality1=" + speciality1
                + "&speciality2=" + speciality2 + "&province=" + Uri.encode(province) + "&city=&price=";
        GetRequest<String> request = new GetRequest<String>(url, String.class, this);
        request.setIsParseJson(false);
        VolleyManager.addRequest(request, this);
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);
            List<PhoneDocListBean> list = new Gson().fromJson(json.optJSONArray("data").toString(),
                    new TypeToken<List<PhoneDocListBean>>() { }.getType());
            // Pages are appended, never replaced, so the adapter's list grows with each load.
            doctors.addAll(list);
            adapter.notifyDataSetChanged();
            // A short page means the end: 10 items show the footer again, 7 hide it for good.
            loadMoreView.setVisibility(list.size() < PAGE_SIZE ? View.GONE : View.VISIBLE);
            emptyText.setVisibility(doctors.isEmpty() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            showToast("数据错误");
        }
    }

    @Override
    public void onError(VolleyError error) {
        // A failed later page steps page back and shows the footer again so a tap retries that
        // page; a failed first page leaves no footer to retry from.
        if (page > 1) {
            page--;
            loadMoreView.setVisibility(View.VISIBLE);
        }
        showToast("网络连接失败");
    }

    @Override
    public void onClick(View v) {
        if (v == loadMoreView) {
            page++;
            loadPage();
        } else {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer row sits at position doctors.size(), so this check keeps its tap from reading
        // past the list.
        if (position < doctors.size()) {
            Intent intent = new Intent(this, DoctorInfoActivity.class);
            intent.putExtra("did", doctors.get(position).getDoctor_id());
            startActivity(intent);
        }
    }
}
