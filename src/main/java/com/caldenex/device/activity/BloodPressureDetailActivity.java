/*
 * Shows the current family user's blood pressure: the latest reading and heart rate, a graded
 * verdict, and a chart that switches between day, week, month and year views built from records in
 * the local greenDAO database. The BaseActivity hooks set things up in this order: preInit picks
 * the user, initView binds views and draws the week chart, initListener wires the clicks, and
 * initData requests the plan scheme. onResume re-reads the records on every return and redraws the
 * chart in the chart's current mode. The bucket methods turn query results into fixed-length
 * arrays indexed by hour, days ago or months ago, with null in each empty slot. The static getters
 * and setPlanData let outside code that holds only this activity reach its layouts, tip views and
 * plan data.
 */
package com.caldenex.device.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.caldenex.HomeActivity;
import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.base.BaseDAO;
import com.caldenex.customView.BloodZxView;
import com.caldenex.customView.TitleBar;
import com.caldenex.dataBase.greendao.BloodPressureData;
import com.caldenex.dataBase.greendao.BloodPressureDataDao;
import com.caldenex.dataBase.greendao.DeviceInfoData;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.device.bean.BloodPresurePlanData;
import com.caldenex.device.common.Constant;
import com.caldenex.device.parser.DetailsParserProvider;
import com.caldenex.utils.user.DeviceUtils;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.utils.CommonWebviewUtilActivity;

import de.greenrobot.dao.query.QueryBuilder;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.BloodPressureHandler;

