/*
 * Drives a fitness bracelet screen: it scans for the band, tracks whether it is connected, and
 * pulls per-day step and sleep history over BLE one day at a time. A connection broadcast receiver
 * and helper tasks reach the private packet handlers through the static wrappers near the end.
 * Each handled reply is written to a greenDAO table and then the next day is requested, counting
 * back from today up to sleepDays. When that limit is reached the day counter goes back to zero,
 * the data is uploaded, and the on-screen progress reads from the step table again.
 */
package com.caldenex.device.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.caldenex.HomeActivity;
import com.caldenex.R;
import com.caldenex.base.BaseDAO;
import com.caldenex.common.syncdata.SyncBraceletSleep;
import com.caldenex.common.syncdata.SyncBraceletStep;
import com.caldenex.customView.BraceletView;
import com.caldenex.dataBase.greendao.BraSleepBean;
import com.caldenex.dataBase.greendao.BraSleepBeanDao;
import com.caldenex.dataBase.greendao.BraStepBean;
import com.caldenex.dataBase.greendao.BraStepBeanDao;
import com.caldenex.dataBase.greendao.DeviceInfoData;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.device.activity.BraceletDetailActivity;
import com.caldenex.device.deviceControl.AbsDeviceControl;
import com.caldenex.device.deviceControl.BarceletControl;
import com.caldenex.device.service.BLEService;
import com.caldenex.device.utils.BLEUtils;
import com.caldenex.device.utils.BraUtils;
import com.caldenex.eventbus.FrameWorkEvents;
import com.caldenex.utils.LoadToast;
import com.caldenex.utils.user.DeviceUtils;
import com.caldenex.utils.user.FamilyUserUtils;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.BraceletReceiver;
import unnamed.BraScanCallback;
import unnamed.BraScanThread;
import unnamed.BraScanTimeoutTask;
import unnamed.ConnectUiTask;
import unnamed.BraSleepRetryTask;
import unnamed.BraStepRequestTask;

public class DeviceBraCeletFragment extends AbsDeviceFragment implements View.OnClickListener {

    /**
     * Fixed 24-hour day, used both to step back from midnight and to turn a time difference into
     * whole days.
     */
    public static long dayInMills = 24 * 60 * 60 * 1000L;
    /**
     * Holds the sleep values of the day being received as comma-separated integers, one per slot
     * index, and is rebuilt when slot 0 or a "day not found" reply arrives.
     */
    StringBuilder sleepData;
    /**
     * 当前用户
     */
    private FamilyUserData currentUser;
    /**
     * Set only by stateSuc and stateFail, and read by onResume and startScanBleDevice to choose
     * the displayed state and whether to scan.
     */
    private boolean connected = false;
    /**
     * 需要同步的天数
     */
    private int sleepDays;
    private BraceletView braceletView;
    private TextView messageTimeView;
    private TextView connectStateView;
    private ImageView connectStateIcon;
    private TextView meterView;
    private TextView calorieView;
    private TextView detailView;

    /**
     * When true, stateSuc posts a ConnectUiTask to the UI thread after the link comes up.
     */
    public boolean syncPending = false;
    /**
     * Request layout: byte 0 is the command code, byte 1 is the day offset in BCD, and byte 15 is
     * a checksum equal to bytes 0 and 1 added modulo 256.
     */
    public byte[] stepCommand = {7, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 7};
    /**
     * Same layout as stepCommand with command code 67, so for day 0x05 the checksum byte is 67 + 5
     * = 72.
     */
    public byte[] sleepCommand = {67, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 67};
    BraStepBean currentStepBean;
    BraStepBeanDao stepDao;
    BraSleepBeanDao sleepDao;
    /**
     * Set by startScan so that the scan itself is deferred to the next onResume.
     */
    boolean scanOnResume = false;
    /**
     * Always shows two decimals, so 12.5 kilocalories is shown as "12.50".
     */
    DecimalFormat caloriesFormat = new DecimalFormat("#.00");
    public BluetoothAdapter bluetoothAdapter;
    public Handler handler = new Handler();
    /**
     * Scan callback and receiver get this fragment so they can call back into it.
     */
    public BluetoothAdapter.LeScanCallback leScanCallback = new BraScanCallback(this);
    DecimalFormat twoDigitFormat = new DecimalFormat("00");
    /**
     * Collects every sleep record saved during this fragment's life; it is not cleared between
     * syncs.
     */
    List<BraSleepBean> sleepBeans = new ArrayList<>();
    private View rootView;
    private LoadToast loadToast;
    private boolean scanning;
    List<BraStepBean> stepBeans;
    BroadcastReceiver receiver = new BraceletReceiver(this);

