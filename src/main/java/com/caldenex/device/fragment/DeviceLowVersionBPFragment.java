/*
 * Connects to a blood-pressure device over classic Bluetooth RFCOMM and keeps its readings for the
 * current family user. startScan begins adapter discovery and posts a 14-second
 * ConnectTimeoutRunnable, and discovery results arrive at ConnectReceiver through the ACTION_FOUND
 * filter. connectDevice opens the socket, starts a Ble2_0Util on it and calls stateSuc, which
 * stores the device record. Data broadcasts go to LowVersionBpReceiver, which can save readings
 * through saveRecordStatic, while ControlReceiver refreshes the display or closes the socket. The
 * receivers are unregistered in onDestroy, and the EventBus registration made in onCreateView is
 * undone in onDestroyView.
 */
package com.caldenex.device.fragment;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.base.BaseDAO;
import com.caldenex.base.BaseFragment;
import com.caldenex.utils.CalendarUtil;
import com.caldenex.customView.BloodPresureView;
import com.caldenex.dataBase.greendao.BloodPressureData;
import com.caldenex.dataBase.greendao.BloodPressureDataDao;
import com.caldenex.dataBase.greendao.DeviceInfoData;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.device.activity.BloodPressureDetailActivity;
import com.caldenex.device.common.BloodPresureCommon;
import com.caldenex.device.common.Constant;
import com.caldenex.device.utils.BLEUtils;
import com.caldenex.device.utils.Ble2_0Util;
import com.caldenex.eventbus.FrameWorkEvents;
import com.caldenex.eventbus.TempEvent;
import com.caldenex.utils.dialog.LoadingDialog;
import com.caldenex.utils.user.DeviceUtils;
import com.caldenex.utils.user.FamilyUserUtils;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import unnamed.UiHandler;
import unnamed.UiRunnable;
import unnamed.ButtonClickListener2;
import unnamed.LayoutClickListener3;
import unnamed.ConnectReceiver;
import unnamed.LowVersionBpReceiver;
import unnamed.ConnectTimeoutRunnable;
import unnamed.ConnectingStateRunnable;
import unnamed.ConnectedStateRunnable;

/**
 * 低版本蓝牙连接
 */
public class DeviceLowVersionBPFragment extends BaseFragment {

    /**
     * Kept across view recreation, so onCreateView inflates the layout only once.
     */
    View rootView;
    private String deviceAddress;
    private String lastDeviceName;
    private BluetoothAdapter bluetoothAdapter;
    private static final int defaultCode = 0;

    private byte[] rawData;

    /**
     * 控件实例
     */
    private ImageView connectStateIcon;
    private TextView connectStateText;
    private BloodPresureView bloodPresureView;
    private LoadingDialog loadingDialog;
    private AlertDialog alertDialog;
    private TextView messageTimeText;

    private BloodPressureDataDao bloodDao;

    private FamilyUserData currentUser;
    private ControlReceiver controlReceiver;

    private Ble2_0Util ble2Util;
    private BluetoothSocket socket = null;

    private boolean connecting = false;

    // 供监听类使用的静态访问方法
    public static BluetoothSocket getSocket(DeviceLowVersionBPFragment fragment) {
        return fragment.socket;
    }

    public static BloodPresureView getBloodPresureView(DeviceLowVersionBPFragment fragment) {
        return fragment.bloodPresureView;
    }

    /**
     * Returns the value it just assigned, as the setter below does.
     */
    public static boolean setConnecting(DeviceLowVersionBPFragment fragment, boolean connecting) {
        return fragment.connecting = connecting;
    }

    public static boolean isConnecting(DeviceLowVersionBPFragment fragment) {
        return fragment.connecting;
    }

    public static TextView getConnectStateText(DeviceLowVersionBPFragment fragment) {
        return fragment.connectStateText;
    }

    public static ImageView getConnectStateIcon(DeviceLowVersionBPFragment fragment) {
        return fragment.connectStateIcon;
    }

