/*
 * Drives the screen for a Bluetooth body-composition scale. It checks the current family member's
 * profile, starts a scan with a connect timeout, and shows the connection state on the button and
 * status views. It also turns a weight into a BMI band with matching text, colour and background.
 * onCreateView binds the views, then sets the title, loads colours, user, data provider and
 * adapter, and resets the connection display. Scanning, the timeout, the GATT receiver and the
 * scan callback live in separate classes that get this fragment, and the static accessors let code
 * outside the class read and change its private state and run its private steps.
 */
package com.caldenex.newdevice.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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

import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.caldenex.R;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.dataBase.greendao.WeightData;
import com.caldenex.device.deviceControl.AbsDeviceControl;
import com.caldenex.device.fragment.AbsDeviceFragment;
import com.caldenex.device.deviceControl.WeightControl;
import com.caldenex.device.service.BLEService;
import com.caldenex.device.utils.BLEUtils;
import com.caldenex.newdevice.activity.SelectWeightAct;
import com.caldenex.newdevice.activity.WeightNineDataActivity;
import com.caldenex.newdevice.dao.WeightDataProvider;
import com.caldenex.newdevice.widget.WeightCircleView;
import com.caldenex.utils.LoadToast;
import com.caldenex.utils.dialog.ChoiceDialog;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.widget.TextFZLTView;

import java.text.DecimalFormat;

import unnamed.CancelDialogCallback;
import unnamed.ConfirmDialogCallback;
import unnamed.ConnectTimeoutTask2;
import unnamed.DeviceStateReceiver;
import unnamed.LeScanListener;
import unnamed.ScanThread4;

/**
 * 康宝贝
 */
public class WeightKangBBFragment extends AbsDeviceFragment implements View.OnClickListener {


    @Bind(R.id.iv_status)
    ImageView ivStatus;
    @Bind(R.id.tv_connect)
    TextView tvConnect;
    @Bind(R.id.tv_device_name)
    TextView tvDeviceName;
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;
    @Bind(R.id.btn_connect)
    Button btnConnect;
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
    @Bind(R.id.lin_data_right)
    LinearLayout linDataRight;
    @Bind(R.id.rl_data)
    RelativeLayout rlData;
    @Bind(R.id.tv_measure_tip)
    public TextFZLTView tvMeasureTip;




    /**
     * Created lazily by showLoading and then reused. resetConnectState and showMeasuring end it
     * with error or success, but only when it already exists.
     */
    private LoadToast loadToast;
    public FamilyUserData currentUser;//当前用户
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Gates the connect button: onClick starts a scan only while this is false. showMeasuring sets
     * it and resetConnectState clears it.
     */
    private boolean connected = false;
    /**
     * Starts true, and resetConnectState puts it back to true. In the shown code it is otherwise
     * changed and read only through setReady and isReady.
     */
    private boolean ready = true;


    /**
     * Indexed by the level that showWeight computes: 0 low, 1 normal, 2 high, in the same order as
     * levelDrawables. It is filled from resources in initData.
     */
    int[] levelColors = new int[3];//体征颜色
    int[] levelDrawables = new int[]{R.drawable.text_data_low, R.drawable.text_data_normal, R.drawable.text_data_heigh};


    WeightDataProvider weightProvider;//DAO
    /**
     * Raw bytes kept from the last measurement. In the shown code they are written and read only
     * through setMeasuredData and getMeasuredData.
     */
    private byte[] measuredData;//上次测量获取蓝牙数据


    /**
     * Created with the fragment, so posted tasks such as the connect timeout run on the looper of
     * the thread that created it.
     */
    Handler handler = new Handler();


    /**
     * Static accessors that take the fragment as their first argument. Each setter returns the
     * value it stores, like an assignment expression; the others read a field or run one private
     * step.
     */
    public static BluetoothAdapter getBluetoothAdapter(WeightKangBBFragment aty) {
        return aty.bluetoothAdapter;
    }

    public static String setDeviceAddress(WeightKangBBFragment aty, String deviceAddress) {
        aty.deviceAddress = deviceAddress;
        return deviceAddress;
    }

    public static boolean setReady(WeightKangBBFragment aty, boolean ready) {
        aty.ready = ready;
        return ready;
    }

    public static byte[] setMeasuredData(WeightKangBBFragment aty, byte[] measuredData) {
        aty.measuredData = measuredData;
        return measuredData;
    }

    /**
     * Delegates to the fragment's getdata to turn raw scale bytes into a weight.
     */
    public static float parseWeight(WeightKangBBFragment aty, byte[] data) {
        return aty.getdata(data);
    }

