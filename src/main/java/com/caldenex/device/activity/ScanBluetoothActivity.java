/*
 * Shows a radar-style scan screen driven by a Bluetooth LE scan. onResume posts startScanTask
 * after 1000 ms, and onPause removes that post and stops the scan. Each leScanCallback result adds
 * a new named device to foundDevices and pops in the icon for its name. Tapping an icon sends a
 * connect broadcast chosen by a fixed name and then opens HomeActivity; for the two weight names,
 * this happens only if personal data is stored. flag is shared by scanLeDevice and BlueReceiver: a
 * false BLEUtils.openBluetooth result clears it, and any adapter state change sets it again.
 */
package com.caldenex.device.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;
import com.caldenex.HomeActivity;
import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.device.common.Constant;
import com.caldenex.device.utils.BLEUtils;
import com.caldenex.device.utils.PersonalDialogUtil;
import com.caldenex.mine.widget.TipDialog;
import com.caldenex.utils.user.FamilyUserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * startLeScan and LeScanCallback are API 18 additions; the annotation only tells lint that this
 * class targets that level.
 */
@TargetApi(18)
public class ScanBluetoothActivity extends BaseActivity implements View.OnClickListener {

	public static final String BLUE_ACTION = "android.bluetooth.adapter.action.STATE_CHANGED";
	private static final int EXIT_CODE = 0;
	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000 ms, so an auto-stop fires a full day after each scan start.
	 */
	private static final long SCAN_PERIOD_MS = 24 * 60 * 60 * 1000;
	private BluetoothAdapter bluetoothAdapter;
	private List<BluetoothDevice> foundDevices;
	public boolean scanning;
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
	private ImageView eqBloodPressureView;
	private ImageView braceletView;

