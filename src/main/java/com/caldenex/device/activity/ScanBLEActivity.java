/*
 * Shows a radar-style scan screen that runs classic Bluetooth discovery and reveals one icon for
 * each recognised device name as devices are reported. onResume schedules a discovery start after
 * 1000 ms and onPause cancels discovery. Each ACTION_FOUND broadcast adds a new named device to
 * foundDevices and pops in the icon that matches its name. Tapping an icon sends a connect
 * broadcast chosen by a fixed device name and then opens HomeActivity. The flag field is shared by
 * scanLeDevice and BlueReceiver: a refused Bluetooth check clears it, and any adapter state change
 * sets it again.
 */
package com.caldenex.device.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.util.LogUtils;
import com.caldenex.HomeActivity;
import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.device.common.Constant;
import com.caldenex.device.utils.BLEUtils;
import com.caldenex.utils.user.FamilyUserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so that one onClick serves every icon and both back controls
 * registered in initListener.
 */
public class ScanBLEActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Same string as BluetoothAdapter.ACTION_STATE_CHANGED; BlueReceiver compares incoming actions
     * against it.
     */
    public static final String BLUE_ACTION = "android.bluetooth.adapter.action.STATE_CHANGED";
    private static final int EXIT_CODE = 0;
    /**
     * Auto-stop delay for a started scan: 24 * 60 * 60 * 1000 = 86,400,000 ms, so stopScanTask
     * fires 24 hours after scanLeDevice(true) posts it.
     */
    private static final long SCAN_PERIOD_MS = 24 * 60 * 60 * 1000;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Devices reported in this session, without repeats and each with a non-null name, because the
     * receiver filters out both repeats and unnamed devices.
     */
    private List<BluetoothDevice> foundDevices;
    public boolean scanning;
    /**
     * Created on the thread that constructs the activity, so every posted runnable runs there: the
     * delayed scan start, the auto-stop, the ring transitions and the delayed blood-pressure
     * broadcast.
     */
    private Handler handler = new Handler();
    private ImageView animImageOne;
    private ImageView animImageTwo;
    public AnimationSet firstAnimSet;
    public AnimationSet secondAnimSet;
    private ImageView avatarView;
    private ImageView weightView;
    private ImageView bloodPressureView;
    private ImageView thermometerView;
    private ImageView bloodSugarView;
    private ImageView xiangshanWeightView;
    private ImageView braceletView;


    private Button backButton;
    private TextView titleBackText;
    private BlueReceiver stateReceiver;
    /**
     * While true, the next scanLeDevice passes true to BLEUtils.openBluetooth. It is cleared when
     * that call returns false and set again by BlueReceiver on any adapter state change.
     */
    public boolean flag = true;
    /** 停止扫描锁 */
    Runnable stopScanTask = new Runnable() {

        // Kept in a field so that the same instance can be posted by scanLeDevice(true) and
        // removed in onDestroy.
        @Override
        public void run() {
            scanLeDevice(false);
        }
    };

    

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume schedules its own start. The scan then runs until onPause, onDestroy or the
        // 24-hour stopScanTask ends it.
        handler.postDelayed(new Runnable() {
            
            @Override
            public void run() {
                scanLeDevice(true);
            }
        },1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Goes through scanLeDevice, so cancelling is also subject to the openBluetooth check.
        scanLeDevice(false);
    }

    @Override
    public void preInit(Bundle savedInstanceState) {
        super.preInit(savedInstanceState);
        // getDefaultAdapter returns null on hardware without Bluetooth; onDestroy checks for that
        // case.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Must exist before the first ACTION_FOUND broadcast arrives, because the receiver adds to
        // this list directly.
        foundDevices = new ArrayList<BluetoothDevice>();
    }

    @Override
    public int getLayout() {
        return R.layout.start_scan_ble;
    }

    @Override
    public void initView() {
        animImageOne = (ImageView) findViewById(R.id.anim_iv_1);
        animImageTwo = (ImageView) findViewById(R.id.anim_iv_2);
        bloodPressureView = (ImageView) findViewById(R.id.iv_xueya);
        avatarView = (ImageView) findViewById(R.id.iv_me);
        weightView = (ImageView) findViewById(R.id.iv_weight);
        thermometerView = (ImageView) findViewById(R.id.iv_tiwen);
        bloodSugarView = (ImageView) findViewById(R.id.iv_xuetang);
        xiangshanWeightView = (ImageView) findViewById(R.id.iv_weight_xiangshan);
        braceletView = (ImageView) findViewById(R.id.iv_bra);
        
        titleBackText = (TextView) findViewById(R.id.tv_title_back);
        backButton = (Button) findViewById(R.id.bt_title_back);

        firstAnimSet = new AnimationSet(true);
        secondAnimSet = new AnimationSet(true);
        // The rings start 500 ms apart: ring one at 0 ms and ring two at 500 ms. Each cross-fades
        // over 2000 ms, so ring two finishes at 2500 ms.
        showFirstAfterDelay(animImageOne, 0);
        showSecondAfterDelay(animImageTwo, 500);
        loadAvatar();
    }

    @Override
    public void initListener() {
        bloodPressureView.setOnClickListener(this);
        // Avatar clicks reach onClick but match no case there, so they do nothing.
        avatarView.setOnClickListener(this);
        thermometerView.setOnClickListener(this);
        bloodSugarView.setOnClickListener(this);
        xiangshanWeightView.setOnClickListener(this);
        weightView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        titleBackText.setOnClickListener(this);
        braceletView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        stateReceiver = new BlueReceiver();
        // Listens for adapter on/off changes so that flag can be set again.
        registerReceiver(stateReceiver, new IntentFilter(
                "android.bluetooth.adapter.action.STATE_CHANGED"));
        // foundFilter and deviceFoundReceiver are field initialisers, so they already exist here
        // even though they are declared lower in the class. onDestroy unregisters both receivers.
        registerReceiver(deviceFoundReceiver, foundFilter);
    }

    

    /**
     * Loads the current family user's avatar URL into avatarView and shows default_avatar while
     * loading and on failure. RGB_565 uses 2 bytes per pixel instead of the 4 used by ARGB_8888.
     */
    private void loadAvatar() {
        String url = FamilyUserUtils.getCurrentUser(this).getAvatar();
        BitmapUtils utils = new BitmapUtils(this);
        utils.configDefaultLoadingImage(R.drawable.default_avatar);
        utils.configDefaultLoadFailedImage(R.drawable.default_avatar);
        utils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        utils.display(avatarView, url);
    }

    /**
     * After delay ms, puts a two-layer TransitionDrawable on the view and fades it from the first
     * ring image to the second over 2000 ms.
     */
    private void showFirstAfterDelay(final ImageView view, long delay) {
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                Drawable[] drawables1 = { getResources().getDrawable(R.drawable.global_img_circle_one),
                                         getResources().getDrawable(R.drawable.global_icon_retina) };
                TransitionDrawable td1 = new TransitionDrawable(drawables1);
                view.setImageDrawable(td1);
                td1.startTransition(2000);
            }
        }, delay);
    }

    /**
     * Works like showFirstAfterDelay but fades from the second ring image to the first one.
     */
    private void showSecondAfterDelay(final ImageView view, long delay) {
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Drawable[] drawables1 = { getResources().getDrawable(R.drawable.global_img_circle_two),
                                         getResources().getDrawable(R.drawable.global_img_circle_one) };
                TransitionDrawable td1 = new TransitionDrawable(drawables1);
                view.setImageDrawable(td1);
                td1.startTransition(2000);

            }
        }, delay);
    }

    /**
     * Starts discovery when openBluetoothDevice is true and cancels it otherwise, but only after
     * BLEUtils.openBluetooth(this, flag) returns true. On false it clears flag and returns without
     * touching the adapter, for start and stop requests alike.
     */
    public void scanLeDevice(boolean openBluetoothDevice) {
        boolean a = BLEUtils.openBluetooth(this,flag);
        if(a){
        }else{
            if(flag){
                flag = false;
            }
            return;
        }
        final boolean enable = openBluetoothDevice;
        if (enable) {
            // Each start posts another auto-stop 86,400,000 ms ahead; onDestroy removes every
            // pending post of this runnable.
            handler.postDelayed(stopScanTask, SCAN_PERIOD_MS);
            scanning = true;
            // Results arrive asynchronously as ACTION_FOUND broadcasts, which deviceFoundReceiver
            // handles.
            bluetoothAdapter.startDiscovery();
        } else {
            scanning = false;
            bluetoothAdapter.cancelDiscovery();
        }
    }

    /**
     * Exact-name match. The receiver stores only named devices, so getName() is non-null for every
     * entry it added.
     */
    private boolean hasWeightDevice() {
        for (BluetoothDevice device : foundDevices)
            if (device.getName().equals("Xunyiwenyao"))
                return true;
        return false;
    }

    /**
     * Prefix match, so any name that starts with the prefix counts, not only the full name that
     * onClick passes.
     */
    private boolean hasBloodPressureDevice() {
        for (BluetoothDevice d : foundDevices)
            if (d.getName().startsWith("KBB"))
                return true;
        return false;
    }

    private boolean hasBloodSugarDevice() {
        for (BluetoothDevice d : foundDevices)
            if (d.getName().equals("Sinocare"))
                return true;
        return false;
    }

    /**
     * Exact match on the full name, including its suffix.
     */
    private boolean hasXiangshanDevice(){
        for (BluetoothDevice d : foundDevices) {
            if(d.getName().equals("EQi-99 F3EB2D0A0DF1")){
                return true;
            }
        }
        return false;
    }


    /**
     * Substring match: a name that contains the text anywhere counts.
     */
    private boolean hasThermometerDevice() {
        for (BluetoothDevice d : foundDevices) {
            if(d.getName()==null){
                continue;
            }
            if (d.getName().contains("DoouYa Thermometer"))
                return true;
        }
        return false;
    }
    /**
     * Prefix match that skips unnamed entries.
     */
    private boolean hasBraceletDevice(){
        for(BluetoothDevice d:foundDevices){
            if(d.getName()==null){
                continue;
            }
            if(d.getName().startsWith("WKSmartBands")){
                return true;
            }
        }
        return false;
    }

    /**
     * EXIT_CODE is 0, which is also the value of Activity.RESULT_CANCELED. So a child started with
     * request code 0 that ends cancelled also finishes this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == EXIT_CODE && resultCode == EXIT_CODE){
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * These static accessors take the activity and return its private adapter, list, views or
     * check results. getFoundDevices hands out the live list, not a copy.
     */
    public static BluetoothAdapter getBluetoothAdapter(ScanBLEActivity temp) {
        return temp.bluetoothAdapter;
    }

    /**
     * Runs the pop-in animation on the given view through the instance.
     */
    public static void startScaleAnimation(ScanBLEActivity temp, ImageView imageView) {
        temp.playScaleAnimation(imageView);
    }

    public static List getFoundDevices(ScanBLEActivity temp) {
        return temp.foundDevices;
    }

    public static boolean checkThermometer(ScanBLEActivity temp) {
        return temp.hasThermometerDevice();
    }

    public static boolean checkBloodPressure(ScanBLEActivity temp) {
        return temp.hasBloodPressureDevice();
    }

    public static boolean checkWeight(ScanBLEActivity temp) {
        return temp.hasWeightDevice();
    }

    public static boolean checkBloodSugar(ScanBLEActivity temp) {
        return temp.hasBloodSugarDevice();
    }

    public static boolean checkXiangshan(ScanBLEActivity temp) {
        return temp.hasXiangshanDevice();
    }

    public static ImageView getWeightView(ScanBLEActivity temp) {
        return temp.weightView;
    }

    public static ImageView getBloodPressureView(ScanBLEActivity temp) {
        return temp.bloodPressureView;
    }

    public static ImageView getThermometerView(ScanBLEActivity temp) {
        return temp.thermometerView;
    }

    public static ImageView getBloodSugarView(ScanBLEActivity temp) {
        return temp.bloodSugarView;
    }

    public static ImageView getXiangshanWeightView(ScanBLEActivity temp) {
        return temp.xiangshanWeightView;
    }

    public static ImageView getBraceletView(ScanBLEActivity temp) {
        return temp.braceletView;
    }

    public static boolean checkBracelet(ScanBLEActivity temp) {
        return temp.hasBraceletDevice();
    }

    @Override
    public void onClick(View v) {
        // Each icon maps to a fixed name that connectTo recognises. Both back controls finish the
        // screen.
        switch (v.getId()) {
        case R.id.iv_xueya:
            connectTo("KBB3-1-BLE");
            break;
        case R.id.iv_weight:
            connectTo("Xunyiwenyao");
            break;
        case R.id.iv_weight_xiangshan:
            connectTo("EQi-99 F3EB2D0A0DF1");
            break;
        case R.id.iv_tiwen:
            connectTo("DoouYa Thermometer");
            break;
        case R.id.iv_xuetang:
            connectTo("Sinocare");
            break;
        case R.id.iv_bra:
            connectTo("WKSmartBands");
            break;
        case R.id.tv_title_back:
        case R.id.bt_title_back:
            finish();
        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips the cancel on a device that has no Bluetooth adapter.
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }
        // Drops every pending auto-stop so that none runs after destruction.
        handler.removeCallbacks(stopScanTask);
        unregisterReceiver(stateReceiver);
        // Each receiver registered in initData is unregistered once here.
        unregisterReceiver(deviceFoundReceiver);
    }

    /**
     * Sends the connect broadcast chosen by connectName, then starts HomeActivity in every case,
     * including names that match no branch.
     */
    public void connectTo(String connectName) {
        if (connectName.equals("Xunyiwenyao")) {
            sendBroadcast(new Intent(Constant.CONNECT_WEIGHT_ACTION));
        } else if (connectName.equals("KBB3-1-BLE")) {
            // The blood-pressure broadcast goes out 1000 ms later, after HomeActivity has already
            // been started below.
            handler.postDelayed(new Runnable() {
                
                @Override
                public void run() {
                    sendBroadcast(new Intent(Constant.CONNECT_BLOODPRESSURE_ACTION)); 
                }
            },1000);
        } else if (connectName.equals("DoouYa Thermometer")) {
            sendBroadcast(new Intent(Constant.CONNECT_TEMPUT_ACTION));
        } else if (connectName.equals("Sinocare")) {
            sendBroadcast(new Intent(Constant.CONNECT_BLOOD_SUGAR_ACTION));
        } else if(connectName.equals("EQi-99 F3EB2D0A0DF1")){
            sendBroadcast(new Intent(Constant.CONNECT_WEIGHT_XIANGSHAN_ACTION));
        }else if(connectName.equals("WKSmartBands")){
            sendBroadcast(new Intent(Constant.CONNECT_BRACELET_ACTION));
        }
        startHomeActivity();
    }

    /**
     * Pops the view in. The view is made visible, then ScaleX and ScaleY go from 0 to 1.2 to 1
     * together over 400 ms with ease-in-out, so the icon overshoots by 20% before it settles.
     */
    private void playScaleAnimation(ImageView imageView) {
        AnimatorSet set = new AnimatorSet();
        set.setDuration(400);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        List<Animator> animators = new ArrayList<Animator>();
        animators.add(ObjectAnimator.ofFloat(imageView, "ScaleX", 0.0f, 1.2f, 1));
        animators.add(ObjectAnimator.ofFloat(imageView, "ScaleY", 0.0f, 1.2f, 1));
        set.playTogether(animators);
        imageView.setVisibility(View.VISIBLE);
        set.start();
    }

    private void startHomeActivity() {
        startActivity(new Intent(this, HomeActivity.class));
    }

    private IntentFilter foundFilter = new IntentFilter(
            BluetoothDevice.ACTION_FOUND);


    /**
     * Adds each newly reported named device once and reveals its icon. contains uses
     * BluetoothDevice equality, which compares hardware addresses, to drop repeat reports.
     */
    private final BroadcastReceiver deviceFoundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            final String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                if (device != null && device.getName() != null
                        && !foundDevices.contains(device)) {
                    foundDevices.add(device);
                    setFoundDeviesIcon(device);
                }

            }
        }
    };

    /**
     * The first matching branch wins, and the tests mirror the has-Device checks. A named device
     * that matches no branch stays in the list with no icon shown.
     */
    private void setFoundDeviesIcon(BluetoothDevice d) {
        if (d.getName().equals("Xunyiwenyao")) {
            startScaleAnimation(this, weightView);
        } else if (d.getName().startsWith("KBB")) {
            startScaleAnimation(this, bloodPressureView);
        } else if (d.getName().equals("Sinocare")) {
            startScaleAnimation(this, bloodSugarView);
        } else if (d.getName().contains("DoouYa Thermometer")) {
            startScaleAnimation(this, thermometerView);
        }else if(d.getName().equals("EQi-99 F3EB2D0A0DF1")){
            startScaleAnimation(this, xiangshanWeightView);
        } else if (d.getName() != null
                && d.getName().startsWith("WKSmartBands")) {
            startScaleAnimation(this, braceletView);
        }
    }

    /**
     * Any adapter state change sets flag, so the next scanLeDevice passes true to openBluetooth
     * again.
     */
    public class BlueReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BLUE_ACTION.equals(intent.getAction())) {
                LogUtils.d("蓝牙变化了------");
                flag = true;
            }
        }
    }
}
