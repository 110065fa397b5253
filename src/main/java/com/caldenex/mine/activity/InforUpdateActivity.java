/*
 * Edits one field of the current user's profile: the name, sex, height, weight or birthday, chosen
 * by the "item" intent extra read in preInit. initData hides every row, then shows and fills only
 * the row for that item. For the birthday, three WheelViews choose year, month and day, and the
 * day wheel's length is rebuilt from the chosen year and month. Saving goes through
 * SaveClickListener: submitProfile posts a form with Volley while a RequestDialog is shown, and
 * uploadInfo posts the user's fields with OkHttp. The static accessors and setters give those
 * listener and callback classes the activity's private state, and postUpdateEvent posts an
 * EventBus event of type 1005.
 */
package com.caldenex.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.utils.CalendarUtil;
import com.caldenex.customView.TimerView.lib.ArrayWheelAdapter;
import com.caldenex.customView.TimerView.lib.WheelView;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.eventbus.FrameWorkEvents;
import com.caldenex.okhttp.NetConfig;
import com.caldenex.okhttp.request.OkHttpRequest;
import com.caldenex.utils.dialog.RequestDialog;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.utils.volley.Constants;
import com.caldenex.utils.volley.PostRequest;
import com.caldenex.utils.volley.VolleyManager;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import unnamed.SaveClickListener;
import unnamed.ProfileSubmitCallback;
import unnamed.YearChangeListener;
import unnamed.MonthChangeListener;
import unnamed.DayChangeListener;
import unnamed.UploadCallback;