    public static boolean isConnected(WeightKangBBFragment aty) {
        return aty.connected;
    }

    public static void resetConnectionFor(WeightKangBBFragment aty) {
        aty.resetConnectState();
    }

    public static boolean isReady(WeightKangBBFragment aty) {
        return aty.ready;
    }

    public static void showMeasuringFor(WeightKangBBFragment aty) {
        aty.showMeasuring();
    }

    public static byte[] getMeasuredData(WeightKangBBFragment aty) {
        return aty.measuredData;
    }

    public static void openNineDataFor(WeightKangBBFragment aty) {
        aty.openNineData();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent. bind must run before initView and initData,
        // because both touch bound views; resetConnectState, for one, writes the button and status
        // views.
        View view = View.inflate(getActivity(), R.layout.activity_measure_weight, null);
        ButterKnife.bind(this, view);
        initView();
        initData();
        initListener();
        return view;
    }


    public void initView() {
        tvDeviceName.setText("康宝贝体质分析仪");
    }


    public void initListener() {
        btnConnect.setOnClickListener(this);
        rlChange.setOnClickListener(this);
    }

    public void initData() {
        // Each colour resource is resolved to an int once, so showWeight can apply it directly by
        // level.
        levelColors[0] = getActivity().getResources().getColor(R.color.data_low_text);
        levelColors[1] = getActivity().getResources().getColor(R.color.data_normal_text);
        levelColors[2] = getActivity().getResources().getColor(R.color.data_heigh_text);
        // startScanBleDevice and showWeight read height, birthday and sex from this object.
        currentUser = FamilyUserUtils.getCurrentUser(getActivity());
        weightProvider = WeightDataProvider.getInstance(getActivity());
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Starts the screen disconnected, with the red status icon and an enabled start button.
        resetConnectState();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_connect:
                // Taps while connected do nothing, so a scan can only start from the disconnected
                // state.
                if (!connected) {
                    MobclickAgent.onEvent(getActivity(), "20408");//今日体征-体质仪-页面-扫描连接按钮
                    startScanBleDevice();
                }
                break;
            case R.id.rl_change: {
                openActivity(SelectWeightAct.class);
                MobclickAgent.onEvent(getActivity(), "20409");//今日体征-体质仪-页面-选择其他设备
                getActivity().overridePendingTransition(R.anim.device_fadein, R.anim.device_fadeout);
            }
            break;
        }

    }

//===========================================================================================

    @Override
    public void startScanBleDevice() {
        // 开启蓝牙
        if (currentUser.getHeight() <= 0 ||
                currentUser.getBirthday() == -62170185600.0f ||
                currentUser.getBirthday() == 0 ||
                currentUser.getSex() == -1) {
            // A height of zero or less, a birthday equal to either sentinel value, or sex -1
            // counts as an incomplete profile. In that case only the dialog is shown and no
            // Bluetooth work starts.
            showProfileIncompleteDialog();
            return;
        }


        if (BLEUtils.openBluetooth(getActivity(), true)) {
            // The button is disabled and relabelled before scanning. Further taps cannot start
            // another scan until resetConnectState enables it again.
            btnConnect.setEnabled(false);
            btnConnect.setText("连接中");
            btnConnect.setBackgroundResource(R.drawable.btn_connect_press);


            showLoading();
            // The adapter is fetched again in case it was null when initData ran.
            if (bluetoothAdapter == null) {
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            }
            if (BLEUtils.openBluetooth(getActivity())) {
                new ScanThread4(this).start();
                // The timeout task is posted for 13 000 ms after the scan thread starts, and both
                // get this fragment.
                handler.postDelayed(new ConnectTimeoutTask2(this), 13 * 1000);//13秒超时
            }
        }
    }

    /**
     * 显示加载框
     */
    private void showLoading() {
        if (loadToast == null)
            loadToast = new LoadToast(getActivity());
        // Style and text are set on every call, so a reused toast is reset to the connecting state
        // before it is shown again.
        loadToast.setBackgroundColor(Color.LTGRAY);
        loadToast.setTranslationY(300);
        loadToast.setText("正在连接");
        loadToast.show();
    }


    private void showProfileIncompleteDialog() {
        ChoiceDialog dialog = new ChoiceDialog(getActivity());
        dialog.setTitleAndContent("个人资料不全", "请到我->个人资料页面，完善性别、身高、生日信息，以便测量的数据更加准确。");
        dialog.setCancleCallback(new CancelDialogCallback(this, dialog));
        dialog.setConfirmCallback(new ConfirmDialogCallback(this, dialog));
        dialog.show();
    }


    private void resetConnectState() {
        // Any exception is swallowed, for example one from a view field already cleared by unbind.
        // The remaining steps are then skipped, so ready and the button can keep their old values.
        try {

            connected = false;

            if (loadToast != null)
                loadToast.error();

            tvConnect.setText("未连接");
            ivStatus.setImageResource(R.drawable.img_red);

            ready = true;
            btnConnect.setEnabled(true);
            btnConnect.setText("开始连接");
            btnConnect.setBackgroundResource(R.drawable.btn_connect_select);
        } catch (Exception ex) {
        }

    }

    /**
     * 展示测量中
     */
    private void showMeasuring() {

        // Hides the result panel left from an earlier reading; showWeight makes it visible again.
        linDataRight.setVisibility(View.GONE);


        LogUtils.e("体重 ，statesuc");


        // Setting connected makes onClick ignore further connect taps while measuring is under
        // way.
        connected = true;
        if (loadToast != null)
            loadToast.success();

        tvConnect.setText("已连接");
        ivStatus.setImageResource(R.drawable.img_green);

        btnConnect.setEnabled(false);
        btnConnect.setText("测量中");
        btnConnect.setBackgroundResource(R.drawable.btn_connect_press);

    }

