/*
 * Runs the bracelet screen: it shows the connect state, starts a BLE scan on request, and pulls
 * sleep and step history from the bracelet into the local database one day at a time. The static
 * wrappers let helper objects that hold the activity reach its private state and packet handlers.
 * Sleep days are requested from today back to dayCount, and saving the last one starts the step
 * request, which walks the same days. sleepCommand and stepCommand carry the current day offset
 * between packets as a two-digit BCD byte plus a checksum, and each is reset to day 0 when its
 * chain ends. At the end of each chain its data is uploaded, and the step chain also shows the
 * newest step record.
 */
package com.caldenex.newdevice.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.caldenex.HomeActivity;
import com.caldenex.R;
import com.caldenex.base.BaseDAO;
import com.caldenex.common.syncdata.SyncBraceletSleep;
import com.caldenex.common.syncdata.SyncBraceletStep;
import com.caldenex.dataBase.greendao.BraSleepBean;
import com.caldenex.dataBase.greendao.BraSleepBeanDao;
import com.caldenex.dataBase.greendao.BraStepBean;
import com.caldenex.dataBase.greendao.BraStepBeanDao;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.device.activity.BraAlarmSetActivity;
import com.caldenex.device.deviceControl.AbsDeviceControl;
import com.caldenex.device.deviceControl.BarceletControl;
import com.caldenex.device.service.BLEService;
import com.caldenex.device.utils.BLEUtils;
import com.caldenex.device.utils.BraUtils;
import com.caldenex.newdevice.widget.BraProcessView;
import com.caldenex.utils.LoadToast;
import com.caldenex.utils.user.FamilyUserUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.ConnectStateReceiver;
import unnamed.SleepRetryTask;
import unnamed.StepRequestTask;
import unnamed.UiUpdateTask;
import unnamed.ScanCallback;
import unnamed.ScanThread2;
import unnamed.ScanTimeoutTask4;

/**
 * 手环的三个功能都在这个页面
 */