public class BloodPressureDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Backgrounds that updateTabSelection swaps onto the four range tabs: the first for the
	 * selected tab, the second for the rest.
	 */
	Drawable selectedBackground, normalBackground;

	/**
	 * Text colours paired with those backgrounds; initView sets the selected colour to white.
	 */
	int selectedTextColor, normalTextColor;

	private TextView dayButton, weekButton, monthButton, yearButton;
	private BloodZxView chartView;

	private int selectedMode;

	private TextView heartIndexView;

	/**
	 * HTML fragments that getResult writes for the verdict and the reference ranges, then joins
	 * after a fixed prefix.
	 */
	String resultHtml, resultAdvice;

	private FamilyUserData currentUser;

	private BloodPressureDataDao bloodPressureDao;

	private TextView bpValueView;

	private TextView stateView;

	private TextView refreshTipView;

	private TextView descView;

	private TextView bpTipView;

	private LinearLayout callPhoneLayout;

	private View collectFailView;

	private ProgressBar refreshProgressBar;

	private LinearLayout connectLayout;

	private LinearLayout recordLayout;

	private LinearLayout manageClickLayout;

	private LinearLayout uncustomLayout;

	private LinearLayout customLayout;

	private LinearLayout againLayout;

	private TextView usedNumView;

	private Button experienceButton;

	private TextView managerTipView;

	private LinearLayout collectLayout;

	/**
	 * Filled only through setPlanData; openPlanPage reads its url, so it must be set before any of
	 * the three plan buttons is tapped.
	 */
	private BloodPresurePlanData planData;

	/**
	 * Receives the results of the DetailsParserProvider requests; it is built over this activity
	 * instance.
	 */
	Handler handler = new BloodPressureHandler(BloodPressureDetailActivity.this);

	/**
	 * Same object as this, set in preInit; used as the context for the analytics event on connect.
	 */
	private Context context;

	private Button customAgainButton;

	/**
	 * Static accessors give code outside this class the private views and plan data of a given
	 * instance.
	 */
	public static View getCollectFailView(BloodPressureDetailActivity context) {
		return context.collectFailView;
	}

	/**
	 * Stores the plan on the given activity and returns the same object, so the caller can keep
	 * using it in one expression.
	 */
	public static BloodPresurePlanData setPlanData(BloodPressureDetailActivity context, BloodPresurePlanData data) {
		context.planData = data;
		return data;
	}

	public static ProgressBar getRefreshProgressBar(BloodPressureDetailActivity context) {
		return context.refreshProgressBar;
	}

	public static LinearLayout getCollectLayout(BloodPressureDetailActivity context) {
		return context.collectLayout;
	}

	public static BloodPresurePlanData getPlanData(BloodPressureDetailActivity context) {
		return context.planData;
	}

	public static LinearLayout getUncustomLayout(BloodPressureDetailActivity context) {
		return context.uncustomLayout;
	}

	public static LinearLayout getCustomLayout(BloodPressureDetailActivity context) {
		return context.customLayout;
	}

	public static LinearLayout getAgainLayout(BloodPressureDetailActivity context) {
		return context.againLayout;
	}

	public static TextView getUsedNumView(BloodPressureDetailActivity context) {
		return context.usedNumView;
	}

	public static TextView getManagerTipView(BloodPressureDetailActivity context) {
		return context.managerTipView;
	}

	public static TextView getBpTipView(BloodPressureDetailActivity context) {
		return context.bpTipView;
	}

	/**
	 * Re-queries on every resume, so readings saved on other screens show when the user comes
	 * back.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Device connection state may have changed while the screen was hidden.
		updateConnectButtons();
		List<BloodPressureData> orderAsc = queryRecords();
		if (orderAsc != null && orderAsc.size() > 0) {
			for (BloodPressureData dd : orderAsc) {
				LogUtils.e(" " + dd.getHigh() + " time " + dd.getDatatime());
			}
			// Pattern "0" prints whole numbers, so a systolic value of 128.6 shows as 129.
			DecimalFormat decimalFormat = new DecimalFormat("0");
			// queryRecords sorts newest first, so index 0 is the latest reading.
			BloodPressureData b = orderAsc.get(0);
			// 高压
			bpValueView.setText(decimalFormat.format(b.getHigh()) + "/" + decimalFormat.format(b.getLow()));
			heartIndexView.setText(decimalFormat.format(b.getHeart()) + "");
			// getResult also sets stateView's label and background as a side effect.
			Spanned result = getResult(b.getHigh().floatValue(), b.getLow().floatValue());
			descView.setText(result);
			// Day data is the default; the switch replaces it for modes 1 to 3, and any other mode
			// keeps the day data.
			BloodPressureData[] pd = getDayData();
			switch (chartView.getMode()) {
			case 0:
				pd = getDayData();
				break;
			case 1:
				pd = getWeekData();
				break;
			case 2:
				pd = getMonthData();
				break;
			case 3:
				pd = getYearData();
				break;

			default:
				break;
			}
			// Re-highlights the tab that matches the chart's mode, so the tabs and the chart agree
			// after resume.
			updateTabSelection(chartView.getMode());
			chartView.setGaveWorth(pd, chartView.getMode());
		} else {
			// With no records the chart gets 24 empty hour slots, the heart index shows 0 and the
			// state badge is hidden.
			chartView.setGaveWorth(getDayData(), 0);
			heartIndexView.setText("" + 0);
			stateView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * currentUser must be set before any query runs, because every query filters on its user id.
	 */
	@Override
	public void preInit(Bundle savedInstanceState) {
		super.preInit(savedInstanceState);
		currentUser = FamilyUserUtils.getCurrentUser(BloodPressureDetailActivity.this);
		context = BloodPressureDetailActivity.this;
	}

	@Override
	public int getLayout() {
		return R.layout.activity_blood_pressure_detail;
	}

	/**
	 * The DAO must exist before queryRecords or any bucket method runs; initView calls this first.
	 */
	private void initDao() {
		bloodPressureDao = BaseDAO.getInstance(this).getBloodPressureDataDao();
	}

	/**
	 * Below API 18 the platform has no Bluetooth LE support, so only the connect button is
	 * disabled there. Otherwise both buttons are disabled while the device record named
	 * "KBB3-1-BLE" reports connected, and enabled when it is absent or disconnected.
	 */
	private void updateConnectButtons() {
		if (Build.VERSION.SDK_INT < 18) {
			connectLayout.setEnabled(false);
		} else {
			DeviceInfoData device = DeviceUtils.getInstance(this).getDevice("KBB3-1-BLE");
			if (device == null) {
				connectLayout.setEnabled(true);
				recordLayout.setEnabled(true);
			} else if (device.getConnected()) {
				connectLayout.setEnabled(false);
				recordLayout.setEnabled(false);
			} else {
				connectLayout.setEnabled(true);
				recordLayout.setEnabled(true);
			}
		}
	}

	@Override
	public void initView() {
		// Must come first: the later queryRecords call and the week chart both need the DAO.
		initDao();
		selectedBackground = getResources().getDrawable(R.drawable.tab_button);
		normalBackground = getResources().getDrawable(R.drawable.tab_button_white);
		selectedTextColor = getResources().getColor(android.R.color.white);
		normalTextColor = getResources().getColor(R.color.light_black);
		managerTipView = (TextView) findViewById(R.id.tv_bp_manager_tip);
		usedNumView = (TextView) findViewById(R.id.tv_used_num);
		customAgainButton = (Button) findViewById(R.id.btn_custom_again);
		connectLayout = (LinearLayout) findViewById(R.id.btn_connect);
		recordLayout = (LinearLayout) findViewById(R.id.btn_record);
		uncustomLayout = (LinearLayout) findViewById(R.id.ll_bp_manager_uncustom);
		customLayout = (LinearLayout) findViewById(R.id.ll_bp_manager_custom);
		againLayout = (LinearLayout) findViewById(R.id.ll_bp_manager_again);
		manageClickLayout = (LinearLayout) findViewById(R.id.ll_manager_click);
		refreshProgressBar = (ProgressBar) findViewById(R.id.pb_refresh);
		collectFailView = findViewById(R.id.view_collect_fail);
		collectLayout = (LinearLayout) findViewById(R.id.ll_collect);
		bpValueView = (TextView) findViewById(R.id.tv_wjk_detail_bp);
		refreshTipView = (TextView) findViewById(R.id.tv_tip_refresh);
		bpTipView = (TextView) findViewById(R.id.tv_bp_tip);
		callPhoneLayout = (LinearLayout) findViewById(R.id.ll_call_phone);
		experienceButton = (Button) findViewById(R.id.btn_immediately_experience);
		stateView = (TextView) findViewById(R.id.tv_show_bp_state);
		descView = (TextView) findViewById(R.id.tv_bp_desc);
		TitleBar title = (TitleBar) findViewById(R.id.title_bar);
		TextView tv = title.getTitle();
		title.onClickBack(this);
		tv.setText("血压");
		heartIndexView = (TextView) findViewById(R.id.tv_heart_index);
		heartIndexView.getPaint().setFakeBoldText(true);// 对TextView设置为加粗
		queryRecords();
		dayButton = (TextView) findViewById(R.id.btn_bp_detail_day);
		weekButton = (TextView) findViewById(R.id.btn_bp_detail_week);
		monthButton = (TextView) findViewById(R.id.btn_bp_detail_month);
		yearButton = (TextView) findViewById(R.id.btn_bp_detail_year);
		chartView = (BloodZxView) findViewById(R.id.blood_pressure_chart);
		// The screen opens on the week tab (mode 1); onResume then redraws using
		// chartView.getMode().
		updateTabSelection(1);
		chartView.setGaveWorth(getWeekData(), 1);
	}

	@Override
	public void initListener() {
		refreshTipView.setOnClickListener(this);
		experienceButton.setOnClickListener(this);
		callPhoneLayout.setOnClickListener(this);
		dayButton.setOnClickListener(this);
		weekButton.setOnClickListener(this);
		monthButton.setOnClickListener(this);
		yearButton.setOnClickListener(this);
		connectLayout.setOnClickListener(this);
		recordLayout.setOnClickListener(this);
		chartView.setOnClickListener(this);
		collectFailView.setOnClickListener(this);
		customAgainButton.setOnClickListener(this);
		manageClickLayout.setOnClickListener(this);
	}

	/**
	 * The plan scheme is fetched once when the screen is built; its result comes back through
	 * handler.
	 */
	@Override
	public void initData() {
		requestScheme();
	}

	/**
	 * The bands are checked in order from low to severe, and each match overwrites the label, so
	 * the last band hit by either value wins. Example 150/75: not low, not normal (150 >= 120),
	 * not high-normal, mild (140 <= 150 < 160), nothing after that, so the result is mild. Example
	 * 85/95: low first, then mild through the diastolic value, so the result is mild.
	 */
	public Spanned getResult(float max, float min) {
		if ((max < 90) || (min < 60)) {
			// 偏低
			stateView.setText("偏低");
			stateView.setBackgroundResource(R.drawable.bg_low_data);
			resultHtml = "<font color=\"#ff8c78\">低血压</font>";
			resultAdvice = "<font color='#c3baba'>。参考血压健康标准，收缩压：90 ~ 120，舒张压：60 ~ 80。</font>";
		}

		if ((max < 120) && (max >= 90) && (min >= 60) && (min < 80)) {
			// 正常
			stateView.setText("正常");
			stateView.setBackgroundResource(R.drawable.bg_normal_data);
			resultHtml = "<font color=\"#ff8c78\">正常血压</font>";
			resultAdvice = "<font color=\"#c3baba\">。参考血压健康标准，收缩压：90 ~ 120，舒张压：60 ~ 80。</font>";
		}

		if (((max < 140) && (max >= 120)) || (((min >= 80) && (min < 90)))) {
			// 正常高值
			stateView.setText("正常高值");
			stateView.setBackgroundResource(R.drawable.bg_normal_data);
			resultHtml = "<font color=\"#ff8c78\">正常高值</font>";
			resultAdvice = "<font color=\"#c3baba\">。属于正常，但已相对偏高。参考血压健康标准，收缩压：90 ~ 120，和舒张压：60 ~ 80。</font>";
		}

		if (((max < 160) && (max >= 140)) || (((min >= 90) && (min < 100)))) {
			// <160
			stateView.setText("轻度高血压");
			stateView.setBackgroundResource(R.drawable.bg_high_data);
			resultHtml = "<font color=\"#ff8c78\">轻度高血压</font>";
			resultAdvice = "<font color=\"#c3baba\">。参考血压健康标准，收缩压：90 ~ 120，舒张压：60 ~ 80。</font>";
		}
		if (((max < 180) && (max >= 160)) || (((min >= 100) && (min < 110)))) {
			// <180
			stateView.setText("中度高血压");
			stateView.setBackgroundResource(R.drawable.bg_high_data);
			resultHtml = "<font color=\"#ff8c78\">中度高血压</font>";
			resultAdvice = "<font color=\"#c3baba\">。参考血压健康标准，收缩压：90 ~ 120，舒张压：60 ~ 80。</font>";
		}
		if (max >= 180 || min >= 110) {
			stateView.setText("重度高血压");
			stateView.setBackgroundResource(R.drawable.bg_high_data);
			resultHtml = "<font color=\"#ff8c78\">重度高血压</font>";
			resultAdvice = "<font color=\"#c3baba\">。参考血压健康标准，收缩压：90 ~ 120，舒张压：60 ~ 80。</font>";
		}

		// Html.fromHtml turns the font tags into coloured spans for descView.
		String html = "<font color=\"#c3baba\">您的血压为</font>" + resultHtml + resultAdvice;
		Spanned result = Html.fromHtml(html);
		return result;
	}

	/**
	 * 查询当前用户一天的数据
	 */
	private BloodPressureData[] getDayData() {
		// Midnight today is the lower bound; records after it come back in ascending time.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.MILLISECOND, 0);
		Date d = cal.getTime();

		QueryBuilder<BloodPressureData> builder = bloodPressureDao.queryBuilder();
		builder.where(BloodPressureDataDao.Properties.Xywy_userid.eq(currentUser.getUserid()));// 用户ID
		builder.orderAsc(BloodPressureDataDao.Properties.Datatime);
		builder.where(BloodPressureDataDao.Properties.Datatime.gt(d.getTime()));
		List<BloodPressureData> datas = builder.list();

		// step 2, 过滤出24个小时
		for (BloodPressureData da : datas) {
			Log.e("datas --time -- weight", new Date(da.getDatatime()).toString() + da.getHigh());
		}
		BloodPressureData[] weights = new BloodPressureData[24];// 24小时
		long time = d.getTime();
		for (int i = 0; i < datas.size(); i++) {
			// Slot is the whole hours since midnight; a 14:35 reading gives (14*3600000 +
			// 35*60000) / 3600000 = 14. Within one day the difference fits in an int. Because the
			// list is ascending, a later reading in the same hour overwrites an earlier one.
			int temp = (int) (datas.get(i).getDatatime() - time) / (60 * 60 * 1000);
			Log.e("temp---", "" + temp);
			cal.setTimeInMillis(time);
			Log.e("date", "" + cal.get(Calendar.DAY_OF_MONTH));
			Log.e("temp", "" + temp);
			Log.e("iiiiii", "" + i);
			// Readings outside 0..23 are dropped rather than indexed.
			if (temp < weights.length && temp >= 0) {
				weights[temp] = datas.get(i);
			}
		}
		return weights;
	}

	/**
	 * 查询最近一周的数据
	 */
	private BloodPressureData[] getWeekData() {
		// Seven slots indexed by days ago: 0 is today, 6 is six days ago.
		BloodPressureData[] weights = new BloodPressureData[7];
		Calendar c = Calendar.getInstance();
		// Calendar is lenient, so a day of month below 1 rolls back into the previous month: on
		// March 3 the value -4 gives February 24 in a non-leap year. The time of day is kept, so
		// the bound sits seven days before now.
		c.set(Calendar.DAY_OF_MONTH, (c.get(Calendar.DATE) - 7));// 减几天的.
		Date d = c.getTime();

		QueryBuilder<BloodPressureData> builder = bloodPressureDao.queryBuilder();
		builder.where(BloodPressureDataDao.Properties.Xywy_userid.eq(currentUser.getUserid()));// 用户ID
		// No sort order is set, so when several readings share a day, the one the query returns
		// last fills that slot.
		builder.where(BloodPressureDataDao.Properties.Datatime.gt(d.getTime()));

		// step 2
		List<BloodPressureData> datas = builder.list();
		long time = d.getTime();
		Calendar curCal = Calendar.getInstance();// 当前时间
		int curYear = curCal.get(Calendar.YEAR);
		int curDay = curCal.get(Calendar.DAY_OF_YEAR);
		for (int i = 0; i < datas.size(); i++) {
			Calendar cali = Calendar.getInstance();
			cali.setTimeInMillis(datas.get(i).getDatatime());

			int dataYear = cali.get(Calendar.YEAR);
			int dataDay = cali.get(Calendar.DAY_OF_YEAR);
			int temp = 0;
			if (dataYear == curYear) {
				// Days ago within the same year is the difference of day-of-year values.
				temp = curDay - dataDay;
			} else {
				// 跨年：加上数据所在年份的天数
				temp = curDay + cali.getActualMaximum(Calendar.DAY_OF_YEAR) - dataDay;
			}
			// A reading exactly seven days back gives 7 and is dropped; only 0..6 are kept.
			if (temp < weights.length && temp >= 0) {
				weights[temp] = datas.get(i);
			}
		}
		return weights;
	}

	/**
	 * 查询指定月的数据： 当前月-1
	 */
	private BloodPressureData[] getMonthData() {
		// 31 slots indexed by days ago, computed the same way as getWeekData.
		BloodPressureData[] weights = new BloodPressureData[31];
		Calendar c = Calendar.getInstance();
		// A month value of -1 in January rolls into December of the previous year, so January 15
		// gives December 15 as the lower bound.
		c.set(Calendar.MONTH, (c.get(Calendar.MONTH) - 1));// 减几个月
		Date d = c.getTime();
		QueryBuilder<BloodPressureData> builder = bloodPressureDao.queryBuilder();
		builder.where(BloodPressureDataDao.Properties.Xywy_userid.eq(currentUser.getUserid()));// 用户ID
		builder.where(BloodPressureDataDao.Properties.Datatime.gt(d.getTime()));

		// step 2
		List<BloodPressureData> datas = builder.list();
		long time = d.getTime();
		Calendar curCal = Calendar.getInstance();// 当前时间
		int curYear = curCal.get(Calendar.YEAR);
		int curDay = curCal.get(Calendar.DAY_OF_YEAR);
		for (int i = 0; i < datas.size(); i++) {
			Calendar cali = Calendar.getInstance();
			cali.setTimeInMillis(datas.get(i).getDatatime());

			int dataYear = cali.get(Calendar.YEAR);
			int dataDay = cali.get(Calendar.DAY_OF_YEAR);
			int temp = -1;
			if (dataYear == curYear) {
				temp = curDay - dataDay;
			} else {
				// 跨年：加上数据所在年份的天数
				temp = curDay + cali.getActualMaximum(Calendar.DAY_OF_YEAR) - dataDay;
			}
			// Readings 31 or more days back fall outside the array and are skipped.
			if (temp < weights.length && temp >= 0) {
				weights[temp] = datas.get(i);
			}
		}
		return weights;
	}

	/**
	 * 查询最近12个月的数据
	 */
	private BloodPressureData[] getYearData() {
		// Twelve slots indexed by months ago; 0 is the current month.
		BloodPressureData[] weights = new BloodPressureData[12];// 12个月
		Calendar c = Calendar.getInstance();
		// Lower bound is this moment one year ago.
		c.add(Calendar.YEAR, -1);// 减一年
		Date d = c.getTime();
		QueryBuilder<BloodPressureData> builder = bloodPressureDao.queryBuilder();
		builder.where(BloodPressureDataDao.Properties.Xywy_userid.eq(currentUser.getUserid()));// 用户ID
		builder.where(BloodPressureDataDao.Properties.Datatime.gt(d.getTime()));

		// step 2
		List<BloodPressureData> datas = builder.list();
		long time = d.getTime();
		Calendar curCal = Calendar.getInstance();// 当前时间
		int curYear = curCal.get(Calendar.YEAR);
		for (int i = 0; i < datas.size(); i++) {
			long date = datas.get(i).getDatatime();
			Calendar cali = Calendar.getInstance();
			cali.setTimeInMillis(date);
			int temp = -1;
			int year = cali.get(Calendar.YEAR);
			if (year == curYear) {
				// Months ago within the same year is the difference of month indices.
				temp = curCal.get(Calendar.MONTH) - cali.get(Calendar.MONTH);
			} else {
				// For last year's data, 12 is added: now March (2), data May (4) gives 2 - 4 + 12
				// = 10. Readings from this calendar month last year give 12 and are dropped by the
				// length check.
				temp = curCal.get(Calendar.MONTH) - cali.get(Calendar.MONTH) + 12;
			}
			if (temp < weights.length && temp >= 0) {
				weights[temp] = datas.get(i);
			}
		}
		return weights;
	}

	/**
	 * All of the current user's readings, newest first; onResume relies on this order to pick
	 * index 0.
	 */
	private List<BloodPressureData> queryRecords() {
		QueryBuilder<BloodPressureData> builder = bloodPressureDao.queryBuilder();
		builder.where(BloodPressureDataDao.Properties.Xywy_userid.eq(currentUser.getUserid()));// 用户ID
		builder.orderDesc(BloodPressureDataDao.Properties.Datatime);
		return builder.list();
	}

	/**
	 * Index 0 to 3 maps to day, week, month and year, the same numbers as the chart modes; any
	 * other value leaves the tabs unchanged.
	 */
	@SuppressLint("ResourceAsColor")
	private void updateTabSelection(int index) {
		switch (index) {
		case 0:
			dayButton.setTextColor(selectedTextColor);
			weekButton.setTextColor(normalTextColor);
			monthButton.setTextColor(normalTextColor);
			yearButton.setTextColor(normalTextColor);
			dayButton.setBackgroundDrawable(selectedBackground);
			weekButton.setBackgroundDrawable(normalBackground);
			monthButton.setBackgroundDrawable(normalBackground);
			yearButton.setBackgroundDrawable(normalBackground);
			break;
		case 1:
			dayButton.setTextColor(normalTextColor);
			weekButton.setTextColor(selectedTextColor);
			monthButton.setTextColor(normalTextColor);
			yearButton.setTextColor(normalTextColor);
			dayButton.setBackgroundDrawable(normalBackground);
			weekButton.setBackgroundDrawable(selectedBackground);
			monthButton.setBackgroundDrawable(normalBackground);
			yearButton.setBackgroundDrawable(normalBackground);
			break;
		case 2:
			dayButton.setTextColor(normalTextColor);
			weekButton.setTextColor(normalTextColor);
			monthButton.setTextColor(selectedTextColor);
			yearButton.setTextColor(normalTextColor);
			dayButton.setBackgroundDrawable(normalBackground);
			weekButton.setBackgroundDrawable(normalBackground);
			monthButton.setBackgroundDrawable(selectedBackground);
			yearButton.setBackgroundDrawable(normalBackground);
			break;
		case 3:
			dayButton.setTextColor(normalTextColor);
			weekButton.setTextColor(normalTextColor);
			monthButton.setTextColor(normalTextColor);
			yearButton.setTextColor(selectedTextColor);
			dayButton.setBackgroundDrawable(normalBackground);
			weekButton.setBackgroundDrawable(normalBackground);
			monthButton.setBackgroundDrawable(normalBackground);
			yearButton.setBackgroundDrawable(selectedBackground);
			break;
		default:
			break;
		}
	}

	@Override
	// 实现onClickListener接口重写的方法
	public void onClick(View v) {
		// Each range tab rebuilds its bucket array before redrawing, so the chart always reflects
		// the current database.
		switch (v.getId()) {
		case R.id.btn_connect:
			// 总同步
			MobclickAgent.onEvent(context, "A004");
			connectDevice();
			break;
		case R.id.btn_bp_detail_day:
			chartView.setGaveWorth(getDayData(), 0);
			updateTabSelection(0);
			break;
		case R.id.btn_bp_detail_week:
			chartView.setGaveWorth(getWeekData(), 1);
			updateTabSelection(1);
			break;
		case R.id.btn_bp_detail_month:
			chartView.setGaveWorth(getMonthData(), 2);
			updateTabSelection(2);
			break;
		case R.id.btn_bp_detail_year:
			chartView.setGaveWorth(getYearData(), 3);
			updateTabSelection(3);
			break;
		case R.id.blood_pressure_chart:
			openActivity(BloodAllDataActivity.class);
			break;
		case R.id.view_collect_fail:
			requestScheme();
			// Shows the spinner while the scheme request runs again.
			refreshProgressBar.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_record:
			MobclickAgent.onEvent(this, "6061");
			openActivity(SaveDataBPActivity.class);
			break;
		case R.id.btn_immediately_experience:
			MobclickAgent.onEvent(this, "6022");
			openPlanPage();
			break;
		case R.id.ll_manager_click:
			MobclickAgent.onEvent(this, "6024");
			openPlanPage();
			break;
		case R.id.ll_call_phone:
			MobclickAgent.onEvent(this, "6023");
			// ACTION_CALL dials at once instead of opening the dialer, which needs the CALL_PHONE
			// permission.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "01000000000"));
			startActivity(intent);
			break;
		case R.id.btn_custom_again:
			MobclickAgent.onEvent(this, "6025");
			openPlanPage();
			break;
		case R.id.tv_tip_refresh:
			MobclickAgent.onEvent(this, "6026");
			requestBpTip();
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the plan url in the shared web view activity with a fixed title; planData must already
	 * be set.
	 */
	private void openPlanPage() {
		Intent intent = new Intent(BloodPressureDetailActivity.this, CommonWebviewUtilActivity.class);
		intent.putExtra("url", planData.getPlan_url());
		intent.putExtra("title", "血压管理");
		startActivity(intent);
	}

	private void openHome() {
		openActivity(HomeActivity.class);
	}

	/**
	 * A new provider is built for each request, and results are posted to handler.
	 */
	private void requestScheme() {
		DetailsParserProvider p = new DetailsParserProvider(BloodPressureDetailActivity.this, handler);
		p.bloodPresureScheme();
	}

	/**
	 * Maps the newest reading's source to a device name: the screen source gives "eBlood-Pressure"
	 * and the WJK source gives "KBB3-1-BLE". The loop returns on its first element, the same
	 * newest reading, so any other source, and an empty list, give "KBB3-1-BLE".
	 */
	String getDeviceSourceType() {
		List<BloodPressureData> list = BaseDAO.getInstance(this).getBloodPressureDataDao().queryBuilder().
				where(BloodPressureDataDao.Properties.Xywy_userid.eq(currentUser.getUserid())).
				orderDesc(BloodPressureDataDao.Properties.Datatime).list();
		if (list != null && list.size() > 0) {
			LogUtils.e("时间  血压" + list.get(0).getDatatime());
			long datatime = list.get(0).getDatatime();
			if (list.get(0).getShou_data().equals(Constant.SPHYGMOMANOMETER_SOURCE_SCREEN)) {
				return "eBlood-Pressure";
			} else if (list.get(0).getShou_data().equals(Constant.SPHYGMOMANOMETER_SOURCE_WJK)) {
				return "KBB3-1-BLE";
			} else {
                for (BloodPressureData data : list) {
                    if (data.getShou_data().equals(Constant.SPHYGMOMANOMETER_SOURCE_SCREEN)) {
                        return "eBlood-Pressure";
                    } else if (data.getShou_data().equals(Constant.SPHYGMOMANOMETER_SOURCE_WJK)) {
                        return "KBB3-1-BLE";
                    } else {
                        return "KBB3-1-BLE";
                    }
                }
			}
		} else {
			return "KBB3-1-BLE";
		}
		return "KBB3-1-BLE";
	}

	/**
	 * Picks the broadcast action from the device source, sends it, then leaves for the home
	 * screen.
	 */
	private void connectDevice() {
		Intent i = new Intent();
		if (getDeviceSourceType().equals("eBlood-Pressure")) {
			i.setAction(Constant.CONNECT_BLOOD_EQ_ACTION);
		} else {
			i.setAction(Constant.CONNECT_BLOOD_ACTION);
		}
		sendBroadcast(i);
		openHome();
	}

	/**
	 * Re-requests the tip text; the response arrives through handler.
	 */
	private void requestBpTip() {
		new DetailsParserProvider(this, handler).getBPTip();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result with request code 10000 starts the connect flow; other results
		// are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 10000:
				connectDevice();
				break;
			default:
				break;
			}
		}
	}

}
