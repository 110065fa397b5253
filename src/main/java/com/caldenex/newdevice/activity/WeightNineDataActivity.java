/*
 * Shows the detail screen for one weight measurement and reports that measurement to the server.
 * initData reads a WeightData from the launching intent and labels the overall BMI. It then fills
 * nine NineCustomView panels, each with a bean built by createDataBean, and posts a summary to a
 * per-user URL. createDataBean uses getStatusDesc to classify a value against a low/high range,
 * which also sets the bean's status, and getStandardDesc to build the range text. The record id
 * sent to the server is startTime, which initView sets, so initView must run before initData for a
 * real id to be sent.
 */
package com.caldenex.newdevice.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.util.LogUtils;
import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.dataBase.greendao.WeightData;
import com.caldenex.newdevice.widget.MultiScroll;
import com.caldenex.newdevice.widget.NineCustomView;
import com.caldenex.okhttp.NetConfig;
import com.caldenex.okhttp.request.OkHttpRequest;
import com.caldenex.utils.user.FamilyUserUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import unnamed.NineDataScrollListener;
import unnamed.WeightScrollListener;
import unnamed.WeightFinishClickListener;
import unnamed.WeightEmptyClickListener;
import unnamed.WeightResultCallback;

public class WeightNineDataActivity extends BaseActivity {



    @Bind(R.id.tv_weight)
    TextView tvWeight;
    @Bind(R.id.tv_health_desc)
    TextView tvHealthDesc;
    @Bind(R.id.rl_top)
    LinearLayout rlTop;
    @Bind(R.id.iv_back)
    public ImageView ivBack;
    @Bind(R.id.rl_age)
    NineCustomView rlAge;
    @Bind(R.id.rl_fat)
    NineCustomView rlFat;
    @Bind(R.id.rl_bmi)
    NineCustomView rlBmi;
    @Bind(R.id.rl_muscle)
    NineCustomView rlMuscle;
    @Bind(R.id.rl_bmrh)
    NineCustomView rlBmrh;
    @Bind(R.id.rl_water)
    NineCustomView rlWater;
    @Bind(R.id.rl_bone)
    NineCustomView rlBone;
    @Bind(R.id.rl_sfat)
    NineCustomView rlSfat;
    @Bind(R.id.rl_infat)
    NineCustomView rlInfat;
    @Bind(R.id.scroll_view)
    MultiScroll scrollView;
    @Bind(R.id.container)
    RelativeLayout container;
    WeightData weightData;
    FamilyUserData currentUser;
    @Bind(R.id.rl_all)
    RelativeLayout rlAll;


    /**
     * With the pattern "#.0", the integer part is optional and one fraction digit is always shown:
     * 22.46 formats as "22.5" and 0.5 formats as ".5".
     */
    DecimalFormat decimalFormat = new DecimalFormat("#.0");


    /**
     * These indices are the switch cases in createDataBean. initData passes the matching literal
     * numbers, so changing a value here changes which panel gets which metric.
     */
    public static final int AGE = 0, FAT = 1, BMI = 2, MUSCLE = 3, BMRH = 4, WATER = 5, BONE = 6, SFAT = 7, INFAT = 8;


    /**
     * Seconds since the epoch, captured when the view is set up. It doubles as the testRecordID
     * sent in initData.
     */
    private long startTime;
    public boolean loaded = false;

