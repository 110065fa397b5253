/*
 * Collects a manually entered blood sugar reading with its date, time and measurement period,
 * stores it in the local database and posts it to a server. initData sets up the DAO, the current
 * user, the three pickers and the default form values. The year to minute fields hold the chosen
 * moment: resetDefaults sets them, getDate and getTime overwrite them as a side effect, and
 * saveRecord turns them into the stored timestamp. The static accessors at the end expose private
 * views and the period index to any code holding the activity.
 */
package com.caldenex.device.activity;

import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.base.BaseDAO;
import com.caldenex.common.net.NetAttribute;
import com.caldenex.common.syncdata.SyncManager;
import com.caldenex.customView.TimerView.OptionsPopupWindow;
import com.caldenex.customView.TimerView.TimePopupWindow;
import com.caldenex.customView.Topbar.Topbar;
import com.caldenex.customView.bottombar.BottomUtil;
import com.caldenex.dataBase.greendao.BloodSugarInfoData;
import com.caldenex.dataBase.greendao.BloodSugarInfoDataDao;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.device.common.Constant;
import com.caldenex.device.common.SugarCommon;
import com.caldenex.utils.InputUtils;
import com.caldenex.utils.user.FamilyUserUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import unnamed.SugarTopbarBackListener;
import unnamed.SugarTextWatcher;
import unnamed.TimeStepSelectListener;
import unnamed.HoursSelectListener2;
import unnamed.DateSelectListener2;
import unnamed.SaveSugarCallback;

public class SaveDataBSActivity extends BaseActivity implements View.OnClickListener{
	
	private TimePopupWindow hoursPopup;
	private TimePopupWindow datePopup;
	private OptionsPopupWindow timeStepPopup;
	/**
	 * Chosen date and time parts. month uses Calendar's zero-based numbering, so March is 2, which
	 * is the same form calendar.set expects in saveRecord.
	 */
	private int year,month,day,hour,minute;
	private TextView dateText;
	private TextView timeText;
	private TextView timeStepText;
	private LinearLayout dateLayout;
	private LinearLayout timeLayout;
	private LinearLayout timeStepLayout;
	private Button saveButton;
	private EditText sugarEdit;
	private BloodSugarInfoDataDao sugarDao;
	private BloodSugarInfoData sugarData;
	private Topbar topbar;
	private FamilyUserData user;
	/**
	 * Index into SugarCommon.SuagrTimeStep for the chosen period. resetDefaults sets it to 0, and
	 * saveRecord refuses -1.
	 */
	private int timeStepIndex;
	/**
	 * Filled by saveRecord from the input text before the range check.
	 */
	float sugarValue;
	
	@Override
	public int getLayout() {
		return R.layout.activity_save_date_bs;
	}

	@Override
	public void initView() {
		topbar = (Topbar) findViewById(R.id.topBar);
		initTopbar();
		dateLayout = (LinearLayout) findViewById(R.id.ll_date);
		timeLayout = (LinearLayout) findViewById(R.id.ll_time);
		timeStepLayout = (LinearLayout) findViewById(R.id.ll_time_step);
		dateText = (TextView) findViewById(R.id.tv_date);
		timeText = (TextView) findViewById(R.id.tv_time);
		timeStepText = (TextView) findViewById(R.id.tv_time_step);
		saveButton = (Button) findViewById(R.id.btn_save);
		sugarEdit = (EditText) findViewById(R.id.et_blood_sugar);
	}

	private void initTopbar() {
		topbar.setTitle("记录血糖数据");
		topbar.setTopbarListener(new SugarTopbarBackListener(this));
	}

	@Override
	public void initListener() {
		timeStepLayout.setOnClickListener(this);
		dateLayout.setOnClickListener(this);
		timeLayout.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		sugarEdit.addTextChangedListener(new SugarTextWatcher(this));
		
	}
	
	@Override
	public void initData() {
		initDao();
		user = FamilyUserUtils.getCurrentUser(this);
		initTimePickers();
		initTimeStepPicker();
		resetDefaults();
	}
	
	private void initDao() {
		// Created lazily, so repeated initData calls reuse the same DAO.
		if(sugarDao == null) {
			sugarDao = BaseDAO.getInstance(this).getBloodSugarInfoDataDao();
		}
	}
	
	private void initTimeStepPicker() {
		timeStepPopup = new OptionsPopupWindow(this);
		// The cast only succeeds if SuagrTimeStep is really an ArrayList. The selection starts at
		// option 0 to match the timeStepIndex that resetDefaults sets.
		timeStepPopup.setPicker((ArrayList<String>) SugarCommon.SuagrTimeStep);
		timeStepPopup.setLabels("测量时间");
		timeStepPopup.setSelectOptions(0,0,0);
		timeStepPopup.setOnoptionsSelectListener(new TimeStepSelectListener(this));
		
	}
	
	/**
	 * Returns the form to an empty reading, the first period and the current moment. getTime and
	 * getDate already set the date fields, and the Calendar block sets them again from the same
	 * instant. It writes into views, so initView must have run first.
	 */
	private void resetDefaults() {
		sugarEdit.setText("");
		timeStepText.setText("空腹");
		timeStepIndex = 0;
		long time = System.currentTimeMillis();
		timeText.setText(getTime(new Date(time)));
		dateText.setText(getDate(new Date (time)));
		Calendar calendar=Calendar.getInstance();
		calendar.setTime(new Date(time));
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
	}

	private void initTimePickers() {
		hoursPopup = new TimePopupWindow(this, TimePopupWindow.Type.HOURS_MINS);
		datePopup = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
		hoursPopup.setOnTimeSelectListener(new HoursSelectListener2(this));
		datePopup.setOnTimeSelectListener(new DateSelectListener2(this));
	}
	
