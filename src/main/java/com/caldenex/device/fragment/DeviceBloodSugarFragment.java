/*
 * Screen for a Bluetooth LE blood-sugar meter: it scans for the device, tracks whether it is
 * connected, and shows the newest stored reading with a low, normal or high verdict. Callback
 * classes such as the scan callback, GATT broadcast receiver, scan timeout and sync listener reach
 * its private state only through the public static accessors. Scanning is deferred: startScan only
 * raises a flag, and onResume starts the scan and then refreshes the connection indicators. When a
 * connection is made, the device record is saved and an equipment sync request is posted. Incoming
 * meter packets either update the test state on screen or open the remark screen with the new
 * reading.
 */
package com.caldenex.device.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldenex.HomeActivity;
import com.caldenex.R;
import com.caldenex.base.BaseDAO;
import com.caldenex.customView.bloodsugar.CircleProgressBar;
import com.caldenex.dataBase.greendao.BloodSugarInfoData;
import com.caldenex.dataBase.greendao.BloodSugarInfoDataDao;
import com.caldenex.dataBase.greendao.DeviceInfoData;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.device.activity.SugarChangeCheckCodeActivity;
import com.caldenex.device.activity.SugarDetailsActivity;
import com.caldenex.device.activity.SugarRemarkActivity;
import com.caldenex.device.deviceControl.AbsDeviceControl;
import com.caldenex.device.deviceControl.BloodSugarControl;
import com.caldenex.device.service.BLEService;
import com.caldenex.device.utils.BLEUtils;
import com.caldenex.device.utils.SugarViewState;
import com.caldenex.eventbus.DataEvents;
import com.caldenex.eventbus.FrameWorkEvents;
import com.caldenex.utils.CalendarUtil;
import com.caldenex.utils.LoadToast;
import com.caldenex.utils.MD5;
import com.caldenex.utils.user.DeviceUtils;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.utils.volley.PostRequest;
import com.caldenex.utils.volley.VolleyManager;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.BloodSugarReceiver;
import unnamed.SugarScanTimeoutTask;
import unnamed.LeScanCallbackImpl;
import unnamed.SugarSyncResponseListener;

@TargetApi(18)
public class DeviceBloodSugarFragment extends AbsDeviceFragment implements View.OnClickListener {
    View rootView;

    /**
     * Handed to startLeScan; a device it finds is expected to reach this fragment through
     * setDeviceAddress before onConnectedInternal saves the address.
     */
    public BluetoothAdapter.LeScanCallback scanCallback = new LeScanCallbackImpl(this);
    Handler handler = new Handler();

    private TextView countdownView;
    private TextView tipView;
    private TextView descView;
    private TextView safeCodeView;
    private ImageView stateView;
    private LinearLayout detailLayout;
    private LinearLayout topLayout;

    private TextView connectStateView;
    private TextView timeView;
    private ImageView connectStateIcon;

    private BluetoothAdapter bluetoothAdapter;

    /**
     * Owns the drawing of the reading, countdown, tip and state icon; it is built in initViews, so
     * anything that calls showDefaultData depends on onCreateView having run.
     */
    private SugarViewState viewState;

    private String deviceAddress;

    private CircleProgressBar progressBar;

    private FamilyUserData currentUser;

    private BloodSugarInfoDataDao sugarDao;
    private BloodSugarInfoData latestSugar;
    private List<BloodSugarInfoData> sugarList;

    /**
     * Set by startScan and cleared by onResume once the scan has been started, so each request
     * produces one scan.
     */
    boolean scanPending = false;
    private boolean enabled = true;
    /**
     * Set only by the connect and disconnect handlers; onResume reads it to redraw the matching
     * state.
     */
    private boolean connected = false;

    private final BroadcastReceiver receiver = new BloodSugarReceiver(this);

    // 供扫描、广播和请求回调使用的静态访问方法
    public static String setDeviceAddress(DeviceBloodSugarFragment fragment, String deviceAddress) {
        fragment.deviceAddress = deviceAddress;
        return deviceAddress;
    }

    public static void onConnected(DeviceBloodSugarFragment fragment) {
        fragment.onConnectedInternal();
    }

    public static void handleTestStatus(DeviceBloodSugarFragment fragment, byte[] value) {
        fragment.handleTestStatusInternal(value);
    }

    public static boolean setEnabled(DeviceBloodSugarFragment fragment, boolean enabled) {
        fragment.enabled = enabled;
        return enabled;
    }

    public static void saveDevice(DeviceBloodSugarFragment fragment) {
        fragment.saveDeviceInternal();
    }

    public static void onSugarMeasured(DeviceBloodSugarFragment fragment, byte[] value) {
        fragment.onSugarMeasuredInternal(value);
    }

