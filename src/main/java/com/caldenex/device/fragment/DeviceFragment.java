/*
 * Shows a record screen that hosts one device-specific child fragment in the content area. The
 * device can be a scale, blood pressure meter, thermometer, blood sugar meter or band, and the
 * choice comes from whichever of the current user's stored measurements is newest. onCreateView
 * registers a broadcast receiver, starts a location lookup for weather and binds the views and
 * popups, then passes the result of getLastDeviceType to switchDevice, which swaps the child
 * fragment and fills the bottom bar through initBottom. Connection broadcasts and EventBus events
 * later call switchDevice again or refresh the bottom bar. The "more" popup forwards a scan
 * request to whichever child fragment currentDevice names, while the header shows today's water
 * count and weather supplied through helper callback classes.
 */
package com.caldenex.device.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.caldenex.R;
import com.caldenex.base.BaseDAO;
import com.caldenex.base.BaseFragment;
import com.caldenex.base.MyApplication;
import com.caldenex.customView.bottombar.BottomAdapter;
import com.caldenex.customView.bottombar.BottomBean;
import com.caldenex.customView.bottombar.BottomUtil;
import com.caldenex.dataBase.greendao.BloodPressureData;
import com.caldenex.dataBase.greendao.BloodPressureDataDao;
import com.caldenex.dataBase.greendao.BloodSugarInfoData;
import com.caldenex.dataBase.greendao.BloodSugarInfoDataDao;
import com.caldenex.dataBase.greendao.BraStepBean;
import com.caldenex.dataBase.greendao.BraStepBeanDao;
import com.caldenex.dataBase.greendao.DrinkInfoData;
import com.caldenex.dataBase.greendao.DrinkInfoDataDao;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.dataBase.greendao.TemperatureData;
import com.caldenex.dataBase.greendao.TemperatureDataDao;
import com.caldenex.dataBase.greendao.WeightData;
import com.caldenex.dataBase.greendao.WeightDataDao;
import com.caldenex.device.activity.AddDevicesActivity;
import com.caldenex.device.activity.BaiduLocation;
import com.caldenex.device.activity.DrinkActivity;
import com.caldenex.device.adapter.TitileFamiliAdapter;
import com.caldenex.device.common.Constant;
import com.caldenex.device.utils.PersonalDialogUtil;
import com.caldenex.eventbus.FrameWorkEvents;
import com.caldenex.start.activity.HandRecordAllDataActvitiy;
import com.caldenex.utils.ConstantEnum;
import com.caldenex.utils.user.FamilyUserUtils;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.FamilyHandler;
import unnamed.FamilyPopupDismissListener;
import unnamed.TipBarRunnable;
import unnamed.WeatherCallBack;
import unnamed.WeatherLocation;

/**
 * 记录页：根据最近的测量数据切换设备界面
 */
public class DeviceFragment extends BaseFragment implements View.OnClickListener
{
	private LinearLayout tipBar;// 连接提示
	private RelativeLayout titleBar;// 标题栏
	private TextView titleView;// 标题文字
	private ImageView rotateTipView;// 旋转的提示
	private ImageView moreButton;// 更多按钮
	/**
	 * Rebuilt on every onResume by initFamilyPopup and handed to helper classes through
	 * getFamilyPopup.
	 */
	private PopupWindow familyPopup;
	private ListView familyList;

	private LinearLayout contentLayout;// 设备界面容器
	private GridView bottomGrid;// 底边栏列表

	/**
	 * Each device fragment field holds the last instance switchDevice created for that type;
	 * switching does not clear the others, so startCurrentDeviceScan relies on currentDevice to
	 * pick the live one.
	 */
	private DeviceWeightFragment weightFragment;// 体重秤
	private DeviceWeightXiangShanFragment xiangShanWeightFragment;// 体重秤（XiangShan）
	private DeviceBloodPresureFragment bloodPressureFragment;// 血压计
	private DeviceTempFragment tempFragment;// 体温计
	private DeviceBloodSugarFragment bloodSugarFragment;// 血糖仪
	private DeviceLowVersionBPFragment lowVersionBPFragment;// 低版本手机适配血压计
	private DeviceEqBloodFragment eqBloodFragment;// 带屏幕的血压计
	private DeviceBraCeletFragment braceletFragment;// 手环
	
	/**
	 * Device title set by switchDevice; it can differ from the bottom bar key, e.g. "EQi-99
	 * F3EB2D0A0DF1" uses the "Xunyiwenyao" bar.
	 */
	private String currentDevice;// 当前底部按钮所在设备

	private LinearLayout drinkLayout;// 喝水记录布局
	private TextView drinkTitleView;// 还需喝水杯数
	private TextView drinkDescView;// 喝水杯数

	private LinearLayout weatherLayout;// 天气布局
	private ImageView weatherIcon;// 天气的Icon
	private TextView weatherTempView;// 天气温度
	private TextView weatherLocationView;// 天气地点
	private TextView weatherConView;// 天气获取状态

