/*
 * Drives a Bluetooth LE blood pressure meter screen for the current family user: connecting,
 * showing connection state, storing and uploading readings. onCreateView keeps one root view
 * across re-creations, registers with EventBus, binds the views and wires BloodPresureView's
 * button and layout to listener objects built with this fragment. Helper objects from the unnamed
 * package (handler, receiver, scan callback, connect thread, timed tasks) get this fragment and
 * use the public static accessors to reach its private counter, receivedBytes, views and
 * saveRecord. startScanBleDevice turns on Bluetooth, shows a loading toast, starts
 * BleConnectThread and schedules a 13-second ScanTimeoutTask, and stateSuc and stateFail switch
 * the UI between connected and disconnected. saveRecord inserts the reading into the local
 * database, triggers a sync, redraws the latest result and posts it to the server.
 */
package com.caldenex.device.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.caldenex.R;
import com.caldenex.base.BaseDAO;
import com.caldenex.common.syncdata.SyncBloodPresureDevice;
import com.caldenex.customView.BloodPresureView;
import com.caldenex.dataBase.greendao.BloodPressureData;
import com.caldenex.dataBase.greendao.BloodPressureDataDao;
import com.caldenex.dataBase.greendao.DeviceInfoData;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.device.activity.BloodPressureDetailActivity;
import com.caldenex.device.common.BloodPresureCommon;
import com.caldenex.device.common.Constant;
import com.caldenex.device.deviceControl.AbsDeviceControl;
import com.caldenex.device.deviceControl.BloodPresureControl;
import com.caldenex.device.service.BLEService;
import com.caldenex.device.utils.BLEUtils;
import com.caldenex.eventbus.FrameWorkEvents;
import com.caldenex.newdevice.activity.SelectBpAct;
import com.caldenex.okhttp.NetConfig;
import com.caldenex.okhttp.request.OkHttpRequest;
import com.caldenex.utils.LoadToast;
import com.caldenex.utils.user.DeviceUtils;
import com.caldenex.utils.user.FamilyUserUtils;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BleConnectThread;
import unnamed.BleScanCallbackImpl;
import unnamed.BluetoothReceiverImpl;
import unnamed.BpButtonClickListener;
import unnamed.BpLayoutClickListener;
import unnamed.BpUploadCallback;
import unnamed.FragmentHandler;
import unnamed.ScanTimeoutTask;
import unnamed.StateScanningTask;