    @Override
    public BroadcastReceiver createGattReceiver() {
        return receiver;
    }

    /**
     * Bluetooth commands used below (getSleep, getStep, sleep) go through the BarceletControl
     * built here, so the control field is cast to it.
     */
    @Override
    public AbsDeviceControl createControl(Activity activity, BLEService bleService) {
        return new BarceletControl(activity, bleService);

    }

    /**
     * Only raises a flag; the real scan starts in onResume.
     */
    @Override
    public void startScan() {
        scanOnResume = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be bound before loadSleepDays, because it calls refreshStepProgress, which
        // writes into braceletView, meterView and calorieView.
        rootView = View.inflate(getActivity(), R.layout.fragment_barcelet, null);
        initTextViews();
        initBraceletView();
        currentUser = FamilyUserUtils.getCurrentUser(getActivity());
        // Needs currentUser, so it must stay after getCurrentUser.
        loadSleepDays();
        // Registers for onEventMainThread, so refresh events from the sync can redraw the
        // progress.
        EventBus.getDefault().register(this);
        return rootView;
    }

    /**
     * 从数据库查出监测的天数
     */
    private void loadSleepDays() {
        // The DAOs are set up here first, because refreshStepProgress and the later sync handlers
        // use them.
        sleepDao = BaseDAO.getInstance(getActivity()).getBrasleepBeanDao();
        stepDao = BaseDAO.getInstance(getActivity()).getBraStepBeanDao();

        refreshStepProgress();

        List<BraSleepBean> braSleepBeanList = sleepDao.queryBuilder().where(BraSleepBeanDao.Properties.Xywy_userid.eq(currentUser.getUserid())).orderDesc(BraSleepBeanDao.Properties.Datetime).list();
        Log.e("braSleepBeanList", "braSleepBeanList " + braSleepBeanList.size());
        // With no sleep history, 29 days back from today are requested.
        if (null == braSleepBeanList || braSleepBeanList.size() == 0)
            sleepDays = 29;
        else {
            // Records are stamped with getDiff2Time, so this is a whole number of days. A newest
            // record from two days ago gives 2 days of offline time, so sleepDays = 3 (today
            // included). The day goes to the bracelet as two BCD digits, so 99 is the furthest.
            long offline = getDiff2Time(0) - braSleepBeanList.get(0).getDatetime();
            sleepDays = Math.min(99, (int) (offline / dayInMills) + 1);

        }
    }

    /**
     * 刷新进度
     */
    private void refreshStepProgress() {
        // Takes the newest step record of the current user; only index 0 is used.
        List<BraStepBean> braStepBeans = stepDao.queryBuilder().where(BraStepBeanDao.Properties.Xywy_userid.eq(currentUser.getUserid())).orderDesc(BraStepBeanDao.Properties.Datetime).list();
        LogUtils.e("braStepBeans " + braStepBeans.size());
        if (null == braStepBeans || braStepBeans.size() <= 0)
            //没有最新的数据直接赋值
            braceletView.setProgress(-1, BraUtils.getBraTarget(getActivity()));
        else {
            // Both times are cut to whole seconds, then divided into days; a record stamped at
            // yesterday's midnight gives 1, so the ring shows no steps, while one from today's
            // midnight gives 0 and its values are displayed.
            int diffOfCurrentDay = (int) ((getDiff2Time(0) / 1000 * 1000 - braStepBeans.get(0).getDatetime() / 1000 * 1000) / dayInMills);
            LogUtils.e("jilujilu " + diffOfCurrentDay);
            LogUtils.e("braStepBeans 0  " + braStepBeans.get(0).getDatetime());
            LogUtils.e("cccccccc  " + getDiff2Time(0));
            if (diffOfCurrentDay > 0) {
                braceletView.setProgress(-1, BraUtils.getBraTarget(getActivity()));

            } else {
                BraStepBean lastBraStepBean = braStepBeans.get(0);
                LogUtils.e("lastBraStepBean " + lastBraStepBean.getStep_number());
                braceletView.setProgress(lastBraStepBean.getStep_number(), BraUtils.getBraTarget(getActivity()));
                meterView.setText(lastBraStepBean.getMill() + "km");
                calorieView.setText(caloriesFormat.format(lastBraStepBean.getHot()) + "大卡");
            }
        }

    }


    /**
     * 初始化手环进度视图
     */
    private void initBraceletView() {
        braceletView = (BraceletView) rootView.findViewById(R.id.barceclet_view);
        braceletView.setOnClickListener(this);
    }

