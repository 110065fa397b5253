/*
 * A form for entering a blood pressure reading by hand: systolic, diastolic, heart rate, date and
 * time. Text watchers set the public highOk, lowOk and paceOk flags and call refreshSaveButton,
 * which enables save only when all three are true. The year to minute fields are set by
 * resetInputs, by getDate and getTime, and by the picker listeners; saveRecord builds the
 * timestamp from them. On save the record is validated, inserted for the current user, the form is
 * reset, and a sync of blood pressure data is started.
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
import com.caldenex.common.syncdata.SyncBloodPresureDevice;
import com.caldenex.common.syncdata.SyncManager;
import com.caldenex.common.syncdata.SyncResultListener;
import com.caldenex.customView.TimerView.TimePopupWindow;
import com.caldenex.customView.bottombar.BottomUtil;
import com.caldenex.dataBase.greendao.BloodPressureData;
import com.caldenex.dataBase.greendao.BloodPressureDataDao;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.device.common.Constant;
import com.caldenex.utils.InputUtils;
import com.caldenex.utils.user.FamilyUserUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.BpDateSelectListener;
import unnamed.BpStartTimeSelectListener;
import unnamed.HeartPaceWatcher2;
import unnamed.HighPressureWatcher2;
import unnamed.LowPressureWatcher2;

public class SaveDataBloodPresureFragment extends BaseFragment
    implements View.OnClickListener, SyncResultListener {
  private View rootView;
  private LinearLayout dateLayout;
  private LinearLayout timeLayout;
  private TextView dateText;
  private TextView timeText;
  private Button saveButton;
  private EditText highPressureEdit;
  private EditText lowPressureEdit;
  private EditText heartPaceEdit;
  /**
   * Month holds Calendar.MONTH, so it is zero-based, which matches the Calendar.set call in
   * saveRecord.
   */
  private int year, month, day, hour, minute;
  private float highPressure, lowPressure, heartPace;
  private TimePopupWindow datePicker, hoursMinsPicker;
  private FamilyUserData currentUser;
  private BloodPressureDataDao bloodPressureDao;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_save_data_bp, null);
    dateLayout = (LinearLayout) rootView.findViewById(R.id.ll_date);
    timeLayout = (LinearLayout) rootView.findViewById(R.id.ll_time);
    dateText = (TextView) rootView.findViewById(R.id.tv_date);
    timeText = (TextView) rootView.findViewById(R.id.tv_time);
    saveButton = (Button) rootView.findViewById(R.id.btn_save);
    highPressureEdit = (EditText) rootView.findViewById(R.id.et_high_presure);
    lowPressureEdit = (EditText) rootView.findViewById(R.id.et_low_presure);
    heartPaceEdit = (EditText) rootView.findViewById(R.id.et_heart_pace);

    dateLayout.setOnClickListener(this);
    timeLayout.setOnClickListener(this);
    saveButton.setOnClickListener(this);
    highPressureEdit.addTextChangedListener(new HighPressureWatcher2(this));
    lowPressureEdit.addTextChangedListener(new LowPressureWatcher2(this));
    heartPaceEdit.addTextChangedListener(new HeartPaceWatcher2(this));

    // Pickers are built before loadCurrentUser, which calls resetInputs and needs the fields found
    // above.
    initPickers();
    loadCurrentUser();
    initDao();
    return rootView;
  }


  /**
   * Public so code outside the class can update them; updateSaveButton reads all three.
   */
  public boolean highOk = false;
  public boolean lowOk = false;
  public boolean paceOk = false;

  private void updateSaveButton() {
    if (highOk && lowOk && paceOk) {
      saveButton.setBackgroundResource(R.drawable.shape_button);
      saveButton.setClickable(true);
      saveButton.setEnabled(true);
    } else {
      saveButton.setBackgroundResource(R.drawable.shape_dark);
      saveButton.setClickable(false);
      saveButton.setEnabled(false);
    }
  }

  private void initDao() {
    if (bloodPressureDao == null) {
      bloodPressureDao = BaseDAO.getInstance(getActivity()).getBloodPressureDataDao();
    }
  }

  private void loadCurrentUser() {
    currentUser = FamilyUserUtils.getCurrentUser(getActivity());
    resetInputs();
  }

  /**
   * Clears the three inputs and sets date and time to now. getTime and getDate also set the time
   * fields, and the calendar then sets the same values again from the same instant.
   */
  private void resetInputs() {
    highPressureEdit.setText("");
    lowPressureEdit.setText("");
    heartPaceEdit.setText("");

    long timeMillis = System.currentTimeMillis();
    timeText.setText(getTime(new Date(timeMillis)));
    dateText.setText(getDate(new Date(timeMillis)));
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(new Date(timeMillis));
    year = calendar.get(Calendar.YEAR);
    month = calendar.get(Calendar.MONTH);
    day = calendar.get(Calendar.DATE);
    hour = calendar.get(Calendar.HOUR_OF_DAY);
    minute = calendar.get(Calendar.MINUTE);
  }

  private void initPickers() {
    hoursMinsPicker = new TimePopupWindow(getActivity(), TimePopupWindow.Type.HOURS_MINS);
    datePicker = new TimePopupWindow(getActivity(), TimePopupWindow.Type.YEAR_MONTH_DAY);
    hoursMinsPicker.setOnTimeSelectListener(new BpStartTimeSelectListener(this));
    datePicker.setOnTimeSelectListener(new BpDateSelectListener(this));
  }

  @Override public void onClick(View v) {
    // The soft keyboard is closed first so the picker popup is not covered.
    InputUtils.getInstance().closeInput(getActivity());
    switch (v.getId()) {
      case R.id.ll_time:
        hoursMinsPicker.showAtLocation(timeText, Gravity.BOTTOM, 0, 0, new Date());
        break;
      case R.id.ll_date:
        datePicker.showAtLocation(dateText, Gravity.BOTTOM, 0, 0, new Date());
        break;
      case R.id.btn_save:
        saveRecord();
        break;
    }
  }

  /**
   * Empty fields are rejected before parsing, so parseFloat never sees an empty string. Pressure
   * must be above 0 and at most 250, and heart rate above 0 and at most 200, so 120, 80 and 72
   * pass while 0 or 260 is rejected. A chosen time later than now is refused and nothing is
   * stored.
   */
  private void saveRecord() {
    if (highPressureEdit.getText().toString().length() < 1) {
      showToast("请输入高压");
      return;
    }
    if (lowPressureEdit.getText().toString().length() < 1) {
      showToast("请输入低压");
      return;
    }
    if (heartPaceEdit.getText().toString().length() < 1) {
      showToast("请输入心率");
      return;
    }
    highPressure = Float.parseFloat(highPressureEdit.getText().toString());
    lowPressure = Float.parseFloat(lowPressureEdit.getText().toString());
    heartPace = Float.parseFloat(heartPaceEdit.getText().toString());
    if (highPressure <= 0 || highPressure > 250) {
      showToast("血压范围0-250");
      return;
    }
    if (lowPressure <= 0 || lowPressure > 250) {
      showToast("血压范围0-250");
      return;
    }
    if (heartPace <= 0 || heartPace > 200) {
      showToast("心率范围0-200");
      return;
    }
    Calendar selected = Calendar.getInstance();
    // Calendar.set leaves seconds and milliseconds at the values from getInstance, so picking the
    // current minute still counts as not later than now.
    selected.set(year, month, day, hour, minute);
    long totalMillis = selected.getTime().getTime();
    if (totalMillis > System.currentTimeMillis()) {
      showToast("不能选择现在以后的时间");
    } else {
      // The record is tied to the current user and marked with the manual-entry source constant.
      BloodPressureData data =
          new BloodPressureData(null, currentUser.getUserid(),
              "1", Long.parseLong("0"),
              totalMillis, highPressure, lowPressure,
              heartPace, "temp_automactily_device_identify",
              Constant.SPHYGMOMANOMETER_SOURCE_SD);
      bloodPressureDao.insert(data);
      showToast("保存成功");
      resetInputs();
      BottomUtil.notifyDataChange();
      //同步数据
      SyncBloodPresureDevice syncBloodPresureDevice = new SyncBloodPresureDevice(baseActivity);
      syncBloodPresureDevice.uploadDataInRAM();
      syncBloodPresureDevice.setListener(this);
      SyncManager.reloadData();
    }
  }

  public static void refreshSaveButton(SaveDataBloodPresureFragment fragment) {
    fragment.updateSaveButton();
  }

  public static TextView getTimeText(SaveDataBloodPresureFragment fragment) {
    return fragment.timeText;
  }

  public static TextView getDateText(SaveDataBloodPresureFragment fragment) {
    return fragment.dateText;
  }

  /**
   * Besides formatting as "yyyy-MM-dd", this sets year, month and day from the date, so the saved
   * timestamp follows the last formatted date.
   */
  public String getDate(Date date) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    year = calendar.get(Calendar.YEAR);
    month = calendar.get(Calendar.MONTH);
    day = calendar.get(Calendar.DATE);
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    return sdf.format(date);
  }

  /**
   * Besides formatting as 24-hour "HH:mm", this sets hour and minute from the date.
   */
  public String getTime(Date date) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    hour = calendar.get(Calendar.HOUR_OF_DAY);
    minute = calendar.get(Calendar.MINUTE);
    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    return sdf.format(date);
  }

  @Override public void onSuccess() {

  }

  /**
   * Sync failure only warns the user; the record already inserted stays in the local database.
   */
  @Override public void onFailure() {
    showToast("网络异常 ，数据保存至本地");
  }
}
