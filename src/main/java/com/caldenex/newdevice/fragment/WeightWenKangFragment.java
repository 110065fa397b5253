/*
 * Measures body weight from a Bluetooth LE scale by reading the weight out of its scan
 * advertisements, with no GATT connection, and saves a reading once it settles. The connect button
 * runs startScanBleDevice, which checks the user profile and Bluetooth, resets the display, arms a
 * 13-second timeout and restarts an LE scan every 500 ms. scanCallback filters and parses each
 * advertisement and posts the value to the handler. Shared fields order the flow: scanDone gates
 * every callback, measured marks the first reading, and weight holds the previous value, so two
 * equal readings trigger saveResult.
 */
package com.caldenex.newdevice.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.caldenex.R;
import com.caldenex.base.BaseDAO;
import com.caldenex.base.MyApplication;
import com.caldenex.common.syncdata.DataSyncListener;
import com.caldenex.common.syncdata.SyncWeightScaleData;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.dataBase.greendao.WeightData;
import com.caldenex.dataBase.greendao.WeightDataDao;
import com.caldenex.device.common.Constant;
import com.caldenex.device.deviceControl.AbsDeviceControl;
import com.caldenex.device.fragment.AbsDeviceFragment;
import com.caldenex.device.parser.BluetoothParserFactory;
import com.caldenex.device.parser.Feknaok01;
import com.caldenex.device.service.BLEService;
import com.caldenex.device.utils.BLEUtils;
import com.caldenex.me.activity.UserInfoSettingAct;
import com.caldenex.newdevice.activity.SelectWeightAct;
import com.caldenex.newdevice.activity.WeightNineDataActivity;
import com.caldenex.newdevice.widget.WeightCircleView;
import com.caldenex.utils.LoadToast;
import com.caldenex.utils.dialog.ChoiceDialog;
import com.caldenex.utils.dialog.MyDialogCallback;
import com.caldenex.utils.user.DeviceUtils;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.widget.TextFZLTView;

import java.util.Timer;
import java.util.TimerTask;

public class WeightWenKangFragment extends AbsDeviceFragment implements View.OnClickListener {