//===================================================================================


    @Override
    public AbsDeviceControl createControl(Activity activity, BLEService bleService) {
        return new WeightControl(activity, bleService);
    }

    @Override
    public BroadcastReceiver createGattReceiver() {
        // Returns the same receiver instance on every call; it is built once when the fragment is
        // constructed.
        return receiver;
    }

    /**
     * onDestroyView stops scanning with this object, and Android stops an LE scan only for the
     * callback instance it was started with.
     */
    public BluetoothAdapter.LeScanCallback scanCallback = new LeScanListener(this);

    private final BroadcastReceiver receiver = new DeviceStateReceiver(this);

    @Override
    public void startScan() {


    }


    /**
     * 显示体重
     */
    void showWeight(float weight) {
        try {
            String weightName;


            //体重指数 = kg/(m*m)
            float heightFloat = Float.parseFloat(currentUser.getHeight() + "") / 100;//身高转化为m单位然后平方
            // Height is taken in centimetres and turned into metres through a string round-trip.
            // For example, 170 gives 1.70 m, and 65 kg divided by 2.89 gives about 22.5, which
            // lands in the normal band.
            float bodyIndex = weight / (float) Math.pow(heightFloat, 2);


            // The normal band includes both ends, so an index of exactly 18.5 or exactly 24 counts
            // as normal. Below 18.5 is thin and above 24 is heavy.
            if (bodyIndex < 18.5) {
                weightName = "偏瘦";
            } else if (bodyIndex > 24) {
                weightName = "偏胖";
            } else {
                weightName = "正常";
            }
            DecimalFormat df = new DecimalFormat("0.0");


            circleView.setWeight(weight);
            // The weight is shown using the float's default string form, not df, so 65.25 is shown
            // as 65.25.
            tvData.setText(weight + "");
            linDataRight.setVisibility(View.VISIBLE);
            tvMeasureTip.setText("");
            tvHealth.setText(weightName);
            // Repeats the same thresholds as a 0 to 2 index into levelDrawables and levelColors.
            // This keeps the label, background and text colour in agreement.
            int level = bodyIndex < 18.5 ? 0 : (bodyIndex > 24 ? 2 : 1);
            tvHealth.setBackgroundResource(levelDrawables[level]);
            tvHealth.setTextColor(levelColors[level]);

        } catch (Exception ex) {
            // Errors such as a null user or an unbound view are printed, and the display is left
            // partly updated.
            ex.printStackTrace();
        }
    }


//===================================================================================

    private void openNineData() {
        // Looks up the stored record for the current time. If there is none, nothing is shown and
        // the screen stays open.
        WeightData data = weightProvider.getWeightByDate(System.currentTimeMillis());
        if (data != null) {
            showWeight(data.getWeight());
            Intent intent = new Intent(getActivity(), WeightNineDataActivity.class);
            intent.putExtra("data", data);
            intent.putExtra("isExpert", true);
            startActivity(intent);
            // The host activity finishes after the detail activity starts, so going back does not
            // return to this screen.
            getActivity().finish();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls every bound view, so any step that runs after this must not rely on the
        // view fields.
        ButterKnife.unbind(this);
        if (bluetoothAdapter != null) {
            // Stops any LE scan that was started with scanCallback.
            bluetoothAdapter.stopLeScan(scanCallback);
        }
    }
}
