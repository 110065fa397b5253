/*
 * Records one weight reading with a date and time chosen from popup pickers, stores it locally,
 * then starts an upload. The year, month, day, hour and minute fields hold the chosen moment;
 * resetInputs and getDate/getTime set them, and saveRecord builds the timestamp from them. The
 * fragment is also the listener for the upload result and shows a toast when the upload fails.
 */
package com.caldenex.device.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.base.BaseDAO;
import com.caldenex.base.BaseFragment;
import com.caldenex.base.MyApplication;
import com.caldenex.common.syncdata.SyncManager;
import com.caldenex.common.syncdata.SyncResultListener;
import com.caldenex.common.syncdata.SyncWeightScaleData;
import com.caldenex.customView.TimerView.TimePopupWindow;
import com.caldenex.customView.bottombar.BottomUtil;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.dataBase.greendao.WeightData;
import com.caldenex.dataBase.greendao.WeightDataDao;
import com.caldenex.device.common.Constant;
import com.caldenex.utils.InputUtils;
import com.caldenex.utils.user.FamilyUserUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.WeightDateSelectListener;
import unnamed.WeightInputWatcher;
import unnamed.WeightStartTimeSelectListener;

/**
 * Through SyncResultListener, the uploader created in saveRecord reports back to onSuccess or
 * onFailure.
 */
public class SaveDataWeightFragment extends BaseFragment implements
		View.OnClickListener,SyncResultListener {

	private View rootView;

	private LinearLayout dateLayout, timeLayout;
	private TextView dateText, timeText;
	private EditText weightInput;
	private int year, month, day;
	private TimePopupWindow datePopup;
	private TimePopupWindow hoursPopup;
	private Button saveButton;
	private float weight;
	private FamilyUserData currentUser;
	private WeightDataDao weightDao;
	private int hour, minute;

	/**
	 * The pickers are created before initData, and the views are found before it too, because
	 * resetInputs writes into the text views and the input field.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_save_data_weight, null);

		dateLayout = (LinearLayout) rootView.findViewById(R.id.ll_date);
		timeLayout = (LinearLayout) rootView.findViewById(R.id.ll_time);
		dateText = (TextView) rootView.findViewById(R.id.tv_date);
		timeText = (TextView) rootView.findViewById(R.id.tv_time);
		saveButton = (Button) rootView.findViewById(R.id.btn_save);
		weightInput = (EditText) rootView.findViewById(R.id.et_weight);

		dateLayout.setOnClickListener(this);
		timeLayout.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		weightInput.addTextChangedListener(new WeightInputWatcher(
				SaveDataWeightFragment.this));

		initTimePickers();

		initData();
		initDao();
		return rootView;
	}

	private void initDao() {
		// Opened only once; a later onCreateView keeps the existing DAO.
		if (weightDao == null) {
			weightDao = BaseDAO.getInstance(getActivity()).getWeightDataDao();
		}

	}

	private void initData() {
		currentUser = FamilyUserUtils.getCurrentUser(getActivity());
		resetInputs();

	}

	/**
	 * Clears the weight and resets the date and time to now; getTime and getDate set the time
	 * fields first, then the Calendar reads set them again from the same systemTime.
	 */
	private void resetInputs() {
		weightInput.setText("");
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
		hoursPopup.setOnTimeSelectListener(new WeightStartTimeSelectListener(
				SaveDataWeightFragment.this));
		datePopup
				.setOnTimeSelectListener(new WeightDateSelectListener(SaveDataWeightFragment.this));
	}

	@Override
	public void onClick(View v) {
		InputUtils.getInstance().closeInput(getActivity());
		switch (v.getId()) {
		case R.id.ll_time:
			hoursPopup.showAtLocation(timeText, Gravity.BOTTOM, 0, 0,
					new Date());
			break;
		case R.id.ll_date:
			datePopup.showAtLocation(dateText, Gravity.BOTTOM, 0, 0,
					new Date());
			break;
		case R.id.btn_save:
			saveRecord();
			break;
		default:
			break;
		}
	}

	private void saveRecord() {
		// Empty input stops here with a toast; the range check and the future-time check follow,
		// and each one returns without saving.
		if (weightInput.getText().toString().length() < 1) {
			showToast("请输入体重");
			return;
		}
		weight = Float.parseFloat(weightInput.getText().toString());
		// Accepts 1 to 150 inclusive: 0.5 and 150.5 are rejected, while 1 and 150 pass.
		if (weight > 150 || weight < 1) {
			showToast("请输入体重为0-150kg");
			return;
		}
		Calendar c = Calendar.getInstance();
		// Seconds and milliseconds remain from the moment getInstance ran, so a time picked at the
		// current minute is not later than now and passes the check below.
		c.set(year, month, day, hour, minute);
		long milliSeconds = c.getTime().getTime();
		if (milliSeconds > System.currentTimeMillis()) {
			showToast("不能选择现在以后的时间");
			return;
		}

		// The timestamp, the current user id and the weight fill the record; the other numeric
		// fields are zero and the source is Constant.WEIGHTSCALE_SOURCE_SD.
		WeightData data = new WeightData(null, 0l, milliSeconds,
				currentUser.getUserid(), "1", weight, 0f, 0f, 0f, 0f, 0f, 0f,
				0f, 0f, 0f, "temp_automactily_device_identify",
				Constant.WEIGHTSCALE_SOURCE_SD);

		// 插入数据
		weightDao.insert(data);
		// When MyApplication.mDataHelper exists, the row is also passed to it; otherwise only the
		// DAO holds it.
		if (MyApplication.mDataHelper != null) {
			MyApplication.mDataHelper.insertWeight(data);
		}
		showToast("保存成功");
		// 重置数据
		resetInputs();
		// 通知数据变化
		BottomUtil.notifyDataChange();
		// 上传数据
		SyncWeightScaleData syncWeightScaleData = new SyncWeightScaleData(getActivity());
		syncWeightScaleData.uploadDataToServer();
		syncWeightScaleData.setListener(this);
		SyncManager.reloadData();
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

	@Override
	public void onSuccess() {
	
	}

	/**
	 * Only shows a toast; nothing here removes the row that saveRecord inserted.
	 */
	@Override
	public void onFailure() {
		showToast("网络异常 ，数据保存至本地");
	}

	/**
	 * Static accessors that return the given fragment's private views.
	 */
	public static Button getSaveButton(SaveDataWeightFragment saveDataWeightFragment) {
		return saveDataWeightFragment.saveButton;
	}

	public static EditText getWeightInput(SaveDataWeightFragment saveDataWeightFragment) {
		return saveDataWeightFragment.weightInput;
	}

	public static TextView getTimeText(SaveDataWeightFragment saveDataWeightFragment) {
		return saveDataWeightFragment.timeText;
	}

	public static TextView getDateText(SaveDataWeightFragment saveDataWeightFragment) {
		return saveDataWeightFragment.dateText;
	}
}