    public static LoadingDialog getLoadingDialog(DeviceLowVersionBPFragment fragment) {
        return fragment.loadingDialog;
    }

    public static void saveRecordStatic(DeviceLowVersionBPFragment fragment, Float hrp, Float shrinkp, Float diap, String hbpv,
                                        String hnewpv, String hpulse, long timestamp) {
        fragment.saveRecord(hrp, shrinkp, diap, hbpv, hnewpv, hpulse, timestamp);
    }

    public static Ble2_0Util getBle2Util(DeviceLowVersionBPFragment fragment) {
        return fragment.ble2Util;
    }

    public static Ble2_0Util setBle2Util(DeviceLowVersionBPFragment fragment, Ble2_0Util util) {
        return fragment.ble2Util = util;
    }

    public static void postConnectEvent(DeviceLowVersionBPFragment fragment) {
        fragment.postConnectEvent();
    }

    public static void showLastRecord(DeviceLowVersionBPFragment fragment) {
        fragment.showLastRecord();
    }

    public static void connectDevice(DeviceLowVersionBPFragment fragment, BluetoothDevice device) throws IOException {
        fragment.connectDevice(device);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused view is first detached from its old parent, because addView throws
        // IllegalStateException for a child that already has a parent. The setup steps below run
        // on every call.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_device_bp, null);
        }
        currentUser = FamilyUserUtils.getCurrentUser(baseActivity);
        EventBus.getDefault().register(this);
        initDao();
        initViews(rootView);
        initBluetooth();
        initDao();
        initHooks();
        showToast("进入蓝牙2.0版本");
        // This receiver only gets ACTION_FOUND broadcasts, meaning devices found by the discovery
        // that startScan begins.
        baseActivity.registerReceiver(connectReceiver, discoveryFilter);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here, after the activity exists, because registerReceivers calls
        // getActivity() directly.
        registerReceivers();
    }

    /**
     * 注册广播接收器
     */
    private void registerReceivers() {
        // ControlReceiver acts only on GET_DATA and DISCONNECT_DEVICE. The other actions
        // registered here reach it but fall through its checks.
        IntentFilter intentFilter = new IntentFilter(Constant.CONNECTING_BLOOD_ACTION);
        intentFilter.addAction(Constant.CONNECT_BLOOD_RESTART);
        intentFilter.addAction(Constant.GET_DEVICE);
        intentFilter.addAction(Constant.GET_DATA);
        intentFilter.addAction(Constant.DISCONNECT_DEVICE);
        controlReceiver = new ControlReceiver();
        getActivity().registerReceiver(controlReceiver, intentFilter);
        IntentFilter ble2Filter = new IntentFilter("BLE2PRESSDATA");
        ble2Filter.addAction("BLEFINALDATA");
        ble2Filter.addAction("BLEDISCONNECT");
        getActivity().registerReceiver(ble2DataReceiver, ble2Filter);
    }

    private void initBluetooth() {
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        // The dialog gets the UiHandler field, which field initialisation has already created by
        // this point.
        loadingDialog = new LoadingDialog(getActivity(), handler);
        getActivity().runOnUiThread(new UiRunnable(this));
    }

    /**
     * 接收EventBus事件
     */
    public void onEventMainThread(FrameWorkEvents events) {
        // Only event type 2 is handled, and it redraws the newest stored reading.
        switch (events.getType()) {
            case 2:
                Log.e("lowBlood","getUserVisibleHint() "+getUserVisibleHint());
                showLastRecord();
                break;
            default:
                break;
        }
    }

    private void initDao() {
        bloodDao = BaseDAO.getInstance(getActivity()).getBloodPressureDataDao();
    }


    private void initHooks() {
    }

    private void initViews(View view) {
        connectStateText = (TextView) view.findViewById(R.id.tv_connect_state);
        connectStateIcon = (ImageView) view.findViewById(R.id.iv_connect_state);
        messageTimeText = (TextView) view.findViewById(R.id.messageTime);
        initBpView(view);
    }

    private void initBpView(View view) {
        bloodPresureView = (BloodPresureView) view.findViewById(R.id.bpv);
        bloodPresureView.setActivity(getActivity());
        bloodPresureView.setBtnOnClickListener(btnClickListener);
        bloodPresureView.setLlOnClickListener(layoutClickListener);
        bloodPresureView.setBtnText("开始测量");
        bloodPresureView.setBtnState(false);
    }

    View.OnClickListener btnClickListener = new ButtonClickListener2(this);
    View.OnClickListener layoutClickListener = new LayoutClickListener3(this);

    /**
     * A one-shot flag: the next onResume starts a scan and clears it.
     */
    private boolean autoConnect = false;

    @Override
    public void onResume() {
        super.onResume();
        if (autoConnect) {
            startScan();
            autoConnect = false;
        }
    }

    public void setIsAutoConnect() {
        autoConnect = true;
    }

    /**
     * startDiscovery returns at once, and found devices arrive later as ACTION_FOUND broadcasts.
     * If openBluetooth returns false, no scan or timeout is started.
     */
    public void startScan(){
        if (!BLEUtils.openBluetooth(baseActivity, true)) {

        }
        else {
            bluetoothAdapter.startDiscovery();
            stateScaning();
        }
    }

    Handler handler = new UiHandler(this);

    /**
     * 进入搜索状态
     */
    public void stateScaning(){
        // The timeout is posted only while attached to an activity. The UI change goes through
        // runOnUiThread, so this method may be called from any thread.
        if (getActivity() != null) {
            handler.postDelayed(new ConnectTimeoutRunnable(this),14000);
            getActivity().runOnUiThread(new ConnectingStateRunnable(this));
        }
    }

    /**
     * 成功状态
     */
    public void stateSuc(){
        if (getActivity() != null) {
            saveDeviceInfo();
            getActivity().runOnUiThread(new ConnectedStateRunnable(this));
        }
    }

    /**
     * 保存设备数据
     */
    private void saveDeviceInfo() {
        // Reuses the stored record for this fixed device name when there is one, so each
        // connection overwrites a single entry.
        DeviceInfoData deviceInfoData = DeviceUtils.getInstance(getActivity()).getDevice("KBB3-1-BLE");
        if (deviceInfoData == null) {
            deviceInfoData = new DeviceInfoData();
        }
        // Requires the fragment to be nested in a parent fragment, since the user and DeviceUtils
        // are both reached through getParentFragment().
        deviceInfoData.setUserid(FamilyUserUtils.getCurrentUser(getParentFragment().getActivity()).getUserid());
        deviceInfoData.setDeviceName("KBB3-1-BLE");
        deviceInfoData.setConnected(true);
        deviceInfoData.setConnectTime(System.currentTimeMillis());
        deviceInfoData.setDeviceAddress(deviceAddress);
        //连接成功，将设备保存到数据库当中
        DeviceUtils.getInstance(getParentFragment().getActivity()).saveDevice(deviceInfoData);
    }

    /**
     * socket.connect() blocks until the link is made or fails, so calling this on the main thread
     * would stall the UI. Despite the throws clause, every IOException shown here is caught
     * inside.
     */
    private void connectDevice(BluetoothDevice tempDevice) throws IOException {
        System.out.println("get in connect()");
        UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
        try {
            // If the socket cannot be created, the method returns and leaves the connection state
            // unchanged.
            socket = tempDevice.createRfcommSocketToServiceRecord(uuid);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        try {
            socket.connect();
            ble2Util = new Ble2_0Util(socket, getActivity());
            ble2Util.start();
            // The reader is started before the connection check, and the success state only
            // follows a confirmed connection.
            if (socket.isConnected()) {
                System.out.println("连接成功了---");
                stateSuc();
            }
        } catch (IOException e1) {
            System.out.println("socket can not be fucking connected");
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * 失败状态
     */
    public void stateFail() {
        // Also clears the connecting flag, so a new connection attempt can start.
        if (getActivity() != null) {
            DeviceUtils.getInstance(getParentFragment().getActivity()).setunConnect();
            bloodPresureView.setBtnText("开始测量");
            bloodPresureView.setBtnState(false);
            connectStateText.setText("未连接");
            connectStateIcon.setImageResource(R.drawable.img_red);
            connecting = false;
            System.out.println("dismiss state failed");
        }
    }

    IntentFilter discoveryFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
    //设备搜索监听
    private final BroadcastReceiver connectReceiver = new ConnectReceiver(this);

    private BroadcastReceiver ble2DataReceiver = new LowVersionBpReceiver(this);

    /**
     * 保存用户测量信息到数据库
     */
    private void saveRecord(Float hrp, Float shrinkp, Float diap, String hbpv,
                            String hnewpv, String hpulse, long timestamp) {
        // Parameter order differs from the constructor's. The timestamp goes first, shrinkp is
        // stored as high, diap as low and hrp as heart. The device address is stored as the
        // identifier.
        BloodPressureData bloodPreasureData = new BloodPressureData(null, currentUser.getUserid(), "1", Long.valueOf(Long.parseLong("0")), timestamp, shrinkp, diap, hrp, deviceAddress, "temp_handly_device_identify");
        System.out.println("这个是insert的时候    "+new Date(timestamp));
        bloodDao.insert(bloodPreasureData);
    }

    /**
     * 实时刷新UI
     */
    private void showLastRecord() {
        // Takes the row with the highest Id, meaning the last one inserted rather than the latest
        // datatime. The label shows how long ago that reading was taken.
        List<BloodPressureData> currentDatas = queryRecords();
        if (currentDatas != null && currentDatas.size() > 0) {
            BloodPressureData newdata = currentDatas.get(0);
            bloodPresureView.setHightAndLowNum(newdata.getHigh(), newdata.getLow());
            bloodPresureView.setTestResult(BloodPresureCommon.getTestResult(newdata.getHigh(), newdata.getLow()));
            messageTimeText.setText(CalendarUtil.getDiffTime(newdata.getDatatime().longValue()));
        }
    }

    /**
     * 监听蓝牙连接的状态
     */
    class ControlReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Constant.GET_DATA.equals(action)) {
                showLastRecord();
            } else if (Constant.DISCONNECT_DEVICE.equals(action)) {
                try {
                    // Closing the socket is the only action taken on DISCONNECT_DEVICE. The UI is
                    // not updated here.
                    if (socket != null) {
                        socket.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private List<BloodPressureData> queryRecords() {
        QueryBuilder<BloodPressureData> queryBuilder = bloodDao.queryBuilder();
        queryBuilder.where(BloodPressureDataDao.Properties.Xywy_userid.eq(currentUser.getUserid()));
        // Orders by Id descending, so index 0 is the last row inserted.
        queryBuilder.orderDesc(BloodPressureDataDao.Properties.Id);
        return queryBuilder.list();
    }


    /**
     * Posts a TempEvent carrying the detail activity class to the default EventBus. It is
     * synchronized so concurrent callers post one at a time.
     */
    private synchronized void postConnectEvent() {
        TempEvent event = new TempEvent(BloodPressureDetailActivity.class);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All three receivers are unregistered here rather than in onDestroyView, to match
        // registrations made while the activity exists.
        getActivity().unregisterReceiver(controlReceiver);
        getActivity().unregisterReceiver(connectReceiver);
        getActivity().unregisterReceiver(ble2DataReceiver);
        // Closing the socket ends the reader thread's blocking read.
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so a recreated view registers again
        // without a duplicate subscription.
        EventBus.getDefault().unregister(this);
    }
}