    private void initTextViews() {
        messageTimeView = (TextView) rootView.findViewById(R.id.messageTime);
        connectStateView = (TextView) rootView.findViewById(R.id.tv_connect_state);
        connectStateIcon = (ImageView) rootView.findViewById(R.id.iv_connect_state);
        meterView = (TextView) rootView.findViewById(R.id.tv_meter);
        calorieView = (TextView) rootView.findViewById(R.id.tv_calorie);
        detailView = (TextView) rootView.findViewById(R.id.tv_detail);
        detailView.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the saved connection state each time the fragment comes back to the front.
        if (!connected)
            stateFail();
        else {
            // stateSuc always clears HomeActivity.CANTOUCH, so the value is saved and put back to
            // keep a redraw from changing it.
            boolean canTouch = HomeActivity.CANTOUCH;
            stateSuc();
            HomeActivity.CANTOUCH = canTouch;
        }
        if (scanOnResume) {
            startScanBleDevice();
            scanOnResume = false;
        }
    }

    public void startScanBleDevice() {
        if (connected)
            showToast("设备已连接");
        else {
            // Set before the Bluetooth check, so it stays true even when openBluetooth fails and
            // no scan starts.
            scanning = true;
            if (BLEUtils.openBluetooth(baseActivity, true)) {
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                new BraScanThread(this).start();

                // The timeout task is queued 13 seconds after the scan thread starts.
                handler.postDelayed(new BraScanTimeoutTask(this), 13000);

            }
        }
    }

    private void postStepRefresh() {
        getActivity().runOnUiThread(new ConnectUiTask(this));

    }

    /**
     * Does nothing if no loadToast is showing.
     */
    private void showLoadResult(boolean suc) {
        if (null != loadToast) {
            if (suc) loadToast.success();
            else loadToast.error();
        }
    }

    /**
     * Marks the band connected; the view updates are skipped when the fragment is no longer
     * attached to an activity.
     */
    public void stateSuc() {

        HomeActivity.CANTOUCH = false;
        connected = true;
        if (null != loadToast)
            loadToast.success();
        if (syncPending) {
            postStepRefresh();
        }
        if (null != getActivity()) {
            connectStateView.setText("已连接");
            connectStateIcon.setImageResource(R.drawable.img_green);
        }
    }

    /**
     * The stored device is marked unconnected and HomeActivity.CANTOUCH is set back to true only
     * while an activity is attached, since both go through getActivity or getParentFragment.
     */
    public void stateFail() {
        connected = false;
        if (null != loadToast) loadToast.error();
        if (null != getActivity()) {
            DeviceUtils.getInstance(getParentFragment().getActivity()).setunConnect();
            connectStateView.setText("未连接");
            connectStateIcon.setImageResource(R.drawable.img_red);
            HomeActivity.CANTOUCH = true;
        }

    }

    private void saveDeviceInfo() {
        // Reuses the stored record under this device name if one exists, so reconnecting
        // overwrites it instead of adding a second one.
        DeviceInfoData deviceInfoData = DeviceUtils.getInstance(getActivity()).getDevice("WKSmartBands");
        if (null == deviceInfoData) {
            deviceInfoData = new DeviceInfoData();
        }
        deviceInfoData.setUserid(FamilyUserUtils.getCurrentUser(getParentFragment().getActivity()).getUserid());
        deviceInfoData.setDeviceName("WKSmartBands");
        deviceInfoData.setConnected(true);
        deviceInfoData.setConnectTime(System.currentTimeMillis());
        // device is inherited from AbsDeviceFragment and must already be set, or this call fails.
        deviceInfoData.setDeviceAddress(device.getAddress());
        DeviceUtils.getInstance(getParentFragment().getActivity()).saveDevice(deviceInfoData);
    }

    /**
     * EventBus calls this on the main thread; only type 5 redraws the step progress and any other
     * type is ignored.
     */
    public void onEventMainThread(FrameWorkEvents event) {
        LogUtils.e("更换底部栏数据");
        switch (event.getType()) {
            case 5:
                //设备更新数据，更新ui
                refreshStepProgress();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.barceclet_view:
            case R.id.tv_detail:
                MobclickAgent.onEvent(getActivity(), "6201");
                startActivity(new Intent(getActivity(), BraceletDetailActivity.class));
                break;
            // Sends the sleep command to the band instead of opening a screen.
            case R.id.tv_sleep:
                ((BarceletControl) control).sleep();
                break;
            default:
                break;
        }
    }

