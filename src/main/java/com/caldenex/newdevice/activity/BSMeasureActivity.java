/*
 * Drives a Bluetooth LE blood-sugar meter screen. A tap on the connect button scans for devices
 * whose name starts with rt_bsm and connects through the BloodSugarControl returned by
 * createDeviceControl; GATT broadcasts then reach bleReceiver. Data frames move the UI through the
 * waiting, measuring and result states via SugarViewState. A result frame creates a
 * BloodSugarInfoData record and asks for a time interval in another activity; onActivityResult
 * then saves the record locally and uploads it. A successful upload stores testRecordID and
 * enables a left swipe that opens ExpertActivity, while the connected flag, skipResume and the
 * static isExpert decide what onResume redraws.
 */
package com.caldenex.newdevice.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.caldenex.R;
import com.caldenex.base.BaseDAO;
import com.caldenex.base.BaseResponeBean;
import com.caldenex.customView.bloodsugar.CircleProgressBar;
import com.caldenex.dataBase.greendao.BloodSugarInfoData;
import com.caldenex.dataBase.greendao.BloodSugarInfoDataDao;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.device.activity.SugarChangeCheckCodeActivity;
import com.caldenex.device.deviceControl.AbsDeviceControl;
import com.caldenex.device.deviceControl.BloodSugarControl;
import com.caldenex.device.service.BLEService;
import com.caldenex.device.utils.BLEUtils;
import com.caldenex.device.utils.SugarViewState;
import com.caldenex.eventbus.DataEvents;
import com.caldenex.eventbus.FrameWorkEvents;
import com.caldenex.newdevice.adapter.BsTimeAdapter;
import com.caldenex.okhttp.NetConfig;
import com.caldenex.okhttp.callback.RequestCallBackWithUserInfo;
import com.caldenex.okhttp.request.OkHttpRequest;
import com.caldenex.utils.LoadToast;
import com.caldenex.utils.user.DeviceUtils;
import com.caldenex.utils.user.FamilyUserUtils;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class BSMeasureActivity extends AbsConnectActivity implements GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener {

    private static final int REQUEST_CODE_TIME = 1;
    GestureDetector gestureDetector;
    private LoadToast loadToast;
    private LinearLayout rootContainer;
    private CircleProgressBar progressBar;
    private TextView connectStateText;
    private Button connectButton;
    private ImageView connectStateImage;
    private LinearLayout noConnectLayout;
    private TextView changeText;
    private TextView timeText;
    private TextView countdownText;

    private ImageView tipImage;
    ImageView backImage;
    private TextView sugarTipText;
    private LinearLayout detailLayout;
    private TextView sugarDescText;
    private TextView sugarSafeCodeText;
    private ImageView sugarStateImage;
    private FamilyUserData currentUser;
    private List<BloodSugarInfoData> historyList;
    private BloodSugarInfoDataDao dataDao;
    private BloodSugarInfoData currentData;
    private TextView testNumText;
    private LinearLayout connectSucLayout;
    /**
     * Public and static, so it can be set from outside this class; when onResume finds it true, it
     * clears it and skips that one redraw.
     */
    public static boolean isExpert = false;
    /**
     * Record id handed to ExpertActivity, equal to the record time in whole seconds; it is set
     * only when the upload succeeds.
     */
    public String testRecordID;
    private String pendingRecordId;
    private BluetoothAdapter bluetoothAdapter;

    private SugarViewState sugarViewState;
    /**
     * Strip code sent to the meter. It is replaced by the suffix of a matching device name and by
     * type-1 DataEvents, and it is parsed with Integer.parseInt before sending, which throws
     * NumberFormatException for non-digit text.
     */
    String checkCode = "23";
    /**
     * Set just before the interval picker starts, so the onResume that follows its return leaves
     * the result layout in place instead of redrawing the connected or disconnected view.
     */
    boolean skipResume = false;

    View placeholderView;
    boolean scanning = false;

    private boolean scanEnabled = true;
    /**
     * Fling thresholds used by onFling: pixels of horizontal travel, and pixels per second of
     * horizontal speed.
     */
    private static final int SWIPE_MIN_DISTANCE = 20;
    private static final int SWIPE_MIN_VELOCITY = 200;
    /**
     * Stays false until uploadRecord succeeds, and gates the swipe to the expert page.
     */
    private boolean expertEnabled;

    @Override
    AbsDeviceControl createDeviceControl(Activity activity, BLEService bleService) {
        return new BloodSugarControl(activity, bleService);
    }

    @Override
    BroadcastReceiver getGattUpdateReceiver() {
        return bleReceiver;
    }

    /**
     * Dispatches BLEService broadcasts by action. Data frames carry a byte array in EXTRA_DATA,
     * and byte 1 tells a status frame (0x55) from a result frame (0x59).
     */
    private final BroadcastReceiver bleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            byte[] bytes = intent.getByteArrayExtra(BLEService.EXTRA_DATA);
            if (BLEService.ACTION_GATT_CONNECTED.equals(action)) {
                showConnected();
            } else if (BLEService.ACTION_GATT_DISCONNECTED.equals(action)) {
                showDisconnected();
            } else if (BLEService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                // Lets the control resolve its GATT service once service discovery has finished.
                control.getGattService();
            } else if (BLEService.ACTION_DATA_AVAILABLE.equals(action)) {
              /*通讯状态*/
                if (bytes[1] == 0x55) {
                    handleStatusFrame(bytes);
                    // Byte 6 of a status frame picks the step: 0x55 calls waitForBlood and 0xAA
                    // calls startMeasuring. The (byte) cast is needed because 0xAA is outside
                    // Java's signed byte range, so the case compares as -86.
                    switch (bytes[6]) {
                        case 0x55:
                            waitForBlood();
                            break;
                        case (byte) 0xAA:
                            startMeasuring();
                            break;
                    }
                }

               /*测量状态*/
                handleTestStatus(bytes);

                //测量结果
                if (bytes[1] == 0x59) {
                    // Runs after handleTestStatus, which checks byte 7 of every data frame
                    // whatever byte 1 holds; only a 0x59 frame becomes a stored reading.
                    handleMeasuredValue(bytes);
                }
            }
        }
    };

    /**
     * Hides the connected layout, shows the detail layout and starts the countdown in
     * SugarViewState.
     */
    private void startMeasuring() {
        showToast("开始测量 ");
        setStart();
        detailLayout.setVisibility(View.VISIBLE);
        connectSucLayout.setVisibility(View.GONE);
        sugarViewState.testCountDown(BSMeasureActivity.this);
    }

    /**
     * Shows the blood-drop prompt and sends the current strip code to the meter again, so the
     * meter uses the latest checkCode.
     */
    private void waitForBlood() {
        showToast("等待滴血 ");
        sugarViewState.testDiXue(BSMeasureActivity.this);
        ((BloodSugarControl) control).changeCheckCode(Integer.parseInt(checkCode));
    }

    Handler handler = new Handler();

    /**
     * Only raises the scanning flag; the real LE scan is started by startScanBleDevice.
     */
    @Override
    public void startScan() {
        scanning = true;

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_device_bs;

    }

    /**
     * Reloads the current family user on every call, but creates the DAO only once and reuses it.
     */
    private void loadUserAndDao() {
        currentUser = FamilyUserUtils.getCurrentUser(this);
        if (dataDao == null) {
            dataDao = BaseDAO.getInstance(this)
                    .getBloodSugarInfoDataDao();
        }
    }

    @Override
    public void initData() {
        loadUserAndDao();
        // Holds null, not an empty list, when the user has no stored readings.
        historyList = queryHistory();
    }

    /**
     * Classifies a reading as 2 below 4.4, 0 inside the range and 1 above it; the upper bound is
     * 6.1 when time_step is 1 and 8.0 for any other step. For example 7.0 gives 1 with time_step 1
     * but 0 with time_step 0, and -1 comes back only when no comparison holds, as for NaN.
     */
    public int getResult(BloodSugarInfoData infoData) {
        if (infoData.getTime_step().intValue() == 1) {
            if (infoData.getNumber().floatValue() < 4.4)
                return 2;
            else if (infoData.getNumber().floatValue() >= 4.4 && infoData.getNumber().floatValue() <= 6.1)
                return 0;
            else if (infoData.getNumber().floatValue() > 6.1)
                return 1;
        } else {
            if (infoData.getNumber().floatValue() < 4.4)
                return 2;
            else if (infoData.getNumber().floatValue() >= 4.4 && infoData.getNumber().floatValue() <= 8.0)
                return 0;
            else if (infoData.getNumber().floatValue() > 8.0)
                return 1;
        }
        return -1;
    }

    @Override
    public void initListener() {
        sugarSafeCodeText.setOnClickListener(this);
    }

    @Override
    public void initView() {
        // Registers the onEventMainThread handlers; onDestroy unregisters them.
        EventBus.getDefault().register(this);
        changeText = (TextView) findViewById(R.id.tv_change);
        testNumText = (TextView) findViewById(R.id.tv_test_num);
        changeText.setOnClickListener(this);
        connectSucLayout = (LinearLayout) findViewById(R.id.lin_connect_suc);

        detailLayout = (LinearLayout) findViewById(R.id.ll_detail);

        noConnectLayout = (LinearLayout) findViewById(R.id.lin_no_connect);
        countdownText = (TextView) findViewById(R.id.tv_countdown);
        sugarTipText = (TextView) findViewById(R.id.tv_sugar_tip);
        sugarDescText = (TextView) findViewById(R.id.tv_sugar_desc);
        sugarSafeCodeText = (TextView) findViewById(R.id.tv_sugar_safe_code);
        sugarStateImage = (ImageView) findViewById(R.id.iv_sugar_state);
        backImage = (ImageView) findViewById(R.id.iv_back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        timeText = (TextView) findViewById(R.id.tv_time);
        tipImage = (ImageView) findViewById(R.id.iv_tip);

        progressBar = (CircleProgressBar) findViewById(R.id.circleProgressBar);
        connectStateText = (TextView) findViewById(R.id.tv_connect_state);
        connectStateImage = (ImageView) findViewById(R.id.iv_connect_state);
        connectButton = (Button) findViewById(R.id.btn_connect);
        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScanBleDevice();
            }
        });
        countdownText.setVisibility(View.INVISIBLE);
        sugarSafeCodeText.setVisibility(View.GONE);
        initProgressBar();
        // Has to come after the findViewById calls, because it hands those views to SugarViewState
        // and then applies the not-connected layout.
        bindSugarViewState();
        rootContainer = (LinearLayout) findViewById(R.id.container);
        gestureDetector = new GestureDetector(this);
        // A long-clickable container consumes the initial down event itself, so the later move and
        // up events keep reaching onTouch and the GestureDetector can recognise a fling.
        rootContainer.setLongClickable(true);
        rootContainer.setOnTouchListener(this);
    }

    /**
     * Passes testRecordID to ExpertActivity and plays a slide transition.
     */
    public void openExpert() {
        Intent intent = new Intent(this, ExpertActivity.class);
        intent.putExtra("testRecordID", testRecordID);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * Posts the reading with testType 2; datatime and testRecordID both hold the record time in
     * whole seconds, so 12345678 ms is sent as 12345.
     */
    private void uploadRecord(final BloodSugarInfoData sugarInfoData) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("testType", "2");
        paramsMap.put("number", sugarInfoData.getNumber() + "");
        paramsMap.put("time_step", sugarInfoData.getTime_step() + "");
        paramsMap.put("datatime", sugarInfoData.getDatetime() / 1000 + "");//时间戳
        paramsMap.put("testRecordID", sugarInfoData.getDatetime() / 1000 + "");

        new OkHttpRequest.Builder()
                .url(NetConfig.RequestUrl.shuDl(FamilyUserUtils.getCurrentUser(this).getUserid()))
                .params(paramsMap)
                .post(new RequestCallBackWithUserInfo(this) {
                    @Override
                    public void onResponse(BaseResponeBean responeBean) {
                        // On success the same seconds value becomes the record id and the swipe to
                        // the expert page is enabled; onError leaves both unchanged.
                        pendingRecordId = "" + sugarInfoData.getDatetime() / 1000L;
                        testRecordID = pendingRecordId;
                        expertEnabled = true;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                    }
                });
    }

    private void bindSugarViewState() {
        sugarViewState = new SugarViewState();
        sugarViewState.setIv_sugar_state(sugarStateImage);
        sugarViewState.setTv_countdown(countdownText);
        sugarViewState.setTv_sugar_desc(sugarDescText);
        sugarViewState.setTv_sugar_safe_code(sugarSafeCodeText);
        sugarViewState.setTv_sugar_tip(sugarTipText);
        sugarViewState.setCircleProgressBar(progressBar);
        sugarViewState.setTvchange(changeText);
        sugarViewState.setTv_time(timeText);
        setNoConnect();
    }

    /**
     * 设置血糖仪为未连接状态
     */
    public void setNoConnect() {
        sugarDescText.setVisibility(View.GONE);
        noConnectLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        connectSucLayout.setVisibility(View.GONE);
        detailLayout.setVisibility(View.GONE);
    }

    /*设置连接成功状态*/
    public void setConnectSuc() {
        sugarDescText.setVisibility(View.VISIBLE);
        noConnectLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        connectSucLayout.setVisibility(View.VISIBLE);
        detailLayout.setVisibility(View.GONE);
    }

    /**
     * Same as setConnectSuc, but leaves detailLayout untouched, so the caller sets it;
     * startMeasuring shows it right afterwards.
     */
    public void setStart() {
        sugarDescText.setVisibility(View.VISIBLE);
        noConnectLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        connectSucLayout.setVisibility(View.GONE);
    }

    private void initProgressBar() {
        progressBar.setMax(10);
        progressBar.setProgress(1.0F, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both flags are one-shot: each is cleared here, so only this single resume skips the
        // redraw.
        if (skipResume) {
            skipResume = false;
            return;
        }
        if (isExpert) {
            isExpert = false;
            return;
        }

        // Otherwise the layout is rebuilt from the connected flag, which the GATT broadcasts and
        // the scan timeout keep current.
        if (!connected) {
            showDisconnected();
        } else {
            showConnected();
        }
    }

    private void reloadData() {
        initData();
    }

    /**
     * 扫描BLE设备
     */
    public void startScanBleDevice() {
        tipImage.setVisibility(View.GONE);


        // Returns before the button style and loading toast change if Bluetooth cannot be switched
        // on.
        if (!BLEUtils.openBluetooth(this, true)) {
            return;
        }
        connectButton.setBackgroundResource(R.drawable.btn_connect_press);

        if (loadToast == null) {
            loadToast = new LoadToast(this);
        }
        loadToast.setBackgroundColor(Color.LTGRAY);
        loadToast.setTranslationY(300);
        loadToast.setText("正在连接");
        loadToast.show();
        // The adapter is fetched once and reused, both to start the scan and to stop it.
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }

        if (!BLEUtils.openBluetooth(this)) {
            return;
        }
        stateScaning();
        // The same leScanCallback instance has to be passed to stopLeScan later for the stop to
        // apply to this scan.
        bluetoothAdapter.startLeScan(leScanCallback);
        // Stops the scan 13 seconds later whether or not a device was found. If nothing has
        // connected by then, the hint image comes back and the disconnected state is shown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bluetoothAdapter.stopLeScan(leScanCallback);
                if (!connected) {
                    tipImage.setVisibility(View.VISIBLE);
                    showDisconnected();
                }
            }
        }, 13000L);
    }

    /*--android5.0以下版本*--*/
    public BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi,
                             byte[] scanRecord) {
            // Skips devices without a name, since matching is done on the name alone.
            if (device == null || TextUtils.isEmpty(device.getName())) {
                return;
            }
            String input = device.getName();

            // The text after the prefix becomes the strip code, so rt_bsm25 gives 25. Every
            // matching result calls connect, and the scan keeps running until the 13-second timer
            // stops it.
            if (input.startsWith("rt_bsm")) {
                checkCode = input.replace("rt_bsm", "");
                //连接device
                control.connect(device.getAddress());
            }
        }
    };

    /**
     * Set only by showConnected and cleared by showDisconnected; onResume and the scan timeout
     * read it.
     */
    boolean connected = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sugar_safe_code:
            case R.id.tv_change:
                // Both the safe-code text and the change text open SugarChangeCheckCodeActivity
                // with request code REQUEST_CODE_TIME.
                startActivityForResult(new Intent(this, SugarChangeCheckCodeActivity.class), REQUEST_CODE_TIME);
                break;
        }
    }

    public void stateScaning() {

        connectStateText.setText("连接ing");
        connectStateImage.setImageResource(R.drawable.img_purple);

    }


    /**
     * Runs on ACTION_GATT_CONNECTED and from onResume. It ends the loading toast as a success,
     * zeroes the progress bar and shows the connected layout.
     */
    private void showConnected() {
        connected = true;
        if (loadToast != null) {
            loadToast.success();
        }
        connectStateText.setText("已连接");
        connectStateImage.setImageResource(R.drawable.img_green);
        progressBar.setProgress(0.0F, 0);
        setConnectSuc();
    }

    /**
     * Runs on disconnect, on scan timeout and from onResume. It clears the connected flag here and
     * in DeviceUtils, resets the connect button and returns to the not-connected layout.
     */
    private void showDisconnected() {
        LogUtils.e("失败-----");
        connected = false;
        if (loadToast != null) {
            loadToast.error();
        }
        connectStateText.setText("未连接");
        connectStateImage.setImageResource(R.drawable.img_red);
        DeviceUtils.getInstance(this)
                .setunConnect();
        connected = false;
        connectButton.setBackgroundResource(R.drawable.btn_connect_select);
        connectButton.setText("开始连接");
        setNoConnect();
    }


    /**
     * EventBus calls this on the main thread. A type-1 event carries a new strip code, which is
     * shown in testNumText and sent to the meter at once.
     */
    public void onEventMainThread(DataEvents events) {
        switch (events.getType()) {
            case 1:
                checkCode = events.getChangeCheckCode();
                testNumText.setText("试纸规格: " + checkCode);
                ((BloodSugarControl) control).changeCheckCode(Integer.parseInt(checkCode));
                break;
        }
    }

    public void onEventMainThread(FrameWorkEvents events) {
        switch (events.getType()) {
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 从数据库中查询出信息
     *
     * @return List<BloodSugarInfoData> 包含血糖仪所有数据的List
     */
    private List<BloodSugarInfoData> queryHistory() {
        // Selects only the current user's readings, newest first.
        QueryBuilder<BloodSugarInfoData> qb = dataDao.queryBuilder();
        qb.where(
                BloodSugarInfoDataDao.Properties.Xywy_userid.eq(currentUser.getUserid()));
        qb.orderDesc(BloodSugarInfoDataDao.Properties.Datetime);
        // Returns null instead of an empty list when nothing matches, so callers have to check for
        // null.
        if (qb.list().size() > 0) {
            return qb.list();
        } else {
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores cancelled results and results that carry no data.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_TIME:
                    // time becomes the record's time_step and current indexes BsTimeAdapter.spaces
                    // for the label; both default to 0 if missing. This branch relies on
                    // currentData already having been built by handleMeasuredValue.
                    int time = data.getIntExtra("time", 0);
                    int current = data.getIntExtra("current", 0);
                    currentData.setTime_step(time);
                    dataDao.insertOrReplace(currentData);
                    // Formats to one decimal place, so 5.6 shows as 5.6 and 5 shows as 5.0.
                    DecimalFormat decimalFormat = new DecimalFormat("0.0");
                    sugarViewState.showState(this, "" + decimalFormat.format(currentData.getNumber()), getResult(currentData), BsTimeAdapter.spaces[current]);
                    // The record is saved locally first and then uploaded; a failed upload leaves
                    // the local copy in place.
                    uploadRecord(currentData);
                    break;
            }
        }
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
    }

    /**
     * Counts as a left swipe when the finger moves more than 20 px leftwards at a horizontal speed
     * above 200, for example from x 300 to x 250 at 500 px/s. A right swipe is recognised but does
     * nothing, and false is returned either way.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // swipe to the left opens the expert page
        if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_MIN_VELOCITY) {
            if (expertEnabled) {
                openExpert();
            }

        } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_MIN_VELOCITY) {

        }
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // Passes every touch on the container to the GestureDetector, whose callbacks above belong
        // to this activity.
        return gestureDetector.onTouchEvent(motionEvent);

    }

    /**
     * Byte 7 picks an outcome view: 1 calls testHigh, 2 calls testLow and 3 calls testFail; any
     * other value leaves the view unchanged.
     */
    private void handleTestStatus(byte[] bArr) {
        switch (bArr[7]) {
            case (byte) 0x01 /*1*/:
                this.sugarViewState.testHigh(this);
                break;
            case (byte) 0x02 /*2*/:
                this.sugarViewState.testLow(this);
                break;
            case (byte) 0x03 /*3*/:
                this.sugarViewState.testFail(this);
                break;
            default:
        }
    }

    private void handleMeasuredValue(byte[] bArr) {
        // The raw value that getdata builds from bytes 11 and 12 is divided by 10, so a raw 56
        // becomes 5.6.
        float value = ((float) getdata(bArr[11], bArr[12])) / 10.0f;
        this.currentData = new BloodSugarInfoData();
        this.currentData.setDatetime(System.currentTimeMillis());
        this.currentData.setNumber(value);
        // time_step starts at 0 and is replaced by the chosen interval in onActivityResult before
        // the record is saved.
        this.currentData.setTime_step(0);
        this.currentData.setNote("");
        this.currentData.setXywy_userid(FamilyUserUtils.getCurrentUser(this).getUserid());
        // Keeps the onResume that follows the picker's return from resetting this result layout.
        this.skipResume = true;
        // Request code 1 equals REQUEST_CODE_TIME, so the picker's result reaches the branch in
        // onActivityResult that saves and uploads currentData.
        startActivityForResult(new Intent(this, BsTimeIntervelActivity.class), 1);
        this.detailLayout.setVisibility(View.VISIBLE);
        this.connectSucLayout.setVisibility(View.GONE);
        this.noConnectLayout.setVisibility(View.GONE);
        // Shows the value in the detail view right away, while the interval is still being chosen.
        this.sugarViewState.showDefaultData(this, "" + value);
    }

    private void handleStatusFrame(byte[] bArr) {
        switch (bArr[6]) {
            default:
                return;
        }
    }


}