	private Button backButton;
	private TextView titleBackText;
	private BlueReceiver stateReceiver;
	/**
	 * Cleared when openBluetooth refuses and set again by BlueReceiver on an adapter state change.
	 */
	public boolean flag = true;
	/**
	 * One instance is passed to both startLeScan and stopLeScan; stopping needs that same object,
	 * which is why it is a field. Unnamed devices and repeats, compared by address, are dropped
	 * before the icon is shown.
	 */
	private BluetoothAdapter.LeScanCallback leScanCallback= new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
			if (device != null && device.getName() != null && !foundDevices.contains(device)) {
				foundDevices.add(device);
				setFoundDeviesIcon(device);
			}
		}
	};

	/**
	 * A name starting with "KBB" reveals the blood-pressure icon and "eBlood-Pressure" the other
	 * one. Any name beginning with "EQi" reveals the Xiangshan icon, not only the full name
	 * connectTo uses.
	 */
	private void setFoundDeviesIcon(BluetoothDevice d) {
		// Logs each device passed in, before any matching.
		Log.e("蓝牙", "设备 :" + d.getName());
		// The first matching branch wins. A device that matches no branch stays in foundDevices
		// with no icon.
		if (d.getName().equals("Xunyiwenyao")) {
			startScaleAnimation(this, weightView);
		} else if (d.getName().startsWith("KBB")) {
			startScaleAnimation(this, bloodPressureView);
		} else if (d.getName().equals("eBlood-Pressure")) {
			startScaleAnimation(this, eqBloodPressureView);
		} else if (d.getName().equals("Sinocare")) {
			startScaleAnimation(this, bloodSugarView);
		} else if (d.getName().contains("DoouYa Thermometer")) {
			startScaleAnimation(this, thermometerView);
		} else if (d.getName().startsWith("EQi")) {
			startScaleAnimation(this, xiangshanWeightView);
		} else if (d.getName() != null
				&& d.getName().startsWith("WKSmartBands")) {
			startScaleAnimation(this, braceletView);
		}
	}

	TipDialog tipDialog;

	/**
	 * 停止扫描锁
	 */
	Runnable stopScanTask = new Runnable() {

		// Kept in a field so that the same instance can be posted at each scan start and removed
		// in onDestroy.
		@Override
		public void run() {
			scanLeDevice(false);
		}
	};

	/**
	 * Kept in a field so that onPause can remove a start that onResume posted and that has not
	 * fired yet.
	 */
	private Runnable startScanTask = new Runnable() {

		@Override
		public void run() {
			scanLeDevice(true);
		}
	};


	@Override
	protected void onResume() {
		super.onResume();
		handler.postDelayed(startScanTask, 1000);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Without this removal, a start still pending from onResume could begin scanning after the
		// screen is paused.
		handler.removeCallbacks(startScanTask);
		scanLeDevice(false);
	}

	@Override
	public void preInit(Bundle savedInstanceState) {
		super.preInit(savedInstanceState);
		// getDefaultAdapter returns null on hardware without Bluetooth; onDestroy checks for that
		// case.
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// Must exist before the first LE callback, because leScanCallback adds to this list
		// directly.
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
		eqBloodPressureView = (ImageView) findViewById(R.id.iv_xueya_eq);

		avatarView = (ImageView) findViewById(R.id.iv_me);
		weightView = (ImageView) findViewById(R.id.iv_weight);
		thermometerView = (ImageView) findViewById(R.id.iv_tiwen);
		bloodSugarView = (ImageView) findViewById(R.id.iv_xuetang);
		xiangshanWeightView = (ImageView) findViewById(R.id.iv_weight_xiangshan);
		braceletView = (ImageView) findViewById(R.id.iv_bra);
		titleBackText = (TextView) findViewById(R.id.tv_title_back);
		backButton = (Button) findViewById(R.id.bt_title_back);


		// Listeners are attached here, so initListener stays empty.
		bloodPressureView.setOnClickListener(this);
		eqBloodPressureView.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		thermometerView.setOnClickListener(this);
		bloodSugarView.setOnClickListener(this);
		weightView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		titleBackText.setOnClickListener(this);
		xiangshanWeightView.setOnClickListener(this);
		braceletView.setOnClickListener(this);

		firstAnimSet = new AnimationSet(true);
		secondAnimSet = new AnimationSet(true);
		// Ring one starts at 0 ms and ring two at 500 ms; each lasts 1000 ms, so both are done by
		// 1500 ms.
		showFirstAfterDelay(animImageOne, 0);
		showSecondAfterDelay(animImageTwo, 500);
		loadAvatar();
	}

	@Override
	public void initListener() {

	}

	@Override
	public void initData() {
		stateReceiver = new BlueReceiver();
		// Only the state receiver is registered here; scan results come through leScanCallback
		// rather than a broadcast.
		registerReceiver(stateReceiver, new IntentFilter(
				"android.bluetooth.adapter.action.STATE_CHANGED"));

	}

	/**
	 * After delay ms, starts a 0-to-1 AlphaAnimation and then a ScaleAnimation from 1x to 3x about
	 * the view's centre (pivot 0.5, 0.5 relative to itself). Each runs 1000 ms and is held at its
	 * end state by fillAfter.
	 */
	private void showFirstAfterDelay(final ImageView view, long delay) {
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				//透明度树洞，比例缩放动画
				AlphaAnimation aa = new AlphaAnimation(0, 1);
				aa.setDuration(1000);
				aa.setFillAfter(true);
				view.startAnimation(aa);

				ScaleAnimation sa = new ScaleAnimation(1.0f, 3.0f, 1.0f, 3.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				sa.setFillAfter(true);
				sa.setFillEnabled(true);
				sa.setDuration(1000);
				view.startAnimation(sa);
			}
		}, delay);
	}

	/**
	 * Same pattern, but scales from 2.5x to 3.5x: ring two starts inside ring one's final 3x size
	 * and ends outside it.
	 */
	private void showSecondAfterDelay(final ImageView view, long delay) {
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				AlphaAnimation aa = new AlphaAnimation(0, 1);
				aa.setDuration(1000);
				aa.setFillAfter(true);
				view.startAnimation(aa);

				ScaleAnimation sa = new ScaleAnimation(2.5f, 3.5f, 2.5f, 3.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				sa.setFillAfter(true);
				sa.setFillEnabled(true);
				sa.setDuration(1000);
				view.startAnimation(sa);
			}
		}, delay);
	}

	/**
	 * Starts the LE scan when openBluetoothDevice is true and stops it otherwise, but only after
	 * BLEUtils.openBluetooth(this, flag) returns true. On false it clears flag and returns without
	 * touching the adapter, for start and stop requests alike.
	 */
	public void scanLeDevice(boolean openBluetoothDevice) {
		boolean a = BLEUtils.openBluetooth(this, flag);
		if (a) {
		} else {
			if (flag) {
				flag = false;
			}
			return;
		}
		final boolean enable = openBluetoothDevice;
		if (enable) {
			// Each start posts another auto-stop; onDestroy removes every pending post of it.
			handler.postDelayed(stopScanTask, SCAN_PERIOD_MS);
			scanning = true;
			// Results arrive through leScanCallback until stopLeScan is called with the same
			// callback.
			bluetoothAdapter.startLeScan(leScanCallback);
			Log.e("开始扫描","开始扫描----雷达");
		} else {
			scanning = false;
			bluetoothAdapter.stopLeScan(leScanCallback);
			Log.e("结束扫描","开始扫描----雷达");
		}
	}

	/**
	 * Exact-name match. The callback stores only named devices, so getName() is non-null for every
	 * entry it added.
	 */
	private boolean hasWeightDevice() {
		for (BluetoothDevice device : foundDevices)
			if (device.getName().equals("Xunyiwenyao"))
				return true;
		return false;
	}

	/**
	 * Prefix match, so every name that starts with the prefix counts.
	 */
	private boolean hasBloodPressureDevice() {
		for (BluetoothDevice d : foundDevices)
			if (d.getName().startsWith("KBB"))
				return true;
		return false;
	}
	/**
	 * Exact-name match for the second blood-pressure icon.
	 */
	private boolean hasEqBloodPressureDevice() {
		for (BluetoothDevice d : foundDevices)
			if (d.getName().equals("eBlood-Pressure"))
				return true;
		return false;
	}
	/**
	 * Substring match that skips unnamed entries.
	 */
	private boolean hasThermometerDevice() {
		for (BluetoothDevice d : foundDevices) {
			if (d.getName() == null) {
				continue;
			}
			if (d.getName().contains("DoouYa Thermometer"))
				return true;
		}
		return false;
	}
	private boolean hasBloodSugarDevice() {
		for (BluetoothDevice d : foundDevices)
			if (d.getName().equals("Sinocare"))
				return true;
		return false;
	}
	/**
	 * Prefix match, consistent with setFoundDeviesIcon, so any name with this prefix counts, not
	 * only the full name that onClick passes.
	 */
	private boolean hasXiangshanDevice() {
		for (BluetoothDevice d : foundDevices) {
			if (d.getName().startsWith("EQi")) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Prefix match that skips unnamed entries.
	 */
	private boolean hasBraceletDevice() {
		for (BluetoothDevice d : foundDevices) {
			if (d.getName() == null) {
				continue;
			}
			if (d.getName().startsWith("WKSmartBands")) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// EXIT_CODE is 0, the same value as Activity.RESULT_CANCELED. So a child started with
		// request code 0 that ends cancelled also finishes this screen.
		if (requestCode == EXIT_CODE && resultCode == EXIT_CODE) {
			finish();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Static accessors take the activity and return its private callback, adapter, list, views or
	 * check results. getFoundDevices returns the live list, not a copy.
	 */
	public static BluetoothAdapter.LeScanCallback getLeScanCallback(ScanBluetoothActivity t) {
		return t.leScanCallback;
	}


	public static void startScaleAnimation(ScanBluetoothActivity temp, ImageView imageView) {
		temp.playScaleAnimation(imageView);
	}

	public static BluetoothAdapter getBluetoothAdapter(ScanBluetoothActivity temp) {
		return temp.bluetoothAdapter;
	}


	public static List getFoundDevices(ScanBluetoothActivity temp) {
		return temp.foundDevices;
	}

	public static boolean checkThermometer(ScanBluetoothActivity temp) {
		return temp.hasThermometerDevice();
	}

	public static boolean checkBloodPressure(ScanBluetoothActivity temp) {
		return temp.hasBloodPressureDevice();
	}

	public static boolean checkWeight(ScanBluetoothActivity temp) {
		return temp.hasWeightDevice();
	}

	public static ImageView getWeightView(ScanBluetoothActivity temp) {
		return temp.weightView;
	}

	public static ImageView getBloodPressureView(ScanBluetoothActivity temp) {
		return temp.bloodPressureView;
	}

	public static ImageView getEqBloodPressureView(ScanBluetoothActivity temp) {
		return temp.eqBloodPressureView;
	}

	public static boolean checkEqBloodPressure(ScanBluetoothActivity temp) {
		return temp.hasEqBloodPressureDevice();
	}

	public static ImageView getThermometerView(ScanBluetoothActivity temp) {
		return temp.thermometerView;
	}

	public static ImageView getBloodSugarView(ScanBluetoothActivity temp) {
		return temp.bloodSugarView;
	}

	public static boolean checkBloodSugar(ScanBluetoothActivity temp) {
		return temp.hasBloodSugarDevice();
	}

	public static ImageView getXiangshanWeightView(ScanBluetoothActivity temp) {
		return temp.xiangshanWeightView;
	}

	public static boolean checkXiangshan(ScanBluetoothActivity temp) {
		return temp.hasXiangshanDevice();
	}

	public static ImageView getBraceletView(ScanBluetoothActivity temp) {
		return temp.braceletView;
	}

	public static boolean checkBracelet(ScanBluetoothActivity temp) {
		return temp.hasBraceletDevice();
	}

	@Override
	public void onClick(View v) {
		// Avatar clicks match no case, so they do nothing. Both back controls finish the screen.
		switch (v.getId()) {
			case R.id.iv_xueya:
				connectTo("KBB3-1-BLE");
				break;
			case R.id.iv_xueya_eq:
				connectTo("eBlood-Pressure");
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
				// Records an analytics event with a fixed id before connecting the bracelet.
				MobclickAgent.onEvent(this, "6207");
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
		// Skips the stop on a device that has no Bluetooth adapter.
		if (bluetoothAdapter != null) {
			bluetoothAdapter.stopLeScan(leScanCallback);
		}
		System.out.println("1111111111111111fsfsdf");
		// Drops every pending auto-stop so that none runs after destruction.
		handler.removeCallbacks(stopScanTask);
		// initData registered only stateReceiver, so only it is unregistered here.
		unregisterReceiver(stateReceiver);
	}

	/**
	 * Sends the connect broadcast chosen by connectName, then starts HomeActivity; names that
	 * match no branch still open HomeActivity.
	 */
	public void connectTo(String connectName) {
		if (connectName.equals("Xunyiwenyao") || connectName.equals("EQi-99 F3EB2D0A0DF1")) {//体重
			// For either weight name, a false isHavePersonData ends the call here, with no
			// broadcast and no HomeActivity.
			if (!PersonalDialogUtil.isHavePersonData(this)) {
				return;
			}
			if (connectName.equals("EQi-99 F3EB2D0A0DF1")) {
				sendBroadcast(new Intent(Constant.CONNECT_WEIGHT_XIANGSHAN_ACTION));
			} else {
				sendBroadcast(new Intent(Constant.CONNECT_WEIGHT_ACTION));
			}
		} else if (connectName.equals("KBB3-1-BLE")) {
			// The blood-pressure broadcast goes out 1000 ms later, after HomeActivity has already
			// been started below.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					sendBroadcast(new Intent(Constant.CONNECT_BLOODPRESSURE_ACTION));
				}
			}, 1000);
		} else if (connectName.equals("DoouYa Thermometer")) {
			sendBroadcast(new Intent(Constant.CONNECT_TEMPUT_ACTION));
		} else if (connectName.equals("Sinocare")) {
			sendBroadcast(new Intent(Constant.CONNECT_BLOOD_SUGAR_ACTION));
		}else if (connectName.equals("eBlood-Pressure")) {
			sendBroadcast(new Intent(Constant.CONNECT_BLOOD_EQ_ACTION));
		}  else if (connectName.equals("WKSmartBands")) {
			sendBroadcast(new Intent(Constant.CONNECT_BRACELET_ACTION));
		}
		// Reached for every name except a weight name without personal data.
		startHomeActivity();
	}


	/**
	 * Pops the view in. It is made visible, then ScaleX and ScaleY go from 0 to 1.2 to 1 together
	 * over 400 ms, so the icon overshoots by 20% before it settles.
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

	/**
	 * Loads the current family user's avatar into avatarView, with default_avatar while loading
	 * and on failure. RGB_565 halves the memory per pixel compared with ARGB_8888.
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
	 * Any adapter state change sets flag, so the next scanLeDevice passes true to openBluetooth
	 * again.
	 */
	public class BlueReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (BLUE_ACTION.equals(intent.getAction())) {
				System.out.println("蓝牙变化了------");
				flag = true;
			}
		}
	}

}