    /**
     * Each sleep reply holds one slot of a day: byte 5 is the slot index 0 to 95, byte 6 marks
     * whether it has samples, and bytes 7 to 14 are eight samples.
     */
    private void handleSleepPacket(byte[] packet) {
        // 255 in byte 1 means the band has no record for that day; the day becomes 96 zeros
        // (indices 0 to 0x5f) and a retry task runs after 2 seconds.
        if (toUnsigned(packet[1]) == 255) {
            //此天睡眠数据未找到，清空sleepData，填满0
            sleepData = new StringBuilder();
            for (int i = 0; i <= 0x5f; i++)
                sleepData.append("0,");
            if (null != packet && packet.length > 0) {
                StringBuilder sBuilder = new StringBuilder(packet.length);
                for (byte aPacket : packet) {
                    sBuilder.append(String.format("%02X ", new Object[]{aPacket}));
                }
            }
            handler.postDelayed(new BraSleepRetryTask(this), 2000);
            return;
        } else {
            // Slot 0 starts a new day, so earlier text is dropped; later slots append to the same
            // builder.
            if (packet[5] == 0x00) {
                //第一条，清空数据
                sleepData = new StringBuilder();
            }
            // A slot not marked 255 counts as empty and adds a single 0.
            if (toUnsigned(packet[6]) != 255) {
                //没有数据
                sleepData.append("0,");
            } else {
                int onecount = 0;
                int midcount = 0;
                int heightcount = 0;
                int onevalue = 0;
                int midvalue = 0;
                int heightvalue = 0;
                // Samples are sorted into three groups (equal to 1, 2 to 9, and 10 or more), and a
                // 0 sample counts as 128 in the top group.
                for (int j = 0; j < 8; j++) {
                    int data = toUnsigned(packet[j + 7]);
                    if (data == 0)
                        data = 128;
                    if (data == 1) {
                        onecount++;
                        onevalue += data;
                    } else if (data > 1 && data < 10) {
                        midcount++;
                        midvalue += data;
                    } else if (data >= 10) {
                        heightcount++;
                        heightvalue += data;
                    }
                }
                // Picks the largest group, and a tie goes to the lower group. Samples
                // 1,1,1,5,5,20,0,0 give 3 ones, 2 middle values and 3 high ones (20,128,128), so
                // ones win and the slot value is 3/3 = 1.
                int max = 0;
                if (onecount > midcount)
                    max = onecount;
                else
                    max = midcount;
                if (max < heightcount)
                    max = heightcount;

                // The value stored is the whole-number average of the winning group.
                if (max == onecount)
                    sleepData.append(onevalue / onecount).append(",");
                else if (max == midcount)
                    sleepData.append(midvalue / midcount).append(",");
                else if (max == heightcount)
                    sleepData.append(heightvalue / heightcount).append(",");
            }
            // Slot 95 is the last slot, so the finished day is saved and the next request is sent
            // from saveSleepData.
            if (packet[5] == 95) {
                //接受完毕
                if (null != packet && packet.length > 0) {
                    StringBuilder sBuilder = new StringBuilder(packet.length);
                    for (byte aPacket : packet) {
                        sBuilder.append(String.format("%02X ", new Object[]{aPacket}));
                    }
                }
                saveSleepData();
            }
        }
    }

    private void saveSleepData() {
        // Reads the BCD day back as decimal: byte 0x12 becomes the text "12", which parses as 12.
        int diffOfCurrentDay = Integer.parseInt(Integer.toHexString(toUnsigned(sleepCommand[1])));
        // Drops the trailing comma; this assumes at least one value was appended.
        String sleepDataStr = sleepData.toString().substring(0, sleepData.length() - 1);
        LogUtils.e("sleepDataStr " + sleepDataStr);

        Log.e("diffOfCurrentDay", "diffOfCurrentDay " + diffOfCurrentDay);
        // The record is stamped at local midnight that many days ago, and insertOrReplace
        // overwrites an earlier record with the same key.
        BraSleepBean sleepBean = new BraSleepBean(currentUser.getUserid(), sleepDataStr, getDiff2Time(diffOfCurrentDay));
        sleepBeans.add(sleepBean);
        sleepDao.insertOrReplace(sleepBean);
        // Requests go from day 0 up to sleepDays, so sleepDays + 1 days are fetched in total.
        if (diffOfCurrentDay < sleepDays) {
            // The next day goes back in BCD and the checksum is rebuilt; the & 0xFF keeps the sum
            // right even though byte 1 may be negative as a Java byte.
            sleepCommand[1] = (byte) Hex2Low(diffOfCurrentDay + 1);
            sleepCommand[15] = (byte) ((sleepCommand[1] + 67) & 0xFF);
            ((BarceletControl) control).getSleep(sleepCommand);
        } else {
            Log.e("睡眠", "同步完成----");
            HomeActivity.CANTOUCH = true;
            // Resets the sleep request to today for the next sync, then starts the step sync from
            // stepCommand.
            sleepCommand[1] = (byte) Hex2Low(0);
            sleepCommand[15] = (byte) ((sleepCommand[1] + 67) & 0xFF);
            ((BarceletControl) control).getStep(stepCommand);
            new SyncBraceletSleep(getActivity()).uploadDataInRAM();

        }
    }

