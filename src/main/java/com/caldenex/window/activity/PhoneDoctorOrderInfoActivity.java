/*
 * Shows the details of one phone-doctor order. preInit reads the order id and the expert picture
 * from the launching Intent, takes the current user's id and prepares an avatar display config;
 * initData then sets the title and requests the order detail using those ids. The reply goes to
 * PhoneOrderDetailCallback, which receives this activity. The static getters and setters expose
 * the detail TextViews, the photo view, the inherited context and the string fields to any holder
 * of an instance. Only the back button has a behaviour in onClick.
 */
package com.caldenex.window.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.common.widget.CircularImage;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.utils.volley.GetRequest;
import com.caldenex.utils.volley.VolleyManager;
import com.caldenex.window.bean.PhoneDocListBean;

import unnamed.PhoneOrderDetailCallback;

public class PhoneDoctorOrderInfoActivity extends BaseActivity
        implements View.OnClickListener {
    private Button backButton;
    private TextView titleText;
    private CircularImage photoView;
    private TextView nameText, jobText, hospitalText, departText, payStatusText, timeFeeText;
    private TextView orderCodeText, createTimeText, callTimeText, affirmPayText;

    private PhoneDocListBean doctor;
    private String expertPic;
    private String orderId;
    private String userId;

    /**
     * Filled only through the static setters below and read through the matching getters; the
     * methods of this class do not touch them directly.
     */
    private String photoUrl, doctorName, jobTitle, hospitalName, departName, timeFee, payStatus;
    private BitmapUtils bitmapUtils;
    private BitmapDisplayConfig displayConfig;
    
    
    public static TextView getCallTimeText(PhoneDoctorOrderInfoActivity context) {
    	return context.callTimeText;
    }
    
    public static TextView getCreateTimeText(PhoneDoctorOrderInfoActivity context) {
    	return context.createTimeText;
    }
    
    public static TextView getOrderCodeText(PhoneDoctorOrderInfoActivity context) {
    	return context.orderCodeText;
    }
    
    public static TextView getDepartText(PhoneDoctorOrderInfoActivity context) {
    	return context.departText;
    }
    
    public static TextView getHospitalText(PhoneDoctorOrderInfoActivity context) {
    	return context.hospitalText;
    }
    
    public static TextView getJobText(PhoneDoctorOrderInfoActivity context) {
    	return context.jobText;
    }
    
    public static TextView getNameText(PhoneDoctorOrderInfoActivity context) {
    	return context.nameText;
    }
    
    public static TextView getPayStatusText(PhoneDoctorOrderInfoActivity context) {
    	return context.payStatusText;
    }
    
    public static TextView getTimeFeeText(PhoneDoctorOrderInfoActivity context) {
    	return context.timeFeeText;
    }   
    
    /**
     * Returns the instance's inherited context field, the same one that preInit hands to
     * BitmapUtils and to the avatar decode.
     */
    public static Context getContext(PhoneDoctorOrderInfoActivity doc) {
    	return doc.context;
    }
    
    public static CircularImage getPhotoView(PhoneDoctorOrderInfoActivity context) {
    	return context.photoView;
    }
    
    /**
     * Each static setter stores the value on the given instance and returns it unchanged, so a
     * caller can store and use it in one expression.
     */
    public static String setExpertPic(PhoneDoctorOrderInfoActivity context,String expert) {
    	context.expertPic=expert;
    	return expert;
    }
    
    public static String getExpertPic(PhoneDoctorOrderInfoActivity context) {
    	return context.expertPic;
    }
    
    public static String setPayStatus(PhoneDoctorOrderInfoActivity context,String payStatus) {
    	context.payStatus=payStatus;
    	return payStatus;
    }
    
    public static String getPayStatus(PhoneDoctorOrderInfoActivity context) {
    	return context.payStatus;
    }
    
    public static String setTimeFee(PhoneDoctorOrderInfoActivity context,String fee) {
    	context.timeFee=fee;
    	return fee;
    }
    
    public static String getTimeFee(PhoneDoctorOrderInfoActivity context) {
    	return context.timeFee;
    }
    
    public static String setPhotoUrl(PhoneDoctorOrderInfoActivity context,String phone) {
    	context.photoUrl=phone;
    	return phone;
    }
    
    public static String getPhotoUrl(PhoneDoctorOrderInfoActivity context) {
    	return context.photoUrl;
    }
    
    public static String setDoctorName(PhoneDoctorOrderInfoActivity context, String doctorName) {
    	context.doctorName=doctorName;
    	return doctorName;
    }
    
    public static String getDoctorName(PhoneDoctorOrderInfoActivity context) {
    	return context.doctorName;
    }
    
    public static String setJobTitle(PhoneDoctorOrderInfoActivity context,String jobTitle) {
    	context.jobTitle=jobTitle;
    	return jobTitle;
    }
    
    public static String getJobTitle(PhoneDoctorOrderInfoActivity context) {
    	return context.jobTitle;
    }
    
    public static String setHospitalName(PhoneDoctorOrderInfoActivity context,String hospital) {
    	context.hospitalName=hospital;
    	return hospital;
    }
    
    public static String getHospitalName(PhoneDoctorOrderInfoActivity context) {
    	return context.hospitalName;
    }
    
    public static String setDepartName(PhoneDoctorOrderInfoActivity context,String depart) {
    	context.departName=depart;
    	return depart;
    }
    
    public static String getDepartName(PhoneDoctorOrderInfoActivity context) {
    	return context.departName;
    }
    
    
    
    
    @Override
    public void preInit(Bundle savedInstanceState) {
        super.preInit(savedInstanceState);
        // getExtras returns null when the Intent has no extras, and the next line would then
        // throw; this screen must be launched with an Intent carrying "expert_pic" and "id".
        Bundle bundle = getIntent().getExtras();
        expertPic = bundle.getString("expert_pic");
        orderId = bundle.getString("id");
       // Depends on getCurrentUser returning a user. The id read here is sent as user_id in
       // loadOrderDetail, so preInit must run before initData.
       userId = FamilyUserUtils.getCurrentUser(context).getUserid();


        // The same default avatar bitmap serves as both the loading placeholder and the
        // load-failed placeholder, so a missing or broken photo looks the same as one that is
        // still loading.
        bitmapUtils = new BitmapUtils(context);
        displayConfig = new BitmapDisplayConfig();
        BitmapDrawable drawable = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.default_avatar));
        displayConfig.setLoadFailedDrawable(drawable);
        displayConfig.setLoadingDrawable(drawable);


    }

    @Override
    public int getLayout() {
        return R.layout.activity_phone_doctor_info;
    }

    @Override
    public void initView() {
        backButton = (Button) findViewById(R.id.bt_title_back);
        findViewById(R.id.tv_title_back).setVisibility(View.GONE);
        titleText = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.tv_title_go).setVisibility(View.GONE);

        photoView = (CircularImage) findViewById(R.id.iv_photo);
        nameText = (TextView) findViewById(R.id.tv_name);
        jobText = (TextView) findViewById(R.id.tv_job);
        hospitalText = (TextView) findViewById(R.id.tv_hospital);
        departText = (TextView) findViewById(R.id.tv_depart);
        payStatusText = (TextView) findViewById(R.id.tv_phone_pay_status);
        timeFeeText = (TextView) findViewById(R.id.tv_phone_time_fee);
        orderCodeText = (TextView) findViewById(R.id.tv_order_code);
        createTimeText = (TextView) findViewById(R.id.tv_create_order_time);
        callTimeText = (TextView) findViewById(R.id.tv_call_time_long);
        affirmPayText = (TextView) findViewById(R.id.tv_affirm_pay);
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this);
        // affirmPayText is registered with this listener, but onClick has no case for its id, so
        // taps on it reach the default branch.
        affirmPayText.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The title is set here, just before the request starts, rather than in initView.
        titleText.setText("电话医生订单详情");
        loadOrderDetail();

    }

    /**
     * 加载电话医生订单详情
     *
     */
    private void loadOrderDetail() {
        // The query combines the order id from the Intent and the current user id with fixed
        // source, partner and service parameters. If either id is null, StringBuffer appends the
        // text "null" in its place.
        StringBuffer sb = new StringBuffer();
        sb.append("http://api.wws.example/index.php?act=zhuanjia").append("&fun=").append("PhoneOrderDetalis").append("&tag=app")
                .append("&sign=").append("SIGN_PLACEHOLDER");
        sb.append("&orderid=").append(orderId).append("&source=")
                .append("app").append("&user_id=").append(userId)
                .append("&partner_key=").append("PARTNER_KEY_PLACEHOLDER").append("&service_code=")
                .append("cloudhealth_example_tel").append("&sign_or=")
                .append("SIGN_OR_PLACEHOLDER");

        // Response handling lives in PhoneOrderDetailCallback, which is built with this activity;
        // here the request is queued with the context as its second argument.
        GetRequest<String> request = new GetRequest<String>(sb.toString(), String.class,
                new PhoneOrderDetailCallback(this));
        request.setIsParseJson(false);
        VolleyManager.addRequest(request, context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_back:
                finish();
                break;
            default:
                break;
        }
    }
}
