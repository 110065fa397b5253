/*
 * Collects a manually entered body weight with a date and time, stores it in the local database
 * and, when present, in MyApplication.mDataHelper, then starts an upload through
 * SyncWeightScaleData. initData builds the pickers, loads the current user, resets the form and
 * creates the DAO. getDate and getTime both format a date and copy its parts into the year to
 * minute fields, which saveRecord turns into the timestamp. As a SyncResultListener, the activity
 * reports a failed upload with a toast.
 */
package com.caldenex.device.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.base.BaseDAO;
import com.caldenex.base.MyApplication;
import com.caldenex.common.syncdata.SyncManager;
import com.caldenex.common.syncdata.SyncResultListener;
import com.caldenex.common.syncdata.SyncWeightScaleData;
import com.caldenex.customView.TimerView.TimePopupWindow;
import com.caldenex.customView.Topbar.Topbar;
import com.caldenex.customView.bottombar.BottomUtil;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.dataBase.greendao.WeightData;
import com.caldenex.dataBase.greendao.WeightDataDao;
import com.caldenex.device.common.Constant;
import com.caldenex.utils.InputUtils;
import com.caldenex.utils.user.FamilyUserUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.WeightTopbarListener;
import unnamed.WeightTextWatcher;
import unnamed.WeightHoursSelectListener;
import unnamed.WeightDateSelectListener2;

public class SaveDataWeightActivity extends BaseActivity implements View.OnClickListener,SyncResultListener{
	
	private TimePopupWindow hoursPopup;
	private TimePopupWindow datePopup;
	/**
	 * Month uses Calendar's zero-based numbering and is passed back unchanged to calendar.set when
	 * saving.
	 */
	private int year,month,day,hour,minute;
	private TextView dateText;
	private TextView timeText;
	private LinearLayout dateLayout;
	private LinearLayout timeLayout;
	private Button saveButton;
	private EditText weightEdit;
	private WeightDataDao weightDao;
	private Topbar topbar;
	private FamilyUserData user;
	/**
	 * Parsed from the input text, then range-checked in saveRecord.
	 */
	private float weight;
	
	@Override
	public int getLayout() {
		return R.layout.activity_save_date_weight;
	}

	@Override
	public void initView() {
		topbar = (Topbar) findViewById(R.id.topBar);
		initTopbar();
		dateLayout = (LinearLayout) findViewById(R.id.ll_date);
		timeLayout = (LinearLayout) findViewById(R.id.ll_time);
		dateText = (TextView) findViewById(R.id.tv_date);
		timeText = (TextView) findViewById(R.id.tv_time);
		saveButton = (Button) findViewById(R.id.btn_save);
		weightEdit = (EditText) findViewById(R.id.et_weight);
	}

	private void initTopbar() {
		topbar.setTitle("记录体重数据");
		topbar.setTopbarListener(new WeightTopbarListener(this));
	}

	@Override
	public void initListener() {
		dateLayout.setOnClickListener(this);
		timeLayout.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		weightEdit.addTextChangedListener(new WeightTextWatcher(this));
		
	}
	
	@Override
	public void initData() {
		initTimePickers();
		user = FamilyUserUtils.getCurrentUser(this);
		resetDefaults();
		// The DAO is created after resetDefaults, which does not use it, but it must exist before
		// the first save.
		initDao();
	}
	
	private void initDao() {
		if(weightDao == null) {
			weightDao = BaseDAO.getInstance(this).getWeightDataDao();
		}
	}
	
	/**
	 * Clears the input and puts the current date and time into the labels and fields. getTime and
	 * getDate already set the fields, and the Calendar block repeats that from the same instant.
	 */
	private void resetDefaults() {
		weightEdit.setText("");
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
		hoursPopup.setOnTimeSelectListener(new WeightHoursSelectListener(this));
		datePopup.setOnTimeSelectListener(new WeightDateSelectListener2(this));
		
	}
	
	@Override
	public void onClick(View v) {
		// Hides the soft keyboard first. Each picker opens at the current moment rather than at
		// the last choice.
		InputUtils.getInstance().closeInput(SaveDataWeightActivity.this);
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
		}
		
	}

	/**
	 * Validation order is non-empty text, a parseable float, the range 1 to 150 inclusive, and a
	 * timestamp not in the future. Each failure shows a toast and stops before anything is
	 * written.
	 */
	private void saveRecord() {
		if(weightEdit.getText().toString().length()<1){
			showToast("请输入体重");
			return ;
		}
		try{
			weight = Float.parseFloat((weightEdit.getText().toString()));
		}catch(NumberFormatException e){
			showToast("请输入体重");
			return ;
		}
		// For example, 0.5 and 150.5 are rejected, while 1 and 150 are accepted.
		if(weight>150||weight<1){
			showToast("请输入体重为0-150kg");
			return ;
		}
		Calendar calendar = Calendar.getInstance();
		// Seconds and milliseconds come from the current instant, since only year to minute are
		// set.
		calendar.set(year, month, day, hour, minute);
		long time = calendar.getTime().getTime();
		if(time > System.currentTimeMillis()){
			showToast("不能选择现在以后的时间");
			return;
		}
		// Built positionally: a null first argument, then the chosen timestamp, the current user's
		// id and the weight. The remaining float readings are all zero, and the source is
		// Constant.WEIGHTSCALE_SOURCE_SD.
		WeightData data = new WeightData(null,0L,time, user.getUserid(),"1",weight,0f,0f,0f,0f,0f,
				0f,0f,0f,0f,"temp_automactily_device_identify",
				Constant.WEIGHTSCALE_SOURCE_SD);
		weightDao.insert(data);
		// mDataHelper is a static that may be null, so the second copy is skipped when it is
		// absent.
		if(MyApplication.mDataHelper != null){
			MyApplication.mDataHelper.insertWeight(data);
		}
		showToast("保存成功");
		resetDefaults();
		//界面更新
		BottomUtil.notifyDataChange();
		// Upload results come back through onSuccess or onFailure once setListener has registered
		// this activity.
		SyncWeightScaleData syncData = new SyncWeightScaleData(this);
		syncData.uploadDataToServer();
		syncData.setListener(this);
		SyncManager.reloadData();
	}
	
	/**
	 * Besides formatting, this overwrites year, month and day from the given date, which changes
	 * the timestamp saveRecord builds.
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
	 * Also overwrites hour and minute from the given date.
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
	 * Nothing to do here, since the record is already stored and the form already reset.
	 */
	@Override
	public void onSuccess() {
		
	}

	/**
	 * The row inserted by saveRecord stays in the local database when the upload fails, and this
	 * toast reports that.
	 */
	@Override
	public void onFailure() {
		showToast("网络异常 ，数据保存至本地");
		
	}

	/**
	 * These static accessors hand private views to callers that hold an instance of this activity.
	 */
	public static EditText getWeightEdit(SaveDataWeightActivity saveDataWeightActivity) {
		return saveDataWeightActivity.weightEdit;
	}

	public static TextView getTimeText(SaveDataWeightActivity saveDataWeightActivity) {
		return saveDataWeightActivity.timeText;
	}

	public static TextView getDateText(SaveDataWeightActivity saveDataWeightActivity) {
		return saveDataWeightActivity.dateText;
	}

	public static Button getSaveButton(SaveDataWeightActivity saveDataWeightActivity) {
		return saveDataWeightActivity.saveButton;
	}

	
	
	
}
