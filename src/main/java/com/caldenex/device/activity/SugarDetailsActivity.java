/*
 * Shows a family member's blood-sugar readings: the latest value with a status badge and summary
 * text, plus a chart that buckets stored readings by hour, day or month. Each time the activity
 * resumes, it reads all of the current user's records from the greenDAO table, newest first. It
 * judges the newest one against fasting or post-meal limits and averages recent readings of the
 * same time step. It then refills the chart for the active tab and asks DetailsParserProvider for
 * plan data, which comes back through the handler. The handler reaches the private views through
 * the static accessors below, and click handling routes the tabs, device connection, remarks and
 * plan web pages.
 */
package com.caldenex.device.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import com.umeng.analytics.MobclickAgent;
import com.caldenex.HomeActivity;
import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.base.BaseDAO;
import com.caldenex.customView.BloodSugarChartView;
import com.caldenex.customView.TitleBar;
import com.caldenex.customView.chart.WjkChart;
import com.caldenex.dataBase.greendao.BloodSugarInfoData;
import com.caldenex.dataBase.greendao.BloodSugarInfoDataDao;
import com.caldenex.dataBase.greendao.BloodSugarInfoDataDao.Properties;
import com.caldenex.dataBase.greendao.DeviceInfoData;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.device.bean.BloodSugarPlanData;
import com.caldenex.device.common.Constant;
import com.caldenex.device.common.SugarCommon;
import com.caldenex.device.parser.DetailsParserProvider;
import com.caldenex.utils.user.DeviceUtils;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.utils.CommonWebviewUtilActivity;

import de.greenrobot.dao.query.QueryBuilder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import unnamed.SugarDetailsHandler;

