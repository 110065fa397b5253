/*
 * Records one blood sugar reading: the user types a value and picks a measurement period, a date
 * and a time from popup pickers, then saves it. The year, month, day, hour and minute fields hold
 * the chosen moment. resetInputs and the getDate/getTime formatters set them, and saveRecord
 * builds the stored timestamp from them. onCreateView must run first, because it finds the views,
 * creates the pickers and opens the DAO. Saving validates the input, inserts a BloodSugarInfoData
 * row locally, resets the form, posts the same record to the server and asks SyncManager to
 * reload.
 */
package com.caldenex.device.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.caldenex.R;
import com.caldenex.base.BaseDAO;
import com.caldenex.base.BaseFragment;
import com.caldenex.common.net.NetAttribute;
import com.caldenex.common.syncdata.SyncManager;
import com.caldenex.customView.TimerView.OptionsPopupWindow;
import com.caldenex.customView.TimerView.TimePopupWindow;
import com.caldenex.customView.bottombar.BottomUtil;
import com.caldenex.dataBase.greendao.BloodSugarInfoData;
import com.caldenex.dataBase.greendao.BloodSugarInfoDataDao;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.device.common.Constant;
import com.caldenex.device.common.SugarCommon;
import com.caldenex.utils.InputUtils;
import com.caldenex.utils.user.FamilyUserUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import unnamed.SugarDateSelectListener;
import unnamed.SugarInputWatcher;
import unnamed.SugarSaveCallback;
import unnamed.SugarStartTimeSelectListener;
import unnamed.SugarTimeStepSelectListener;

public class SaveDataBloodSugarFragment extends BaseFragment implements View.OnClickListener{

	private View rootView;
	private LinearLayout timeStepLayout;
	private OptionsPopupWindow timeStepPopup;
	private TextView timeStepText;
	private LinearLayout dateLayout,timeLayout;
	private TextView dateText,timeText;
	private EditText bloodSugarInput;
	/**
	 * Date parts of the chosen moment, as Calendar returns them; month is zero-based, so January
	 * is 0.
	 */
	private int year,month,day;
	private TimePopupWindow datePopup;
	private TimePopupWindow hoursPopup;
	private Button saveButton;
	float bloodSugar;
	/**
	 * -1 means no measurement period is chosen, and saveRecord refuses to save in that case;
	 * resetInputs sets it to 0.
	 */
	private int timeStep = -1;
	private BloodSugarInfoData bloodSugarData;
	private FamilyUserData currentUser;
	private BloodSugarInfoDataDao bloodSugarDao;
	private int hour,minute;

