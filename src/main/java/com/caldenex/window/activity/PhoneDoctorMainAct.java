/*
 * Shows the phone-doctor start screen: on start it requests a short list of doctors, lets the user
 * pick a department and an area in two child screens, and opens a doctor list with those choices.
 * Picks come back through onActivityResult, which stores the chosen Department, department code
 * and province name; onClick later reads those fields to fill the search Intent. The network reply
 * and grid taps go to PhoneDoctorListCallback and PhoneDoctorItemClickListener, and each receives
 * this activity. The static accessors give any holder of an instance access to the adapter, the
 * two lists and the grid.
 */
package com.caldenex.window.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.utils.CommonWebviewUtilActivity;
import com.caldenex.utils.volley.GetRequest;
import com.caldenex.utils.volley.VolleyManager;
import com.caldenex.window.adapter.PhoneRecoDocAdapter;
import com.caldenex.window.bean.Department;
import com.caldenex.window.bean.PhoneDocListBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.PhoneDoctorItemClickListener;
import unnamed.PhoneDoctorListCallback;

/**
 * 电话医生
 *
 */
public class PhoneDoctorMainAct extends BaseActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Request codes passed to startActivityForResult in onClick and matched again in
     * onActivityResult, so a department pick can be told apart from an area pick; the two values
     * only need to differ.
     */
    public static final int REQUEST_DEPARTMENT = 0x1001;
    public static final int REQUEST_AREA = 0x1002;

    private Button backButton;
    private TextView titleText, areaText, departmentText;
    private GridView recommendGrid;
    private ImageView doctorImage;
    private LinearLayout addressLayout, departmentLayout;
    private Button searchButton;
    private TextView moreText;

    private PhoneRecoDocAdapter adapter;
    /**
     * Starts as an empty list, so getRecommendList never returns null; docList, by contrast, stays
     * null until setDocList is called.
     */
    private List<PhoneDocListBean> recommendList = new ArrayList<PhoneDocListBean>();
    private List<PhoneDocListBean> docList;
    private String selectedName;
    /**
     * Stays null until a department screen returns RESULT_OK with a department extra; while it is
     * null, the search sends an empty department id and name.
     */
    private Department selectedDepartment = null;
    private String provinceName = null;
    /**
     * Defaults to 0. It is overwritten on every OK department result, even one without the
     * department1 extra, because getIntExtra falls back to 0.
     */
    private int departmentCode;
    
    /**
     * Static setter that stores the list on the given instance and returns that same list, so a
     * caller can assign and use it in one expression.
     */
    public static List<PhoneDocListBean> setDocList(PhoneDoctorMainAct context,List<PhoneDocListBean> list) {
    	context.docList = list;
    	return list;
    }
    
    public static List<PhoneDocListBean> getDocList(PhoneDoctorMainAct context) {
        return context.docList;
    }
    
    public static PhoneRecoDocAdapter getAdapter(PhoneDoctorMainAct context) {
    	return context.adapter;
    }
    
    public static PhoneRecoDocAdapter setAdapter(PhoneDoctorMainAct context,PhoneRecoDocAdapter adapter) {
    	context.adapter=adapter;
    	return adapter;
    }
    
    public static List<PhoneDocListBean> getRecommendList(PhoneDoctorMainAct context) {
    	return context.recommendList;
    }

    public static GridView getRecommendGrid(PhoneDoctorMainAct context) {
    	return context.recommendGrid;
    }
    @Override
    public void preInit(Bundle savedInstanceState) {
        super.preInit(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_phone_doctor_main;
    }

    /**
     * Looks up every view that initListener and onClick use; initListener dereferences these
     * fields, so it depends on this method having run first. The search button gets its click
     * listener here rather than in initListener.
     */
    @Override
    public void initView() {
        backButton = (Button) findViewById(R.id.bt_title_back);
        findViewById(R.id.tv_title_back).setVisibility(View.GONE);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("电话医生");
        findViewById(R.id.tv_title_go).setVisibility(View.GONE);

        doctorImage = (ImageView) findViewById(R.id.iv_phone_doctor);
        addressLayout = (LinearLayout) findViewById(R.id.lin_address);
        departmentLayout = (LinearLayout) findViewById(R.id.lin_department);
        searchButton = (Button) findViewById(R.id.btn_serch_doctor);
        recommendGrid = (GridView) findViewById(R.id.grid_view_recommend);
        areaText = (TextView) findViewById(R.id.tv_area);
        departmentText = (TextView) findViewById(R.id.tv_department);
        searchButton.setOnClickListener(this);
        moreText = (TextView) findViewById(R.id.tv_more);


    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this);
        doctorImage.setOnClickListener(this);
        departmentLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        moreText.setOnClickListener(this);
        // Grid taps go to a separate listener object that receives this activity, not to onClick.
        recommendGrid.setOnItemClickListener(new PhoneDoctorItemClickListener(this));

    }

    @Override
    public void initData() {
        loadDoctorList();
    }

    /**
     * 加载医生列表
     */
    private void loadDoctorList() {
        // Builds the query for page 1 with a page size of 3 and leaves every filter empty (both
        // specialities, province, city and price), so the request carries no filtering choices.
        StringBuffer sb = new StringBuffer();
        sb.append("http://api.wws.example/index.php?act=zhuanjia").append("&fun=").append("PhoneDoctor").append("&tag=app")
                .append("&sign=").append("SIGN_PLACEHOLDER");

        sb.append("&page=").append(1).append("&pagesize=").append(3)
                .append("&speciality1=").append("").append("&speciality2=").append("").append("&province=")
                .append("").append("&city=").append("").append("&price=").append("");

        // The reply goes to PhoneDoctorListCallback, which is built with this activity; the
        // request asks for a String and has JSON parsing switched off before it is queued.
        GetRequest<String> request = new GetRequest<String>(sb.toString(), String.class,
                new PhoneDoctorListCallback(this));
        request.setIsParseJson(false);
        VolleyManager.addRequest(request, "");
    }


    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
    }

    @Override
    public void onClick(View v) {
        // Every branch except back, more and default logs an analytics event before it navigates.
        switch (v.getId()) {
            case R.id.lin_department:
                MobclickAgent.onEvent(this, "2302");
                Intent departmentIntent = new Intent(PhoneDoctorMainAct.this
                        , DoctorDepartmentActivity.class);
                // The current label text, trimmed, goes out as the "name" extra to the department
                // screen; the area branch does the same with areaText.
                selectedName = departmentText.getText().toString().trim();
                selectedName = "" + selectedName;
                departmentIntent.putExtra("name", selectedName);

                startActivityForResult(departmentIntent, REQUEST_DEPARTMENT);
                break;
            case R.id.lin_address:
                MobclickAgent.onEvent(this, "2303");
                Intent addressIntent = new Intent(PhoneDoctorMainAct.this
                        , DoctorAreaActivity.class);
                selectedName = areaText.getText().toString().trim();
                selectedName = "" + selectedName;
                addressIntent.putExtra("name", selectedName);
                startActivityForResult(addressIntent, REQUEST_AREA);
                break;
            case R.id.btn_serch_doctor:
                MobclickAgent.onEvent(this, "2306");
                Intent intent1 = new Intent(PhoneDoctorMainAct.this
                        , PhoneDoctorListActivity.class);
                // Empty strings, never absent extras, mark a missing choice: with no department
                // picked, both department extras are "", and a null or empty province gives
                // province_name "". Example: after picking only an area, the Intent carries
                // departmentId "", departmentName "", province_name set to the area name and
                // department1 set to 0.
                if (selectedDepartment != null) {
                    intent1.putExtra("departmentId", "" + selectedDepartment.id);
                    intent1.putExtra("departmentName", selectedDepartment.name);

                } else {
                    intent1.putExtra("departmentId", "");
                    intent1.putExtra("departmentName", "");
                }
                if (provinceName != null && !"".equals(provinceName)) {
                    intent1.putExtra("province_name", "" + provinceName);
                } else {
                    intent1.putExtra("province_name", "");
                }
                intent1.putExtra("department1", departmentCode);
                startActivity(intent1);
                break;

            // Opens the same list screen with no extras at all, unlike the search button.
            case R.id.tv_more:
                 startActivity(new Intent(this, PhoneDoctorListActivity.class));
                break;

            case R.id.iv_phone_doctor:
                MobclickAgent.onEvent(this, "2301");
                Intent intent = new Intent(this, CommonWebviewUtilActivity.class);
                intent.putExtra("title", "电话医生");
                intent.putExtra("url", "http://open.yun.example/api.php?s=/ServiceWindow/call_doctor");
                startActivity(intent);
                break;
            case R.id.bt_title_back:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are applied only with RESULT_OK and non-null data; a cancelled pick leaves the
        // earlier selection and labels unchanged.
        switch (requestCode) {
            case REQUEST_DEPARTMENT:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        selectedDepartment = (Department) data
                                .getSerializableExtra("department");
                        departmentCode = data.getIntExtra("department1", 0);
                        // The label changes only when a Department object came back, while
                        // departmentCode has already been updated above.
                        if (selectedDepartment != null) {
                            departmentText.setText(selectedDepartment.name);
                        }
                    }
                }
                break;
            case REQUEST_AREA:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // Unlike the department branch, the area text is set even when the
                        // areaname extra is missing; provinceName then becomes null and the next
                        // search sends an empty province.
                        provinceName = data.getStringExtra("areaname");
                        areaText.setText(provinceName);
                    }
                }
                break;
            default:
                break;
        }
    }
}
