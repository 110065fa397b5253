/*
 * Collects a birth date on three cyclic wheels and stores it as the user record's birthday, then
 * either passes the record on to registration or sends it to the server as an edit. The record
 * arrives in the Intent's userData extra. The wheels' change listeners call back into
 * updateSelectedDate, which rebuilds birthdayText, and the chosen submit path turns that text into
 * the stored birthday. initData depends on the wheels that initView looks up, and the day wheel's
 * adapter is built only after the year and month are positioned. handleResponse uses
 * requestDialog, which exists only after submitBirthdayEdit has run.
 */
package com.caldenex.start.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.customView.Topbar.Topbar;
import com.caldenex.customView.TimerView.lib.ArrayWheelAdapter;
import com.caldenex.customView.TimerView.lib.WheelView;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.utils.CalendarUtils;
import com.caldenex.utils.dialog.RequestDialog;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.utils.volley.Constants;
import com.caldenex.utils.volley.PostRequest;
import com.caldenex.utils.volley.VolleyManager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BirthHandler;
import unnamed.BirthTopbarListener;
import unnamed.YearChangeListener3;
import unnamed.MonthChangeListener3;
import unnamed.DayChangeListener4;
import unnamed.BirthdayEditResponseListener;

public class BirthActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Set only when the Intent carries a userData extra; both submit paths call setBirthday on it,
     * so they need that extra.
     */
    private FamilyUserData userData;
    public String[] years = null;
    public String[] days = null;
    public String[] months = null;
    public int selectedYear;
    public int selectedMonth;
    Calendar calendar = null;
    /**
     * Holds year-month-day without zero padding, e.g. "1992-3-5"; it is rebuilt on every selection
     * update and read only when submitting.
     */
    String birthdayText = null;
    Handler handler = new BirthHandler(this);

    private RequestDialog requestDialog;
    private Topbar topbar;
    private WheelView yearWheel = null;//年份选择
    private WheelView monthWheel = null;//月份选择
    private WheelView dayWheel = null;//天数选择

    /**
     * These static accessors let the listener and handler objects built with this activity reach
     * its private fields and methods.
     */
    public static FamilyUserData getUserData(BirthActivity activity) {
        return activity.userData;
    }

    public static void dispatchResponse(BirthActivity activity, String response) throws JSONException {
        activity.handleResponse(response);
    }

    public static void openRegister(BirthActivity activity) {
        activity.saveBirthdayAndOpenRegister();
    }

    public static void submitEdit(BirthActivity activity) {
        activity.submitBirthdayEdit();
    }

    public static WheelView getYearWheel(BirthActivity activity) {
        return activity.yearWheel;
    }

    public static WheelView getMonthWheel(BirthActivity activity) {
        return activity.monthWheel;
    }

    public static WheelView getDayWheel(BirthActivity activity) {
        return activity.dayWheel;
    }

    public static RequestDialog getRequestDialog(BirthActivity activity) {
        return activity.requestDialog;
    }

    @Override
    public void preInit(Bundle savedInstanceState) {
        super.preInit(savedInstanceState);
        Intent intent = getIntent();
        if (intent.hasExtra("userData")) {
            userData = (FamilyUserData) intent.getSerializableExtra("userData");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_birthday;
    }

    @Override
    public void initView() {
        topbar = (Topbar) findViewById(R.id.topBar);
        setupTopbar();
        yearWheel = (WheelView)findViewById(R.id.time_year);
        monthWheel = (WheelView)findViewById(R.id.time_month);
        dayWheel = (WheelView)findViewById(R.id.time_day);
    }

    private void setupTopbar() {
        topbar.setTitle("(3/5)你的生日是?");
        topbar.setNextText("下一步");
        topbar.setTopbarListener(new BirthTopbarListener(this));
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // Init year and month
        years = getDateArray(1900, Calendar.getInstance().get(Calendar.YEAR) - 1900 + 1);
        // Years run from "1900" through the current year inclusive (current year minus 1900 plus
        // one entries), and months from "1" to "12"; findIndex compares these unpadded labels as
        // strings.
        months = getDateArray(1, 12);
        yearWheel.setVisibleItems(7);
        monthWheel.setVisibleItems(7);
        dayWheel.setVisibleItems(7);
        // Cyclic wheels wrap from the last entry back to the first, so scrolling past "12" lands
        // on "1".
        yearWheel.setCyclic(true);
        monthWheel.setCyclic(true);
        dayWheel.setCyclic(true);
        calendar = Calendar.getInstance();
        // calendar must be set before this call, because initWheelSelection reads today's month
        // and day from it.
        setupWheelAdapters();

    }

    private void setupWheelAdapters() {
        yearWheel.setAdapter(new ArrayWheelAdapter<String>(years));
        monthWheel.setAdapter(new ArrayWheelAdapter<String>(months));
        yearWheel.addChangingListener(new YearChangeListener3(this));
        monthWheel.addChangingListener(new MonthChangeListener3(this));
        dayWheel.addChangingListener(new DayChangeListener4(this));

        initWheelSelection();
    }

    void initWheelSelection(){
        // Starts on "1992", which is index 92 in a list starting at 1900; if the value were
        // absent, findIndex would give index 0, "1900".
        yearWheel.setCurrentItem(findIndex("1992",years));
        // Calendar.MONTH is zero-based, so adding one gives the label: in March MONTH is 2, the
        // label is "3", found at index 2.
        monthWheel.setCurrentItem(findIndex((calendar.get(Calendar.MONTH) + 1) + "",months) + 0);
        // The day list is sized by getDay from selectedYear and selectedMonth, so it must exist
        // before the day adapter is attached and the day wheel is positioned.
        days = getDateArray(1, getDay(selectedYear, selectedMonth));
        dayWheel.setAdapter(new ArrayWheelAdapter<String>(days));
        // Preselects today's day of the month; if that day is past the end of the list (31 against
        // 30 entries), findIndex returns 0 and the wheel shows "1".
        dayWheel.setCurrentItem(findIndex(calendar.get(Calendar.DAY_OF_MONTH) + "",days));
        // Runs last because it indexes all three arrays by the wheels' current items.
        updateSelectedDate();
    }

    /**
     * Linear search by string equality that returns 0 rather than -1 on no match, so a caller
     * always gets a usable index into a non-empty array.
     */
    int findIndex(String value, String[] arr) {
        for (int i = 0; i < arr.length; i++) {
            if(value.equals(arr[i])) {
                return i;
            }
        }
        return 0;
    }

    public void updateSelectedDate() {

        // Requires each wheel's current item to lie inside its array; days in particular must have
        // as many entries as the chosen month.
        buildBirthdayText(years[yearWheel.getCurrentItem()], months[monthWheel.getCurrentItem()], days[dayWheel.getCurrentItem()]);
    }

    void buildBirthdayText(String year,String month, String day) {
        birthdayText = year + "-" + month + "-" + day;
    }

    /**
     * Gives the month length for a 1-based month, where a leap year is divisible by 4 but not by
     * 100, or by 400. getDay(2000, 2) meets the 400 rule and returns 29; getDay(1900, 2) meets
     * neither and returns 28; months 4, 6, 9 and 11 give 30, and the listed months give 31.
     */
    public int getDay(int year, int month) {
        if((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
            if(month != 1 && month != 3 && month != 5 && month != 7 && month != 8 && month != 10 && month != 12) {
                if(month == 2) {
                    return 29;
                } else {
                    return 30;
                }
            } else {
                return 31;
            }
        } else if(month != 1 && month != 3 && month != 5 && month != 7 && month != 8 && month != 10 && month != 12) {
            if(month == 2) {
                return 28;
            } else {
                return 30;
            }
        } else {
            return 31;
        }
    }

    /**
     * Returns length consecutive numbers as strings starting at startIndex, e.g. getDateArray(1,
     * 3) gives "1", "2", "3"; a length of 0 gives an empty array.
     */
    public String[] getDateArray(int startIndex, int length) {
        String[] arr = new String[length];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = (startIndex+i) + "";
        }
        return arr;
    }

    @Override
    public void onClick(View v) {

    }

    private void saveBirthdayAndOpenRegister() {
        // The value parsed from birthdayText is divided by 1000 and stored on the record before
        // the record is handed to RegisterActivity.
        Long birthday = CalendarUtils.getTimstamp(birthdayText) / 1000;
        userData.setBirthday(birthday);
        openActivity(RegisterActivity.class, "userData", userData);
    }

    private void submitBirthdayEdit(){
        Long birthday = CalendarUtils.getTimstamp(birthdayText) / 1000;
        userData.setBirthday(birthday);
        // 更新服务器数据
        String url = "http://api.example/index.php?act=kbb&fun=resetProperty";
        // With JSON parsing turned off, the listener receives the raw body as a String, which is
        // the form handleResponse parses itself.
        PostRequest<String> stringRequest = new PostRequest<>(url, String.class, new BirthdayEditResponseListener(this));
        stringRequest.setIsParseJson(false);
        Map<String, String> params = new HashMap<>();
        params.put("sign", Constants.getSign());
        params.put("tag", Constants.tag);
        params.put("userid", userData.getUserid() + "");
        // Height and sex are sent again from the record, along with the new birthday.
        params.put("height", userData.getHeight() + "");
        params.put("sex", userData.getSex() + "");
        params.put("birthday", userData.getBirthday() + "");
        params.put("keyword", "edit");
        stringRequest.setParams(params);
        VolleyManager.addRequest(stringRequest,this);
        // The dialog is created after the request is queued, and handleResponse dismisses it on
        // success.
        requestDialog = new RequestDialog(BirthActivity.this);
        requestDialog.show();
    }

    private void handleResponse(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        int state = jsonObject.optInt("state");
        // Only state 200 counts as success; any other state, including a missing one that optInt
        // reads as 0, shows the server's error text through the dialog.
        if(state == 200){
            requestDialog.dismiss();
            int height = jsonObject.optInt("height");//穿过来的身高..
            String userID = jsonObject.optString("userid");

            int isRegister = jsonObject.optInt("isregister");//0  表示没有注册
            // An isregister of 0, or a missing one, sends the user to mobile verification and
            // closes this screen. Otherwise the record is saved locally and profile data is
            // fetched, with results delivered to handler.
            if(isRegister == 0){//手机相同没有注册过
                // 如果服务器没有，则表示需要注册
                openActivity(SetupAcValMobileActivity.class, "userData", userData);
                finish();
            }else{//手机相同  又注册过
                //保存用户并请求用户信息
                FamilyUserUtils.saveUser(userData, BirthActivity.this);
                FamilyUserUtils.getAvatarAndUserInfo(BirthActivity.this,userData,handler);
            }
        }else{
            String error = jsonObject.optString("error");
            requestDialog.ErrorHandling(error);
        }
    }

}