	/**
	 * Replaced by a new WeatherLocation on each getWeather call.
	 */
	private BaiduLocation locationHelper;

	/**
	 * Current family member; getTodayDrinked and getLastDeviceType filter their queries by its
	 * user id, so it must be loaded before they run.
	 */
	FamilyUserData currentUser;
	/**
	 * Created and registered once in onCreateView, unregistered in onDestroy.
	 */
	ConnectReceiver receiver;

	/**
	 * Static, so it is shared by all instances for the life of the process; once onHiddenChanged
	 * sets it to true, that path does not show the tip bar again.
	 */
	public static boolean is_disconnect_right_now = false;

	/**
	 * Receives the hidden flag exactly as passed to onHiddenChanged.
	 */
	public static boolean is_visiable;
	private View rootView;

	/**
	 * Refilled in place by initBottom and refreshBottomBar, so the same list object passed to
	 * BottomAdapter stays in use.
	 */
	List<BottomBean> bottomBeans = new ArrayList<BottomBean>();// 底边栏list
	private BottomAdapter bottomAdapter;
	/**
	 * Created only once by initMorePopup and kept when the view is recreated.
	 */
	private PopupWindow morePopup;
	private TextView connectDeviceView;
	private TextView findDeviceView;
	private TextView handRecordView;

	// 以下静态方法供外部的回调类访问私有成员
	public static RotateAnimation createRotateAnimation(DeviceFragment fragment, int start, int end)
	{
		return fragment.buildRotateAnimation(start, end);
	}

	public static PopupWindow getFamilyPopup(DeviceFragment fragment)
	{
		return fragment.familyPopup;
	}

	/**
	 * Throws StringIndexOutOfBoundsException when str has fewer than six characters, as
	 * String.substring does.
	 */
	public static String getFirstSixChars(DeviceFragment fragment, String str)
	{
		return fragment.firstSixChars(str);
	}

	/**
	 * updateWeatherView changes views, so callers must be on the main thread as Android requires.
	 */
	public static void showWeather(DeviceFragment fragment, int iconId, String temperatureCon, String city)
	{
		fragment.updateWeatherView(iconId, temperatureCon, city);
	}

	public static TextView getTitleView(DeviceFragment fragment)
	{
		return fragment.titleView;
	}

	public static ImageView getRotateTipView(DeviceFragment fragment)
	{
		return fragment.rotateTipView;
	}

	public static BaiduLocation getLocationHelper(DeviceFragment fragment)
	{
		return fragment.locationHelper;
	}

