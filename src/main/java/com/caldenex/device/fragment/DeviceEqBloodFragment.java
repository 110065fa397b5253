/*
 * Runs the sync screen for a BLE blood-pressure monitor, talking to the device through the
 * BloodPresureEqControl that createControl builds. startSync only acts while mBloodConnectStatus
 * is true; it asks the control for stored history, shows a loading toast and posts a
 * HistorySyncRunnable for 6 seconds later. Raw frames come back through handleRawData, and each
 * frame starting with 0xFE becomes one BloodPressureData row for the current family user. When a
 * frame's index equals its total, the sync is over: the newest record is shown and posted to the
 * server, and a ResetStateTask runs a second later. onCreateView sets up the views, the current
 * user and the DAO, and most other methods depend on it having run.
 */
package com.caldenex.device.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.caldenex.R;
import com.caldenex.base.BaseDAO;
import com.caldenex.common.syncdata.SyncBloodPresureDevice;
import com.caldenex.customView.BloodPresureView;
import com.caldenex.dataBase.greendao.BloodPressureData;
import com.caldenex.dataBase.greendao.BloodPressureDataDao;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.device.activity.BloodPressureDetailActivity;
import com.caldenex.device.common.BloodPresureCommon;
import com.caldenex.device.common.Constant;
import com.caldenex.device.deviceControl.AbsDeviceControl;
import com.caldenex.device.deviceControl.BloodPresureEqControl;
import com.caldenex.device.service.BLEService;
import com.caldenex.device.utils.BLEUtils;
import com.caldenex.okhttp.NetConfig;
import com.caldenex.okhttp.request.OkHttpRequest;
import com.caldenex.utils.LoadToast;
import com.caldenex.utils.user.DeviceUtils;
import com.caldenex.utils.user.FamilyUserUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BleScanCallback;
import unnamed.UploadCallback;
import unnamed.ScanThread;
import unnamed.ScanTimeoutTask2;
import unnamed.SyncReceiver;
import unnamed.ResetStateTask;
import unnamed.LayoutClickListener;
import unnamed.ButtonClickListener;
import unnamed.LayoutClickListener2;
import unnamed.HistorySyncRunnable;

public class DeviceEqBloodFragment extends AbsDeviceFragment {

    private boolean scanning;
    private LoadToast loadToast;
    public BluetoothAdapter bluetoothAdapter;
    public boolean mBloodConnectStatus = false;
    boolean scanRequested = false;
    private BloodPressureDataDao bloodDao;
    private boolean historyLoaded;
    private BloodPresureView bloodPresureView;
    private RelativeLayout changeLayout;
    private ImageView tipIcon;
    private TextView connectStateText;
    private TextView healthText;
    private RelativeLayout containerLayout;
    private ImageView connectStateIcon;
    private FamilyUserData currentUser;
    private Button syncButton;
    private View rootView;

    /**
     * These static pass-throughs let code outside the class, such as the helper objects built with
     * this, reach private fields and the private startSync.
     */
    public static void startSync(DeviceEqBloodFragment fragment) {
        fragment.startSync();
    }

    public static BloodPresureView getBloodPresureView(DeviceEqBloodFragment fragment) {
        return fragment.bloodPresureView;
    }

    public static LoadToast getLoadToast(DeviceEqBloodFragment fragment) {
        return fragment.loadToast;
    }

    public static RelativeLayout getChangeLayout(DeviceEqBloodFragment fragment) {
        return fragment.changeLayout;
    }

    @Override
    public AbsDeviceControl createControl(Activity activity,BLEService service) {
        return new BloodPresureEqControl(activity,service);
    }

   /**
    * Every call returns the same SyncReceiver instance, which is created when the fragment is
    * constructed.
    */
   @Override
    public BroadcastReceiver createGattReceiver() {
        return broadcastReceiver;
    }

    /**
     * Only records that a scan was asked for. The actual scan is started by startScanBleDevice.
     */
    @Override
    public void startScan() {
        scanRequested = true;
    }


    /**
     * When openBluetooth returns false, the method does nothing more. Otherwise it disables the
     * view's button, starts a ScanThread and posts a ScanTimeoutTask2 to run 13000 ms later.
     */
    public void startScanBleDevice(){
        scanning = true;
        if (!BLEUtils.openBluetooth(baseActivity, true)) {


        } else {
            bloodPresureView.setBtnState(false);
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            new ScanThread(this).start();
            handler.postDelayed(new ScanTimeoutTask2(this), 13000);

        }
    }

    /**
     * The scan timeout, the history-sync timeout and the reset task are all posted through this
     * one Handler.
     */
    public Handler handler = new Handler();

    public BluetoothAdapter.LeScanCallback leScanCallback = new BleScanCallback(this);

    BroadcastReceiver broadcastReceiver = new SyncReceiver(this);

    /**
     * 底层返回的数据
     */

    public void handleRawData(byte[] bytes) {
        parseData(bytes);
    }

