/*
 * A fragment for a Bluetooth thermometer that scans for the device, tracks its connection state
 * and records a measuring session. scanLeDevice shows a progress toast, posts a stop-scan task and
 * starts a scan thread; the receiver from createGattReceiver then drives stateSuc or stateFailed.
 * stateSuc saves the device record, enables the start button and uploads a device-sync entry. The
 * start button toggles measuring: starting wipes the temporary sample table, and stopping calls
 * saveMeasurements, which averages tempDataList into one TemperatureData row. refreshDisplay shows
 * the latest saved row for the current user, so currentUser must be loaded in onResume before it
 * runs.
 */
package com.caldenex.device.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.base.BaseDAO;
import com.caldenex.common.syncdata.SyncTemputerData;
import com.caldenex.customView.CircularSeekBar;
import com.caldenex.customView.TemperatureView;
import com.caldenex.dataBase.greendao.DeviceInfoData;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.dataBase.greendao.TemperatureData;
import com.caldenex.dataBase.greendao.TemperatureDataDao;
import com.caldenex.dataBase.greendao.TemperatureTempData;
import com.caldenex.dataBase.greendao.TemperatureTempDataDao;
import com.caldenex.device.activity.TemputerDetailActivity;
import com.caldenex.device.common.Constant;
import com.caldenex.device.deviceControl.AbsDeviceControl;
import com.caldenex.device.deviceControl.TempControl;
import com.caldenex.device.service.BLEService;
import com.caldenex.device.utils.BLEUtils;
import com.caldenex.utils.LoadToast;
import com.caldenex.utils.MD5;
import com.caldenex.utils.MediaPlayerUtil;
import com.caldenex.utils.dialog.HighTemperatureWarnDialog;
import com.caldenex.utils.user.DeviceUtils;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.utils.volley.PostRequest;
import com.caldenex.utils.volley.VolleyManager;

import de.greenrobot.dao.query.QueryBuilder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.HighTempDialogCallback;
import unnamed.ResponseLogListener;
import unnamed.StartScanThread;
import unnamed.StopScanRunnable;
import unnamed.TempDeviceReceiver;
import unnamed.ThermometerScanCallback;

/**
 * Needs API 18 because it uses the BluetoothAdapter LE scan callback; it also acts as its own
 * click listener for the start button, header and content area.
 */
@TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) public class DeviceTempFragment
    extends AbsDeviceFragment implements View.OnClickListener {

  public static final int FRAGMENT_WEIGHT_SCLAE = 0;
  public static final int FRAGMENT_BLOOD_PRESURE = 1;
  public static final int FRAGMENT_TEMPU_PRESURE = 2;
  /**
   * Delay in milliseconds before the StopScanRunnable posted by scanLeDevice runs: 13 seconds.
   */
  private static final long SCAN_PERIOD = 13000;

  View rootView;

  private Button startButton;
  private LinearLayout topLayout;
  private TextView statusText, describeText, messageTimeText;
  private ImageView connectStateIcon;

  private TextView connectStateText, detailsText;
  private FrameLayout contentLayout;
  private LinearLayout describeLayout;

  private TemperatureView temperatureView;
  private TemperatureDataDao temperatureDataDao;
  private TemperatureTempDataDao tempDataDao;
  /**
   * Samples from the current session; saveMeasurements empties it after saving, and stateFailed
   * empties it without saving.
   */
  private List<TemperatureTempData> tempDataList = new ArrayList<TemperatureTempData>();
  private FamilyUserData currentUser;
  private CircularSeekBar circularSeekBar;
  private boolean measuring;
  private int sampleIndex;
  private int sampleTotal = 0;
  /**
   * Public flag that scanLeDevice sets to true on every call.
   */
  public boolean autoScan = true;

  private BluetoothAdapter bluetoothAdapter;
  private BluetoothAdapter.LeScanCallback leScanCallback;
  private boolean scanStarted;
  private boolean connected;
  private LoadToast loadToast;
  private Handler handler = new Handler();
  /**
   * Public interval in milliseconds; 3600000 is one hour.
   */
  public long measureInterval = 3600000;
  public boolean measureStarted = false;
  /**
   * Pattern "00.0" gives at least two integer digits and exactly one decimal, so 36.83 formats as
   * "36.8" and 5.0 as "05.0".
   */
  private DecimalFormat decimalFormat = new DecimalFormat("00.0");
  private HighTemperatureWarnDialog warnDialog;

  /**
   * Public static accessors below give code outside the class read or write access to private
   * fields through a fragment reference.
   */
  public static String setDeviceAddress(DeviceTempFragment fragment, String address) {
    fragment.deviceAddress = address;
    return address;
  }

  public static boolean isMeasuring(DeviceTempFragment fragment) {
    return fragment.measuring;
  }

  public static FamilyUserData getCurrentUser(DeviceTempFragment fragment) {
    return fragment.currentUser;
  }

  public static int getSampleIndex(DeviceTempFragment fragment) {
    return fragment.sampleIndex;
  }

  public static List<TemperatureTempData> getTempDataList(DeviceTempFragment fragment) {
    return fragment.tempDataList;
  }

  public static TemperatureTempDataDao getTempDataDao(DeviceTempFragment fragment) {
    return fragment.tempDataDao;
  }

  /** Increments the sample index and returns its previous value. */
  public static int incrementSampleIndex(DeviceTempFragment fragment) {
    return fragment.sampleIndex++;
  }

  public static CircularSeekBar getCircularSeekBar(DeviceTempFragment fragment) {
    return fragment.circularSeekBar;
  }

  public static DecimalFormat getDecimalFormat(DeviceTempFragment fragment) {
    return fragment.decimalFormat;
  }

  public static HighTemperatureWarnDialog getWarnDialog(DeviceTempFragment fragment) {
    return fragment.warnDialog;
  }

  public static TemperatureView getTemperatureView(DeviceTempFragment fragment) {
    return fragment.temperatureView;
  }

  public static BluetoothAdapter.LeScanCallback getLeScanCallback(DeviceTempFragment fragment) {
    return fragment.leScanCallback;
  }

  public static BluetoothAdapter getBluetoothAdapter(DeviceTempFragment fragment) {
    return fragment.bluetoothAdapter;
  }

  public static LoadToast getLoadToast(DeviceTempFragment fragment) {
    return fragment.loadToast;
  }

  /**
   * The inflated view is kept across view recreations; if it is still attached to an old parent it
   * is removed first, since a view with a parent cannot be added to a new one. initViews and
   * setListeners run on every call, so the DAOs and warn dialog are rebuilt each time.
   */
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    if (rootView != null) {
      ViewGroup parent = (ViewGroup) rootView.getParent();
      if (parent != null) {
        parent.removeView(rootView);
      }
    } else {
      rootView = inflater.inflate(R.layout.fragment_device_temp, null);
    }
    initViews(rootView);
    setListeners();
    return rootView;
  }

  @Override public void onResume() {
    super.onResume();
    // The user is reloaded on every resume because refreshDisplay and the upload both query by
    // this user's id.
    currentUser = FamilyUserUtils.getCurrentUser(getActivity());
    // While a session is running the gauge shows live readings, so the stored value is not redrawn
    // over it.
    if (!measuring) {
      refreshDisplay();
    }

    // startScan only sets this flag; the scan itself is deferred to the next resume, and the flag
    // is cleared so it runs once per request.
    if (scanOnResume) {
      scanLeDevice();
      scanOnResume = false;
    }
  }

  private void initViews(View rootView) {
    startButton = (Button) rootView.findViewById(R.id.btn_start);
    connectStateText = (TextView) rootView.findViewById(R.id.tv_connect_state);
    connectStateText.setText("未连接");
    detailsText = (TextView) rootView.findViewById(R.id.tv_details);
    detailsText.setOnClickListener(this);

    temperatureView = (TemperatureView) rootView.findViewById(R.id.tempeture_view);
    circularSeekBar = (CircularSeekBar) rootView.findViewById(R.id.circular_view);
    describeLayout = (LinearLayout) rootView.findViewById(R.id.lin_describe);
    topLayout = (LinearLayout) rootView.findViewById(R.id.toprel);
    statusText = (TextView) rootView.findViewById(R.id.tv_status);
    describeText = (TextView) rootView.findViewById(R.id.tv_describe);
    messageTimeText = (TextView) rootView.findViewById(R.id.messageTime);
    connectStateIcon = (ImageView) rootView.findViewById(R.id.iv_connect_state);
    contentLayout = (FrameLayout) rootView.findViewById(R.id.ll_content);
    tempDataDao = BaseDAO.getInstance(getActivity()).getTemperatureTempDataDao();
    temperatureDataDao = BaseDAO.getInstance(getActivity()).getTemperatureDataDao();
    warnDialog = new HighTemperatureWarnDialog(getActivity(), new HighTempDialogCallback(this));
    // enabled once the thermometer connects
    startButton.setEnabled(false);
  }

  private void setListeners() {
    startButton.setOnClickListener(this);
    topLayout.setOnClickListener(this);
    contentLayout.setOnClickListener(this);
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.toprel:
      case R.id.ll_content:
        openDetail();
        break;
      case R.id.tempeture_view:
        startActivity(new Intent(getActivity(), TemputerDetailActivity.class));
        break;
      case R.id.btn_start:
        // Each press flips measuring: a first press starts a session, and a second stops it and
        // saves.
        measureStarted = true;
        measuring = !measuring;
        if (measuring) {
          startButton.setText("停止测量");
          // Samples from an earlier session are wiped from the temporary table so the new session
          // starts empty.
          tempDataDao.deleteAll();
          describeLayout.setVisibility(View.INVISIBLE);
        } else {
          startButton.setText("开始测量");
          MediaPlayerUtil.getInstance(getActivity()).stop();
          // Stopping silences any playing alert, then averages and saves the samples before the
          // summary is shown again.
          saveMeasurements();
          describeLayout.setVisibility(View.VISIBLE);
        }
        break;
    }
  }

  @Override public AbsDeviceControl createControl(Activity activity, BLEService bleService) {
    return new TempControl(activity, bleService);
  }

  @Override public BroadcastReceiver createGattReceiver() {
    return gattUpdateReceiver;
  }

  private final BroadcastReceiver gattUpdateReceiver = new TempDeviceReceiver(this);

  /** 开始这里启动扫描方法 */
  public void scanLeDevice() {
    // If Bluetooth cannot be enabled nothing is shown or scheduled.
    if (!BLEUtils.openBluetooth(baseActivity, true)) {
      return;
    }
    // The toast is created once and reused on later scans.
    if (loadToast == null) {
      loadToast = new LoadToast(baseActivity);
    }
    loadToast.setBackgroundColor(0xFFCCCCCC);
    loadToast.setTranslationY(300);
    loadToast.setText("正在连接");
    loadToast.show();
    // The stop task is posted before scanning begins, so every scan ends after SCAN_PERIOD even if
    // no device is found.
    handler.postDelayed(new StopScanRunnable(this), SCAN_PERIOD);
    autoScan = true;
    // The adapter and callback are assigned before the scan thread starts and stay readable
    // through the static accessors.
    bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    leScanCallback = new ThermometerScanCallback(this);

    new StartScanThread(this).start();
  }

  boolean scanOnResume = false;
  public boolean deviceFound = false;

  @Override public void startScan() {
    scanOnResume = true;
  }

  private void openDetail() {
    openActivity(TemputerDetailActivity.class);
  }

  /**
   * Runs when the device connects. It resets the sample counter and either updates the saved
   * device record or creates one under the fixed device name, storing the connect time and
   * address. It then enables measuring, zeroes the gauge and posts the sync entry.
   */
  public void stateSuc() {
    if (loadToast != null) {
      loadToast.success();
    }
    describeLayout.setVisibility(View.INVISIBLE);
    sampleIndex = 0;
    connected = true;
    connectStateText.setText("已连接");
    connectStateText.setText("已连接");
    connectStateIcon.setImageResource(R.drawable.img_green);
    DeviceInfoData deviceInfoData =
        DeviceUtils.getInstance(getActivity()).getDevice("DoouYa Thermometer");
    if (deviceInfoData == null) {
      deviceInfoData = new DeviceInfoData();
      deviceInfoData.setDeviceName("DoouYa Thermometer");
    }
    deviceInfoData.setConnected(true);
    deviceInfoData.setConnectTime(System.currentTimeMillis());
    deviceInfoData.setDeviceAddress(deviceAddress);
    DeviceUtils.getInstance(getActivity()).saveDevice(deviceInfoData);
    startButton.setEnabled(true);
    temperatureView.setTemperature_value(0);
    connected = true;
    uploadData();
  }

  /**
   * Runs when the connection drops. The saved record is marked disconnected only if one exists.
   * Measuring stops and unsaved samples are dropped without being averaged, then the gauge goes
   * back to the latest stored reading.
   */
  public void stateFailed() {
    connectStateText.setText("未连接");
    connected = false;
    sampleIndex = 0;
    connectStateText.setText("未连接");
    connectStateIcon.setImageResource(R.drawable.img_red);
    DeviceInfoData deviceInfoData =
        DeviceUtils.getInstance(getActivity()).getDevice("DoouYa Thermometer");
    if (deviceInfoData != null) {
      deviceInfoData.setConnected(false);
      DeviceUtils.getInstance(getActivity()).saveDevice(deviceInfoData);
    }
    startButton.setEnabled(false);
    connected = false;
    measuring = false;
    tempDataList.clear();
    refreshDisplay();
  }

  /**
   * Shows the latest saved average and a status label, then sets the gauge to that row's last
   * reading. An average of 0, as in the placeholder row from queryLatestTemperature, hides the
   * summary. Bands: below 35 is low, 35 to 37.2 is normal, above 37.2 to 38 is low fever, above 38
   * and below 39 is moderate fever, and 39 up to but not including 41 is high fever; for example
   * 37.0 shows "正常".
   */
  private void refreshDisplay() {
    TemperatureData tempData = queryLatestTemperature();
    if (tempData.getAvargetemp() > 0f) {
      describeLayout.setVisibility(View.VISIBLE);
      describeText.setText("平均值 " + decimalFormat.format(tempData.getAvargetemp()) + "℃");
      if ((tempData.getAvargetemp() < 35.0f)) {
        statusText.setText("偏低");
      } else if (tempData.getAvargetemp() >= 35.0f && tempData.getAvargetemp() <= 37.2) {
        statusText.setText("正常");
      } else if (tempData.getAvargetemp() > 37.2 && tempData.getAvargetemp() <= 38.0f) {
        statusText.setText("低热");
      } else if (tempData.getAvargetemp() > 38.0f && tempData.getAvargetemp() < 39.0f) {
        statusText.setText("中度热");
      } else if (tempData.getAvargetemp() >= 39.0f && tempData.getAvargetemp() < 41.0f) {
        statusText.setText("高热");
      }
    } else {
      describeLayout.setVisibility(View.INVISIBLE);
    }

    temperatureView.setTemperature_value(tempData.getLasttemp());
  }

  /**
   * Sends a one-element JSON array describing the thermometer, with a timestamp in seconds, as the
   * "equipment_datas" form field along with the user id. The e_number value is the MD5 helper
   * applied to the device id joined to the device name. If building the JSON throws, the error is
   * printed and whatever was put is still sent. The response is not parsed as JSON and goes to
   * ResponseLogListener.
   */
  private void uploadData() {
    HashMap<String, String> uploadMap = new HashMap<>();
    JSONObject object = new JSONObject();
    JSONArray array = new JSONArray();
    try {
      object.put("de_id", "4");
      object.put("de_string", "DoouYa Thermometer");
      object.put("e_number", MD5.md5s("4DoouYa Thermometer"));
      object.put("de_timestamp", System.currentTimeMillis() / 1000);
    } catch (Exception e) {
      e.printStackTrace();
    }
    uploadMap.put("equipment_datas", "[" + object.toString() + "]");
    uploadMap.put("xywy_userid", currentUser.getUserid());
    System.out.println("[" + object.toString() + "]");
    PostRequest<String> request = new PostRequest<>(
        "https://api.cloud.example/index.php/server/api/equipment/synchronize_data", String.class,
        new ResponseLogListener(this));
    request.setParams(uploadMap);
    request.setIsParseJson(false);
    VolleyManager.addRequest(request, "");
  }

  /**
   * Returns the current user's row with the newest Totimestamp. If there are none it returns an
   * unsaved placeholder with zero average and zero last reading, so callers never get null.
   */
  private TemperatureData queryLatestTemperature() {
    QueryBuilder<TemperatureData> qb = temperatureDataDao.queryBuilder();
    qb.where(TemperatureDataDao.Properties.Userid.eq(currentUser.getUserid()));
    qb.orderDesc(TemperatureDataDao.Properties.Totimestamp);
    List<TemperatureData> allData = qb.list();
    if (allData != null && allData.size() > 0) {
      return allData.get(0);
    } else {
      return new TemperatureData(null, currentUser.getUserid(), 0f, 0f, 0l, 0l, 0l, "",
          "temp_automactily_device_identify", Constant.THERMOMETER_SOURCE_WJK);
    }
  }

  /**
   * Does nothing for an empty session. Otherwise it replaces the temporary table with the session
   * samples and builds one summary row: the average of all samples, the last sample's value, start
   * time from the first sample and end time from the last. For example 36.5, 36.9 and 37.1 sum to
   * 110.5, giving an average of 36.83, shown as "36.8" and labeled normal. The list is cleared
   * afterwards so the next stop cannot save the same samples twice.
   */
  private void saveMeasurements() {
    if (tempDataList.size() > 0) {
      tempDataDao.deleteAll();
    } else {
      return;
    }
    float avgTemp = 0;
    for (TemperatureTempData tempData : tempDataList) {
      tempDataDao.insert(tempData);
      avgTemp += tempData.getTemputer_value();
    }
    avgTemp = avgTemp / tempDataList.size();
    TemperatureTempData tempData = tempDataList.get(tempDataList.size() - 1);
    TemperatureData temperatureData =
        new TemperatureData(null, currentUser.getUserid(), avgTemp, tempData.getTemputer_value(),
            Long.valueOf(0), tempDataList.get(0).getTime(), tempData.getTime(), "",
            "temp_automactily_device_identify", Constant.THERMOMETER_SOURCE_WJK);
    saveTemperature(temperatureData);
    describeText.setText("平均值 " + decimalFormat.format(avgTemp) + "℃");
    statusText.setVisibility(View.VISIBLE);
    if (temperatureData.getAvargetemp() >= 35.0f && temperatureData.getAvargetemp() <= 37.2) {
      statusText.setText("正常");
    } else if (temperatureData.getAvargetemp() < 35.0f) {
      statusText.setText("偏低");
    } else if (temperatureData.getAvargetemp() > 37.2 && temperatureData.getAvargetemp() <= 38.0f) {
      statusText.setText("低热");
    } else if (temperatureData.getAvargetemp() > 38.0f && temperatureData.getAvargetemp() < 39.0f) {
      statusText.setText("中度热");
    } else if (temperatureData.getAvargetemp() >= 39.0f) {
      statusText.setText("高热");
    }
    tempDataList.clear();
  }

  /**
   * The row is inserted locally first, then a sync of pending temperature data is started.
   */
  private void saveTemperature(TemperatureData temperatureData) {
    temperatureDataDao.insert(temperatureData);
    SyncTemputerData data = new SyncTemputerData(getActivity());
    data.uploadDataInRAM();
  }
}