	public static TextView getWeatherConView(DeviceFragment fragment)
	{
		return fragment.weatherConView;
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// Paired with unregister in onDetach, so events reach onEventMainThread only while the
		// fragment is attached.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		// The null check keeps the receiver from being registered twice when the view is recreated
		// for the same fragment instance.
		if (receiver == null)
		{
			receiver = new ConnectReceiver();
			baseActivity.registerReceiver(receiver, createActionFilter());
		}
		// Starts a fresh location lookup on each view creation through WeatherLocation, which is
		// given this fragment.
		getWeather();
		// A cached root view must be detached from its old parent before it is returned, because
		// Android refuses to add a view that already has a parent.
		if (rootView != null)
		{
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null)
			{
				parent.removeView(rootView);
			}
		}
		else
		{
			rootView = inflater.inflate(R.layout.fragment_device, null);
		}
		// Order matters: initLastDevice reaches initBottom, which needs bottomGrid from findViews,
		// and setClickListeners needs drinkLayout and moreButton to be found first.
		findViews(rootView);
		setClickListeners();
		initMorePopup();
		initLastDevice();
		return rootView;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Clearing the cache makes the next onCreateView inflate a fresh layout, after which
		// initBottom reattaches the existing adapter to the new grid.
		rootView = null;
	}

	/**
	 * 初始化最后一项设备
	 */
	private void initLastDevice()
	{
		// Both paths pass isDisconnect as false, so the chosen screen is shown without starting a
		// scan; an empty title falls through to the default weight branch in switchDevice.
		String lastDevice = getLastDeviceType();
		if (lastDevice != null && !"".equals(lastDevice))
		{
			switchDevice(lastDevice, false);
		}
		else
		{
			switchDevice("", false);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The user is reloaded before refreshDrinkInfo because the drink query filters by this
		// user's id.
		currentUser = FamilyUserUtils.getCurrentUser(baseActivity);
		refreshDrinkInfo();
		// Rebuilds the family popup and its adapter on every resume, so the list reflects the
		// family members at that moment.
		initFamilyPopup();
		// Restores the title text, which helper classes can reach through getTitleView.
		titleView.setText("记录");
	}

	public void onEventMainThread(FrameWorkEvents event)
	{
		// EventBus delivers this on the main thread because of the onEventMainThread method name;
		// only types 2, 5 and 6 are handled and all others are ignored.
		switch (event.getType())
		{
		case 2://切换到家庭成员中的某一个时候，需要动态改变底边栏内容
			// getLastDeviceType reloads currentUser itself, so the bar is refreshed for the newly
			// selected member's newest device before reloadUser swaps the content fragment.
			BottomUtil.refresh(getActivity(),getLastDeviceType());
			reloadUser();
			refreshDrinkInfo();
			break;
		case 5://刷新底边栏
			refreshBottomBar();
			break;
		case 6:
			refreshBottomBar();
			break;
		default:
			break;
		}
	}

	private void refreshBottomBar()
	{
		// Needs bottomAdapter, which exists only after initBottom has run from onCreateView; it
		// passes the device title rather than the bar key that initBottom may have used.
		BottomUtil.refresh(getActivity(),currentDevice);
		List<BottomBean> beans = BottomUtil.getBottomBean(getActivity(), currentDevice);
		bottomBeans.clear();
		bottomBeans.addAll(beans);
		bottomAdapter.notifyDataSetChanged();
	}

	private void reloadUser()
	{
		// initLastDevice then picks the device from this member's data and replaces the content
		// fragment.
		currentUser = FamilyUserUtils.getCurrentUser(baseActivity);
		initLastDevice();
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		// Only the first reveal in the process shows the tip bar, because the static flag is set
		// before showTipBar and nothing here resets it.
		if (!hidden && !is_disconnect_right_now)
		{
			is_disconnect_right_now = true;
			showTipBar();
		}
		is_visiable = hidden;
	}

	private void switchDevice(String deviceTitle, boolean isDisconnect)
	{
		// One transaction per switch: each branch replaces ll_content with a newly created
		// fragment, and the single commit at the end applies it.
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		// <18 兼容低版本的血压计走if里面
		if(MyApplication.CURRENT_SDK_VERSION < 18){
			currentDevice = "KBB3-1-BLE";
			initBottom("KBB3-1-BLE");
			lowVersionBPFragment = new DeviceLowVersionBPFragment();
			ft.replace(R.id.ll_content, lowVersionBPFragment);
			if(isDisconnect){
				// isDisconnect is true only when ConnectReceiver calls this, and then the new
				// fragment is told to scan or auto-connect right away.
				lowVersionBPFragment.setIsAutoConnect();
			}
		}else{
			if (deviceTitle.equals("Xunyiwenyao"))
			{
				currentDevice = "Xunyiwenyao";
				initBottom("Xunyiwenyao");
				weightFragment = new DeviceWeightFragment();
				ft.replace(R.id.ll_content, weightFragment);
				if (isDisconnect)
				{
					weightFragment.startScan();
				}
			}
			else if (deviceTitle.equals("KBB3-1-BLE"))
			{
				currentDevice = "KBB3-1-BLE";
				initBottom("KBB3-1-BLE");
				bloodPressureFragment = new DeviceBloodPresureFragment();
				ft.replace(R.id.ll_content, bloodPressureFragment);
				if (isDisconnect)
				{
					bloodPressureFragment.startScan();
				}
			}
			else if (deviceTitle.equals("DoouYa Thermometer"))
			{
				currentDevice = "DoouYa Thermometer";
				initBottom("DoouYa Thermometer");
				tempFragment = new DeviceTempFragment();
				ft.replace(R.id.ll_content, tempFragment);
				if (isDisconnect)
				{
					tempFragment.startScan();
				}
			}
			else if (deviceTitle.equals("Sinocare"))
			{
				currentDevice = "Sinocare";
				initBottom("Sinocare");
				bloodSugarFragment = new DeviceBloodSugarFragment();
				ft.replace(R.id.ll_content, bloodSugarFragment);
				if (isDisconnect)
				{
					bloodSugarFragment.startScan();
				}
			}
			else if (deviceTitle.equals("EQi-99 F3EB2D0A0DF1"))
			{
				// This scale reuses the "Xunyiwenyao" bottom bar while currentDevice keeps its own
				// title.
				LogUtils.e("WEIGHT_NAME_XIANGSHAN changed");
				currentDevice = "EQi-99 F3EB2D0A0DF1";
				initBottom("Xunyiwenyao");
				xiangShanWeightFragment = new DeviceWeightXiangShanFragment();
				ft.replace(R.id.ll_content, xiangShanWeightFragment);
				if (isDisconnect)
				{
					xiangShanWeightFragment.setAutoConnect(true);
				}
			}else if(deviceTitle.equals("eBlood-Pressure")){
				/**
				 * 带屏幕的血压计
				 */
				LogUtils.e("血压计 带屏幕的 changed");
				currentDevice = "eBlood-Pressure";
				// The screened meter shares the "KBB3-1-BLE" bottom bar.
				initBottom("KBB3-1-BLE");
				eqBloodFragment = new DeviceEqBloodFragment();
				ft.replace(R.id.ll_content, eqBloodFragment);
				if (isDisconnect)
				{
					eqBloodFragment.startScan();
				}
			}else if(deviceTitle.equals("WKSmartBands")){
				
				LogUtils.e("手环  changed");
				currentDevice = "WKSmartBands";
				initBottom("WKSmartBands");
				braceletFragment = new DeviceBraCeletFragment();
				ft.replace(R.id.ll_content, braceletFragment);
				if (isDisconnect)
				{
					braceletFragment.startScan();
				}
			}
			else
			{
				// Any unknown title, including the empty string from initLastDevice, shows the
				// standard weight screen and starts no scan even when isDisconnect is true.
				currentDevice = "Xunyiwenyao";
				initBottom("Xunyiwenyao");
				weightFragment = new DeviceWeightFragment();
				ft.replace(R.id.ll_content, weightFragment);
			}
		}
		// commitAllowingStateLoss lets the swap go through after the activity has saved its state,
		// which can happen when a broadcast arrives in the background; a plain commit would throw
		// IllegalStateException then.
		ft.commitAllowingStateLoss();
	}

	private void setClickListeners()
	{
		drinkLayout.setOnClickListener(this);
		moreButton.setOnClickListener(this);
	}

	private void findViews(View v)
	{
		tipBar = (LinearLayout) v.findViewById(R.id.ll_not_connectted_prompot);
		titleBar = (RelativeLayout) v.findViewById(R.id.rl_title);
		titleView = (TextView) v.findViewById(R.id.title);
		rotateTipView = (ImageView) v.findViewById(R.id.rotate_tip);
		moreButton = (ImageView) v.findViewById(R.id.title_more);
		contentLayout = (LinearLayout) v.findViewById(R.id.ll_content);
		bottomGrid = (GridView) v.findViewById(R.id.view_bottom);
		weatherIcon = (ImageView) v.findViewById(R.id.iv_weather);
		weatherTempView = (TextView) v.findViewById(R.id.tv_weather_temp);
		weatherLocationView = (TextView) v
				.findViewById(R.id.tv_weather_location);
		weatherLayout = (LinearLayout) v.findViewById(R.id.ll_weather);
		weatherConView = (TextView) v.findViewById(R.id.tv_weather_con);
		weatherConView.setOnClickListener(this);
		weatherLayout.setOnClickListener(this);
		drinkLayout = (LinearLayout) v.findViewById(R.id.ll_drink);
		drinkTitleView = (TextView) v.findViewById(R.id.tv_drink_title);
		drinkDescView = (TextView) v.findViewById(R.id.tv_drink_desc);
		// Integer division of one less than the map size: a map of 9 entries gives (9-1)/2 = 4
		// columns, and one of 8 gives 3.
		bottomGrid.setNumColumns((BottomUtil.DeviceToDrawable.DeviceMapTitle.size()-1)/2);// 列数取设备数的一半
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.tv_find_device:
			// Each MobclickAgent.onEvent call reports the tap to analytics under a fixed event id.
			MobclickAgent.onEvent(baseActivity, "6003");
			if (morePopup.isShowing())
			{
				morePopup.dismiss();
			}
			// Posts a type 4 FrameWorkEvents to every EventBus subscriber before opening
			// AddDevicesActivity; this fragment's own handler ignores type 4.
			FrameWorkEvents event = new FrameWorkEvents();
			event.setType(4);
			EventBus.getDefault().post(event);
			openAddDevice();
			break;
		case R.id.tv_weather_con:
			// Tapping the status text retries the location and weather lookup.
			weatherConView.setText("天气获取中");
			getWeather();
			break;
		case R.id.ll_weather:
			MobclickAgent.onEvent(baseActivity, "6037");
			break;
		case R.id.title_more:
			// morePopup is null only before initMorePopup has run.
			if (morePopup != null && !morePopup.isShowing())
			{
				morePopup.showAsDropDown(moreButton, 0, 0);
			}
			break;
		case R.id.ll_drink:
			MobclickAgent.onEvent(baseActivity, "6042");
			openActivity(DrinkActivity.class);
			break;
		case R.id.zhanwei:
			// The placeholder view fills the family popup around the list, so tapping it closes
			// the popup.
			familyPopup.dismiss();
			break;
		case R.id.tv_connect_device:
			MobclickAgent.onEvent(baseActivity, "6002");
			if (morePopup.isShowing())
			{
				morePopup.dismiss();
			}
			// Scans for whichever device screen is currently shown, not necessarily the one that
			// last sent a broadcast.
			startCurrentDeviceScan();
			break;
		case R.id.tv_hand_record:
			// The activity opens and the popup closes only when PersonalDialogUtil reports
			// personal data; otherwise the popup stays open.
			if (PersonalDialogUtil.isHavePersonData(getActivity())) {
				openActivity(HandRecordAllDataActvitiy.class);
				if (morePopup.isShowing()) {
					morePopup.dismiss();
				}
			}
			
			break;

		default:
			break;
		}
	}

	/**
	 * 根据当前设备判断连接那个设备
	 */
	private void startCurrentDeviceScan(){
		// Mirrors switchDevice: below API 18 only the low-version blood pressure fragment exists.
		// Each branch null-checks its fragment because that field is set only once switchDevice
		// has shown that device.
		if(MyApplication.CURRENT_SDK_VERSION < 18){
			if(lowVersionBPFragment != null){
				lowVersionBPFragment.startScan();
			}
		}
		else if(currentDevice.equals("Xunyiwenyao")){
			if (weightFragment != null)
			{
			weightFragment.startScanBleDevice();
			}
		}
		else if(currentDevice.equals("KBB3-1-BLE")){
			
			if (bloodPressureFragment != null)
			{
			bloodPressureFragment.startScanBleDevice();
			}
		}
		else if(currentDevice.equals("DoouYa Thermometer")){
			if (tempFragment != null)
			{
			tempFragment.scanLeDevice();
			}
		}
		else if(currentDevice.equals("Sinocare")){
			if (bloodSugarFragment != null)
			{
			bloodSugarFragment.startScanBleDevice();
			}
		}
		else if(currentDevice.equals("EQi-99 F3EB2D0A0DF1")){
			if (xiangShanWeightFragment != null)
			{
			LogUtils.e("xiangshan tizhongcheng");
			// This scale is started by turning on auto-connect rather than by a scan call.
			xiangShanWeightFragment.setAutoConnect(true);
			}
		}
		else if(currentDevice.equals("eBlood-Pressure")){
			if (eqBloodFragment != null)
			{
				// While the fragment reports an open connection the meter is not rescanned, and
				// the user gets a toast instead.
				if (eqBloodFragment.mBloodConnectStatus) {
					showToast("血压计已经连接");
				}else {
					eqBloodFragment.startScanBleDevice();
				}
				
			}
		}else if(currentDevice.equals("WKSmartBands")){
			if (braceletFragment != null)
			{
				
				braceletFragment.startScanBleDevice();
				
			}
		}
	}
	/**
	 * Picks by an explicit title instead of currentDevice and covers only the weight, blood
	 * pressure, thermometer and blood sugar titles; any other title does nothing on API 18 and
	 * above.
	 */
	private void startScanForDevice(String deviceTitle)
	{
		if(MyApplication.CURRENT_SDK_VERSION < 18){
			if(lowVersionBPFragment != null){
				lowVersionBPFragment.startScan();
			}
		}else{
			if(deviceTitle.equals("Xunyiwenyao")){
				if (weightFragment != null)
				{
					weightFragment.startScanBleDevice();
				}
			}
			else if(deviceTitle.equals("KBB3-1-BLE")){
				if (bloodPressureFragment != null)
				{
					bloodPressureFragment.startScanBleDevice();
				}
			}
			else if(deviceTitle.equals("DoouYa Thermometer")){
				if (tempFragment != null)
				{
					tempFragment.scanLeDevice();
				}
			}
			else if(deviceTitle.equals("Sinocare")){
				if (bloodSugarFragment != null)
				{
					bloodSugarFragment.startScanBleDevice();
				}
			}
		}
	}

	/**
	 * 创建广播过滤器
	 */
	private static IntentFilter createActionFilter()
	{
		// Lists the seven connection actions that ConnectReceiver maps to device titles; an action
		// left out here never reaches onReceive.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Constant.CONNECT_WEIGHT_ACTION);
		filter.addAction(Constant.CONNECT_BLOOD_ACTION);
		filter.addAction(Constant.CONNECT_TEMPUT_ACTION);
		filter.addAction(Constant.CONNECT_BLOOD_SUGAR_ACTION);
		
		filter.addAction(Constant.CONNECT_WEIGHT_XIANGSHAN_ACTION);
		filter.addAction(Constant.CONNECT_BLOOD_EQ_ACTION);
		filter.addAction(Constant.CONNECT_BRACELET_ACTION);
		return filter;
	}
	private void initFamilyPopup()
	{
		View view = View.inflate(baseActivity, R.layout.popup_family, null);
		// -1 is MATCH_PARENT for width and height, so the popup covers the screen; true makes it
		// focusable.
		familyPopup = new PopupWindow(view, -1, -1, true);
		familyPopup.setOutsideTouchable(true);
		// ColorDrawable(0) is a fully transparent background, so only the popup layout itself is
		// visible.
		ColorDrawable dw = new ColorDrawable(0);
		familyPopup.setBackgroundDrawable(dw);
		familyPopup.setAnimationStyle(R.style.popupWindow_anim_style);
		// The dismiss listener is given this fragment so it can react when the popup closes.
		familyPopup.setOnDismissListener(new FamilyPopupDismissListener(this));
		familyList = (ListView) view.findViewById(R.id.lv_family);
		// handler is assigned at field initialization, so it already exists when the adapter
		// receives it.
		TitileFamiliAdapter adapter = new TitileFamiliAdapter(baseActivity,
				handler);
		familyList.setAdapter(adapter);
		view.findViewById(R.id.zhanwei).setOnClickListener(this);
	}

	private void initMorePopup()
	{
		View view = View.inflate(baseActivity, R.layout.popup_more, null);
		// Only the first call builds the popup and wires its three entries; later calls inflate a
		// view that goes unused and only reapply outside touch, animation and background.
		if (morePopup == null)
		{
			// -2 is WRAP_CONTENT, so the popup is sized to its entries.
			morePopup = new PopupWindow(view, -2, -2, true);
			connectDeviceView = (TextView) view
					.findViewById(R.id.tv_connect_device);
			findDeviceView = (TextView) view.findViewById(R.id.tv_find_device);
			handRecordView = (TextView) view.findViewById(R.id.tv_hand_record);
			connectDeviceView.setOnClickListener(this);
			handRecordView.setOnClickListener(this);
			findDeviceView.setOnClickListener(this);
		}
		morePopup.setOutsideTouchable(true);
		morePopup.setAnimationStyle(R.style.popupWindow_anim_style);
		ColorDrawable dw = new ColorDrawable(0);
		morePopup.setBackgroundDrawable(dw);
	}

	/**
	 * Created when the fragment is constructed, before any lifecycle callback, and shared by the
	 * family list adapter and showTipBar.
	 */
	Handler handler = new FamilyHandler(this);

	private String firstSixChars(String str)
	{
		return str.substring(0, 6);
	}

	private RotateAnimation buildRotateAnimation(int start, int end)
	{
		// A pivot at 0.5 of the view's own width and height turns it around its center; e.g. start
		// 0 and end 180 makes a half turn over 500 ms, and setFillAfter keeps it at 180
		// afterwards.
		RotateAnimation animation = new RotateAnimation(start, end,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(500);
		animation.setFillAfter(true);
		return animation;
	}

	@Override
	public void onLowMemory()
	{
		super.onLowMemory();
	}

	/**
	 * 打开添加设备
	 */
	private void openAddDevice()
	{
		openActivity(AddDevicesActivity.class);
	}

	class ConnectReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			if (Constant.CONNECT_WEIGHT_ACTION.equals(action))
			{
				// Each action switches to its device with isDisconnect true, so the new screen
				// starts scanning or auto-connecting at once.
				switchDevice("Xunyiwenyao", true);
				Log.e("onReceive ---", "onReceive "+System.currentTimeMillis());
			}
			else if (Constant.CONNECT_BLOOD_ACTION.equals(action))
			{
				switchDevice("KBB3-1-BLE", true);
			}
			else if (Constant.CONNECT_TEMPUT_ACTION.equals(action))
			{
				switchDevice("DoouYa Thermometer", true);
			}
			else if (Constant.CONNECT_BLOOD_SUGAR_ACTION.equals(action))
			{
				switchDevice("Sinocare", true);
			}
			else if (Constant.CONNECT_WEIGHT_XIANGSHAN_ACTION.equals(action))
			{
				switchDevice("EQi-99 F3EB2D0A0DF1", true);
			}else if (Constant.CONNECT_BLOOD_EQ_ACTION.equals(action)) //带屏幕的血压计
			{
				switchDevice("eBlood-Pressure", true);
			}else if (Constant.CONNECT_BRACELET_ACTION.equals(action)) //手环 
			{
				switchDevice("WKSmartBands", true);
			}
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Pairs with the registration in onCreateView, which is what sets receiver.
		baseActivity.unregisterReceiver(receiver);
	}

	/**
	 * 显示连接提示
	 */
	public void showTipBar()
	{
		// TipBarRunnable runs on handler three seconds after the bar becomes visible.
		handler.postDelayed(new TipBarRunnable(this), 3000);
		tipBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏连接提示
	 */
	public void hideTipBar()
	{
		tipBar.setVisibility(View.GONE);
	}

	private void refreshDrinkInfo()
	{
		// Example: 3 cups shows 已喝3杯 and a need of 5; 8 or more cups gives a need of 0 or below,
		// so the completed message is shown instead.
		int drinked = getTodayDrinked();
		drinkDescView.setText("已喝" + drinked + "杯");
		int need = 8 - drinked;
		if (need < 1)
		{
			drinkTitleView.setText("今天的8杯水已经完成");
		}
		else
		{
			drinkTitleView.setText("今日还需要喝" + need + "杯水");
		}
	}

	/**
	 * 获取当天已喝几杯水
	 */
	public int getTodayDrinked()
	{
		int count = 0;
		QueryBuilder<DrinkInfoData> queryBuilder = BaseDAO.getInstance(
				baseActivity).getDrinkInfoDataDao().queryBuilder();
		// Subtracting one before the strict gt comparison includes midnight itself, so a drink
		// stored exactly at midnight still counts for today.
		long todayStartTime = getTodayStartMillis() - 1;
		List<DrinkInfoData> list = queryBuilder.where(
				DrinkInfoDataDao.Properties.Userid
						.eq(currentUser.getUserid()),
				DrinkInfoDataDao.Properties.Datetime.gt(todayStartTime))
				.orderDesc(DrinkInfoDataDao.Properties.Datetime).list();
		// An empty result returns 0; each row adds its cup count, so one record can stand for
		// several cups.
		if (list.size() >= 1)
		{
			for (DrinkInfoData data : list)
			{
				count += data.getCup_number();
			}
		}
		return count;
	}

	/**
	 * 获取当天零点时间的时间戳
	 */
	private Long getTodayStartMillis()
	{
		// Uses the device's default time zone, so the start of today is local midnight.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime().getTime();
	}

	/**
	 * 获取天气的信息 只获取到经纬度
	 */
	public void getWeather()
	{
		// Each call replaces locationHelper with a new WeatherLocation and starts it at once.
		locationHelper = new WeatherLocation(this, baseActivity);
		locationHelper.start();

	}

	public void weatherInfo(double x, double y)
	{
		HttpUtils httpUtils = new HttpUtils();
		// The logged URL leaves out the key parameter, which only the sent request appends.
		LogUtils.d(ConstantEnum.weatherURL.toString() + "location=" + x + ","
				+ y + "&output=json");
		// x and y are joined as "x,y" in the location parameter; WeatherCallBack receives the
		// response together with this fragment.
		httpUtils.send(HttpRequest.HttpMethod.GET, ConstantEnum.weatherURL.toString()
				+ "location=" + x + "," + y + "&output=json&ak="
				+ ConstantEnum.weatherURLKey.toString(),
				new WeatherCallBack(this));
	}

	private void updateWeatherView(int iconId, String temperatureCon,
			String city)
	{
		// Reveals the layout and icon and hides the status text that shows fetch progress.
		weatherLayout.setVisibility(View.VISIBLE);
		weatherIcon.setVisibility(View.VISIBLE);
		weatherConView.setVisibility(View.GONE);
		weatherIcon
				.setImageResource(iconId);
		weatherTempView.setText(temperatureCon);
		weatherLocationView.setText(city);
	}

	/**
	 * 获取最近有数据的设备
	 */
	private String getLastDeviceType()
	{
		// Reloads currentUser from getActivity(), so a caller such as onEventMainThread sees the
		// newly selected member.
		currentUser = FamilyUserUtils.getCurrentUser(getActivity());
		BaseDAO basedao = BaseDAO.getInstance(getActivity());
		WeightDataDao weightDao = basedao.getWeightDataDao();
		BloodPressureDataDao bloodPressureDao = basedao
				.getBloodPressureDataDao();
		BloodSugarInfoDataDao bloodSugarInfoDataDao = basedao.getBloodSugarInfoDataDao();
		TemperatureDataDao tempretureDataDao = basedao.getTemperatureDataDao();
		BraStepBeanDao braceletDao=basedao.getBraStepBeanDao();
		
		/**
		 * 用户最晚的设备数据对应的设备作为当前选中的设备
		 */
		String lastDeviceName="Xunyiwenyao";
		// Tracks the newest timestamp seen so far. A later table replaces the choice only when it
		// is strictly newer, so on a tie the table checked first wins, in the order weight, blood
		// pressure, thermometer, blood sugar, then band.
		Long lastDeviceTime=0L;
		List<WeightData> weightList = weightDao.queryBuilder().where(WeightDataDao.Properties.Xywy_userid.eq(currentUser.getUserid())).orderDesc(WeightDataDao.Properties.Datatime).list();
		if(weightList!=null&&weightList.size()>0){
			LogUtils.e("时间  体重"+weightList.get(0).getDatatime());
			// The source field of the newest weight row picks between the two scales.
			if(weightList.get(0).getShou_data().equals(Constant.WEIGHTSCALE_SOURCE_XS)){
				lastDeviceName="EQi-99 F3EB2D0A0DF1";
			}else if(weightList.get(0).getShou_data().equals(Constant.WEIGHTSCALE_SOURCE_WJK)){
				lastDeviceName="Xunyiwenyao";
			}else{
				// 只看第一条数据
				for(WeightData data:weightList){
					if(data.getShou_data().equals(Constant.WEIGHTSCALE_SOURCE_WJK)){
						lastDeviceName="Xunyiwenyao";
					}else if(data.getShou_data().equals(Constant.WEIGHTSCALE_SOURCE_XS)){
						lastDeviceName="EQi-99 F3EB2D0A0DF1";
					}else{
						lastDeviceName="Xunyiwenyao";
					}
					break;
				}
			}
			// With no weight data the baseline stays 0, so any record in the later tables wins.
			lastDeviceTime=weightList.get(0).getDatatime();
		}else{
			lastDeviceName="Xunyiwenyao";
		}
		
		
		
		List<BloodPressureData> bloodList = bloodPressureDao.queryBuilder().where(BloodPressureDataDao.Properties.Xywy_userid.eq(currentUser.getUserid())).orderDesc(BloodPressureDataDao.Properties.Datatime).list();
		if(bloodList!=null&&bloodList.size()>0){
			LogUtils.e("时间  血压"+bloodList.get(0).getDatatime());
			long bloodTime=bloodList.get(0).getDatatime();
			// Example: a newest weight at 1000 and a newest blood pressure at 2000 make the blood
			// pressure device current and raise the baseline to 2000.
			if(lastDeviceTime<bloodTime){
				if(bloodList.get(0).getShou_data().equals(Constant.SPHYGMOMANOMETER_SOURCE_SCREEN)){
					lastDeviceName="eBlood-Pressure";
				}else if(bloodList.get(0).getShou_data().equals(Constant.SPHYGMOMANOMETER_SOURCE_WJK)){
					lastDeviceName="KBB3-1-BLE";
				}else{
					// 只看第一条数据
					for(BloodPressureData data:bloodList){
						if(data.getShou_data().equals(Constant.SPHYGMOMANOMETER_SOURCE_SCREEN)){
							lastDeviceName="eBlood-Pressure";
						}else if(data.getShou_data().equals(Constant.SPHYGMOMANOMETER_SOURCE_WJK)){
							lastDeviceName="KBB3-1-BLE";
						}else{
							lastDeviceName="KBB3-1-BLE";
						}
						break;
					}
				}
				lastDeviceTime=bloodTime;
			}
		}
		
		
		// Rows are ordered by from-timestamp, and the first row's to-timestamp is compared with
		// the baseline.
		List<TemperatureData> temperatureList = tempretureDataDao.queryBuilder().where(TemperatureDataDao.Properties.Userid.eq(currentUser.getUserid())).orderDesc(TemperatureDataDao.Properties.Fromtimestamp).list();
		if(temperatureList!=null&&temperatureList.size()>0){
			if(lastDeviceTime<temperatureList.get(0).getTotimestamp()){
				lastDeviceName="DoouYa Thermometer";
				lastDeviceTime=temperatureList.get(0).getTotimestamp();
			}
		}
		
		
		List<BloodSugarInfoData> bloodSugarList = bloodSugarInfoDataDao.queryBuilder().where(BloodSugarInfoDataDao.Properties.Xywy_userid.eq(currentUser.getUserid()))
				 .orderDesc(BloodSugarInfoDataDao.Properties.Datetime)
				.list();
		if(bloodSugarList!=null&&bloodSugarList.size()>0){
			LogUtils.e("时间  血糖"+bloodSugarList.get(0).getDatetime());
			if(lastDeviceTime<bloodSugarList.get(0).getDatetime()){
				lastDeviceName="Sinocare";
				lastDeviceTime=bloodSugarList.get(0).getDatetime();
			}
		}
		
		List<BraStepBean> braceletList = braceletDao.queryBuilder().where(BraStepBeanDao.Properties.Xywy_userid.eq(currentUser.getUserid()))
				.orderDesc(BraStepBeanDao.Properties.Datetime)
				.list();
		if(braceletList!=null&&braceletList.size()>0){
			LogUtils.e("时间  手环 "+braceletList.get(0).getDatetime());
			if(lastDeviceTime<braceletList.get(0).getDatetime()){
				lastDeviceName="WKSmartBands";
				lastDeviceTime=Long.valueOf(braceletList.get(0).getDatetime());
			}
		}
		return lastDeviceName;
	}
	public void initBottom(String type)
	{
		// type is a bottom bar key such as "Xunyiwenyao" or "KBB3-1-BLE", which is not always the
		// device title.
		List<BottomBean> beans = BottomUtil.getBottomBean(getActivity(), type);
		bottomBeans.clear();
		bottomBeans.addAll(beans);
		// The adapter is created once per fragment; later calls only notify it.
		if(bottomAdapter == null){
			bottomAdapter = new BottomAdapter(bottomBeans,getActivity());
			bottomGrid.setAdapter(bottomAdapter);
		}else{
			bottomAdapter.notifyDataSetChanged();
			// After a fresh inflation bottomGrid is a new GridView with no adapter, so the
			// existing adapter is attached again.
			if (bottomGrid.getAdapter() != bottomAdapter)
			{
				bottomGrid.setAdapter(bottomAdapter);
			}
		}
	}
}