	/**
	 * Views are found and listeners attached before initData, because resetInputs writes into the
	 * text views and the input field; the DAO is only used when saving, so it is opened last.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_save_data_bs, null);

		dateLayout = (LinearLayout) rootView.findViewById(R.id.ll_date);
		timeLayout = (LinearLayout) rootView.findViewById(R.id.ll_time);
		timeStepLayout = (LinearLayout) rootView.findViewById(R.id.ll_time_step);
		dateText = (TextView) rootView.findViewById(R.id.tv_date);
		timeText = (TextView) rootView.findViewById(R.id.tv_time);
		timeStepText = (TextView) rootView.findViewById(R.id.tv_time_step);
		saveButton = (Button) rootView.findViewById(R.id.btn_save);
		bloodSugarInput = (EditText) rootView.findViewById(R.id.et_blood_sugar);

		timeStepLayout.setOnClickListener(this);
		dateLayout.setOnClickListener(this);
		timeLayout.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		// The watcher and the picker listeners each receive this fragment; the static methods at
		// the end of the class give outside code access to its private views and timeStep.
		bloodSugarInput.addTextChangedListener(new SugarInputWatcher(SaveDataBloodSugarFragment.this));
		
		initData();
		initDao();
		return rootView;
	}

	private void initDao() {
		// Opened only once; a later onCreateView keeps the existing DAO.
		if(bloodSugarDao == null){
			bloodSugarDao = BaseDAO.getInstance(getActivity()).getBloodSugarInfoDataDao();
		}
		
	}

	private void initData() {
		currentUser = FamilyUserUtils.getCurrentUser(getActivity());
		initTimePickers();
		initTimeStepPicker();
		resetInputs();
		
	}

	private void initTimeStepPicker() {
		timeStepPopup = new OptionsPopupWindow(getActivity());
		timeStepPopup.setPicker((ArrayList<String>)SugarCommon.SuagrTimeStep);
		timeStepPopup.setLabels("测量时间");
		// Preselects the first entry of the period list, which lines up with timeStep 0 set in
		// resetInputs.
		timeStepPopup.setSelectOptions(0, 0, 0);
		timeStepPopup.setOnoptionsSelectListener(new SugarTimeStepSelectListener(SaveDataBloodSugarFragment.this));
		
	}

	/**
	 * Puts the form back to an empty reading, period 0 and the current moment; the Calendar reads
	 * below set the same fields that getTime and getDate already set from the same systemTime.
	 */
	private void resetInputs() {
		bloodSugarInput.setText("");
		timeStepText.setText("空腹");
		timeStep = 0;
		long systemTime = System.currentTimeMillis();
		timeText.setText(getTime(new Date(systemTime)));
		dateText.setText(getDate(new Date(systemTime)));
		
		Calendar c = Calendar.getInstance();
		c.setTime(new Date(systemTime));
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);
	}

	private void initTimePickers() {
		hoursPopup = new TimePopupWindow(getActivity(), TimePopupWindow.Type.HOURS_MINS);
		datePopup = new TimePopupWindow(getActivity(), TimePopupWindow.Type.YEAR_MONTH_DAY);
		hoursPopup.setOnTimeSelectListener(new SugarStartTimeSelectListener(SaveDataBloodSugarFragment.this));
		datePopup.setOnTimeSelectListener(new SugarDateSelectListener(SaveDataBloodSugarFragment.this));
	}

	@Override
	public void onClick(View v) {
		InputUtils.getInstance().closeInput(getActivity());
		switch (v.getId()) {
		case R.id.ll_time:
			// The time and date pickers open at the current time, not at the value chosen before.
			hoursPopup.showAtLocation(timeText, Gravity.BOTTOM, 0, 0, new Date());
			break;
		case R.id.ll_date:
			datePopup.showAtLocation(dateText, Gravity.BOTTOM, 0, 0,  new Date());
			break;
		case R.id.btn_save:
			saveRecord();
			break;
		case R.id.ll_time_step:
			timeStepPopup.showAtLocation(timeText, Gravity.BOTTOM, 0, 0);
			break;
		default:
			break;
		}
	}

	private void saveRecord() {
		// The checks run in order: empty input, no period, value range, future time; the first
		// failure shows a toast and returns before anything is stored.
		if(bloodSugarInput.getText().toString().length()<1){
			showToast("请输入血糖");
			return;
		}
		if(timeStep==-1){
			showToast("请选择测量时段");
			return;
		}
		bloodSugar = Float.parseFloat(bloodSugarInput.getText().toString());
		// Accepts values in the range (0, 20]: 20 passes, while 0 and 20.1 are rejected.
		if(bloodSugar<=0||bloodSugar>20){
			showToast("血糖范围0-20");
			return;
		}
		Calendar c = Calendar.getInstance();
		// getInstance starts at now, and set leaves seconds and milliseconds from that moment, so
		// a time picked at the current minute is not later than System.currentTimeMillis and
		// passes the check below.
		c.set(year, month, day, hour, minute);
		long milliSeconds = c.getTime().getTime();
		if(milliSeconds>System.currentTimeMillis()){
			showToast("不能选择现在以后的时间");
			return;
		}

		bloodSugarData = new BloodSugarInfoData();
		bloodSugarData.setDatetime(milliSeconds);
		bloodSugarData.setNumber(bloodSugar);
		bloodSugarData.setTime_step(timeStep);
		bloodSugarData.setNote("");
		bloodSugarData.setXywy_userid(FamilyUserUtils.getCurrentUser(baseActivity).getUserid());
		bloodSugarData.setShou_data(Constant.BLOODSUGAR_SOURCE_WJK);
		bloodSugarData.setApp_data("20:CD:39:AF:51:2C");
		//插入数据
		bloodSugarDao.insert(bloodSugarData);
		showToast("保存成功");
		//重置数据
		resetInputs();
		// 通知数据变化
		BottomUtil.notifyDataChange();
		// 上传数据
		uploadRecord();
		SyncManager.reloadData();
	}
	/**
	 * Needs the bloodSugarData that saveRecord filled. It posts that record's fields as form
	 * values, with the note URL-encoded as UTF-8, to a URL that carries a sign value made from the
	 * current user id, followed by the id itself.
	 */
	private void uploadRecord() {
		// 保存到服务器
		RequestParams params = new RequestParams();
		params.addBodyParameter("number", bloodSugarData.getNumber()+"");
		params.addBodyParameter("time_step", bloodSugarData.getTime_step()+"");
		params.addBodyParameter("note", Uri.encode(bloodSugarData.getNote()+"","utf-8"));
		params.addBodyParameter("datetime", bloodSugarData.getDatetime()+"");
		String url = "https://api.example/api.php?s=/BloodSugarData/add/tag/android/sign/"+NetAttribute.getWearSign(currentUser.getUserid())+"/xywy_userid/"+currentUser.getUserid();
		NetAttribute.http.send(HttpRequest.HttpMethod.POST, url, params, new SugarSaveCallback(SaveDataBloodSugarFragment.this));
	}
	/**
	 * Returns the date as yyyy-MM-dd and also stores its year, month and day in the fields that
	 * saveRecord reads.
	 */
	public String getDate(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String string = format.format(date);
		return string;

	}

	/**
	 * Returns the time as HH:mm on a 24-hour clock and stores hour and minute; 9:05 in the evening
	 * gives "21:05", hour 21 and minute 5.
	 */
	public String getTime(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);
		DateFormat format = new SimpleDateFormat("HH:mm");
		String string = format.format(date);
		return string;

	}
	/**
	 * Sets the period on the given fragment and returns the same value, so a caller can use it
	 * inside an expression.
	 */
	public static int setTimeStep(SaveDataBloodSugarFragment saveDataBloodSugarFragment, int i) {
		saveDataBloodSugarFragment.timeStep = i;
		return i;
	}

	/**
	 * Static accessors that return the given fragment's private views.
	 */
	public static Button getSaveButton(SaveDataBloodSugarFragment saveDataBloodSugarFragment) {
		return saveDataBloodSugarFragment.saveButton;
	}

	public static EditText getBloodSugarInput(SaveDataBloodSugarFragment saveDataBloodSugarFragment) {
		return saveDataBloodSugarFragment.bloodSugarInput;
	}

	public static TextView getTimeStepText(SaveDataBloodSugarFragment saveDataBloodSugarFragment) {
		return saveDataBloodSugarFragment.timeStepText;
	}

	public static TextView getTimeText(SaveDataBloodSugarFragment saveDataBloodSugarFragment) {
		return saveDataBloodSugarFragment.timeText;
	}

	public static TextView getDateText(SaveDataBloodSugarFragment saveDataBloodSugarFragment) {
		return saveDataBloodSugarFragment.dateText;
	}
}