    @Bind(R.id.iv_status)
    ImageView ivStatus;
    @Bind(R.id.tv_connect)
    TextView tvConnect;
    @Bind(R.id.tv_device_name)
    TextView tvDeviceName;
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;
    @Bind(R.id.btn_connect)
    public Button btnConnect;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.rl_change)
    RelativeLayout rlChange;
    @Bind(R.id.circle_view)
    public WeightCircleView circleView;
    @Bind(R.id.tv_data)
    public TextFZLTView tvData;
    @Bind(R.id.tv_health)
    TextFZLTView tvHealth;
    @Bind(R.id.rl_data)
    RelativeLayout rlData;
    @Bind(R.id.tv_measure_tip)
    TextFZLTView tvMeasureTip;
    @Bind(R.id.lin_data_right)
    LinearLayout linDataRight;
    @Bind(R.id.container)
    RelativeLayout container;
    private WeightDataDao weightDao;
    private BluetoothAdapter bluetoothAdapter;
    private FamilyUserData user;
    /**
     * Starts true, so callbacks are ignored until a scan begins. It is set false in
     * startScanBleDevice and back to true on timeout, on a stable reading and in onDestroyView.
     */
    private boolean scanDone = true;
    /**
     * Holds the previous reading, which each new one is compared with. It is not reset when a new
     * scan starts, so a first reading equal to the last saved one is saved at once.
     */
    private float weight;
    /**
     * Both arrays are indexed by the health category from showResult: 0 low, 1 normal, 2 high. The
     * colors are filled in initData.
     */
    int[] textColors = new int[3];
    int[] healthDrawables = new int[]{R.drawable.text_data_low, R.drawable.text_data_normal, R.drawable.text_data_heigh};
    Timer scanTimer;
    /**
     * Address of the first matching scale seen. After that only this address is accepted, and
     * nothing in this class clears it.
     */
    private String deviceAddress;
    public int measureState = 0;// 0是没测量  1是已经测量完毕
    /**
     * Created on the thread that constructs the fragment, so posted runnables, including scan
     * results and the timeout, run on that thread's looper.
     */
    Handler handler = new Handler();
    private LoadToast loadToast;
    private boolean measured;// 是否已经扫描到设备。

    public void initListener() {
        btnConnect.setOnClickListener(this);
        rlChange.setOnClickListener(this);
    }

    /**
     * Must run after ButterKnife.bind, because showDisconnected and tvDeviceName write to bound
     * views.
     */
    public void initData() {
        textColors[0] = getActivity().getResources().getColor(R.color.data_low_text);
        textColors[1] = getActivity().getResources().getColor(R.color.data_normal_text);
        textColors[2] = getActivity().getResources().getColor(R.color.data_heigh_text);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        user = FamilyUserUtils.getCurrentUser(getActivity());
        weightDao = BaseDAO.getInstance(getActivity()).getWeightDataDao();
        showDisconnected();
        tvDeviceName.setText("闻康体重秤");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.activity_measure_weight, null);
        ButterKnife.bind(this, view);
        initData();
        initListener();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_connect:
                // 连接中，扫描设备
                MobclickAgent.onEvent(getActivity() , "20408");
                startScanBleDevice();
                break;
            case R.id.rl_change:
                // 切换设备
                MobclickAgent.onEvent(getActivity() , "20409");
                openActivity(SelectWeightAct.class);
                getActivity().overridePendingTransition(R.anim.device_fadein, R.anim.device_fadeout);
                break;
        }
    }

    /**
     * 显示已连接，正在测量界面
     */
    private void showMeasuring() {
        // Clearing loadToast after success means a later showDisconnected, as in saveResult, shows
        // no error on the toast.
        measured = true;
        tvMeasureTip.setText("");
        if (loadToast != null) {
            loadToast.success();
            loadToast = null;
        }
        linDataRight.setVisibility(View.GONE);
        tvConnect.setText("已连接");
        ivStatus.setImageResource(R.drawable.img_green);
        btnConnect.setEnabled(false);
        btnConnect.setText("测量中");
        btnConnect.setBackgroundResource(R.drawable.btn_connect_press);
    }

    /**
     * 显示未连接界面。
     */
    private void showDisconnected() {
        // Any exception raised while updating the views is caught and ignored.
        try {
            linDataRight.setVisibility(View.GONE);
            if (loadToast != null) {
                loadToast.error();
                loadToast = null;
            }

            tvConnect.setText("未连接");
            ivStatus.setImageResource(R.drawable.img_red);
            btnConnect.setEnabled(true);
            btnConnect.setText("开始测量");
            btnConnect.setBackgroundResource(R.drawable.btn_connect_select);
        } catch (Exception e) {

        }


    }

    // 开始扫描设备
    @Override
    public void startScanBleDevice() {
        // An incomplete profile opens the profile dialog instead of scanning. That means a height
        // that is not positive, a birthday equal to zero or to a fixed sentinel value, or sex -1.
        // showResult and saveResult both divide by the height.
        if (user.getHeight() <= 0
                || user.getBirthday() == -6.2170186E10F
                || user.getBirthday() == 0
                || user.getSex() == -1) {
            showChoiceDialog();
            return;
        }
        // If Bluetooth is not on, the method returns before any view changes, so the button stays
        // enabled.
        if (!BLEUtils.openBluetooth(getActivity(), true)) {// 检测用户是否打开蓝牙
            return;
        }
        measured = false;
        // 蓝牙连接中
        btnConnect.setEnabled(false);
        circleView.setWeight(0f);
        tvData.setText("0.0");
        // 隐藏右侧数据
        linDataRight.setVisibility(View.GONE);
        tvMeasureTip.setText("请踩秤");
        btnConnect.setText("连接中");
        btnConnect.setBackgroundResource(R.drawable.btn_connect_press);
        try {
            //显示进度条
            if (loadToast == null) {
                loadToast = new LoadToast(getActivity());
            }
            loadToast.setBackgroundColor(0xffcccccc);
            loadToast.setTranslationY(300);
            loadToast.setText("正在扫描");
            loadToast.show();
            // 13秒后仍未测量则停止扫描
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 正在连接并且没有找到设备
                    if (btnConnect != null && btnConnect.getText().toString().equals("连接中") && !measured) {
                        stopScan();
                        scanDone = true;
                        showDisconnected();
                    }

                }
            }, 13000);
            scanDone = false;
            measureState = 0;
            scanTimer = new Timer();
            // Runs on the Timer's own thread, first at once and then every 500 ms. Each run calls
            // startLeScan again with the same callback until stopScan cancels the timer.
            scanTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Log.i("BluetoothLeScanner", "schedule");
                    bluetoothAdapter.startLeScan(scanCallback);
                }
            }, 0, 500);
            // 连接断开
            DeviceUtils.getInstance(getActivity()).setunConnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 扫描到设备的回调
     */
    public BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] bytes) {
            Log.i("BluetoothLeScanner","onLeScan   deviceMeasureState:"+measureState);
            // Advertisements can still arrive after a stop or before the next start; this check
            // drops them.
            if(scanDone){
                return;
            }
            // 体重秤
            if (!Constant.WEIGHT_GOOD.equals(bluetoothDevice.getName())) {
                return;
            }
            String address = bluetoothDevice.getAddress();
            // The first scale with the expected name is locked in, and other scales with the same
            // name are ignored.
            if (deviceAddress == null) {
                deviceAddress = address;
            } else if (!deviceAddress.equals(address)) {
                return;
            }
            // The factory result is cast to Feknaok01, and a null result skips this advertisement.
            Feknaok01 parser = (Feknaok01) BluetoothParserFactory.createParser(bytes, null);
            if (parser == null) {
                return;
            }
            final float value = parser.getWeight();
            // Views are updated through the handler rather than on the scan callback thread.
            // scanDone is checked again there because it may change while the runnable waits in
            // the queue.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (scanDone) {
                        return;
                    }
                    if (!measured) {
                        showMeasuring();
                    }
                    // 连续两次读数相同视为体重稳定，保存结果
                    if (value > 0 && value == weight) {
                        scanDone = true;
                        measureState = 1;
                        stopScan();
                        saveResult(weight);
                    } else {
                        weight = value;
                        showResult(value);
                    }
                }
            });
        }
    };

    /**
     * 弹出个人资料不全Dialog
     */
    private void showChoiceDialog() {
        final ChoiceDialog choiceDialog = new ChoiceDialog(getActivity());
        choiceDialog.setTitleAndContent("个人资料不全",  "请到我->个人资料页面，完善性别、身高、生日信息，以便测量的数据更加准确。");
        choiceDialog.setCancleCallback(new MyDialogCallback() {
            @Override
            protected void callback() {
                if (choiceDialog != null) {
                    choiceDialog.dismiss();
                }
            }
        });
        choiceDialog.setConfirmCallback(new MyDialogCallback() {
            @Override
            protected void callback() {
                openActivity(UserInfoSettingAct.class);
                if (choiceDialog != null) {
                    choiceDialog.dismiss();
                }
                getActivity().overridePendingTransition(R.anim.device_fadein, R.anim.device_fadeout);
            }
        });
        choiceDialog.show();
    }

    /**
     * Both hooks return null because this fragment reads weights only from scan advertisements.
     */
    @Override
    public AbsDeviceControl createControl(Activity act, BLEService bleService) {
        return null;
    }

    @Override
    public BroadcastReceiver createGattReceiver() {
        return null;
    }

    /**
     * 停止扫描。
     */
    private void stopScan() {
        // Exceptions are swallowed, which covers a call before any scan has created scanTimer, as
        // in onDestroyView.
        try {
            scanTimer.cancel();
            bluetoothAdapter.stopLeScan(scanCallback);
        }catch (Exception e){
            
        }
    }

    /**
     * 展示测量结果
     * @param weight 体重
     */
    private void showResult(float weight) {
        // BMI is weight divided by the square of height in metres, with the height stored in
        // centimetres. For example, 70 kg at 175 cm gives 70 / 3.0625 ≈ 22.9, which is normal
        // (index 1). Below 18.5 is low (0), above 24 is high (2), and exactly 24 is still normal.
        float heightF = Float.parseFloat(user.getHeight() + "");
        float temp = weight / (float) Math.pow(heightF / 100, 2);
        int healthIndex=0;
        String health="";
        if (temp < 18.5) {
            health = "偏瘦";
            healthIndex = 0;
        } else if (temp > 24) {
            health = "偏胖";
            healthIndex = 2;
        } else {
            health = "正常";
            healthIndex = 1;
        }
        // 体重数字设置
        circleView.setWeight(weight);
        tvData.setText(weight + "");
        // 右侧数据设置
        linDataRight.setVisibility(View.VISIBLE);
        tvHealth.setText(health);
        tvHealth.setBackgroundResource(healthDrawables[healthIndex]);
        tvHealth.setTextColor(textColors[healthIndex]);
    }

    /**
     * 保存测量数据
     * 1.根据体重和身高算出bmi
     * 2.保存本地测量表
     * 3.跳转结果页面，之后finish()
     */
    private void saveResult(float weight) {
        long currentTime   = System.currentTimeMillis() ;
        float height       = user.getHeight() ;

        // The stored BMI uses the same formula as showResult, and the remaining numeric fields are
        // passed as zero.
        WeightData data = new WeightData(null , 0L, currentTime,
                user.getUserid() , "1", weight
                , weight / ((height / 100) * (height / 100))
                , 0f , 0f, 0f , 0f , 0f , 0f , 0f , 0f
                ,"temp_automactily_device_identify", Constant.WEIGHTSCALE_SOURCE_XS);

        // The row is saved locally first, and the data helper, when present, receives the same
        // object.
        weightDao.insert(data);
        //测量成功上传同步
        if(null != MyApplication.mDataHelper){
            MyApplication.mDataHelper.insertWeight(data);
        }
        // stopScan has already cancelled this timer, and cancelling a Timer again has no effect.
        scanTimer.cancel();
        //显示未连接界面
        showDisconnected();
        // 展示测量结果
        Intent intent = new Intent(getActivity() , WeightNineDataActivity.class) ;
        intent.putExtra("data" , data) ;
        intent.putExtra("isExpert" , true) ;
        intent.putExtra("flag" , true) ;
        startActivity(intent);
        getActivity().finish() ;

        //上传测量数据到服务器
        final SyncWeightScaleData sync = new SyncWeightScaleData(this.getActivity());
        sync.uploadDataToServer();
        // The listener's callbacks are empty, so the outcome of the upload does not change
        // anything here.
        sync.setListener(new DataSyncListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailed() {

            }
        });

    }

    @Override
    public void onDestroyView() {
        // After unbind the view fields are null. stopScan and scanDone = true stop further scan
        // callbacks. Removing all handler messages drops the pending 13-second timeout and any
        // queued readings.
        super.onDestroyView();
        ButterKnife.unbind(this);
        stopScan();
        scanDone = true;
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void startScan() {

    }
}