public class InforUpdateActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;

    private RelativeLayout nameRow, maleRow, femaleRow,
            heightRow, weightRow;
    private LinearLayout birthdayRow;
    /**
     * 1 or 2, the same coding as the sex field (1 male, 2 female). initData sets it from the
     * stored sex and onClickUpdate sets it when the user taps a sex row.
     */
    public int sexType = 1;
    private TextView titleText, saveButton;
    private EditText nameInput, heightInput, weightInput;
    private ImageView maleIcon, femaleIcon;
    private String[] yearArray = null;// 年数组
    private String[] monthArray = null;// 月数组
    private String[] dayOptions = null;// 日数组
    private Calendar calendar = null;
    private FamilyUserData currentUser;
    private WheelView yearWheel, monthWheel, dayWheel;
    private int selectedYear, selectedMonth;
    /**
     * Copied from the "item" extra: 2 is name, 3 is sex, 4 is height, 5 is weight and 6 is
     * birthday. Any other value, including the default 0, matches no case in initData, so every
     * row stays hidden.
     */
    private int itemType = 0;
    /**
     * Holds a "year-month-day" string built by formatBirthday. In submitProfile's non-birthday
     * branch it is overwritten with the stored birthday in seconds.
     */
    private String birthdayText = null;// 出生日期字符串
    /**
     * The pattern "##" does not zero-pad, so 7 formats as "7" rather than "07".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("##");// 日期格式化
    /**
     * Created during construction with this activity, so it is ready before initListener attaches
     * it to the save button.
     */
    View.OnClickListener saveClickListener = new SaveClickListener(this);

    public static int getItemType(InforUpdateActivity activity) {
        return activity.itemType;
    }

    /**
     * Each setter stores the value in the activity and returns that same value, so a caller can
     * assign and use it in one expression.
     */
    public static int setSelectedYear(InforUpdateActivity activity, int selectedYear) {
        activity.selectedYear = selectedYear;
        return selectedYear;
    }

    public static void triggerUploadInfo(InforUpdateActivity activity, FamilyUserData user, String sign) {
        activity.uploadInfo(user, sign);
    }

    public static String[] setDayOptions(InforUpdateActivity activity, String[] dayOptions) {
        activity.dayOptions = dayOptions;
        return dayOptions;
    }

    public static int setSelectedMonth(InforUpdateActivity activity, int selectedMonth) {
        activity.selectedMonth = selectedMonth;
        return selectedMonth;
    }

    public static EditText getNameInput(InforUpdateActivity activity) {
        return activity.nameInput;
    }

    public static EditText getHeightInput(InforUpdateActivity activity) {
        return activity.heightInput;
    }

    public static void triggerSubmitProfile(InforUpdateActivity activity) {
        activity.submitProfile();
    }

    public static FamilyUserData getCurrentUser(InforUpdateActivity activity) {
        return activity.currentUser;
    }

    public static String getBirthdayText(InforUpdateActivity activity) {
        return activity.birthdayText;
    }

    public static String[] getYearArray(InforUpdateActivity activity) {
        return activity.yearArray;
    }

    public static WheelView getYearWheel(InforUpdateActivity activity) {
        return activity.yearWheel;
    }

    public static String[] getMonthArray(InforUpdateActivity activity) {
        return activity.monthArray;
    }

    public static WheelView getMonthWheel(InforUpdateActivity activity) {
        return activity.monthWheel;
    }

    public static int getSelectedYear(InforUpdateActivity activity) {
        return activity.selectedYear;
    }

    public static int getSelectedMonth(InforUpdateActivity activity) {
        return activity.selectedMonth;
    }

    public static String[] getDayOptions(InforUpdateActivity activity) {
        return activity.dayOptions;
    }

    public static WheelView getDayWheel(InforUpdateActivity activity) {
        return activity.dayWheel;
    }

    @Override
    public void preInit(Bundle savedInstanceState) {
        super.preInit(savedInstanceState);
        // Read in preInit because initData's switch and submitProfile's birthday branch both
        // depend on itemType and currentUser.
        this.itemType = getIntent().getIntExtra("item", 0);
        currentUser = FamilyUserUtils.getCurrentUser(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mineinfor_update;
    }

    @Override
    public void initView() {
        backButton = (ImageView) findViewById(R.id.iv_title_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        saveButton = (TextView) findViewById(R.id.tv_save);
        nameRow = (RelativeLayout) findViewById(R.id.rl_me_infor_update_name);
        maleRow = (RelativeLayout) findViewById(R.id.rl_me_infor_update_male);
        femaleRow = (RelativeLayout) findViewById(R.id.rl_me_infor_update_female);
        maleIcon = (ImageView) findViewById(R.id.iv_me_infor_update_male);
        femaleIcon = (ImageView) findViewById(R.id.iv_me_infor_update_female);
        heightRow = (RelativeLayout) findViewById(R.id.rl_me_infor_update_height);
        weightRow = (RelativeLayout) findViewById(R.id.rl_me_infor_update_weight);
        birthdayRow = (LinearLayout) findViewById(R.id.rl_me_infor_update_birthday);
        nameInput = (EditText) findViewById(R.id.et_me_infor_update_name);
        heightInput = (EditText) findViewById(R.id.et_me_infor_update_height);
        weightInput = (EditText) findViewById(R.id.et_me_infor_update_weight);
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(saveClickListener);
    }

    /**
     * 提交自己的 信息
     */
    private void submitProfile() {
        Class type = String.class;
        final RequestDialog dialog = new RequestDialog(this);
        // The response type is String and setIsParseJson(false) is called below, so the callback
        // gets the raw response text. The dialog is passed in along with it.
        PostRequest<String> postRequest = new PostRequest<String>(
                "http://api.service.example/index.php?act=kbb&fun=resetProperty",
                type, new ProfileSubmitCallback(this, dialog));
        HashMap<String, String> post_params = new HashMap<>();
        // Every field is sent on each save, not only the one being edited. Name, height and weight
        // come straight from their inputs, and sex comes from the stored user.
        post_params.put("sign", Constants.getSign());
        post_params.put("tag", Constants.tag);
        post_params.put("userid", currentUser.getUserid());
        post_params.put("accountstr", nameInput.getText().toString());
        System.out.println("获取的性别的信息 是否改变呢.." + sexType);
        post_params.put("sex", currentUser.getSex() + "");// 1代表男，2代表女
        post_params.put("height", heightInput.getText().toString());
        post_params.put("weight", weightInput.getText().toString());
        String birthdayText_temp;
        // Only the birthday screen converts the picked date string with CalendarUtil.getTimstamp;
        // every other screen sends the stored birthday, which is used here as seconds.
        if (itemType == 6) {
            birthdayText_temp = CalendarUtil.getTimstamp(birthdayText);
        } else {
            birthdayText = Long.toString(currentUser.getBirthday());
            // A stored birthday of 0 is replaced with the current time in seconds.
            if (Long.parseLong(birthdayText) == 0) {
                Calendar c = Calendar.getInstance();
                formatBirthday(c.get(Calendar.YEAR) + "",
                        c.get(Calendar.MONTH) + "", c.get(Calendar.DATE) + "");
                birthdayText = Long.toString(c.getTimeInMillis() / 1000);
            }
            birthdayText_temp = birthdayText;
        }
        System.out.println(birthdayText);
        post_params.put("birthday", birthdayText_temp);
        post_params.put("keyword", "edit");
        postRequest.setParams(post_params);
        postRequest.setIsParseJson(false);
        VolleyManager.addRequest(postRequest, this);
        // Shown after the request is queued.
        dialog.show();
    }

    @Override
    public void initData() {
        // Every row starts hidden, so exactly one item's rows become visible, or none for an
        // unknown item.
        hideAllRows();

        switch (itemType) {
            case 2:
                titleText.setText(getString(R.string.me_infor_name));
                nameRow.setVisibility(View.VISIBLE);
                nameInput.setText(currentUser.getAccountstr());
                break;
            case 3:// 性别
                titleText.setText(getString(R.string.me_infor_sex));
                maleRow.setVisibility(View.VISIBLE);
                femaleRow.setVisibility(View.VISIBLE);
                // A missing sex is stored as 1, so the male row is checked by default.
                if (currentUser.getSex() == null) {
                    currentUser.setSex(1);
                }
                // If the sex is neither 1 nor 2, no icon visibility changes and sexType stays 1.
                if (currentUser.getSex().equals(1)) {
                    sexType = 1;
                    maleIcon.setVisibility(View.VISIBLE);
                    femaleIcon.setVisibility(View.INVISIBLE);
                } else if (currentUser.getSex().equals(2)) {
                    sexType = 2;
                    maleIcon.setVisibility(View.INVISIBLE);
                    femaleIcon.setVisibility(View.VISIBLE);
                }
                break;
            case 4:// 身高
                titleText.setText(getString(R.string.me_infor_height));
                heightRow.setVisibility(View.VISIBLE);
                // Height is filled in only when it is non-null, its string form is not "NaN" and
                // it is non-zero; otherwise the input stays empty.
                if (currentUser.getHeight() != null
                        && !"NaN".equals(String.valueOf(currentUser.getHeight())) && currentUser.getHeight() != 0) {
                    heightInput.setText(currentUser.getHeight() + "");
                }
                break;
            case 5:// 体重
                titleText.setText(getString(R.string.me_infor_weight));
                // Unlike height, the weight input is not filled from the stored user.
                weightRow.setVisibility(View.VISIBLE);
                break;
            case 6:// 生日
                titleText.setText(getString(R.string.me_infor_birthday));
                birthdayRow.setVisibility(View.VISIBLE);
                initBirthdayPicker();
                break;
        }
    }

    private void initBirthdayPicker() {
        /** 初始化年月日的时间加载及获取 **/
        yearArray = getYEARArray(1900, Calendar.getInstance().get(Calendar.YEAR) - 1900 + 1);
        // getDayArray is reused for months, giving the labels "1" to "12" that updateDayWheel
        // matches against the calendar month plus one.
        monthArray = getDayArray(12);
        calendar = Calendar.getInstance();
        LogUtils.e("cccccccccccccc----" + (new Date().getTime()));
        yearWheel = (WheelView) findViewById(R.id.time_year);
        monthWheel = (WheelView) findViewById(R.id.time_month);
        dayWheel = (WheelView) findViewById(R.id.time_day);
        yearWheel.setVisibleItems(7);// 显示几行
        monthWheel.setVisibleItems(7);
        dayWheel.setVisibleItems(7);
        // The wheels wrap around, so scrolling past the last entry comes back to the first.
        yearWheel.setCyclic(true);// 立体循环显示
        monthWheel.setCyclic(true);
        dayWheel.setCyclic(true);
        setupWheels();
    }

    private void setupWheels() {
        // year
        ArrayWheelAdapter<String> adapter_year = new ArrayWheelAdapter<String>(
                yearArray);
        yearWheel.setAdapter(adapter_year);
        // month
        ArrayWheelAdapter<String> adapter_month = new ArrayWheelAdapter<String>(
                monthArray);
        monthWheel.setAdapter(adapter_month);
        // The change listeners receive this activity, which gives them the static setters for
        // selectedYear, selectedMonth and dayOptions.
        yearWheel.addChangingListener(new YearChangeListener(this));
        monthWheel.addChangingListener(new MonthChangeListener(this));
        dayWheel.addChangingListener(new DayChangeListener(this));

        updateDayWheel();
    }

    /**
     * 根据年和月更新日看有无29号（还有28和30）
     */
    void updateDayWheel() {
        // The stored birthday is in seconds. A value of 0 or the other listed value counts as no
        // birthday.
        Long mBirthday = currentUser.getBirthday();
        // selectedYear and selectedMonth start at 0 until a listener sets them. getDay(0, 0) falls
        // to the default case, so the first call builds 30 days.
        dayOptions = getDayArray(getDay(selectedYear, selectedMonth));
        ArrayWheelAdapter<String> adapter_days = new ArrayWheelAdapter<String>(
                dayOptions);
        dayWheel.setAdapter(adapter_days);
        // With no usable birthday, the wheels default to 1992 and today's month and day.
        // indexOfOption returns 0 when no entry matches, so on the 31st, with only 30 day labels,
        // the day wheel lands on "1".
        if (currentUser == null || "-62170185600".equals(String.valueOf(mBirthday)) || mBirthday == 0) {
            yearWheel.setCurrentItem(indexOfOption("1992", yearArray));
            monthWheel.setCurrentItem(indexOfOption("" + (calendar.get(Calendar.MONTH) + 1), monthArray) + 0);
            dayWheel.setCurrentItem(indexOfOption(
                    "" + calendar.get(Calendar.DATE), dayOptions));

        } else {
            Calendar c = Calendar.getInstance();
            // Seconds are converted to milliseconds. Calendar.MONTH counts from 0, which is why m
            // + 1 is matched against the labels "1" to "12".
            c.setTimeInMillis(mBirthday * 1000);
            int y = c.get(Calendar.YEAR);
            int m = c.get(Calendar.MONTH);
            int d = c.get(Calendar.DATE);
            yearWheel.setCurrentItem(indexOfOption("" + y, yearArray));
            monthWheel.setCurrentItem(indexOfOption("" + (m + 1), monthArray) + 0);
            dayWheel.setCurrentItem(indexOfOption("" + d, dayOptions));
        }
        // Keeps birthdayText in step with the wheel positions just set.
        updateBirthdayText();

    }

    /**
     * Needs initBirthdayPicker to have run, so that the arrays and wheels exist; the current item
     * of each wheel indexes its own label array.
     */
    public void updateBirthdayText() {
        formatBirthday(yearArray[yearWheel.getCurrentItem()],
                monthArray[monthWheel.getCurrentItem()],
                dayOptions[dayWheel.getCurrentItem()]);
    }

    /**
     * For example, ("1992", "3", "7") gives "1992-3-7". A month or day that isn't numeric makes
     * Integer.parseInt throw NumberFormatException.
     */
    void formatBirthday(String y, String m, String d) {
        birthdayText = y + "-" + decimalFormat.format(Integer.parseInt(m)).toString()
                + "-" + decimalFormat.format(Integer.parseInt(d)).toString();

    }

    /**
     * 得到数组中字符串的位置
     */
    int indexOfOption(String crr, String[] options) {
        // Returns the first match, or 0 when nothing matches, so a missing value falls back to the
        // first option.
        int index = 0;
        for (int i = 0; i < options.length; i++) {
            if (crr.equals(options[i])) {
                index = i;
                break;
            }
        }
        return index;
    }

    public int getDay(int year, int month) {
        int day = 30;
        // Gregorian leap rule: 1900 is divisible by 100 but not by 400, so February has 28 days,
        // while 1996 and 2000 give 29.
        boolean flag = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                day = flag ? 29 : 28;
                break;
            // Months are 1-based here; 0 or any value outside 1 to 12 gets 30 days.
            default:
                day = 30;
                break;
        }
        return day;
    }

    /**
     * Builds 1-based labels, e.g. 3 gives "1", "2", "3"; a count of 0 gives an empty array.
     */
    public String[] getDayArray(int day) {
        String[] dayArr = new String[day];
        for (int index = 0; index < day; index++) {
            dayArr[index] = (index + 1) + "";
        }
        return dayArr;
    }

    /**
     * Unlike getDayArray, the labels start at 0: a count of 3 gives "0", "1", "2".
     */
    public String[] getHMArray(int HOMI) {
        String[] dayArr = new String[HOMI];
        for (int index = 0; index < HOMI; index++) {
            dayArr[index] = index + "";
        }
        return dayArr;
    }

    /**
     * The second parameter is how many years to produce, starting at the first.
     */
    public String[] getYEARArray(int satrtYear, int year) {
        String[] yearArr = new String[year];
        for (int index = 0; index < year; index++) {
            yearArr[index] = (satrtYear + index) + "";
        }
        return yearArr;
    }

    public static boolean isValidNickName(String nickName) {
        return nickName != null && Pattern.matches("^[a-zA-Z0-9_\u4e00-\u9fa5]+$", nickName);
    }

    /**
     * The clear buttons empty their inputs, and the sex rows switch which check icon is visible
     * and set sexType to match.
     */
    public void onClickUpdate(View view) {
        switch (view.getId()) {
            case R.id.iv_me_name_cancel:
                nameInput.setText("");
                break;
            case R.id.rl_me_infor_update_male:
                maleIcon.setVisibility(View.VISIBLE);
                femaleIcon.setVisibility(View.INVISIBLE);
                sexType = 1;
                break;
            case R.id.rl_me_infor_update_female:
                maleIcon.setVisibility(View.INVISIBLE);
                femaleIcon.setVisibility(View.VISIBLE);
                sexType = 2;
                break;
            case R.id.iv_me_height_cancel:
                heightInput.setText("");
                break;
            case R.id.iv_me_weight_cancel:
                weightInput.setText("");
                break;
        }
    }

    private void hideAllRows() {
        nameRow.setVisibility(View.GONE);
        maleRow.setVisibility(View.GONE);
        femaleRow.setVisibility(View.GONE);
        heightRow.setVisibility(View.GONE);
        weightRow.setVisibility(View.GONE);
        birthdayRow.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener in initListener; it just finishes
        // the activity.
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
        }
    }

    public void postUpdateEvent() {
        FrameWorkEvents events = new FrameWorkEvents();
        // Posted on the default EventBus; subscribers check the type code 1005 to tell this event
        // apart.
        events.setType(1005);
        EventBus.getDefault().post(events);
    }

    private void uploadInfo(FamilyUserData user, String sign) {
        // Birthday, height and sex are joined to empty strings, so a null field is sent as the
        // text "null". The avatar is sent under both "value" and "avatar".
        Map m = new HashMap<String, String>();
        m.put("accountstr", user.getAccountstr());
        m.put("birthday", user.getBirthday() + "");
        m.put("height", user.getHeight() + "");
        m.put("sex", user.getSex() + "");
        m.put("value", user.getAvatar());
        m.put("avatar", user.getAvatar());
        // The endpoint URL is built from the sign, and UploadCallback receives this activity to
        // handle the response.
        new OkHttpRequest.Builder().url(NetConfig.RequestUrl.update_info(sign)).params(m).post(new UploadCallback(this));
    }

}