/**
 * 血压设备
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class DeviceBloodPresureFragment extends AbsDeviceFragment implements View.OnClickListener {


    View rootView;
    /**
     * Set in onCreateView and not refreshed later, so a user switch is seen only when the view is
     * recreated.
     */
    private FamilyUserData currentUser = null;
    /**
     * Cached user id that saveRecord stamps on new rows and getLastData filters by.
     */
    private String userId;
    private BloodPressureDataDao pressureDataDao;
    /**
     * Created lazily on the first scan; stateSuc and stateFail null-check it because they can run
     * before any scan.
     */
    private LoadToast loadToast;


    // 界面所有UI
    private BloodPresureView pressureView;// 核心UI
    private TextView connectStateText;// 当前连接状态(有没有连接上血压计)
    private ImageView connectStateIcon;// 当前连接状态icon (小灯泡)
    private RelativeLayout changeLayout;// 设备切换
    private RelativeLayout containerLayout;
    public ImageView tipImage;

    // 界面所有UI 对应的Label
    private boolean connected = false;// 设备状态 是否是已经连接上仪器
    /**
     * Button text while disconnected ("start connecting"); measureLabel ("start measuring")
     * replaces it once connected.
     */
    String connectLabel = "开始连接";
    String measureLabel = "开始测量";


    // 蓝牙相关
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothDevice bluetoothDevice;
    public boolean scanEnabled = true;
    public boolean bleReady;
    /**
     * A single final instance, so createGattReceiver returns the same object on every call.
     */
    private final BroadcastReceiver bluetoothReceiver = new BluetoothReceiverImpl(this);
    /**
     * Handler built with this fragment; the scan timeout task is posted to it.
     */
    public Handler handler = new FragmentHandler(this);
    View.OnClickListener btnClickListener = new BpButtonClickListener(this);
    View.OnClickListener layoutClickListener = new BpLayoutClickListener(this);

    /**
     * Returns the value just stored so a caller can set and use it in one expression.
     */
    public static int setCounter(DeviceBloodPresureFragment fragment, int counter) {
        fragment.counter = counter;
        return counter;
    }

    public static BloodPresureView getPressureView(DeviceBloodPresureFragment fragment) {
        return fragment.pressureView;
    }

    /**
     * Static bridge that lets helper classes reach the private saveRecord.
     */
    public static void saveRecord(DeviceBloodPresureFragment fragment, Float heart, Float high, Float low,
            String dateTime, String testType, String testItem, long datatime) {
        fragment.saveRecord(heart, high, low, dateTime, testType, testItem, datatime);
    }

    /**
     * Stores and returns the same array reference; getReceivedBytes reads it back.
     */
    public static byte[] setReceivedBytes(DeviceBloodPresureFragment fragment, byte[] receivedBytes) {
        fragment.receivedBytes = receivedBytes;
        return receivedBytes;
    }

    public static void saveDevice(DeviceBloodPresureFragment fragment) {
        fragment.saveDevice2();
    }

    public static byte[] getReceivedBytes(DeviceBloodPresureFragment fragment) {
        return fragment.receivedBytes;
    }

    /**
     * 返回当前计数后自增
     */
    public static int getAndIncrementCounter(DeviceBloodPresureFragment fragment) {
        return fragment.counter++;
    }

    public static int getCounter(DeviceBloodPresureFragment fragment) {
        return fragment.counter;
    }

    public static boolean isConnected(DeviceBloodPresureFragment fragment) {
        return fragment.connected;
    }

    public static RelativeLayout getChangeLayout(DeviceBloodPresureFragment fragment) {
        return fragment.changeLayout;
    }

    public static TextView getConnectStateText(DeviceBloodPresureFragment fragment) {
        return fragment.connectStateText;
    }

    public static ImageView getConnectStateIcon(DeviceBloodPresureFragment fragment) {
        return fragment.connectStateIcon;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On re-creation the cached root is detached from its old parent first, because a view
        // that still has a parent cannot be added to another container.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_device_bp, null);
        }
        currentUser = FamilyUserUtils.getCurrentUser(getActivity());

        // A second lookup of the current user; if none exists, getUserid throws here.
        userId = FamilyUserUtils.getCurrentUser(getActivity()).getUserid();

        // Registered on every onCreateView and unregistered in onDestroyView, keeping one
        // registration per view lifetime; greenrobot EventBus refuses a second registration of the
        // same subscriber.
        EventBus.getDefault().register(this);
        initViews(rootView);
        initPressureView(rootView);
        onViewsReady();
        // Runs last; getLastData also creates the DAO itself if it runs before this.
        initDao();
        return rootView;
    }


    /**
     * 初始化View均在此
     */
    private void initViews(View rootView) {
        //连接状态text
        connectStateText = (TextView) rootView.findViewById(R.id.tv_connect_state);
        //连接状态icon
        connectStateIcon = (ImageView) rootView.findViewById(R.id.iv_connect_state);

        changeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_change);

        containerLayout = (RelativeLayout) rootView.findViewById(R.id.container);

        tipImage = (ImageView) rootView.findViewById(R.id.iv_tip);

        // The device-switch row is handled by this fragment's onClick.
        changeLayout.setOnClickListener(this);


    }


    /**
     * The measurement view starts with the connect label and an enabled button; btnClickListener
     * and layoutClickListener receive its clicks.
     */
    private void initPressureView(View rootView) {
        pressureView = (BloodPresureView) rootView.findViewById(R.id.bpv);
        pressureView.setActivity(getActivity());
        pressureView.setBtnOnClickListener(btnClickListener);
        pressureView.setLlOnClickListener(layoutClickListener);
        pressureView.setBtnText(connectLabel);
        pressureView.setBtnState(true);
    }

    private void initDao() {
        pressureDataDao = BaseDAO.getInstance(getActivity()).getBloodPressureDataDao();
    }


    /**
     * View创建以后调用此方法
     */
    private void onViewsReady() {

    }


    //展示界面的时候刷新
    @Override
    public void onResume() {
        super.onResume();
        // Each resume redraws the UI from the connected flag; in the disconnected case stateFail
        // also marks the stored device as unconnected and zeroes the pressure display.
        if (!connected) {
            stateFail();
        } else {
            stateSuc();
        }
    }




    /**
     * 刷新最后一条记录
     * 根据时间来判断最新一条数据
     */
    private void refreshLastResult() {
        // A 10-digit datatime is taken as seconds and scaled to milliseconds, e.g. 1500000000
        // becomes 1500000000000; other lengths are kept as they are.
        long dataTime = 0;
        BloodPressureData lastData = getLastData();

        showLastResult();
        if (lastData != null) {
            dataTime = lastData.getDatatime();
            if (("" + dataTime).length() == 10) {
                dataTime *= 1000;
            }
        }

    }


    /**
     * greenrobot EventBus calls onEventMainThread on the main thread; event types 2 and 6 only log
     * the user-visible hint, and other types are ignored.
     */
    public void onEventMainThread(FrameWorkEvents events) {
        switch (events.getType()) {
            case 2:
                Log.e("deviceBlood" , "getUserVisibleHint() " + getUserVisibleHint());
                break;
            case 6:
                Log.e("deviceBlood" , "getUserVisibleHint() " + getUserVisibleHint());
                break;
            default:
                break;
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disconnects and unbinds only when the inherited control exists.
        if (control != null) {
            control.disconnectDevice();
            unBindBleService();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);   //取消注册eventBus
    }
    /**
     * startScan only records that a scan was requested; the actual scan is started by
     * startScanBleDevice.
     */
    boolean scanStarted = false;
    @Override
    public void startScan() {
        scanStarted = true;
    }

    public BluetoothAdapter.LeScanCallback scanCallback = new BleScanCallbackImpl(this);

    public boolean measuring = true;

    private int counter = 0;

    private byte[] receivedBytes;

    /**
     * If openBluetooth returns false, the method stops before disabling the button, so the UI
     * stays unchanged.
     */
    public void startScanBleDevice() {
        scanEnabled = true;
        if (!BLEUtils.openBluetooth(baseActivity, true)) {
            return;
        }

        pressureView.setBtnState(false);
        if (loadToast == null) {
            loadToast = new LoadToast(baseActivity);
        }
        loadToast.setBackgroundColor(-3355444);
        loadToast.setTranslationY(300);
        loadToast.setText("正在连接");
        loadToast.show();
        // The connect thread and the timeout task both get this fragment and read bluetoothAdapter
        // from it, so it is set before either starts.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        new BleConnectThread(this).start();
        // Posted after the thread starts, so ScanTimeoutTask runs about 13,000 ms later whatever
        // the thread has done by then.
        handler.postDelayed(new ScanTimeoutTask(this), 13000);
    }


    @Override
    public AbsDeviceControl createControl(Activity context, BLEService service) {

        // Factory that returns a BloodPresureControl for the given activity and BLE service.
        return new BloodPresureControl(context, service);
    }


    @Override
    public BroadcastReceiver createGattReceiver() {
        return bluetoothReceiver;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens device selection with a fade transition and sends analytics event "20508"
            // through MobclickAgent.
            case R.id.rl_change:// 设备切换~
                openActivity(SelectBpAct.class);
                getActivity().overridePendingTransition(R.anim.device_fadein, R.anim.device_fadeout);
                MobclickAgent.onEvent(getActivity(), "20508");
                break;
            default:
                break;
        }
    }


    /**
     * 存储测量记录，刷新界面并上传
     *
     * @param heart
     * @param high
     * @param low
     * @param datatime
     */

    private void saveRecord(Float heart, Float high, Float low, String dateTime, String testType, String testItem, long datatime) {
        // Passes a null first argument, then this user's id and the reading; bluetoothDevice must
        // be set or getAddress throws.
        BloodPressureData data = new BloodPressureData(null, userId, "1", Long.parseLong("0"),
                datatime, high, low, heart, bluetoothDevice.getAddress(), Constant.SPHYGMOMANOMETER_SOURCE_WJK);
        System.out.println("这个是insert的时候    " + new Date(datatime));
        pressureDataDao.insert(data);

        new SyncBloodPresureDevice(baseActivity).uploadDataInRAM();

        // Redraws from the newest row by datatime, so the new reading shows only if its datatime
        // is the latest stored.
        refreshLastResult();

        uploadRecord(data);
    }


    /**
     * 上传测试结果
     *
     * @param data
     */
    private void uploadRecord(BloodPressureData data) {
        // Values are sent as strings; a Float becomes text such as "120.0".
        Map<String, String> param = new HashMap<String, String>();
        param.put("testType", "1");
        param.put("high", data.getHigh() + "");
        param.put("low", data.getLow() + "");
        param.put("heart", data.getHeart() + "");
        // Milliseconds are turned into whole seconds by integer division, e.g. 1700000000123
        // becomes "1700000000"; testRecordID uses the same number, so two readings in the same
        // second share an id.
        param.put("datatime", (data.getDatatime() / 1000) + "");
        param.put("testRecordID", "" + data.getDatatime() / 1000);


        // The URL is built from the current user's id at call time; BpUploadCallback receives this
        // fragment and the saved row.
        new OkHttpRequest.Builder().url(NetConfig.RequestUrl.shuDl(FamilyUserUtils.getCurrentUser(getActivity()).getUserid())).params(param).post(new BpUploadCallback(this, data));

    }


    /**
     * 去往详情界面
     */

    private void openDetail() {
        openActivity(BloodPressureDetailActivity.class);
    }

    public void stateScaning() {
        // Returns quietly when the fragment is detached; otherwise the state task runs on the UI
        // thread.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new StateScanningTask(this));
    }

    /**
     * The toast result is shown even when detached, but view updates need an activity; these views
     * are touched directly, so callers must be on the main thread.
     */
    public void stateSuc() {
        if (loadToast != null) {
            loadToast.success();
        }
        if (getActivity() != null) {
            connectStateText.setText("已连接");
            connectStateIcon.setImageResource(R.drawable.img_green);
            connected = true;
            pressureView.setBtnText(measureLabel);
            pressureView.setBtnState(true);
            changeLayout.setEnabled(true);
            pressureView.setNoheart();
        }
    }

    private void saveDevice2() {
        // The record is keyed by the fixed name "KBB3-1-BLE"; an existing record is updated in
        // place, otherwise a new one is filled in, and bluetoothDevice must be non-null.
        DeviceInfoData deviceData = DeviceUtils.getInstance(getActivity()).getDevice("KBB3-1-BLE");
        if (deviceData == null) {
            deviceData = new DeviceInfoData();
        }
        deviceData.setUserid(FamilyUserUtils.getCurrentUser(getActivity()).getUserid());
        deviceData.setDeviceName("KBB3-1-BLE");
        deviceData.setConnected(true);
        deviceData.setConnectTime(System.currentTimeMillis());
        deviceData.setDeviceAddress(bluetoothDevice.getAddress());

        DeviceUtils.getInstance(getActivity()).saveDevice(deviceData);
        onDeviceSaved();
    }

    private void onDeviceSaved() {
    }

    public void stateFail() {
        if (loadToast != null) {
            loadToast.error();
        }
        if (getActivity() != null) {
            DeviceUtils.getInstance(getActivity()).setunConnect();
            // Zeroes the displayed high and low values so no earlier reading stays visible while
            // disconnected.
            pressureView.setHightAndLowNum(0.0F, 0.0F);
            connectStateText.setText("未连接");
            connectStateIcon.setImageResource(R.drawable.img_red);
            pressureView.setBtnText(connectLabel);
            pressureView.setBtnState(true);
            connected = false;
            changeLayout.setEnabled(true);
        }
    }

    /**
     * 显示历史记录
     */

    private void showLastResult() {
        // With no stored record the view keeps whatever it showed before.
        BloodPressureData lastData = getLastData();
        if (lastData != null) {
            pressureView.setHeart(lastData.getHeart());
            pressureView.setHightAndLowNum(lastData.getHigh(), lastData.getLow());
            pressureView.setTestResult(BloodPresureCommon.getTestResult(lastData.getHigh(), lastData.getLow()));
        }

    }


    /**
     * 读取血压计返回的数据
     */
    public static float parseFirstValue(DeviceBloodPresureFragment fragment, byte[] data) {
        // Each of the five parse methods passes the same array to the inherited getdata, so their
        // names do not change the result.
        return fragment.getdata(data);
    }

    public static float parseSecondValue(DeviceBloodPresureFragment fragment, byte[] data) {
        return fragment.getdata(data);
    }

    public static float parseThirdValue(DeviceBloodPresureFragment fragment, byte[] data) {
        return fragment.getdata(data);
    }

    public static float parseFourthValue(DeviceBloodPresureFragment fragment, byte[] data) {
        return fragment.getdata(data);
    }

    public static float parseFifthValue(DeviceBloodPresureFragment fragment, byte[] data) {
        return fragment.getdata(data);
    }


    /**
     * 获取最新一条血压计数据
     * <p/>
     * 依据userid拿到
     */
    public BloodPressureData getLastData() {
        // Lazy creation covers calls made before initDao has run.
        if (pressureDataDao == null) {
            pressureDataDao = BaseDAO.getInstance(getActivity()).getBloodPressureDataDao();
        }
        // Loads every row for this user, newest datatime first, and keeps only the first.
        List<BloodPressureData> list = pressureDataDao.queryBuilder()
                .where(BloodPressureDataDao.Properties.Xywy_userid.eq(userId))
                .orderDesc(BloodPressureDataDao.Properties.Datatime).list();
        // An empty result gives null, which callers check before use.
        if (list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }


}