    public static SugarViewState getViewState(DeviceBloodSugarFragment fragment) {
        return fragment.viewState;
    }

    public static void handleCheckCodeResult(DeviceBloodSugarFragment fragment, byte[] value) {
        fragment.handleCheckCodeResultInternal(value);
    }

    public static void onDisconnected(DeviceBloodSugarFragment fragment) {
        fragment.onDisconnectedInternal();
    }

    public static void refreshLatestSugar(DeviceBloodSugarFragment fragment) {
        fragment.loadLatestSugar();
    }

    public static void waitForDrop(DeviceBloodSugarFragment fragment) {
        fragment.waitForDropInternal();
    }

    public static void startTest(DeviceBloodSugarFragment fragment) {
        fragment.startTestInternal();
    }

    public static boolean isConnected(DeviceBloodSugarFragment fragment) {
        return fragment.connected;
    }

    public static BluetoothAdapter getBluetoothAdapter(DeviceBloodSugarFragment fragment) {
        return fragment.bluetoothAdapter;
    }

    @Override
    public AbsDeviceControl createControl(Activity activity, BLEService bleService) {
        return new BloodSugarControl(activity, bleService);
    }

    @Override
    public BroadcastReceiver createGattReceiver() {
        return receiver;
    }

    @Override
    public void startScan() {
        scanPending = true;
    }