    /**
     * 存入步行数据
     */

    private void handleStepPacket(byte[] data) {
        // Each day comes as two step replies: the one with 0 in byte 1 opens a new record with
        // steps and calories, and the other completes and stores it. A second reply with no first
        // reply before it finds currentStepBean null.
        if (toUnsigned(data[1]) == 0) {
            currentStepBean = new BraStepBean();
            byte second = data[2], minute = data[3], hour = data[4];
            byte day = data[5];
            // Steps are three big-endian bytes, so bytes 0x01 0x02 0x03 give 65536 + 512 + 3 =
            // 66051.
            int stepnum = toUnsigned(data[6]) * 256 * 256 + toUnsigned(data[7]) * 256 + toUnsigned(data[8]);
            int trancenum = toUnsigned(data[9]) * 256 * 256 + toUnsigned(data[10]) * 256 + toUnsigned(data[11]);
            // Calories are sent in hundredths, so a raw 1250 is stored as 12.5.
            float hot = (float) (toUnsigned(data[12]) * 256 * 256 + toUnsigned(data[13]) * 256 + toUnsigned(data[14])) / 100;
            currentStepBean.setXywy_userid(currentUser.getUserid());
            currentStepBean.setStep_number((long) stepnum);
            currentStepBean.setHot(hot);
        } else {
            // Byte 2 of the second reply carries the day as BCD, read back to decimal the same way
            // as in saveSleepData.
            int diffOfCurrentDay = Integer.parseInt(Integer.toHexString(toUnsigned(data[2])));
            byte second = data[3], minute = data[4], hour = data[5];
            // Distance is also sent in hundredths and is shown with "km" by refreshStepProgress.
            float mill = (float) (toUnsigned(data[6]) * 256 * 256 + toUnsigned(data[7]) * 256 + toUnsigned(data[8])) / 100;
            int sleeptime = toUnsigned(data[9]) * 256 + toUnsigned(data[10]);
            currentStepBean.setMill(mill);
            currentStepBean.setDatetime(getDiff2Time(diffOfCurrentDay));
            stepDao.insertOrReplace(currentStepBean);
            Log.e("步数", "第 " + diffOfCurrentDay + "个  步数 " + currentStepBean.getStep_number());
            if (diffOfCurrentDay < sleepDays) {
                stepCommand[1] = (byte) Hex2Low(diffOfCurrentDay + 1);
                stepCommand[15] = (byte) ((stepCommand[1] + 7) & 0xFF);
                // The next day's step request goes out after a one-second delay, through
                // BraStepRequestTask.
                handler.postDelayed(new BraStepRequestTask(this), 1000);
            } else {
                // After the last day the step request is set back to day 0 before the progress is
                // redrawn from the database and the records are uploaded.
                stepCommand[1] = (byte) Hex2Low(0);
                stepCommand[15] = (byte) ((stepCommand[1] + 7) & 0xFF);
                Log.e("步数", "同步完成");
                showLoadResult(true);
                refreshStepProgress();
                new SyncBraceletStep(getActivity()).uploadDataInRAM();
            }
        }
    }

    /**
     * The static wrappers let other classes reach the private handlers; each one only forwards to
     * the given fragment.
     */
    public static void handleSleepPacket(DeviceBraCeletFragment fragment, byte[] packet) {
        fragment.handleSleepPacket(packet);
    }

    public static void handleStepPacket(DeviceBraCeletFragment fragment, byte[] data) {
        fragment.handleStepPacket(data);
    }

    public static void saveDeviceInfo(DeviceBraCeletFragment fragment) {
        fragment.saveDeviceInfo();
    }

    public static void saveSleepData(DeviceBraCeletFragment fragment) {
        fragment.saveSleepData();
    }

    private int toUnsigned(byte b) {
        return b & 0xFF;
    }

    /**
     * Reads the decimal digits of num as hex, turning 0 to 99 into packed BCD: 15 becomes 0x15 =
     * 21.
     */
    public int Hex2Low(int num) {
        return Integer.parseInt(num + "", 16);
    }

    /**
     * Returns local midnight of today minus diff fixed 24-hour days; the product is a long because
     * dayInMills is a long.
     */
    public long getDiff2Time(int diff) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() - diff * dayInMills;
    }
}