public class SugarDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Container of the plan-data area; exposed through getCollectLayout so the handler can update
	 * it after a fetch.
	 */
	private LinearLayout collectLayout;
	private LinearLayout uncustomLayout;
	private LinearLayout customLayout;
	private LinearLayout againLayout;
	private LinearLayout managerClickLayout;
	private TextView usedNumText;
	private TextView managerTipText;
	private Button customAgainButton;
	/**
	 * Newest record of the current user, set in onResume; getResult, queryRecentRecords and
	 * startWithData all read it, so it must be set before they run.
	 */
	private BloodSugarInfoData latestData;
	private ProgressBar progressBar;
	private View collectFailView;
	private LinearLayout connectLayout;
	private LinearLayout recordLayout;
	private TextView tipText;
	private LinearLayout callPhoneLayout;
	private Button experienceButton;
	private TextView detailValueText;
	private TextView stateText;
	private TextView descText;
	private TextView timeStepText;
	private Button remarkButton;
	private FamilyUserData familyUser;
	private TextView dayTab;
	private TextView weekTab;
	private TextView monthTab;
	private TextView yearTab;
	/**
	 * Tab styling is loaded once in initView and reused by highlightTab for every tab switch.
	 */
	Drawable selectedTabBackground;
	Drawable unselectedTabBackground;
	int selectedTabColor;
	int unselectedTabColor;
	private BloodSugarChartView chartView;
	private BloodSugarInfoDataDao bloodSugarDao;

	/**
	 * Filled only through setPlanData; openPlanWeb reads its URL.
	 */
	private BloodSugarPlanData planData;
	/**
	 * Result of queryAllRecords: null when the user has no readings, otherwise ordered newest
	 * first.
	 */
	private List<BloodSugarInfoData> records;
	private Context context;
	/**
	 * Upper normal limit for any non-zero time step; readings above it are shown as high.
	 */
	private static final float POST_MEAL_HIGH_LIMIT = 8.0f;
	/**
	 * Upper normal limit used only when the time step is 0.
	 */
	private static final float FASTING_HIGH_LIMIT = 6.1f;
	/**
	 * Lower normal limit shared by both branches of getResult; anything strictly below it is low.
	 */
	private static final float LOW_LIMIT = 4.4f;

	// 接收 DetailsParserProvider 的回调
	Handler handler = new SugarDetailsHandler(this);

	/**
	 * Static accessors like this one give code holding an activity reference access to private
	 * fields without instance getters.
	 */
	public static View getCollectFailView(SugarDetailsActivity activity) {
		return activity.collectFailView;
	}

	/**
	 * Stores the plan on the activity and returns the same object, so a caller can assign and use
	 * it in one expression.
	 */
	public static BloodSugarPlanData setPlanData(SugarDetailsActivity activity,
			BloodSugarPlanData planData) {
		activity.planData = planData;

		return planData;
	}

	public static ProgressBar getProgressBar(SugarDetailsActivity activity) {
		return activity.progressBar;
	}

	public static LinearLayout getCollectLayout(SugarDetailsActivity activity) {
		return activity.collectLayout;
	}

	public static BloodSugarPlanData getPlanData(SugarDetailsActivity activity) {
		return activity.planData;
	}

	public static LinearLayout getUncustomLayout(SugarDetailsActivity activity) {
		return activity.uncustomLayout;
	}

	public static LinearLayout getCustomLayout(SugarDetailsActivity activity) {
		return activity.customLayout;
	}

	public static LinearLayout getAgainLayout(SugarDetailsActivity activity) {
		return activity.againLayout;
	}

	public static TextView getUsedNumText(SugarDetailsActivity activity) {
		return activity.usedNumText;
	}

	public static TextView getManagerTipText(SugarDetailsActivity activity) {
		return activity.managerTipText;
	}

	public static TextView getTipText(SugarDetailsActivity activity) {
		return activity.tipText;
	}

	/**
	 * Refresh order matters: connection state first, then records, since latestData must exist
	 * before getResult and the remark button logic run.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		refreshConnectState();

		// Reloads from the database on every resume, so readings saved or remarked in other
		// screens show up on return.
		records = queryAllRecords();

		if (records != null && records.size() > 0) {
			// Default-locale format, so the displayed decimal separator follows the device locale.
			DecimalFormat decf = new DecimalFormat("0.0");

			latestData = records.get(0);

			if (latestData != null) {

				detailValueText.setText(decf.format(latestData.getNumber()));
				descText.setText(getResult(latestData));
				// The time-step list is indexed with an offset of one: time step 0 reads element
				// 1.
				timeStepText.setText(SugarCommon.SuagrTimeStepAll
						.get(latestData.getTime_step().intValue() + 1));
				// A non-empty note turns the button into a disabled "remarked" label; otherwise it
				// becomes a clickable, styled button again, since the same view is reused across
				// resumes.
				if (latestData.getNote().length() > 0) {
					remarkButton.setText("已经备注");
					remarkButton.setClickable(false);
					remarkButton.setTextColor(getResources().getColor(
							R.color.desc_text_color));
					remarkButton.setBackground(null);
				} else {
					remarkButton.setClickable(true);
					remarkButton.setText("添加备注");
					remarkButton.setTextColor(getResources().getColor(
							R.color.start_bt_bg));
					remarkButton
							.setBackgroundResource(R.drawable.login_button_style);
				}
			}

			// gave worth to chart
			BloodSugarInfoData[] data = queryDayData();

			// Keeps the tab the chart was last showing; a mode outside 0 to 3 falls back to the
			// day data loaded just above.
			switch (chartView.getMode()) {
			case 0:
				data = queryDayData();
				break;
			case 1:
				data = queryWeekData();
				break;
			case 2:
				data = queryMonthData();
				break;
			case 3:
				data = queryYearData();
			}
			highlightTab(chartView.getMode());
			chartView.setGaveWorth(data, chartView.getMode());
		} else {
			// gave worth to chart
			chartView.setGaveWorth(queryDayData(), 0);
			stateText.setVisibility(View.INVISIBLE);
		}

		// Fetched on every resume; the result is delivered asynchronously to handler.
		fetchSugarData();
	}

	@Override
	public void preInit(Bundle savedInstanceState) {
		super.preInit(savedInstanceState);

		familyUser = FamilyUserUtils.getCurrentUser(this);
		context = this;
	}

	@Override
	public int getLayout() {
		return R.layout.activity_blood_sugar_detail;
	}

	@Override
	public void initView() {
		// The DAO must exist before queryWeekData at the end of this method runs.
		initDao();
		selectedTabBackground = getResources().getDrawable(
				R.drawable.tab_button);
		unselectedTabBackground = getResources().getDrawable(
				R.drawable.tab_button_white);
		selectedTabColor = getResources().getColor(android.R.color.white);
		unselectedTabColor = getResources().getColor(R.color.light_black);

		managerTipText = (TextView) findViewById(R.id.tv_bp_manager_tip);
		usedNumText = (TextView) findViewById(R.id.tv_used_num);
		customAgainButton = (Button) findViewById(R.id.btn_custom_again);
		connectLayout = (LinearLayout) findViewById(R.id.btn_connect);
		recordLayout = (LinearLayout) findViewById(R.id.btn_record);

		uncustomLayout = (LinearLayout) findViewById(R.id.ll_bp_manager_uncustom);
		customLayout = (LinearLayout) findViewById(R.id.ll_bp_manager_custom);
		againLayout = (LinearLayout) findViewById(R.id.ll_bp_manager_again);

		managerClickLayout = (LinearLayout) findViewById(R.id.ll_manager_click);

		progressBar = (ProgressBar) findViewById(R.id.pb_refresh);
		collectFailView = (View) findViewById(R.id.view_collect_fail);

		collectLayout = (LinearLayout) findViewById(R.id.ll_collect);

		detailValueText = (TextView) findViewById(R.id.tv_wjk_detail_bp);
		tipText = (TextView) findViewById(R.id.tv_bp_tip);
		callPhoneLayout = (LinearLayout) findViewById(R.id.ll_call_phone);
		experienceButton = (Button) findViewById(R.id.btn_immediately_experience);
		stateText = (TextView) findViewById(R.id.tv_show_bp_state);
		descText = (TextView) findViewById(R.id.tv_bp_desc);
		timeStepText = (TextView) findViewById(R.id.tv_current_time_step);
		remarkButton = (Button) findViewById(R.id.btn_add_reMarker);

		TitleBar title = (TitleBar) findViewById(R.id.title_bar);
		TextView titleView = title.getTitle();

		title.onClickBack(this);

		titleView.setText("血糖");

		dayTab = (TextView) findViewById(R.id.btn_bp_detail_day);
		weekTab = (TextView) findViewById(R.id.btn_bp_detail_week);
		monthTab = (TextView) findViewById(R.id.btn_bp_detail_month);
		yearTab = (TextView) findViewById(R.id.btn_bp_detail_year);
		chartView = (BloodSugarChartView) findViewById(R.id.blood_sugar_chart);

		// set default tab
		highlightTab(1);
		// Week is the initial tab; onResume later keeps whatever mode the chart then reports.
		chartView.setGaveWorth(queryWeekData(), 1);
	}

	@Override
	public void initListener() {
		experienceButton.setOnClickListener(this);
		callPhoneLayout.setOnClickListener(this);

		dayTab.setOnClickListener(this);
		weekTab.setOnClickListener(this);
		monthTab.setOnClickListener(this);
		yearTab.setOnClickListener(this);
		connectLayout.setOnClickListener(this);
		recordLayout.setOnClickListener(this);
		chartView.setOnClickListener(this);
		collectFailView.setOnClickListener(this);
		customAgainButton.setOnClickListener(this);
		managerClickLayout.setOnClickListener(this);
		remarkButton.setOnClickListener(this);
	}

	@Override
	public void initData() {
	}

	private void initDao() {
		bloodSugarDao = BaseDAO.getInstance(this).getBloodSugarInfoDataDao();
	}

	/**
	 * Below API 18 only the connect button is disabled and the record button is left as it is.
	 * Otherwise both are enabled when no device record exists or it is disconnected, and disabled
	 * while it is connected.
	 */
	private void refreshConnectState() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			connectLayout.setEnabled(false);
		} else {
			DeviceInfoData data = DeviceUtils.getInstance(this).getDevice(
					"Sinocare");
			if (data == null) {
				connectLayout.setEnabled(true);
				recordLayout.setEnabled(true);
			} else {
				if (data.getConnected()) {
					connectLayout.setEnabled(false);
					recordLayout.setEnabled(false);
				} else {
					connectLayout.setEnabled(true);
					recordLayout.setEnabled(true);
				}
			}
		}
	}

	/**
	 * Classifies the reading and also updates stateText as a side effect, so callers get badge and
	 * description together. Time step 0 uses the range 4.4 to 6.1, other steps 4.4 to 8.0, both
	 * ends counted as normal. Example: time step 0 and 7.3 gives high with a difference of 7.3 −
	 * 6.1 = 1.2. A post-meal 3.9 gives low with 4.4 − 3.9 = 0.5. Returns null when no branch
	 * matches.
	 */
	public Spanned getResult(BloodSugarInfoData data) {
		DecimalFormat decf = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
		// Formats with US symbols so the string always uses a dot; Float.parseFloat would reject a
		// comma separator. Rounding first makes the difference match the one-decimal value shown
		// on screen.
		float latestNum = Float.parseFloat(decf.format(latestData.getNumber()));

		// Average covers readings with the same time step as latestData from six days before
		// today's midnight onward. Example: values 5.0, 6.0 and 7.0 sum to 18.0 and average 6.0.
		List<BloodSugarInfoData> recentlyList = queryRecentRecords();

		float tempNum = 0, averageNum = 0;

		for (BloodSugarInfoData data2 : recentlyList) {
			tempNum += data2.getNumber();
		}

		// An empty result leaves the average at 0 instead of dividing by zero.
		if (queryRecentRecords() == null || queryRecentRecords().size() == 0) {
			averageNum = 0;
		} else {
			averageNum = tempNum / queryRecentRecords().size();
		}

		// Time step 0 is compared against the stricter fasting limit; every other step uses the
		// post-meal limit.
		if (data.getTime_step().intValue() == 0) {

			if (data.getNumber() < LOW_LIMIT) {
				stateText.setText("偏低");
				stateText.setBackgroundResource(R.drawable.bg_low_data);
				String subValueStr = "<font color=\"#ff8c78\">"
						+ decf.format(LOW_LIMIT - latestNum) + "</font>";
				String averageNumStr = "<font color=\"#ff8c78\">"
						+ decf.format(averageNum) + "</font>";

				return Html
						.fromHtml("<font color=\"#c3baba\">您的血糖</font><font color=\"#ff8c78\">偏低</font><font color=\"#c3baba\">,低于正常值</font>"
								+ subValueStr
								+ "<font color=\"#c3baba\">,近7天平均为</font>"
								+ averageNumStr);

			} else if (data.getNumber() >= LOW_LIMIT
					&& data.getNumber() <= FASTING_HIGH_LIMIT) {

				stateText.setText("正常");
				stateText.setBackgroundResource(R.drawable.bg_normal_data);
				String averageNumStr = "<font color=\"#ff8c78\">"
						+ decf.format(averageNum) + "</font>";

				return Html
						.fromHtml("<font color=\"#c3baba\">您的血糖</font><font color=\"#ff8c78\">控制良好</font><font color=\"#c3baba\">,近7天平均为</font>"
								+ averageNumStr);
			} else if (data.getNumber() > FASTING_HIGH_LIMIT) {

				stateText.setText("偏高");
				stateText.setBackgroundResource(R.drawable.bg_high_data);

				String subValueStr = "<font color=\"#ff8c78\">"
						+ decf.format(latestNum - FASTING_HIGH_LIMIT)
						+ "</font>";
				String averageNumStr = "<font color=\"#ff8c78\">"
						+ decf.format(averageNum) + "</font>";

				return Html
						.fromHtml("<font color=\"#c3baba\">您的血糖</font><font color=\"#ff8c78\">偏高</font><font color=\"#c3baba\">,高于正常值</font>"
								+ subValueStr
								+ "<font color=\"#c3baba\">,近7天平均为</font>"
								+ averageNumStr);
			}

		} else {
			if (data.getNumber() < LOW_LIMIT) {
				stateText.setText("偏低");
				stateText.setBackgroundResource(R.drawable.bg_low_data);
				String subValueStr = "<font color=\"#ff8c78\">"
						+ decf.format(LOW_LIMIT - latestNum) + "</font>";
				String averageNumStr = "<font color=\"#ff8c78\">"
						+ decf.format(averageNum) + "</font>";

				return Html
						.fromHtml("<font color=\"#c3baba\">您的血糖</font><font color=\"#ff8c78\">偏低</font><font color=\"#c3baba\">,低于正常值</font>"
								+ subValueStr
								+ "<font color=\"#c3baba\">,近7天平均为</font>"
								+ averageNumStr);

			} else if (data.getNumber() >= LOW_LIMIT
					&& data.getNumber() <= POST_MEAL_HIGH_LIMIT) {

				stateText.setText("正常");
				stateText.setBackgroundResource(R.drawable.bg_normal_data);
				String averageNumStr = "<font color=\"#ff8c78\">"
						+ decf.format(averageNum) + "</font>";

				return Html
						.fromHtml("<font color=\"#c3baba\">您的血糖</font><font color=\"#ff8c78\">良好</font><font color=\"#c3baba\">,近7天平均为</font>"
								+ averageNumStr);
			} else if (data.getNumber() > POST_MEAL_HIGH_LIMIT) {

				stateText.setText("偏高");
				stateText.setBackgroundResource(R.drawable.bg_high_data);

				String subValueStr = "<font color=\"#ff8c78\">"
						+ decf.format(latestNum - POST_MEAL_HIGH_LIMIT)
						+ "</font>";
				String averageNumStr = "<font color=\"#ff8c78\">"
						+ decf.format(averageNum) + "</font>";

				return Html
						.fromHtml("<font color=\"#c3baba\">您的血糖</font><font color=\"#ff8c78\">偏高</font><font color=\"#c3baba\">,高于正常值</font>"
								+ subValueStr
								+ "<font color=\"#c3baba\">,近7天平均为</font>"
								+ averageNumStr);
			} else {
				return null;
			}

		}

		return null;
	}

	/**
	 * Builds an intent from WjkChart using the stored context and starts it; nothing in this class
	 * calls it.
	 */
	private void openChart() {
		WjkChart sugarChart = new WjkChart();
		Intent intent = sugarChart.execute(context);
		context.startActivity(intent);
	}

	/**
	 * 处理获取一天的数据
	 */
	private BloodSugarInfoData[] queryDayData() {
		// 形成时间片
		Calendar ca = Calendar.getInstance();
		// Truncates the current time to today's midnight; only readings after that instant are
		// fetched.
		ca.set(Calendar.HOUR_OF_DAY, 0);
		ca.set(Calendar.SECOND, 0);
		ca.set(Calendar.MINUTE, 0);
		ca.set(Calendar.MILLISECOND, 0);

		Date sDate = ca.getTime();
		long sDatel = sDate.getTime();
		// 处理获取数据
		QueryBuilder<BloodSugarInfoData> qb = bloodSugarDao.queryBuilder();

		qb.where(Properties.Xywy_userid.eq(familyUser.getUserid()));
		// Ascending order means a later reading in the same hour overwrites an earlier one in its
		// slot.
		qb.orderAsc(Properties.Datetime);
		qb.where(Properties.Datetime.gt(sDatel));
		List<BloodSugarInfoData> datasList = qb.list();
		for (BloodSugarInfoData data : datasList) {
			Log.e("datas --time -- weight", new Date(data.getDatetime())
					.toString() + data.getNote());
		}

		BloodSugarInfoData[] datas = new BloodSugarInfoData[24];

		long gdate = sDate.getTime();
		for (int i = 0; i < datasList.size(); i++) {
			// Slot is whole hours since midnight. Example: a reading at 14:30 is 52,200,000 ms
			// after midnight, which divided by 3,600,000 gives slot 14.
			int temp = (int) (datasList.get(i).getDatetime() - gdate) / (60 * 60 * 1000);
			Log.e("temp---", "" + temp);

			// Resets the calendar to midnight only so the log line below prints today's day of
			// month.
			ca.setTimeInMillis(gdate);

			Log.e("date", "" + ca.get(Calendar.DAY_OF_MONTH));
			Log.e("temp", "" + temp);
			Log.e("iiiiii", "" + i);
			// Skips readings that fall outside today's 24 slots, such as ones dated after today.
			if (temp < datas.length && temp >= 0) {
				datas[temp] = datasList.get(i);
			}
		}
		return datas;
	}

	/**
	 * 处理获取一周的数据
	 */
	private BloodSugarInfoData[] queryWeekData() {

		BloodSugarInfoData[] datas = new BloodSugarInfoData[7];

		Calendar ca = Calendar.getInstance();
		// Setting the day of month to a smaller or negative value relies on the lenient Calendar
		// rolling back into the previous month; the time of day is kept.
		ca.set(Calendar.DAY_OF_MONTH, ca.get(Calendar.DAY_OF_MONTH) - 7);

		Date sDate = ca.getTime();
		// 形成时间片
		long sDatel = sDate.getTime();

		// 处理获取数据
		QueryBuilder<BloodSugarInfoData> qb = bloodSugarDao.queryBuilder();

		qb.where(Properties.Xywy_userid.eq(familyUser.getUserid()));
		// No sort order is requested, so when two readings share a day, whichever the query
		// returns last fills the slot.
		qb.where(Properties.Datetime.gt(sDatel));

		List<BloodSugarInfoData> datasList = qb.list();

		Calendar itemCa = Calendar.getInstance();

		int nowyear = (Calendar.getInstance()).get(Calendar.YEAR);
		int nowdate = (Calendar.getInstance()).get(Calendar.DAY_OF_YEAR);
		for (int i = 0; i < datasList.size(); i++) {

			itemCa.setTimeInMillis(datasList.get(i).getDatetime());
			int temp = itemCa.get(Calendar.YEAR);
			int temp1 = itemCa.get(Calendar.DAY_OF_YEAR);
			int temp2;

			// Slot is the number of days before today, so index 0 is today. Example: today is day
			// 100 of the year, reading on day 97 gives slot 3. A reading from the previous year
			// adds that year's day count before subtracting.
			if (temp == nowyear) {
				temp2 = nowdate - temp1;

			} else {
				temp2 = nowdate + itemCa.getActualMaximum(Calendar.DAY_OF_YEAR) - temp1;
			}

			// Only offsets 0 to 6 are kept; a reading exactly seven days back falls outside the
			// array and is dropped.
			if (temp2 < datas.length && temp2 >= 0) {
				datas[temp2] = datasList.get(i);
			}
		}

		return datas;
	}

	/**
	 * 处理获取一月的数据
	 */
	private BloodSugarInfoData[] queryMonthData() {

		// One slot per day back from today, 31 in total, filled with the same day-offset math as
		// the week view.
		BloodSugarInfoData[] datas = new BloodSugarInfoData[31];

		Calendar ca = Calendar.getInstance();
		// Same lenient rollback as the week query, so in January this steps back into December of
		// the previous year.
		ca.set(Calendar.MONTH, ca.get(Calendar.MONTH) - 1);

		Date sDate = ca.getTime();
		// 形成时间片
		long sDatel = sDate.getTime();

		// 处理获取数据
		QueryBuilder<BloodSugarInfoData> qb = bloodSugarDao.queryBuilder();

		qb.where(Properties.Xywy_userid.eq(familyUser.getUserid()));
		qb.where(Properties.Datetime.gt(sDatel));

		List<BloodSugarInfoData> datasList = qb.list();

		Calendar itemCa = Calendar.getInstance();

		int nowyear = (Calendar.getInstance()).get(Calendar.YEAR);
		int nowdate = (Calendar.getInstance()).get(Calendar.DAY_OF_YEAR);
		for (int i = 0; i < datasList.size(); i++) {

			itemCa.setTimeInMillis(datasList.get(i).getDatetime());
			int temp = itemCa.get(Calendar.YEAR);
			int temp1 = itemCa.get(Calendar.DAY_OF_YEAR);
			int temp2;

			if (temp == nowyear) {
				temp2 = nowdate - temp1;

			} else {
				temp2 = nowdate + itemCa.getActualMaximum(Calendar.DAY_OF_YEAR) - temp1;
			}

			// Offsets of 31 or more days are discarded, so readings near the query start may be
			// dropped.
			if (temp2 < datas.length && temp2 >= 0) {
				datas[temp2] = datasList.get(i);
			}
		}

		return datas;
	}

	/**
	 * 处理获取一年的数据
	 */
	private BloodSugarInfoData[] queryYearData() {

		// One slot per month back from the current month, index 0 being this month.
		BloodSugarInfoData[] datas = new BloodSugarInfoData[12];

		Calendar ca = Calendar.getInstance();
		// add rolls back exactly one year, keeping month, day and time of day.
		ca.add(Calendar.YEAR, -1);

		Date sDate = ca.getTime();
		// 形成时间片
		long sDatel = sDate.getTime();

		// 处理获取数据
		QueryBuilder<BloodSugarInfoData> qb = bloodSugarDao.queryBuilder();

		qb.where(Properties.Xywy_userid.eq(familyUser.getUserid()));
		qb.where(Properties.Datetime.gt(sDatel));

		List<BloodSugarInfoData> datasList = qb.list();

		Calendar itemCa = Calendar.getInstance();

		int nowyear = (Calendar.getInstance()).get(Calendar.YEAR);

		int nowmonth = (Calendar.getInstance()).get(Calendar.MONTH);
		int temp2;
		for (int i = 0; i < datasList.size(); i++) {
			long eqieTime = datasList.get(i).getDatetime().longValue();
			itemCa.setTimeInMillis(eqieTime);
			int temp = itemCa.get(Calendar.YEAR);
			int temp1 = itemCa.get(Calendar.MONTH);

			// Months are zero-based. Example: now March (2), a reading from May last year (4)
			// gives 2 − 4 + 12 = 10. A reading from March last year gives 12 and is dropped by the
			// range check.
			if (temp == nowyear) {

				temp2 = nowmonth - temp1;

			} else {

				temp2 = nowmonth - temp1 + 12;
			}

			if (temp2 < datas.length && temp2 >= 0) {
				datas[temp2] = datasList.get(i);
			}
		}

		return datas;
	}

	/**
	 * Mode numbers match the chart modes: 0 day, 1 week, 2 month, 3 year. Any other value leaves
	 * every tab as it was.
	 */
	@SuppressLint("ResourceAsColor")
	private void highlightTab(int mode) {
		switch (mode) {
		case 0:
			dayTab.setTextColor(selectedTabColor);
			weekTab.setTextColor(unselectedTabColor);
			monthTab.setTextColor(unselectedTabColor);
			yearTab.setTextColor(unselectedTabColor);

			dayTab.setBackgroundDrawable(selectedTabBackground);
			weekTab.setBackgroundDrawable(unselectedTabBackground);
			monthTab.setBackgroundDrawable(unselectedTabBackground);
			yearTab.setBackgroundDrawable(unselectedTabBackground);
			break;
		case 1:
			dayTab.setTextColor(unselectedTabColor);
			weekTab.setTextColor(selectedTabColor);
			monthTab.setTextColor(unselectedTabColor);
			yearTab.setTextColor(unselectedTabColor);

			dayTab.setBackgroundDrawable(unselectedTabBackground);
			weekTab.setBackgroundDrawable(selectedTabBackground);
			monthTab.setBackgroundDrawable(unselectedTabBackground);
			yearTab.setBackgroundDrawable(unselectedTabBackground);
			break;
		case 2:
			dayTab.setTextColor(unselectedTabColor);
			weekTab.setTextColor(unselectedTabColor);
			monthTab.setTextColor(selectedTabColor);
			yearTab.setTextColor(unselectedTabColor);

			dayTab.setBackgroundDrawable(unselectedTabBackground);
			weekTab.setBackgroundDrawable(unselectedTabBackground);
			monthTab.setBackgroundDrawable(selectedTabBackground);
			yearTab.setBackgroundDrawable(unselectedTabBackground);
			break;
		case 3:
			dayTab.setTextColor(unselectedTabColor);
			weekTab.setTextColor(unselectedTabColor);
			monthTab.setTextColor(unselectedTabColor);
			yearTab.setTextColor(selectedTabColor);

			dayTab.setBackgroundDrawable(unselectedTabBackground);
			weekTab.setBackgroundDrawable(unselectedTabBackground);
			monthTab.setBackgroundDrawable(unselectedTabBackground);
			yearTab.setBackgroundDrawable(selectedTabBackground);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Each tab click reloads its data from the database instead of reusing what onResume
		// loaded.
		switch (v.getId()) {
		case R.id.btn_connect:
			MobclickAgent.onEvent(context, "A004");
			connectDevice();
			break;
		case R.id.btn_bp_detail_day:
			chartView.setGaveWorth(queryDayData(), 0);
			highlightTab(0);
			break;
		case R.id.btn_bp_detail_week:
			chartView.setGaveWorth(queryWeekData(), 1);
			highlightTab(1);
			break;
		case R.id.btn_bp_detail_month:
			chartView.setGaveWorth(queryMonthData(), 2);
			highlightTab(2);
			break;
		case R.id.btn_bp_detail_year:
			chartView.setGaveWorth(queryYearData(), 3);
			highlightTab(3);
			break;
		// Tapping the failure view retries the plan fetch and shows the progress bar until the
		// handler updates the screen.
		case R.id.view_collect_fail:
			fetchSugarData();
			progressBar.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_record:
			MobclickAgent.onEvent(this, "6062");
			openActivity(SaveDataBSActivity.class);
			break;
		case R.id.btn_add_reMarker:
			MobclickAgent.onEvent(this, "6038");
			// records is null when nothing has been measured, so this check guards startWithData
			// from passing an absent reading to the remark screen.
			if(records == null || records.size() < 1){
				showToast("还没有测量过哦~");
				return ;
			}
			startWithData(SugarSaveRemarkActivity.class);
			break;
		// Opens the full data list, passing latestData as its starting record.
		case R.id.blood_sugar_chart:
			startWithData(SugarAllDataActivity.class);
			break;
		// Three different controls open the same plan page; each logs its own analytics event
		// first.
		case R.id.btn_immediately_experience:
			MobclickAgent.onEvent(this, "6040");
			openPlanWeb();
			break;
		case R.id.ll_manager_click:
			MobclickAgent.onEvent(this, "6024");
			openPlanWeb();
			break;
		case R.id.ll_call_phone:
			MobclickAgent.onEvent(this, "6023");
			// ACTION_CALL dials directly instead of opening the dialer, which on Android needs the
			// CALL_PHONE permission.
			startActivity(new Intent(
					Intent.ACTION_CALL,
					Uri.parse("tel:" + "01055550100")));
			break;
		case R.id.btn_custom_again:
			MobclickAgent.onEvent(this, "6041");
			openPlanWeb();
			break;
		}
	}

	/**
	 * Returns null instead of an empty list when the user has no readings; onResume and onClick
	 * both check for null. list() runs the query once for the size test and again for the returned
	 * list.
	 */
	private List<BloodSugarInfoData> queryAllRecords() {

		// 处理获取数据
		QueryBuilder<BloodSugarInfoData> qb = bloodSugarDao.queryBuilder();

		qb.where(Properties.Xywy_userid.eq(familyUser.getUserid()));
		qb.orderDesc(Properties.Datetime);
		if (qb.list().size() > 0) {
			return qb.list();
		} else {
			return null;
		}
	}

	/**
	 * Only hour and minute are zeroed, so the cut-off keeps the current seconds and milliseconds.
	 * Going back six days covers today plus six earlier days. latestData must be non-null here
	 * because its time step filters the query.
	 */
	private List<BloodSugarInfoData> queryRecentRecords() {
		GregorianCalendar zeroCa = new GregorianCalendar();
		zeroCa.set(Calendar.HOUR_OF_DAY, 0);
		zeroCa.set(Calendar.MINUTE, 0);
		zeroCa.add(Calendar.DATE, -6);
		long time = zeroCa.getTime().getTime();
		// 处理获取数据
		QueryBuilder<BloodSugarInfoData> qb = bloodSugarDao.queryBuilder();
		qb.where(Properties.Xywy_userid.eq(familyUser.getUserid()));
		qb.orderAsc(Properties.Datetime);
		qb.where(BloodSugarInfoDataDao.Properties.Datetime.gt(time),
				Properties.Time_step.eq(latestData.getTime_step()));
		return qb.list();
	}

	/**
	 * The reading travels as the "sugarData" extra; the receiving activities read it under that
	 * key.
	 */
	private void startWithData(Class<?> clz) {
		Intent intent = new Intent(this, clz);
		intent.putExtra("sugarData", latestData);
		startActivity(intent);
	}

	/**
	 * Needs planData to have been set through setPlanData before any of the three plan buttons is
	 * tapped.
	 */
	private void openPlanWeb() {
		Intent intent = new Intent(this, CommonWebviewUtilActivity.class);
		intent.putExtra("url", planData.getPlan_url());
		intent.putExtra("title", "血糖管理");
		SugarDetailsActivity.this.startActivity(intent);
	}

	/**
	 * The broadcast goes out before the home screen opens, so whatever listens for the connect
	 * action receives it first.
	 */
	private void connectDevice() {
		sendBroadcast(new Intent(Constant.CONNECT_BLOOD_SUGAR_ACTION));
		openHome();
	}

	private void openHome() {
		openActivity(HomeActivity.class);
	}

	/**
	 * A new provider is created for each fetch; its result goes to handler, not back to this
	 * method.
	 */
	private void fetchSugarData() {
		DetailsParserProvider parser = new DetailsParserProvider(this, handler);
		parser.getSugarData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// A result with code 10000 and RESULT_OK starts the same connect flow as the connect
		// button; other codes or results are ignored.
		case 10000:
			if (resultCode == Activity.RESULT_OK) {
				connectDevice();
			}
			break;
		}
	}
}