    @Override

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation; before it is returned again it is
        // detached from its old parent, because a view can have only one parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_device_bs, null);
        }

        // Paired with the unregister in onDestroyView, so every onCreateView call has a matching
        // unregister.
        EventBus.getDefault().register(this);

        initDao();
        initViews(rootView);
        bindClickListeners();
        refreshUserAndData();

        return rootView;
    }

    private void initDao() {
        if (sugarDao == null) {
            sugarDao = BaseDAO.getInstance(baseActivity).getBloodSugarInfoDataDao();
        }
    }

    private void refreshUserAndData() {
        currentUser = FamilyUserUtils.getCurrentUser(baseActivity);

        loadLatestSugar();
    }

    private void loadLatestSugar() {
        sugarList = queryRecentSugar();

        // queryRecentSugar returns null rather than an empty list when there are no rows, so both
        // cases fall through to the placeholder branch.
        if (sugarList != null && sugarList.size() > 0) {
            //如果有数据

            DecimalFormat decimalFormat = new DecimalFormat("0.0");

            // Rows are sorted newest first, so index 0 is the latest reading.
            latestSugar = sugarList.get(0);

            if (latestSugar != null) {
                viewState.showDefaultData(baseActivity, ("" + decimalFormat.format(latestSugar.getNumber())), getResult(latestSugar));


                long millisTime = latestSugar.getDatetime();
                // A 10-digit stamp is treated as seconds; for example 1234567890 becomes
                // 1234567890000. Readings saved by onSugarMeasuredInternal are already in
                // milliseconds and are left as they are.
                if (("" + millisTime).length() == 10) {
                    //乘以1000变成Millis
                    millisTime = millisTime * 1000;
                }

                timeView.setVisibility(View.VISIBLE);
                timeView.setText(CalendarUtil.getDiffTime(millisTime));
            }
        } else {
            timeView.setVisibility(View.INVISIBLE);
            // With no readings, 0.0 is shown with verdict 0.
            viewState.showDefaultData(baseActivity, "0.0", 0);
        }
    }

    /**
     * return 结果  0正常   1偏高   2偏低  -1无结果
     *
     * @param test 测试数据结果
     * @return -- TYPE_INT result 结果  0正常   1偏高   2偏低  -1无结果
     */
    public int getResult(BloodSugarInfoData test) {
        int result;
        // Time step 1 uses a normal range of 4.4 to 6.1, and every other step uses 4.4 to 8.0; for
        // example, 7.0 gives 1 at step 1 but 0 otherwise.
        if (test.getTime_step() == 1) {
            if (test.getNumber() < 4.4) {
                result = 2;// 偏低
            } else if (test.getNumber() >= 4.4 && test.getNumber() <= 6.1) {
                result = 0;// 正常
            } else if (test.getNumber() > 6.1) {
                result = 1;// 偏高
            } else {
                // Reached only when none of the comparisons hold, which happens for a NaN reading.
                result = -1;
            }
        } else {
            if (test.getNumber() < 4.4) {
                result = 2;// 偏低
            } else if (test.getNumber() >= 4.4 && test.getNumber() <= 8.0) {
                result = 0;// 正常
            } else if (test.getNumber() > 8.0) {
                result = 1;// 偏高
            } else {
                result = -1;
            }
        }
        return result;
    }

    private List<BloodSugarInfoData> queryRecentSugar() {
        QueryBuilder<BloodSugarInfoData> qb = sugarDao.queryBuilder();

        qb.where(BloodSugarInfoDataDao.Properties.Xywy_userid.eq(currentUser.getUserid()));
        qb.orderDesc(BloodSugarInfoDataDao.Properties.Datetime);

        // Rows are filtered to the current user and sorted by datetime, newest first. The query
        // runs once for the size check and again to build the returned list.
        if (qb.list().size() > 0) {
            return qb.list();
        } else {
            return null;
        }
    }

    private void bindClickListeners() {
        safeCodeView.setOnClickListener(this);
        detailLayout.setOnClickListener(this);
        topLayout.setOnClickListener(this);
    }

    private void initViews(View rootView) {
        countdownView = (TextView) rootView.findViewById(R.id.tv_countdown);
        tipView = (TextView) rootView.findViewById(R.id.tv_sugar_tip);
        descView = (TextView) rootView.findViewById(R.id.tv_sugar_desc);
        safeCodeView = (TextView) rootView.findViewById(R.id.tv_sugar_safe_code);
        stateView = (ImageView) rootView.findViewById(R.id.iv_sugar_state);
        detailLayout = (LinearLayout) rootView.findViewById(R.id.ll_detail);
        topLayout = (LinearLayout) rootView.findViewById(R.id.toprel);

        progressBar = (CircleProgressBar) rootView.findViewById(R.id.circleProgressBar);

        timeView = (TextView) rootView.findViewById(R.id.messageTime);

        connectStateView = (TextView) rootView.findViewById(R.id.tv_connect_state);
        connectStateIcon = (ImageView) rootView.findViewById(R.id.iv_connect_state);

        countdownView.setVisibility(View.GONE);
        safeCodeView.setVisibility(View.GONE);

        initProgressBar();
        initViewState();
    }

    private void initViewState() {
        viewState = new SugarViewState();

        viewState.setIv_sugar_state(stateView);
        viewState.setTv_countdown(countdownView);

        viewState.setTv_sugar_desc(descView);

        viewState.setTv_sugar_safe_code(safeCodeView);
        viewState.setTv_sugar_tip(tipView);
        viewState.setCircleProgressBar(progressBar);
    }

    private void initProgressBar() {
        // The bar starts at 1 of a maximum of 10; onConnectedInternal sets it back to 0.
        progressBar.setMax(10);
        progressBar.setProgress(1.0f, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (scanPending) {
            startScanBleDevice();
            scanPending = false;
        }

        // Runs on every resume, so the indicators are redrawn each time; while disconnected this
        // also reports an error on any existing load toast and clears the stored connection again.
        if (!connected) {
            onDisconnectedInternal();
        } else {
            onConnectedInternal();
        }
    }

    private LoadToast loadToast;

    public void startScanBleDevice() {
        // 1.扫描蓝牙设备
        if (!BLEUtils.openBluetooth(baseActivity, true)) {
            return;
        }

        if (loadToast == null) {
            loadToast = new LoadToast(baseActivity);
        }

        loadToast.setBackgroundColor(Color.LTGRAY);
        loadToast.setTranslationY(300);
        loadToast.setText("正在连接");
        loadToast.show();

        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (!BLEUtils.openBluetooth(baseActivity)) {
            return;
        }

        // The state text is set before scanning starts; the timeout task is queued 13000 ms later
        // on the same handler.
        stateScaning();

        bluetoothAdapter.startLeScan(scanCallback);
        handler.postDelayed(new SugarScanTimeoutTask(this), 13000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toprel:
            case R.id.ll_detail:
                //查看详情
                openActivity(SugarDetailsActivity.class);
                break;
            case R.id.tv_sugar_safe_code:
                showToast("跳转到校验码页面");
                Intent intent = new Intent(baseActivity, SugarChangeCheckCodeActivity.class);
                // Request code 1 is passed to the host activity, so the result arrives in the
                // activity, not in this fragment.
                baseActivity.startActivityForResult(intent, 1);
                break;
        }
    }

    public void stateScaning() {
        // Guarded because a scan or timeout callback can arrive after the fragment has been
        // detached.
        if (getActivity() != null) {
            connectStateView.setText("连接ing");
            connectStateIcon.setImageResource(R.drawable.img_purple);
        }
    }

    private void onConnectedInternal() {
        connected = true;

        if (loadToast != null) {
            loadToast.success();
        }

        connectStateView.setText("已连接");
        connectStateIcon.setImageResource(R.drawable.img_green);

        progressBar.setProgress(0.0f, 0);

        // The device record is written before the sync request is sent, and it uses the address
        // stored earlier by setDeviceAddress.
        saveDeviceInternal();
        syncData();
    }

    private void saveDeviceInternal() {
        // Reuses the existing record found by the "Sinocare" name, or creates one, so repeated
        // connections update the same entry.
        DeviceInfoData device = DeviceUtils.getInstance(getActivity()).getDevice("Sinocare");
        if (device == null) {
            device = new DeviceInfoData();
        }
        device.setDeviceName("Sinocare");
        device.setDeviceAddress(deviceAddress);
        device.setUserid(currentUser.getUserid());
        device.setConnected(true);
        device.setConnectTime(System.currentTimeMillis());

        DeviceUtils.getInstance(getActivity()).saveDevice(device);
    }

    private void syncData() {
        Map<String, String> params = new HashMap<String, String>();
        String url = "http://api.yun.health.example/index.php/server/api/equipment/synchronize_data";

        JSONObject json = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            json.put("de_id", "2");
            json.put("de_string", "Sinocare");
            // e_number is the MD5 of de_id and de_string joined together ("2" + "Sinocare");
            // de_timestamp is in whole seconds.
            json.put("e_number", MD5.md5s("2Sinocare"));
            json.put("de_timestamp", System.currentTimeMillis() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The single object is wrapped in brackets by hand, so the server receives a one-element
        // JSON array string.
        params.put("equipment_datas", "[" + json.toString() + "]");
        params.put("xywy_userid", currentUser.getUserid());

        System.out.println("[" + json.toString() + "]");

        PostRequest<String> request = new PostRequest<String>(url, String.class, new SugarSyncResponseListener(this));
        request.setParams(params);
        request.setIsParseJson(false);
        VolleyManager.addRequest(request, "");
    }

    private void onDisconnectedInternal() {
        connected = false;

        if (loadToast != null) {
            loadToast.error();
        }

        connectStateView.setText("未连接");
        connectStateIcon.setImageResource(R.drawable.img_red);

        //设置当前毫无任何连接!!
        DeviceUtils.getInstance(getParentFragment().getActivity()).setunConnect();
        HomeActivity.CANTOUCH = true;
        connected = false;
    }

    public void onEventMainThread(DataEvents event) {
        switch (event.getType()) {
            case 1:
                String changeCheckCode = event.getChangeCheckCode();
                ((BloodSugarControl) control).changeCheckCode(Integer.parseInt(changeCheckCode));
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(FrameWorkEvents event) {
        switch (event.getType()) {
            case 2:
                //切换到这里，重加载数据
                Log.e("sugar", "getUserVisibleHint() " + getUserVisibleHint());
                // Event type 2 reloads the current user and the newest reading, so a change of
                // family member shows that person's data.
                refreshUserAndData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void onSugarMeasuredInternal(byte[] value) {
        // The two bytes at offsets 11 and 12 are combined by getdata and divided by 10 as a float,
        // so a combined value of 56 gives 5.6.
        float value1 = (float) getdata(value[11], value[12]) / 10;

        BloodSugarInfoData sugar = new BloodSugarInfoData();
        // Stored in milliseconds with time step 0, so getResult later applies the 4.4 to 8.0 range
        // to this reading.
        sugar.setDatetime(System.currentTimeMillis());
        sugar.setNumber(value1);
        sugar.setTime_step(0);
        sugar.setNote("");
        sugar.setXywy_userid(FamilyUserUtils.getCurrentUser(baseActivity).getUserid());

        Intent remark = new Intent(baseActivity, SugarRemarkActivity.class);
        remark.putExtra("sugarData", sugar);
        remark.putExtra("from", 1);
        // The reading is not written to the database here; it is passed to the remark screen with
        // from set to 1.
        startActivity(remark);

        // The raw float is shown as is, not formatted like loadLatestSugar does, and always with
        // verdict 0.
        viewState.showDefaultData(baseActivity, "" + value1, 0);
    }


    private void handleTestStatusInternal(byte[] value) {
        // Byte 7 of the status packet selects the state: 1 is too high, 2 is too low, 3 is a
        // failed test, and any other value is ignored.
        int flag = value[7];
        switch (flag) {
            case 1:
                viewState.testHigh(baseActivity);
                break;

            case 2:
                viewState.testLow(baseActivity);
                break;
            case 3:
                viewState.testFail(baseActivity);
                break;

            default:
                break;
        }
    }

    private void handleCheckCodeResultInternal(byte[] value) {
        // Byte 6 of the reply reports the check-code change: 0 means success, 1 means failure, and
        // other values show nothing.
        int flag = value[6];
        switch (flag) {
            case 0:
                showToast("修改校验码成功");
                break;
            case 1:
                showToast("修改校验码失败");
                break;
            default:
                break;
        }
    }

    private void startTestInternal() {
        showToast("开始测试 ");
        viewState.testCountDown(baseActivity);
    }

    private void waitForDropInternal() {
        showToast("等待滴血 ");
        viewState.testDiXue(baseActivity);
    }
}