	@Override
	public void onClick(View v) {
		// Hides the soft keyboard before any popup opens or any save runs. The date and time
		// pickers always open at the current moment, not at the previously chosen one.
		InputUtils.getInstance().closeInput(SaveDataBSActivity.this);
		switch (v.getId()) {
		case R.id.ll_time:
			hoursPopup.showAtLocation(timeText, Gravity.BOTTOM, 0, 0, new Date());
			break;
		case R.id.ll_date:
			datePopup.showAtLocation(dateText, Gravity.BOTTOM, 0, 0, new Date());
			break;
		case R.id.btn_save:
			saveRecord();
			break;
		case R.id.ll_time_step:
			timeStepPopup.showAtLocation(timeText, Gravity.BOTTOM, 0, 0);
			break;
		}
		
	}

	/**
	 * Checks run in this order: non-empty text, a chosen period, a parseable float, the range (0,
	 * 20], and a timestamp not in the future. The first failure shows a toast and returns without
	 * saving.
	 */
	private void saveRecord() {
		if(sugarEdit.getText().toString().length()<1){
			showToast("请输入血糖");
			return ;
		}
		if(timeStepIndex == -1){
			showToast("请选择测量时段");
			return;
		}
		try {
			sugarValue = Float.parseFloat((sugarEdit.getText().toString()));
		} catch (NumberFormatException e) {
			showToast("请输入血糖");
			return;
		}
		// For example, 0 and negative values are rejected, 20 is accepted and 20.1 is rejected.
		if(sugarValue<=0||sugarValue>20f){
			showToast("血糖范围0-20");
			return;
		}
		Calendar calendar = Calendar.getInstance();
		// Only year through minute are set, so seconds and milliseconds stay those of the current
		// instant. Picking the current minute therefore gives a time at or before now, which
		// passes the check below.
		calendar.set(year, month, day, hour, minute);
		long time = calendar.getTime().getTime();
		if(time > System.currentTimeMillis()){
			showToast("不能选择现在以后的时间");
			return;
		}
		// finish() only schedules the close, so the statements after it still run in this call.
		finish();
		sugarData = new BloodSugarInfoData();
		sugarData.setDatetime(time);
		sugarData.setNumber(sugarValue);
		sugarData.setTime_step(timeStepIndex);
		sugarData.setNote("");
		sugarData.setXywy_userid(FamilyUserUtils.getCurrentUser(this).getUserid());
		sugarData.setShou_data(Constant.BLOODSUGAR_SOURCE_WJK);
		sugarData.setApp_data("20:CD:39:AF:51:2C");
		sugarDao.insert(sugarData);
		showToast("保存成功");
		// resetDefaults clears the form, but sugarData keeps the saved values, which uploadRecord
		// reads next.
		resetDefaults();
		//界面更新
		BottomUtil.notifyDataChange();
		uploadRecord();
		SyncManager.reloadData();
	}

	/**
	 * Posts the stored record as form fields, each turned into a string by concatenation. The URL
	 * carries a signature derived from the user id captured in initData, plus that id, and
	 * SaveSugarCallback handles the response.
	 */
	private void uploadRecord() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("number", sugarData.getNumber()+"");
		params.addBodyParameter("time_step", sugarData.getTime_step()+"");
		params.addBodyParameter("note", Uri.encode(sugarData.getNote()+"", "utf-8"));
		params.addBodyParameter("datetime", sugarData.getDatetime()+"");
		String url = "http://open.api.example/api.php?s=/BloodSugarData/add/tag/android/sign/"+NetAttribute.getWearSign(user.getUserid())+"/xywy_userid/"+user.getUserid();
		NetAttribute.http.send(HttpRequest.HttpMethod.POST, url,params,new SaveSugarCallback(this));
	}
	
	
	/**
	 * Besides formatting, this overwrites year, month and day from the given date, so calling it
	 * changes what saveRecord will store.
	 */
	public String getDate(Date date) {
	    Calendar c = Calendar.getInstance();
	    c.setTime(date);
	    year = c.get(Calendar.YEAR);
	    month = c.get(Calendar.MONTH);
	    day = c.get(Calendar.DAY_OF_MONTH);
	    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	    return format.format(date);
	}
	
	/**
	 * Also overwrites hour and minute from the given date, which feeds the timestamp built in
	 * saveRecord.
	 */
	public String getTime(Date date) {
	    Calendar c = Calendar.getInstance();
	    c.setTime(date);
	    hour = c.get(Calendar.HOUR_OF_DAY);
	    minute = c.get(Calendar.MINUTE);
	    SimpleDateFormat format = new SimpleDateFormat("HH:mm");
	    return format.format(date);
	}

	/**
	 * These static accessors hand private views to callers that hold an instance of this activity.
	 */
	public static Button getSaveButton(SaveDataBSActivity saveDataBSActivity) {
		return saveDataBSActivity.saveButton;
	}

	public static EditText getSugarEdit(SaveDataBSActivity saveDataBSActivity) {
		return saveDataBSActivity.sugarEdit;
	}

	public static TextView getTimeStepText(
			SaveDataBSActivity saveDataBSActivity) {
		return saveDataBSActivity.timeStepText;
	}

	/**
	 * Stores any index without a bounds check and returns it unchanged. Storing -1 makes
	 * saveRecord ask for a period.
	 */
	public static int setTimeStep(SaveDataBSActivity saveDataBSActivity, int options1) {
		saveDataBSActivity.timeStepIndex = options1;
		return options1;
	}

	public static TextView getTimeText(SaveDataBSActivity saveDataBSActivity) {
		return saveDataBSActivity.timeText;
	}

	public static TextView getDateText(SaveDataBSActivity saveDataBSActivity) {
		return saveDataBSActivity.dateText;
	}

	
}
