/*
 * Drives a screen for connecting to a Bluetooth LE thermometer and taking a temperature
 * measurement for the current family user. A single start button handles both steps. While
 * disconnected, a click runs scanLeDevice, which shows a loading toast, schedules a 13-second
 * timeout task and starts a scan thread with its own callback. stateSuc and stateFailed then
 * switch the screen between the connected and disconnected states. While connected, the button
 * toggles measuring, and stopping calls finishMeasure, which averages the buffered samples in
 * tempDataList, stores a TemperatureData row and starts a data sync. The public static accessors
 * expose private state to the helper objects built with this activity, such as the GATT receiver,
 * scan callback and dialog callback.
 */
package com.caldenex.newdevice.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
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

import unnamed.GattUpdateReceiver;
import unnamed.WarnDialogCallback;
import unnamed.ConnectTimeoutTask;
import unnamed.ScanCallback2;
import unnamed.ScanThread3;
import unnamed.SyncResponseListener2;

/**
 * 测量体温页面
 */
public class TemperatureMeasureAct extends AbsConnectActivity implements
        View.OnClickListener {

    /**
     * The one button drives the whole flow, and its label tracks the state: "开始连接" at first,
     * "开始测量" once connected, "停止测量" while measuring, and "连接设备" after a failure.
     */
    private Button startButton;// 连接按钮
    private ImageView backView;// 后退按钮
    private TextView connectStateView;// 连接状态
    /**
     * Set true only in stateSuc and false only in stateFailed; onClick uses it to decide whether a
     * click starts a scan or toggles measuring.
     */
    private boolean connected;// 是否已经连接
    /**
     * Toggled by the start button while connected, and forced back to false by stateFailed.
     */
    private boolean measuring;// 是否正在测量
    private TemperatureView temperatureView;
    private HighTemperatureWarnDialog warnDialog;

    public static final int FRAGMENT_WEIGHT_SCLAE = 0;
    public static final int FRAGMENT_BLOOD_PRESURE = 1;
    public static final int FRAGMENT_TEMPU_PRESURE = 2;
    private LinearLayout describeLayout, topLayout;
    private TextView describeView, timeView, statusView;
    private FrameLayout contentLayout;
    private FamilyUserData currentUser;// 当前用户
    private ImageView connectStateIcon;
    private TemperatureDataDao temperatureDao;
    /**
     * Reset to 0 on both connect and failure; getAndIncrementCount reads and advances it.
     */
    private int sampleCount;
    private CircularSeekBar circularSeekBar;
    private String deviceAddress;
    private BluetoothAdapter bluetoothAdapter;
    private int currentFragment = 0;
    /**
     * Set true at the start of every scanLeDevice call; it is public so the scan helpers can read
     * or change it.
     */
    public boolean scanEnabled = true;
    private Handler handler = new Handler();
    private boolean connectPending;
    private LoadToast loadToast;
    /**
     * Holds the samples of the current measurement in the order they were added. finishMeasure
     * averages and clears it, stateFailed clears it, and getTempList hands out the same list
     * object.
     */
    private List<TemperatureTempData> tempDataList = new ArrayList<TemperatureTempData>();
    /**
     * 60 * 60 * 1000 = 3,600,000 ms, which is one hour.
     */
    public long intervalMillis = 60 * 60 * 1000;
    public boolean hasMeasured = false;
    /**
     * The pattern always prints two decimals and no forced leading zero, for example 36.5 becomes
     * "36.50" and 0.5 becomes ".50".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.00");

    private BluetoothAdapter.LeScanCallback leScanCallback;

    int color1 = 0xFFFFBD1F;
    int color2 = 0xFFF4A100;
    int color3 = 0xFFFF892A;
    int color4 = 0xFFEC6900;
    int color5 = 0xFFFB5757;
    int color6 = 0xFFD40000;

    /**
     * Built with this activity and returned to the base class through getGattUpdateReceiver.
     */
    private final BroadcastReceiver gattUpdateReceiver = new GattUpdateReceiver(
            this);

    /**
     * Stores the address and returns it, so a caller can assign and use it in one expression;
     * stateSuc later saves this address into the device record.
     */
    public static String setDeviceAddress(
            TemperatureMeasureAct temperatureMeasureAct, String deviceAddress) {
        temperatureMeasureAct.deviceAddress = deviceAddress;
        return deviceAddress;
    }

    public static boolean isMeasuring(TemperatureMeasureAct temperatureMeasureAct) {
        return temperatureMeasureAct.measuring;
    }

    public static FamilyUserData getCurrentUser(TemperatureMeasureAct temperatureMeasureAct) {
        return temperatureMeasureAct.currentUser;
    }

    public static List getTempList(TemperatureMeasureAct temperatureMeasureAct) {
        return temperatureMeasureAct.tempDataList;
    }

    /**
     * Post-increment: right after a reset the first call returns 0 and leaves sampleCount at 1.
     */
    public static int getAndIncrementCount(TemperatureMeasureAct temperatureMeasureAct) {
        return temperatureMeasureAct.sampleCount++;
    }

    public static DecimalFormat getDecimalFormat(TemperatureMeasureAct temperatureMeasureAct) {
        return temperatureMeasureAct.decimalFormat;
    }

    public static HighTemperatureWarnDialog getWarnDialog(TemperatureMeasureAct temperatureMeasureAct) {
        return temperatureMeasureAct.warnDialog;
    }

    public static TemperatureView getTemperatureView(TemperatureMeasureAct temperatureMeasureAct) {
        return temperatureMeasureAct.temperatureView;
    }

    public static BluetoothAdapter.LeScanCallback getLeScanCallback(TemperatureMeasureAct temperatureMeasureAct) {
        return temperatureMeasureAct.leScanCallback;
    }

    public static BluetoothAdapter getBluetoothAdapter(TemperatureMeasureAct temperatureMeasureAct) {
        return temperatureMeasureAct.bluetoothAdapter;
    }

    public static LoadToast getLoadToast(TemperatureMeasureAct temperatureMeasureAct) {
        return temperatureMeasureAct.loadToast;
    }

    public static boolean isConnected(TemperatureMeasureAct temperatureMeasureAct) {
        return temperatureMeasureAct.connected;
    }

    public static Button getStartButton(TemperatureMeasureAct temperatureMeasureAct) {
        return temperatureMeasureAct.startButton;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The current user is reloaded every time the screen returns to the foreground, so later
        // saves, queries and uploads use whichever user is selected at that point.
        currentUser = FamilyUserUtils.getCurrentUser(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_temp_measure;
    }

    @Override
    public void initView() {
        // onClick, stateSuc, stateFailed and the save path all dereference these views, the DAO
        // and the dialog, so this method must run before any of them.
        startButton = (Button) findViewById(R.id.btn_start);
        backView = (ImageView) findViewById(R.id.iv_back);
        connectStateView = (TextView) findViewById(R.id.tv_connect_state);
        connectStateView.setText("未连接");
        temperatureView = (TemperatureView) findViewById(R.id.tempeture_view);
        circularSeekBar = (CircularSeekBar) findViewById(R.id.circular_view);
        describeLayout = (LinearLayout) findViewById(R.id.lin_describe);
        topLayout = (LinearLayout) findViewById(R.id.toprel);
        statusView = (TextView) findViewById(R.id.tv_status);
        describeView = (TextView) findViewById(R.id.tv_describe);
        timeView = (TextView) findViewById(R.id.messageTime);
        connectStateIcon = (ImageView) findViewById(R.id.iv_connect_state);
        contentLayout = (FrameLayout) findViewById(R.id.ll_content);
        temperatureDao = BaseDAO.getInstance(this).getTemperatureDataDao();
        warnDialog = new HighTemperatureWarnDialog(this, new WarnDialogCallback(this));
        startButton.setText("开始连接");
    }

    @Override
    public void initListener() {
        // The average and status labels stay hidden until finishMeasure fills them.
        describeView.setVisibility(View.INVISIBLE);
        statusView.setVisibility(View.INVISIBLE);
        startButton.setOnClickListener(this);
        topLayout.setOnClickListener(this);
        // The top and content layouts have no case in onClick, so their clicks reach the default
        // branch and do nothing.
        contentLayout.setOnClickListener(this);
        backView.setOnClickListener(this);
    }

    @Override
    public void startScan() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.device_fadein_down,
                        R.anim.device_fadeout_down);
                break;
            case R.id.tempeture_view:
                startActivity(new Intent(this, TemputerDetailActivity.class));
                break;
            case R.id.btn_start:
                // Any click while connected sets hasMeasured, whether it starts or stops a
                // measurement.
                if (connected) {
                    hasMeasured = true;
                    // Equivalent to measuring = !measuring.
                    if (measuring)
                        measuring = false;
                    else
                        measuring = true;
                    if (measuring) {
                        describeView.setVisibility(View.INVISIBLE);
                        statusView.setVisibility(View.INVISIBLE);
                        startButton.setText("停止测量");
                        describeLayout.setVisibility(View.INVISIBLE);
                        // Hands the measurement start time to the shared MediaPlayerUtil instance.
                        MediaPlayerUtil.getInstance(this).setTime(System.currentTimeMillis());
                    } else {
                        startButton.setText("开始测量");
                        MediaPlayerUtil.getInstance(this).stop();
                        // finishMeasure runs before the layout is shown, so the layout appears
                        // with the new average already filled in.
                        finishMeasure();
                        describeLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    describeView.setVisibility(View.INVISIBLE);
                    statusView.setVisibility(View.INVISIBLE);
                    scanLeDevice();
                }

            // The btn_start case falls through to here, and this break has no further effect.
            default:
                break;
        }

    }

    public void scanLeDevice() {
        // If openBluetooth returns false, the method returns before touching the button or the
        // toast.
        if (!BLEUtils.openBluetooth(this, true)) {
            return;
        }
        // The button stays disabled for the whole connection attempt, which blocks a second scan;
        // stateSuc and stateFailed re-enable it.
        startButton.setEnabled(false);
        startButton.setBackgroundResource(R.drawable.btn_connect_press);
        // The toast is created on first use and then reused for every later attempt.
        if (loadToast == null) {
            loadToast = new LoadToast(this);
        }
        loadToast.setBackgroundColor(0xFFCCCCCC);
        loadToast.setTranslationY(300);
        loadToast.setText("正在连接");
        loadToast.show();
        // 连接超时处理
        handler.postDelayed(new ConnectTimeoutTask(this), 13 * 1000);
        scanEnabled = true;
        // The adapter and the callback are set before ScanThread3 starts, so code on that thread
        // that reads them through getBluetoothAdapter and getLeScanCallback finds both already
        // assigned.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        leScanCallback = new ScanCallback2(this);
        new ScanThread3(this).start();
    }

    @Override
    AbsDeviceControl createDeviceControl(Activity activity, BLEService bleService) {
        return new TempControl(activity, bleService);
    }

    @Override
    BroadcastReceiver getGattUpdateReceiver() {
        return gattUpdateReceiver;
    }

    /**
     * Handles a successful connection: it finishes the toast, resets sampleCount, switches the
     * button to measuring mode and zeroes the gauge.
     */
    public void stateSuc() {
        if (loadToast != null) {
            loadToast.success();
        }
        startButton.setEnabled(true);
        startButton.setBackgroundResource(R.drawable.btn_connect_select);
        describeLayout.setVisibility(View.INVISIBLE);
        sampleCount = 0;
        connected = true;
        connectStateView.setText("已连接");
        connectStateView.setText("已连接");
        connectStateIcon.setImageResource(R.drawable.img_green);
        // The record is used without a null check, so a device record under this name must already
        // exist; it is saved back with the connected flag, the current time and the scanned
        // address.
        DeviceInfoData deviceInfoData = DeviceUtils.getInstance(this).getDevice("DoouYa Thermometer");
        deviceInfoData.setConnected(true);
        deviceInfoData.setConnectTime(System.currentTimeMillis());
        deviceInfoData.setDeviceAddress(this.deviceAddress);
        DeviceUtils.getInstance(this).saveDevice(deviceInfoData);
        startButton.setEnabled(true);
        temperatureView.setTemperature_value(0f);
        connected = true;
        startButton.setText("开始测量");
    }

    /**
     * Handles a lost or failed connection: it resets every flag, throws away any samples buffered
     * for an unfinished measurement, and marks the stored devices as disconnected.
     */
    public void stateFailed() {
        connectStateView.setText("未连接");
        connected = false;
        sampleCount = 0;
        describeView.setVisibility(View.INVISIBLE);
        statusView.setVisibility(View.INVISIBLE);
        connectStateView.setText("未连接");
        connectStateIcon.setImageResource(R.drawable.img_red);
        startButton.setEnabled(true);
        startButton.setBackgroundResource(R.drawable.btn_connect_select);
        DeviceUtils.getInstance(this).setunConnect();
        connected = false;
        measuring = false;
        tempDataList.clear();
        startButton.setText("连接设备");
    }

    @Override
    public void initData() {
    }

    /**
     * Shows the newest stored record for the user. A positive average shows the layout and a
     * status, for example 37.5 falls in (37.2, 38] and shows "低热". The placeholder from
     * queryLatestTemperature has average 0, so the layout is hidden and the gauge is set to 0.
     */
    private void refreshLatestView() {
        final TemperatureData temperatureData = queryLatestTemperature();
        if (temperatureData.getAvargetemp() > 0) {
            describeLayout.setVisibility(View.VISIBLE);
            describeView.setText("平均值 " + decimalFormat.format(temperatureData.getAvargetemp()) + "℃");
            if (temperatureData.getAvargetemp() >= 35 && temperatureData.getAvargetemp() <= 37.2) {
                statusView.setText("正常");
            } else if (temperatureData.getAvargetemp() < 35) {
                statusView.setText("偏低");
            } else if (temperatureData.getAvargetemp() > 37.2 && temperatureData.getAvargetemp() <= 38) {
                statusView.setText("低热");
            } else if (temperatureData.getAvargetemp() > 38 && temperatureData.getAvargetemp() < 39) {
                statusView.setText("中度热");
            } else if (temperatureData.getAvargetemp() > 39 && temperatureData.getAvargetemp() < 41) {
                statusView.setText("高热");
            }
        } else {
            describeLayout.setVisibility(View.INVISIBLE);
        }
        temperatureView.setTemperature_value(temperatureData.getLasttemp());

    }

    private void uploadData() {
        HashMap params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            jsonObject.put("de_id", "4");
            jsonObject.put("de_string", "DoouYa Thermometer");
            // e_number is the MD5 of the concatenated string "4" followed by the device name.
            jsonObject.put("e_number", MD5.md5s(4 + "DoouYa Thermometer"));
            // Converted to whole seconds by integer division, for example 12,345 ms becomes 12.
            jsonObject.put("de_timestamp", System.currentTimeMillis() / 1000);

        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("equipment_datas", "[" + jsonObject.toString() + "]");
        params.put("xywy_userid", currentUser.getUserid());
        System.out.println("[" + jsonObject.toString() + "]");
        // The reply is handed to SyncResponseListener2 as a raw String, because
        // setIsParseJson(false) turns off JSON parsing.
        PostRequest postRequest = new PostRequest<String>(
                "https://api.cloud.example/index.php/server/api/equipment/synchronize_data",
                String.class, new SyncResponseListener2(this));
        postRequest.setParams(params);
        postRequest.setIsParseJson(false);
        VolleyManager.addRequest(postRequest, "");
    }

    /**
     * Returns the user's row with the largest Totimestamp, thanks to the descending sort. If the
     * user has no rows it returns a new unsaved entity with a null id and zero values, so callers
     * never receive null.
     */
    private TemperatureData queryLatestTemperature() {
        QueryBuilder<TemperatureData> querybuilder = temperatureDao.queryBuilder();
        querybuilder.where(TemperatureDataDao.Properties.Userid.eq(currentUser
                .getUserid()));
        querybuilder.orderDesc(TemperatureDataDao.Properties.Totimestamp);
        List<TemperatureData> list = querybuilder.list();
        if (list == null || list.size() <= 0) {
            return new TemperatureData(null, currentUser.getUserid(), 0f, 0f,
                    0l, 0l, 0l, "", "temp_automactily_device_identify",
                    Constant.THERMOMETER_SOURCE_WJK);
        } else {
            return list.get(0);
        }
    }

    /**
     * With no samples it returns without saving or changing any view. For samples 36.8, 37.0 and
     * 37.4, the sum is 111.2 and the average is 37.0667, shown as "37.07" with status "正常". The
     * start and end times come from the first and last samples in the list.
     */
    private void finishMeasure() {
        if (tempDataList.size() <= 0) {
            return;
        }
        float sum = 0;
        for (TemperatureTempData temperatureTempData : tempDataList) {
            sum += temperatureTempData.getTemputer_value();
        }
        final float avg = sum / tempDataList.size();
        TemperatureTempData lasttemputemper = tempDataList.get(tempDataList.size() - 1);
        TemperatureData finishedData = new TemperatureData(null, currentUser
                .getUserid(), avg, lasttemputemper.getTemputer_value(), 0l, tempDataList.get(0)
                .getTime(), lasttemputemper.getTime(), "",
                "temp_automactily_device_identify",
                Constant.THERMOMETER_SOURCE_WJK);
        saveData(finishedData);
        describeView.setText("平均值 " + decimalFormat.format(avg) + "℃");
        statusView.setVisibility(View.VISIBLE);
        if (finishedData.getAvargetemp() >= 35 && finishedData.getAvargetemp() <= 37.2) {
            statusView.setText("正常");
        } else if (finishedData.getAvargetemp() < 35) {
            statusView.setText("偏低");
        } else if (finishedData.getAvargetemp() > 37.2 && finishedData.getAvargetemp() <= 38) {
            statusView.setText("低热");
        } else if (finishedData.getAvargetemp() > 38 && finishedData.getAvargetemp() < 39) {
            statusView.setText("中度热");
        } else if (finishedData.getAvargetemp() > 39) {
            statusView.setText("高热");
        }
        // The list is cleared only after the row is built and saved, so the next measurement
        // starts empty.
        tempDataList.clear();
        describeView.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.VISIBLE);
    }

    private void saveData(TemperatureData entity) {
        LogUtils.e("saveData -------");
        // The row is inserted before SyncTemputerData is created, so the sync call runs after the
        // new measurement is stored.
        temperatureDao.insert(entity);
        new SyncTemputerData(this).uploadDataInRAM();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the same exit animation as the back icon in onClick.
        overridePendingTransition(R.anim.device_fadein_down,
                R.anim.device_fadeout_down);
    }
}