public class BraceletConnectActivity extends AbsConnectActivity implements View.OnClickListener {


    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_device_name)
    TextView tvDeviceName;
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;
    @Bind(R.id.iv_alarm)
    ImageView ivAlarm;
    @Bind(R.id.btn_connect)
    Button btnConnect;
    @Bind(R.id.iv_sleep)
    ImageView ivSleep;
    @Bind(R.id.iv_status)
    ImageView ivStatus;
    @Bind(R.id.tv_connect)
    TextView tvConnect;
    @Bind(R.id.bra_process_view)
    BraProcessView braProcessView;
    @Bind(R.id.tv_step)
    TextView tvStep;
    @Bind(R.id.tv_calorie)
    TextView tvCalorie;


    /**
     * Used only behind null checks, so connection and sync results appear on it only when one has
     * been set.
     */
    private LoadToast loadToast;
    private boolean connecting;
    /**
     * Highest day offset fetched for both sleep and step history; set once in initData and
     * compared before every next-day request.
     */
    private int dayCount;
    public BluetoothAdapter bluetoothAdapter;
    /**
     * When true, showConnectedState also posts UiUpdateTask to the UI thread.
     */
    public boolean uiUpdatePending = false;
    /**
     * Created during field initialization, so the retry, next-day step request and scan timeout
     * tasks run on the thread that built the activity.
     */
    public Handler handler = new Handler();
    public boolean scanning = false;

    DecimalFormat valueFormat = new DecimalFormat("#.00");

    /**
     * Extra key under which goToSleep attaches its order bytes.
     */
    public static final String EXTRA_DATA = "SLEEP_EXTRA_DATA";



    /**
     * These wrappers forward to private methods so that helper classes constructed with this
     * activity can drive its state and packet handling.
     */
    public static void showConnected(BraceletConnectActivity activity) {
        activity.showConnectedState();
    }

    public static void showDisconnected(BraceletConnectActivity activity) {
        activity.showDisconnectedState();
    }

    public static void handleSleepPacket(BraceletConnectActivity activity, byte[] value) {
        activity.processSleepPacket(value);
    }

    public static void handleStepPacket(BraceletConnectActivity activity, byte[] value) {
        activity.processStepPacket(value);
    }

    public static void saveSleepDay(BraceletConnectActivity activity) {
        activity.processSleepData();
    }

    public static void showLatestStep(BraceletConnectActivity activity) {
        activity.showLatestStep();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_bracelet_connect;
    }

    @Override
    public void initView() {
        // Starts in the disconnected look, so the sleep and alarm icons stay hidden until a
        // connection is shown.
        showDisconnectedState();
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
        ivAlarm.setOnClickListener(this);
        ivSleep.setOnClickListener(this);
        btnConnect.setOnClickListener(this);
        btnConnect.setText("开始连接");
    }

    @Override
    public void initData() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        currentUser = FamilyUserUtils.getCurrentUser(this);
        sleepDao = BaseDAO.getInstance(this).getBrasleepBeanDao();
        stepDao = BaseDAO.getInstance(this).getBraStepBeanDao();

        // Newest stored sleep row for the current user comes first, because the query sorts by
        // datetime descending.
        List<BraSleepBean> list = sleepDao.queryBuilder().where(BraSleepBeanDao.Properties.Xywy_userid.eq(currentUser.getUserid())).orderDesc(BraSleepBeanDao.Properties.Datetime).list();
        if (list == null || list.size() == 0) {
            // With no stored sleep rows, history is fetched back 29 days; otherwise it reaches the
            // newest stored day, e.g. a newest row three days old gives 3 days / dayInMills + 1 =
            // 4.
            dayCount = 29;
        } else {
            // the day goes to the bracelet as two BCD digits, so 99 days back is the furthest
            dayCount = Math.min(99, (int) ((getDiff2Time(0) - list.get(0).getDatetime()) / dayInMills) + 1);
        }

    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.device_fadein_down, R.anim.device_fadeout_down);
                MobclickAgent.onEvent(this, "20213");

                break;
            case R.id.btn_connect:
                MobclickAgent.onEvent(this, "20207");
                //连接
                startScanBleDevice();

                break;
            case R.id.iv_alarm:

                //闹钟设置
                openActivity(BraAlarmSetActivity.class);
                overridePendingTransition(R.anim.device_fadein, R.anim.device_fadeout);
                MobclickAgent.onEvent(this, "20209");

                break;
            case R.id.iv_sleep:
                //请求睡眠数据
                //界面跳转

                openActivity(BraChangeSateAct.class);
                goToSleep();
                overridePendingTransition(R.anim.device_fadein, R.anim.device_fadeout);
                MobclickAgent.onEvent(this, "20208");

                break;
        }

    }



    /**
     * Sends a fixed 16-byte order in a broadcast under a fixed action, keyed by EXTRA_DATA, to any
     * receiver registered for that action.
     */
    public void goToSleep(){
        final String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.BRA_CHANGE_SLEEP";
        Intent intent = new Intent(ACTION_DATA_AVAILABLE);
        byte[] orderBytes = new byte[]{0x49, 0x01, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x4A};
        intent.putExtra(EXTRA_DATA, orderBytes);
        sendBroadcast(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through BraceletConnectActivity$$ViewBinder.
        ButterKnife.bind(this);

    }

    /**
     * Shows the sleep and alarm icons, locks the connect button in its pressed look and sets
     * connected, which makes startScanBleDevice only show a toast.
     */
    private void showConnectedState() {
        ivSleep.setVisibility(View.VISIBLE);
        ivAlarm.setVisibility(View.VISIBLE);

        btnConnect.setEnabled(false);
        btnConnect.setBackgroundResource(R.drawable.btn_connect_press);
        connected = true;

        if (loadToast != null) {
            loadToast.success();
        }

        if (uiUpdatePending) {
            updateConnectedUi();

        }
        tvConnect.setText("已连接");
        ivStatus.setImageResource(R.drawable.img_green);

    }

    /**
     * Reverses showConnectedState and sets connected to false, which lets the next connect tap
     * start a new scan.
     */
    private void showDisconnectedState() {
        ivSleep.setVisibility(View.INVISIBLE);
        ivAlarm.setVisibility(View.INVISIBLE);
        btnConnect.setVisibility(View.VISIBLE);

        btnConnect.setEnabled(true);
        btnConnect.setBackgroundResource(R.drawable.btn_connect_select);
        connected = false;

        if (loadToast != null) {
            loadToast.error();
        }
        tvConnect.setText("未连接");
        ivStatus.setImageResource(R.drawable.img_red);
    }

    @Override
    AbsDeviceControl createDeviceControl(Activity context, BLEService baseService) {
        // processSleepData casts control to BarceletControl to send its sleep and step requests,
        // so this must keep returning that type.
        return new BarceletControl(context, baseService);
    }

    @Override
    BroadcastReceiver getGattUpdateReceiver() {
        return stateReceiver;
    }

    @Override
    public void startScan() {

    }


    FamilyUserData currentUser;



    private boolean connected = false;



    /**
     * Returned by getGattUpdateReceiver.
     */
    BroadcastReceiver stateReceiver = new ConnectStateReceiver(this);

    public BluetoothAdapter.LeScanCallback leScanCallback = new ScanCallback(this);



    DecimalFormat twoDigitFormat = new DecimalFormat("00");


    BraSleepBeanDao sleepDao;
    /**
     * Collects every sleep bean saved during this activity's lifetime; nothing here clears it.
     */
    List<BraSleepBean> sleepBeans = new ArrayList<>();
    /**
     * One comma-terminated value per sleep packet for the day being fetched; processSleepData
     * strips the final comma.
     */
    StringBuilder sleepSummary;
    StringBuilder sleepRawLog;


    /**
     * Reads one sleep packet: byte 1 equal to 0xff is the no-data case, byte 5 is the packet index
     * within a day (0x00 starts it, 0x5f ends it) and byte 6 equal to 0xff marks eight sample
     * bytes at indices 7 to 14.
     */
    private void processSleepPacket(byte[] value) {
        //判断服务器端有没有对应日期的数据
        if (toUnsigned(value[1]) == 0xff) {
            // Builds a 96-entry all-zero summary, matching the 96 entries that packets 0x00
            // through 0x5f produce; this branch doesn't save it.
            sleepSummary = new StringBuilder();
            for(int i=0; i<=95; i++){
                sleepSummary.append("0,");
            }


            if (value != null && value.length > 0) {
                final StringBuilder stringBuilder = new StringBuilder(value.length);
                for (byte byteChar : value)
                    stringBuilder.append(String.format("", byteChar));
            }

            // The follow-up is left to SleepRetryTask, which runs 2 seconds later on handler.
            handler.postDelayed(new SleepRetryTask(this), 2000);
        } else {


            //一次处理所有的睡眠数据
            if (value[5] == 0x00) {
                // Packet index 0 starts a new day, so both builders are replaced; the later
                // branches need this packet to have arrived first or they append to null.
                sleepSummary = new StringBuilder();
                sleepRawLog = new StringBuilder();
            }
            if (toUnsigned(value[6]) == 0xff) {

                StringBuffer stringBuilder = new StringBuffer();

                int sleepCount = 0;
                int wakeUpCount = 0;
                int oneCount = 0;
                int totalSleepDegree = 0;
                int totalWakeUpDegree = 0;
                int totalOneDegree = 0;

                for (int i = 0; i < 8; i++) {
                    int degree = toUnsigned(value[7 + i]);
                    stringBuilder.append(degree).append(",");
                    if (degree == 0) {
                        // Zero counts as 128, so every sample lands in one of the three classes
                        // and the chosen class always has at least one member, which rules out
                        // division by zero below.
                        degree = 128;
                    }
                    if (degree == 1) {
                        oneCount++;
                        totalOneDegree += degree;
                    } else if (degree > 1 && degree < 10) {
                        wakeUpCount++;
                        totalWakeUpDegree += degree;
                    } else if (degree >= 10) {
                        sleepCount++;
                        totalSleepDegree += degree;
                    }
                }
                sleepRawLog.append(stringBuilder.toString()).append("  ");
                // Ties go to ones, then 2 to 9, then 10 and up. Example: samples 1,1,5,20,0,0,0,30
                // give counts 2, 1 and 5, so the sleep average (20+128·3+30)/5 = 86 is appended.
                int maxCount = oneCount > wakeUpCount ? oneCount : wakeUpCount;
                maxCount = maxCount > sleepCount ? maxCount : sleepCount;
                if (maxCount == oneCount) {
                    sleepSummary.append(totalOneDegree / oneCount).append(",");
                } else if (maxCount == wakeUpCount) {
                    sleepSummary.append(totalWakeUpDegree / wakeUpCount).append(",");
                } else if (maxCount == sleepCount) {
                    sleepSummary.append(totalSleepDegree / sleepCount).append(",");
                }
            } else {
                sleepSummary.append("0,");
            }
            // After the last packet of the day (0x5f), the summary is saved and the next request
            // is chosen.
            if (value[5] == 0x5f) {
                if (value != null && value.length > 0) {
                    final StringBuilder stringBuilder = new StringBuilder(value.length);
                    for (byte byteChar : value)
                        stringBuilder.append(String.format("", byteChar));
                }

                processSleepData();
                LogUtils.e("睡眠处理前数据 " + sleepRawLog.toString());
            }
        }
    }

    /**
     * Filled by a packet whose byte 1 is 0 and completed by the next day packet, so a day packet
     * arriving first would hit null here.
     */
    BraStepBean stepBean;

    List<BraStepBean> stepBeans;

    /**
     * Request templates: byte 1 holds the BCD day offset and byte 15 is byte 0 plus byte 1, masked
     * to 8 bits. Both are rewritten while a chain runs and reset to day 0 when it ends.
     */
    public byte[] stepCommand = {(byte) 0x07, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x07};
    public byte[] sleepCommand = {0x43, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x43};

    BraStepBeanDao stepDao;


    /**
     * Public and not final, so every day and date calculation here depends on it staying one day.
     */
    public static long dayInMills = DateUtils.DAY_IN_MILLIS;

    /**
     * Saves the finished day under the offset held in sleepCommand, then either requests the next
     * older day or, at dayCount, switches to the step chain and uploads sleep data. This needs a
     * non-empty sleepSummary.
     */
    private void processSleepData() {
        // Decodes the BCD offset: 0x12 prints as "12" in hex and parses as 12.
        int diffOfCurrentDay = Integer.parseInt(Integer.toHexString(toUnsigned(sleepCommand[1])));
        String sleepDataStr = sleepSummary.toString().substring(0, sleepSummary.length() - 1);
        LogUtils.e("sleepDataStr " + sleepDataStr);
        Log.e("diffOfCurrentDay", "diffOfCurrentDay " + diffOfCurrentDay + " " + dayCount);
        BraSleepBean braSleepBean = new BraSleepBean(currentUser.getUserid(), sleepDataStr, getDiff2Time(diffOfCurrentDay));
        sleepBeans.add(braSleepBean);
        // insertOrReplace lets a fetched day overwrite an existing row that has the same key.
        sleepDao.insertOrReplace(braSleepBean);
        if (diffOfCurrentDay < dayCount) {
            // Example: offset 9 gives Hex2Low(10) = 0x10, which the decoding above reads back as
            // 10.
            sleepCommand[1] = (byte) Hex2Low(diffOfCurrentDay + 1);
            //最后一个字节为校验位
            sleepCommand[15] = (byte) ((sleepCommand[1] + 0x43) & 0xff);
            ((BarceletControl) control).getSleep(sleepCommand);
        } else {
            Log.e("", "");
            HomeActivity.CANTOUCH = true;
            // Resetting to day 0 makes the next sleep sync start again from today.
            sleepCommand[1] = (byte) Hex2Low(0);
            sleepCommand[15] = (byte) ((sleepCommand[1] + 0x43) & 0xff);
            ((BarceletControl) control).getStep(stepCommand);

            new SyncBraceletSleep(this).uploadDataInRAM();
        }
    }


    private void processStepPacket(byte[] value) {
        // Byte 1 equal to 0 is the current-activity packet: values in bytes 6 to 8, 9 to 11 and 12
        // to 14 are 24-bit big-endian, and the last is divided by 100 before it is stored as hot.
        if (toUnsigned(value[1]) == 0x00) {
            stepBean = new BraStepBean();
            //当前时间的运动
            byte currentMonth = value[2];
            byte currentDay = value[3];
            byte currentHour = value[4];
            byte currentMinute = value[5];
            // Example: bytes 0x00, 0x27, 0x10 give 39·256 + 16 = 10000 steps.
            int currentStepNumber = toUnsigned(value[6]) * 256 * 256 + toUnsigned(value[7]) * 256 + toUnsigned(value[8]);
            int currentStepSecond = toUnsigned(value[9]) * 256 * 256 + toUnsigned(value[10]) * 256 + toUnsigned(value[11]);
            float currentMill = (float) (toUnsigned(value[12]) * 256 * 256 + toUnsigned(value[13]) * 256 + toUnsigned(value[14])) / 100;

            stepBean.setXywy_userid(currentUser.getUserid());
            stepBean.setStep_number(Long.valueOf(currentStepNumber));
            stepBean.setHot(currentMill);

        } else {

            // Other packets carry a BCD day offset in byte 2, decoded like sleepCommand's, and a
            // distance in bytes 6 to 8 divided by 100.
            int diffOfCurrentDay = Integer.parseInt(Integer.toHexString(toUnsigned(value[2])));

            byte month = value[3];
            byte day = value[4];
            byte hour = value[5];
            float mill = ((float) (toUnsigned(value[6]) * 256 * 256 + toUnsigned(value[7]) * 256 + toUnsigned(value[8]))) / 100;
            int totalStepCount = toUnsigned(value[9]) * 256 + toUnsigned(value[10]);

            stepBean.setMill(mill);
            stepBean.setDatetime(getDiff2Time(diffOfCurrentDay));

            // The same stepBean object, with the step count from the last byte-1-zero packet, is
            // stored under each day's midnight.
            stepDao.insertOrReplace(stepBean);
            Log.e("", "" + diffOfCurrentDay + "" + stepBean.getStep_number());
            // The next step day is requested 1 second later through StepRequestTask; the offset it
            // needs is already stored in stepCommand.
            if (diffOfCurrentDay < dayCount) {
                stepCommand[1] = (byte) Hex2Low(diffOfCurrentDay + 1);
                stepCommand[15] = (byte) ((stepCommand[1] + 0x07) & 0xff);
                handler.postDelayed(new StepRequestTask(this), 1000);
            } else {
                // End of the step chain: the offset goes back to today, the result is shown, and
                // the step data is uploaded.
                stepCommand[1] = (byte) Hex2Low(0);
                stepCommand[15] = (byte) ((stepCommand[1] + 0x07) & 0xff);
                Log.e("", "");
                applyLoadToastResult(true);

                showLatestStep();

                new SyncBraceletStep(this).uploadDataInRAM();
            }

        }
    }

    /**
     * Masks off sign extension, so 0xff reads as 255 instead of -1.
     */
    private int toUnsigned(byte signed) {
        return signed & 0xFF;
    }


    //把十进制数字当作十六进制解析，例如 12 -> 0x12
    public int Hex2Low(int diffOfCurrentDay) {
        // Only 0 to 99 fits in one byte as two digits, e.g. 99 gives 0x99 = 153; the cap of 99 in
        // initData keeps offsets in that range.
        return Integer.parseInt("" + diffOfCurrentDay, 16);
    }

    /**
     * Returns local midnight today minus the given number of whole days; 0 gives today's midnight,
     * which is the key every stored sleep and step row uses.
     */
    public long getDiff2Time(int diffOfCurrentDay) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // The int offset is multiplied by a long, so the product is computed in long arithmetic.
        Long ll = c.getTimeInMillis() - (diffOfCurrentDay * dayInMills);

        return ll;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the same slide-down animation as the back arrow.
        overridePendingTransition(R.anim.device_fadein_down, R.anim.device_fadeout_down);
    }

    private void updateConnectedUi() {
        // Posting through runOnUiThread keeps the UI work on the main thread even when a
        // connection is reported from another thread.
        runOnUiThread(new UiUpdateTask(this));
    }

    private void applyLoadToastResult(boolean result) {
        if (loadToast != null) {
            if (result) {
                loadToast.success();
            } else {
                loadToast.error();
            }
        }
    }


    /**
     * Takes the newest stored step row for the user; with none, the progress view and texts keep
     * what they showed before.
     */
    private void showLatestStep() {
        List<BraStepBean> braStepBeans = stepDao.queryBuilder().where(BraStepBeanDao.Properties.Xywy_userid.eq(currentUser.getUserid())).orderDesc(BraStepBeanDao.Properties.Datetime).list();

        LogUtils.e("braStepBeans " + braStepBeans.size());
        if (braStepBeans != null && braStepBeans.size() > 0) {
            LogUtils.e("" + (int) (((getDiff2Time(0)) / 1000 * 1000 - (braStepBeans.get(0).getDatetime()) / 1000 * 1000) / (dayInMills)));
            LogUtils.e("braStepBeans 0  " + braStepBeans.get(0).getDatetime());
            LogUtils.e("" + getDiff2Time(0));
            BraStepBean lastBraStepBean = braStepBeans.get(0);
            LogUtils.e("lastBraStepBean " + lastBraStepBean.getStep_number());
            // Progress is measured against the step target from BraUtils; the text shows distance
            // in km and hot in kcal.
            braProcessView.setCurrentStep(lastBraStepBean.getStep_number(), BraUtils.getBraTarget(this));
            tvStep.setText("" + lastBraStepBean.getStep_number());
            tvCalorie.setText("" + lastBraStepBean.getMill() + "km " + lastBraStepBean.getHot() + "大卡");
        }

    }


    //region 开始扫描
    public void startScanBleDevice() {
		/*
         * 手动去连接手环
		 */
        if (connected) {
            // An existing connection only raises a toast; no scan is started.
            showToast("设备已连接");
        } else {
            connecting = true;
            // The scan runs only if openBluetooth reports success; otherwise the button stays
            // enabled.
            if (BLEUtils.openBluetooth(this, true)) {
                btnConnect.setEnabled(false);
                btnConnect.setBackgroundResource(R.drawable.btn_connect_press);

                // The adapter is fetched again, since Bluetooth may have just been switched on.
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                //开始扫描
                new ScanThread2(this).start();
                // ScanTimeoutTask4 runs 13 seconds after the scan thread starts.
                handler.postDelayed(new ScanTimeoutTask4(this), 13000);


            }
        }


    }
    //endregion

}