    /**
     * The first byte is masked with 0xFF so that it compares as unsigned. (byte)0xFE is -2 as a
     * signed byte, and -2 & 0xFF gives 254, which equals 0xFE. Frames with any other first byte,
     * including two-byte frames, are ignored.
     */
    private void parseData(byte[] data) {
        if (data != null && data.length > 0) {
            int first = ((int) data[0]) & 0xFF;
            if (first == 0xfe) {
                dataReceived = true;
                parseBloodData(data);
            } else if (data.length == 2) {

            }
        }
    }

    /**
     * Set to true by every 0xFE frame and cleared by startSync before it requests history, so it
     * shows whether any record frame has arrived since the last sync began.
     */
    public boolean dataReceived = false;

    /**
     * Reads offsets up to data[19], so a frame of 20 bytes or more is needed. A shorter frame
     * throws ArrayIndexOutOfBoundsException, which the catch below turns into an error toast.
     */
    private void parseBloodData(byte[] data) {
        try {
            float total = unsignedByteToFloat(data[1]);
            float index = unsignedByteToFloat(data[2]);
            // Each of high, low and heart is the sum of two unsigned bytes. For example, bytes
            // 0x00 and 0x78 give 0 + 120 = 120.
            float high = unsignedByteToFloat(data[3]) + unsignedByteToFloat(data[4]);
            float low = unsignedByteToFloat(data[5]) + unsignedByteToFloat(data[6]);
            float heart = unsignedByteToFloat(data[9]) + unsignedByteToFloat(data[10]);
            int year = unsignedByteToInt(data[14]);
            int month = unsignedByteToInt(data[15]);
            int date = unsignedByteToInt(data[16]);
            int hourOfDay = unsignedByteToInt(data[17]);
            int minute = unsignedByteToInt(data[18]);
            int second = unsignedByteToInt(data[19]);
            // The six date fields are joined with slashes to match the "yy" pattern below.
            // SimpleDateFormat is lenient by default, so single-digit months or days still parse.
            // The time is read in the default time zone.
            String currentDate = year + "/" + month + "/" + date + "/" + hourOfDay + "/" + minute + "/" + second;
            SimpleDateFormat format = new SimpleDateFormat("yy/MM/dd/HH/mm/ss");
            Date parse = format.parse(currentDate);
            long datatime = parse.getTime();
            // The constructor takes the timestamp first, then high, low and heart, in that order.
            BloodPressureData bloodPressureData = new BloodPressureData(null, currentUser.getUserid(), "1",
                    Long.valueOf(Long.parseLong("0")), datatime, high, low, heart,
                    "temp_automactily_device_identify", Constant.SPHYGMOMANOMETER_SOURCE_SCREEN);
            // Loads every record the user has and scans them for an equal datatime. A frame that
            // repeats a stored timestamp is logged and not inserted, but it still counts toward
            // the completion check.
            List<BloodPressureData> bloodPressureDatas = bloodDao.queryBuilder().where(BloodPressureDataDao.Properties.Xywy_userid.eq(currentUser.getUserid()))
                            .orderDesc(BloodPressureDataDao.Properties.Datatime)
                            .list();
            boolean needInsert = true;
            for (BloodPressureData data1:bloodPressureDatas) {
                if (data1.getDatatime().equals(bloodPressureData.getDatatime())) {
                    needInsert= false;
                    LogUtils.e("不可以插入");
                    break;
                }
            }
            LogUtils.e("总条数 "+total+" 高压 " + high +" 低压 "+low+" 时间 "+currentDate+" 当前是 "+index);

            if (needInsert) {
                bloodDao.insert(bloodPressureData);
            }
            // total and index come from bytes 1 and 2. With total 5, the frame whose index is 5
            // finishes the sync. This re-enables changeLayout, which startSync disabled, and
            // uploads the newest record.
            if (total == index) {
                changeLayout.setEnabled(true);
                LogUtils.e("蓝牙同步完成");
                loadToast.success();
                new SyncBloodPresureDevice(baseActivity).uploadDataInRAM();
                showLastData();
                handler.postDelayed(new ResetStateTask(this), 1000);
            }
        } catch (Exception e) {
            // On any failure, such as a short frame or a date that will not parse, the frame is
            // dropped and an error toast is shown. The completion steps are skipped.
            loadToast.error();
            LogUtils.e("现在是解析。。。。");
            e.printStackTrace();
        }
    }
    private float unsignedByteToFloat(byte b) {
        return (float) (b & 0xFF);
    }
    private int unsignedByteToInt(byte b) {
        return (int) (b & 0xFF);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews must run before initBpView, because initBpView calls stateFail, which uses
        // changeLayout and loadToast.
        rootView = View.inflate(getActivity(), R.layout.fragment_blood_eq,null);
        initViews();
        initBpView(rootView);
        currentUser = FamilyUserUtils.getCurrentUser(getActivity());
        initDao();
        return rootView;
    }