    private boolean isExpert;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_nine_data;
    }

    @Override
    public void initView() {
        // Integer division truncates to whole seconds, e.g. 1700000000999 ms becomes 1700000000.
        // Until this runs, startTime is 0.
        startTime = System.currentTimeMillis() / 1000;
        scrollView.setListener(new WeightScrollListener(this));
        scrollView.setLongClickable(true);
        scrollView.setOnScrollListener(new NineDataScrollListener(this));

    }

    /**
     * Static accessors expose the private startTime and isExpert to code outside the class, such
     * as the listener objects that receive this activity.
     */
    public static long getStartTime(WeightNineDataActivity activity){
        return activity.startTime;
    }

    public static boolean getIsExpert(WeightNineDataActivity activity ){
        return activity.isExpert;
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(new WeightFinishClickListener(this));
        rlAll.setOnClickListener(new WeightEmptyClickListener(this));

    }


    @Override
    public void initData() {
        // Requires a WeightData parcelable under "data". If the extra is missing, weightData is
        // null and the getBmidata call below throws.
        weightData = getIntent().getParcelableExtra("data");
        boolean flag = getIntent().getBooleanExtra("flag", false);
        isExpert = getIntent().getBooleanExtra("isExpert", false);

        // The bounds are inclusive on the healthy side: 18.4 takes the first label, 18.5 and 24.0
        // take the second, and 24.1 takes the third.
        float bmidata = (float) weightData.getBmidata();
        if (bmidata < 18.5) {
            tvHealthDesc.setText("偏瘦");
        } else if (bmidata >= 18.5 && bmidata <= 24) {
            tvHealthDesc.setText("健康");
        } else
            tvHealthDesc.setText("偏胖");
        // With flag set, eight of the nine panels are hidden and only the BMI panel stays visible.
        // Every panel still gets its bean below.
        if (flag) {
            rlAge.setVisibility(View.GONE);
            rlBmrh.setVisibility(View.GONE);
            rlBone.setVisibility(View.GONE);
            rlFat.setVisibility(View.GONE);
            rlInfat.setVisibility(View.GONE);
            rlSfat.setVisibility(View.GONE);
            rlMuscle.setVisibility(View.GONE);
            rlWater.setVisibility(View.GONE);
        }

        tvWeight.setText(weightData.getWeight() + "");
        // The literal types match the constants: 0 AGE, 2 BMI, 4 BMRH, 6 BONE, 1 FAT, 8 INFAT, 7
        // SFAT, 3 MUSCLE, 5 WATER.
        rlAge.setNineDataBean(createDataBean(0));
        rlBmi.setNineDataBean(createDataBean(2));
        rlBmrh.setNineDataBean(createDataBean(4));
        rlBone.setNineDataBean(createDataBean(6));
        rlFat.setNineDataBean(createDataBean(1));
        rlInfat.setNineDataBean(createDataBean(8));
        rlSfat.setNineDataBean(createDataBean(7));
        rlMuscle.setNineDataBean(createDataBean(3));
        rlWater.setNineDataBean(createDataBean(5));

        Map<String, String> params = new HashMap<>();
        params.put("testType", "3");
        params.put("weight", weightData.getWeight() + "");
        params.put("bmidata", weightData.getBmidata() + "");
        // The measurement time is divided by 1000 before sending, in the same seconds scale as
        // startTime.
        params.put("datatime", weightData.getDatatime() / 1000 + "");
        params.put("testRecordID", startTime + "");
        LogUtils.e("currentTime----" + startTime);
        // The current user's id builds the request URL, so the user must be available at this
        // point. The result is handled by WeightResultCallback, which is given this activity.
        currentUser = FamilyUserUtils.getCurrentUser(this);

        new OkHttpRequest.Builder().url(NetConfig.RequestUrl.shuDl(currentUser.getUserid())).params(params)
                .post(new WeightResultCallback(this));

    }


    /**
     * Builds the display bean for one metric. A type outside 0 to 8 matches no case, and the bean
     * comes back with default field values. For every type except AGE, status is set as a side
     * effect of getStatusDesc, and the numbers passed to getStandardDesc and getStatusDesc must
     * agree so that the shown range matches the classification.
     */
    private NineCustomView.NineDataBean createDataBean(int type) {
        NineCustomView.NineDataBean nineDataBean = new NineCustomView.NineDataBean();
        switch (type) {
            case AGE:
                nineDataBean.data = weightData.getBodyage() + "";
                nineDataBean.describe = "根据本次测量的数值测算得出的身体状况的值，与实际年龄相关，请填写正确的生日。";
                nineDataBean.name = "身体年龄";
                nineDataBean.standard = "";
                nineDataBean.status_desc = "";
                // Body age has no range, so it gets status -2 directly, a value that getStatusDesc
                // never assigns (it assigns only -1, 0 or 1).
                nineDataBean.status = -2;
                nineDataBean.img = R.drawable.img_body;
                break;
            case FAT:
                nineDataBean.data = weightData.getFat() + "";
                nineDataBean.describe = "又称体脂百分数，是指人体内脂肪重量在人体总体重中所占的比例，反映了人体的脂肪含量";
                nineDataBean.name = "脂肪率";
                nineDataBean.standard = getStandardDesc(10, 21);
                nineDataBean.status_desc = getStatusDesc(nineDataBean, weightData.getFat(), 10, 21);
                nineDataBean.img = R.drawable.img_fat;
                break;
            case BMI:
                // BMI is the one value formatted to one decimal place. The other values use plain
                // string concatenation of whatever the getter returns.
                nineDataBean.data = decimalFormat.format(weightData.getBmidata()) + "";
                nineDataBean.describe = "国际上常用的衡量人体胖瘦程度以及是否健康的一个标准";
                nineDataBean.name = "BMI";
                nineDataBean.standard = getStandardDesc(18.5f, 24);
                nineDataBean.status_desc = getStatusDesc(nineDataBean, (float) weightData.getBmidata(), 18.5f, 24);
                nineDataBean.img = R.drawable.img_bmi;
                break;
            case MUSCLE:
                nineDataBean.data = weightData.getMuscle() + "";
                nineDataBean.describe = "根据人体肌肉总量和体重、身高等相结合得到的比例，决定了身体健康状况和力量大小。";
                nineDataBean.name = "肌肉率";
                nineDataBean.standard = getStandardDesc(40, 60);
                nineDataBean.status_desc = getStatusDesc(nineDataBean, weightData.getMuscle(), 40, 60);
                nineDataBean.img = R.drawable.img_musle;
                break;
            case BMRH:
                nineDataBean.data = weightData.getBmrh() + "";
                nineDataBean.describe = "又称BMR，是指人体在清醒安静的状态下，不受肌肉活动、环境温度、食物及精神紧张等影响下的能量代谢率，适量运动有助于提高身体的基础代谢率，高代谢率有助于减少人体脂肪。";
                nineDataBean.name = "基础代谢";
                nineDataBean.standard = getStandardDesc(1240, 1860);
                nineDataBean.status_desc = getStatusDesc(nineDataBean, weightData.getBmrh(), 1240, 1860);
                nineDataBean.img = R.drawable.img_bmrh;
                break;
            case WATER:
                nineDataBean.data = weightData.getWater() + "";
                nineDataBean.describe = "水含量指的是在人体内所蕴含的水分比。";
                nineDataBean.name = "水含量";
                nineDataBean.standard = getStandardDesc(40, 60);
                nineDataBean.status_desc = getStatusDesc(nineDataBean, weightData.getWater(), 40, 60);
                nineDataBean.img = R.drawable.img_water;
                break;
            case BONE:
                nineDataBean.data = weightData.getBone() + "";
                nineDataBean.describe = "单位体积内，骨组织【骨矿物质（钙、磷等）和骨基质（骨胶原、蛋白质、无机盐等）】含量。";
                nineDataBean.name = "骨骼重量";
                nineDataBean.standard = getStandardDesc(2.4f, 4);
                nineDataBean.status_desc = getStatusDesc(nineDataBean, weightData.getBone(), 2.4f, 4);
                nineDataBean.img = R.drawable.img_bone;
                break;
            case SFAT:
                nineDataBean.data = weightData.getSfat() + "";
                nineDataBean.describe = "反映了存储于皮下组织的比例，是评价人身组成比例的一种方式，可以判断人的胖瘦情况。";
                nineDataBean.name = "皮下脂肪";
                nineDataBean.standard = getStandardDesc(5, 15);
                nineDataBean.status_desc = getStatusDesc(nineDataBean, weightData.getSfat(), 5, 15);
                nineDataBean.img = R.drawable.img_slfat;
                break;
            case INFAT:
                nineDataBean.data = weightData.getInfat() + "";
                nineDataBean.describe = "人体脂肪中的一种，与皮下脂肪不同，它围绕着人的脏器，主要存在于腹腔内。";
                nineDataBean.name = "内脏脂肪";
                nineDataBean.standard = getStandardDesc(9, 15);
                nineDataBean.status_desc = getStatusDesc(nineDataBean, weightData.getInfat(), 9, 15);
                nineDataBean.img = R.drawable.img_infat;
                break;
        }
        return nineDataBean;
    }

    /**
     * Classifies data against an inclusive range and writes the status onto the bean: below low
     * gives -1, low through high gives 0, and above high gives 1. For example, fat 25 with range
     * 10 to 21 gives status 1. A NaN value fails all three comparisons, so it returns "" and
     * leaves status unchanged.
     */
    private String getStatusDesc(NineCustomView.NineDataBean nineDataBean, float data, float low, float high) {
        String desc = "";
        if (data < low) {
            desc = "偏低";
            nineDataBean.status = -1;
        } else if (data >= low && data <= high) {
            desc = "正常";
            nineDataBean.status = 0;
        } else if (data > high) {
            desc = "偏高";
            nineDataBean.status = 1;
        }
        return desc;
    }

    /**
     * Builds HTML-style text with the three labels wrapped in font tags, followed by the bounds.
     * Because the bounds are floats, integer arguments print with a decimal: getStandardDesc(10,
     * 21) yields the bounds " 10.0", " 10.0~21.0 " and " 21.0".
     */
    private String getStandardDesc(float low, float high) {
        StringBuffer standard = new StringBuffer();
        standard.append("<font color=#000000>").append("偏低").append("</font>").append(" " + low);
        standard.append("<font color=#000000>").append("正常").append("</font>").append(" " + low + "~" + high + " ");
        standard.append("<font color=#000000>").append("偏高").append("</font>").append(" " + high);
        return standard.toString();
    }

}