    private void initViews() {
        syncButton = (Button) rootView.findViewById(R.id.btn_sync_measure);
        healthText = (TextView) rootView.findViewById(R.id.tv_health);
        connectStateText = (TextView) rootView.findViewById(R.id.tv_connect_state);
        connectStateIcon = (ImageView) rootView.findViewById(R.id.iv_connect_state);
        changeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_change);
        containerLayout = (RelativeLayout) rootView.findViewById(R.id.container);
        tipIcon= (ImageView) rootView.findViewById(R.id.iv_tip);
        loadToast = new LoadToast(getActivity());
        changeLayout.setOnClickListener(new LayoutClickListener(this));
        rootView.setLongClickable(true);
    }

    private void initDao() {
        bloodDao = BaseDAO.getInstance(getActivity()).getBloodPressureDataDao();
    }

    private void initBpView(View view) {

        bloodPresureView = (BloodPresureView) view.findViewById(R.id.bpv);
        bloodPresureView.setActivity(getActivity());
        bloodPresureView.setBtnOnClickListener(btnClickListener);
        bloodPresureView.setLlOnClickListener(layoutClickListener);
        bloodPresureView.setBtnBg(R.drawable.blood_presure_btn_selector);
        bloodPresureView.setBtnText("连接&同步");
        stateFail();
    }

    View.OnClickListener btnClickListener = new ButtonClickListener(this);

    View.OnClickListener layoutClickListener = new LayoutClickListener2(this);

    private void openDetailActivity() {
        openActivity(BloodPressureDetailActivity.class);
    }

    /**
     * Does nothing when not connected. The cast assumes control was built by createControl above.
     */
    private void startSync() {
        if (mBloodConnectStatus) {
            bloodPresureView.setBtnState(false);
            loadToast.setBackgroundColor(Color.LTGRAY);
            loadToast.setTranslationY(300);
            loadToast.setText("同步数据");
            loadToast.show();
            dataReceived = false;
            changeLayout.setEnabled(false);
            ((BloodPresureEqControl) control).getHistoryData();
            handler.postDelayed(new HistorySyncRunnable(this), 6000);
        }
    }


    /**
     * Shows the user's record with the latest datatime and uploads it. When the user has no rows,
     * it does nothing.
     */
    private void showLastData() {
        BloodPressureData bloodPressureData = getLastData();
        if (bloodPressureData != null) {
            bloodPresureView.setHeart(bloodPressureData.getHeart());
            bloodPresureView.setHightAndLowNum(bloodPressureData.getHigh(), bloodPressureData.getLow());
            bloodPresureView.setTestResult(BloodPresureCommon.getTestResult(bloodPressureData.getHigh(), bloodPressureData.getLow()));
            uploadData(bloodPressureData);
        }
    }

    /**
     * Timestamps are sent in seconds, cut down from milliseconds by integer division. For example,
     * datatime 123456789 becomes "123456", and the same value is used as testRecordID.
     */
    private void uploadData(BloodPressureData data) {
        Map<String, String> map = new HashMap<>();
        map.put("testType", "1");
        map.put("high", data.getHigh()+"");
        map.put("low", data.getLow()+"");
        map.put("heart", data.getHeart()+"");
        map.put("datatime", data.getDatatime() / 1000+"");
        map.put("testRecordID",data.getDatatime() / 1000+"");
        new OkHttpRequest.Builder().url(NetConfig.RequestUrl.shuDl(FamilyUserUtils.getCurrentUser(getActivity()).getUserid()))
                .params(map).post(new UploadCallback(this,data));

    }


    /**
     * Creates the DAO lazily, so it can be called before initDao has run. It returns the row with
     * the greatest datatime, or null when the user has none.
     */
    public BloodPressureData getLastData() {
        if (bloodDao == null) {
            bloodDao = BaseDAO.getInstance(getActivity()).getBloodPressureDataDao();
        }
        List<BloodPressureData> list = bloodDao.queryBuilder().where(BloodPressureDataDao.Properties.Xywy_userid.eq(currentUser.getUserid()))
                .orderDesc(BloodPressureDataDao.Properties.Datatime)
                .list();
        if (list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }

    }


    /**
     * 成功状态
     */
    public void stateSuc() {
        // The flag is set before the UI checks, so startSync is allowed even if the activity is
        // already gone.
        mBloodConnectStatus = true;
        if (loadToast != null) {
            loadToast.success();
            loadToast.setText("同步数据");
            loadToast.show();
        }

        if (getActivity() != null) {
            connectStateText.setText("已连接");
            connectStateIcon.setImageResource(R.drawable.img_green);
        }


    }

    /**
     * 失败状态
     */
    public void stateFail() {
        // Runs from initBpView during view creation too. Any exception here is dropped.
        try {
            // Clearing this flag makes startSync a no-op until stateSuc runs again.
            mBloodConnectStatus = false;
            if (loadToast != null) {
                loadToast.error();
            }
            if (getActivity() != null) {
                DeviceUtils.getInstance(getActivity()).setunConnect();
                connectStateText.setText("未连接");
                connectStateIcon.setImageResource(R.drawable.img_red);
                bloodPresureView.setBtnState(true);
                changeLayout.setEnabled(true);
            }
        } catch (Exception e) {
        }
    }

}
