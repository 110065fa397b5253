/*
 * Shows the current family user's weight page: the newest scale record, a body-composition grid, a
 * BMI verdict, a one-week summary and a day/week/month/year chart. preInit picks the user and
 * copies the newest record into the float fields; initView and refreshData turn those fields into
 * grid items rated against fixed per-sex ranges. loadData queries the local greenDAO weight table
 * for the chart's current mode and refreshes the chart and text labels. A network fetch reports
 * back through handler, which reloads the page on success or shows a retry view on failure. Taps
 * redraw the chart, or start other screens and device-connect broadcasts.
 */
package com.caldenex.device.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.umeng.analytics.MobclickAgent;
import com.caldenex.HomeActivity;
import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.base.BaseDAO;
import com.caldenex.customView.MyProgressBar;
import com.caldenex.customView.MyZxView;
import com.caldenex.customView.ReCanvasGridView;
import com.caldenex.customView.TitleBar;
import com.caldenex.dataBase.greendao.DeviceInfoData;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.dataBase.greendao.WeightData;
import com.caldenex.dataBase.greendao.WeightDataDao;
import com.caldenex.device.adapter.WeightDetailGridViewAdapter;
import com.caldenex.device.bean.LoseWeightPlanData;
import com.caldenex.device.bean.WeightDetail;
import com.caldenex.device.common.Constant;
import com.caldenex.device.parser.DetailsParserProvider;
import com.caldenex.utils.dialog.LoseWeightShareDialog;
import com.caldenex.utils.user.DeviceUtils;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.utils.CommonWebviewUtilActivity;

import de.greenrobot.dao.query.QueryBuilder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Implements the Weibo share response callback so onResponse can toast the share outcome; click
 * handling for every wired view goes through the single onClick switch.
 */
public class WeightDetailActivity extends BaseActivity implements
		View.OnClickListener, IWeiboHandler.Response {

	/**
	 * Only passed to loadLogo, which decodes the launcher icon and does not read its arguments.
	 */
	private final static String WEIGHT_SHARE_URL = "http://share.example/user/share/weight/";

	/**
	 * BMI bounds (kg/m²) used by updateBmiState; a BMI equal to either bound counts as normal.
	 */
	private static final float BMI_NORMAL_MIN = 18.5F;
	private static final float BMI_NORMAL_MAX = 24F;

	private MyProgressBar progressBar;
	private TextView weightStateText;
	private TextView standardDiffText;
	private TextView weightDescText;
	private WeightDataDao weightDao;
	private FamilyUserData currentUser;
	private float weight;
	private float bodyFat;
	private float water;
	private float boneMass;
	private float subcutaneousFat;
	private float bmr;
	private float visceralFat;
	private float muscle;
	private float bodyAge;
	private float height;
	/**
	 * Fixed US symbols keep the decimal separator a '.', so strings it produces can be fed back to
	 * Float.parseFloat, as updateLastDiff does, on any device locale.
	 */
	private DecimalFormat decimalFormat = new DecimalFormat("0.0",
			DecimalFormatSymbols.getInstance(Locale.US));
	private WeightData latestWeight;
	private LinearLayout connectLayout;
	private LinearLayout recordLayout;
	private TextView curDateText;
	private TextView lastDiffText;
	private LinearLayout loseWeightPlanLayout;
	private LinearLayout loseWeightUncustomLayout;
	private LinearLayout loseWeightCustomLayout;
	private LinearLayout loseWeightCustomAgainLayout;
	private TextView usedNumText;
	private TextView targetScheduleText;
	private TextView customTipText;
	private TextView doneTipText;
	private Button experienceButton;

	private Button customAgainButton;

	private Context context;

	private LoseWeightPlanData planData;

	/**
	 * Makes onResume schedule the logo load only once per activity instance.
	 */
	private boolean firstResume = true;

	private ReCanvasGridView dataGridView;
	private TextView dayTab;
	private TextView monthTab;
	private TextView yearTab;
	private TextView weekTab;
	private MyZxView tableLine;
	private TextView weightText;
	private ScrollView scrollView;
	private ProgressBar refreshProgressBar;
	private LinearLayout collectLayout;
	private View collectFailView;

	/**
	 * Grid labels; index i here lines up with itemRates[i], the value array and the four range
	 * arrays built in initView and refreshData, so all must keep nine entries in the same order.
	 */
	public final String[] itemNames = new String[] { "BMI", "身体年龄", "脂肪率",
			"肌肉率", "基础代谢", "水含量", "骨骼重量", "皮下脂肪", "内脏脂肪" };

	/**
	 * Unit suffix shown after each grid value; empty where the value has no percent sign.
	 */
	String[] itemRates = new String[] { "", "", "%", "%", "", "%", "", "", "" };

	/**
	 * Receives results posted by DetailsParserProvider; created with the no-argument constructor
	 * while the activity is built, so it runs on the main thread and may touch views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Plan data is recognised by the object type rather than by msg.what, and enables
			// openPlanPage by filling planData.
			if (msg.obj instanceof LoseWeightPlanData) {
				// 减肥计划数据
				planData = (LoseWeightPlanData) msg.obj;
				loseWeightUncustomLayout.setVisibility(View.GONE);
				loseWeightCustomLayout.setVisibility(View.VISIBLE);
			} else if (msg.what == Constant.FETCH_WEIGHT_DATA_SUCCESS) {
				scrollView.setVisibility(View.VISIBLE);
				collectLayout.setVisibility(View.VISIBLE);
				collectFailView.setVisibility(View.GONE);
				loadData();
			}

			// Checked independently of the chain above; any of these four codes hides the content
			// and shows the tap-to-retry view.
			if (msg.what == Constant.FETCH_WEIGHT_DATA_ERROR
					|| msg.what == Constant.NET_CONNECT_ERROR
					|| msg.what == Constant.REQUEST_RESULT_ERROR
					|| msg.what == Constant.DATA_STRUCTURE_ERROR) {
				scrollView.setVisibility(View.GONE);
				collectLayout.setVisibility(View.GONE);
				collectFailView.setVisibility(View.VISIBLE);
			}

			// Clears the spinner shown by a retry tap, whatever the message was.
			if (refreshProgressBar.getVisibility() == View.VISIBLE) {
				refreshProgressBar.setVisibility(View.GONE);
			}
		}
	};
	/**
	 * Null until loadLogo runs; lets loadLogo decode the icon at most once.
	 */
	Bitmap logoBitmap = null;

	/**
	 * Starts the network fetch; its outcome arrives later through handler.
	 */
	@Override
	public void initData() {
		fetchWeightData();
	}

	/**
	 * Runs on every return to the screen, so the chart, labels and grid are rebuilt from the
	 * database each time, for example after SaveDataWeightActivity stores a new record.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// The logo decode is posted 100 ms later instead of running inline, and the flag keeps it
		// to the first resume only.
		if (firstResume) {
			firstResume = false;
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (logoBitmap == null) {
						loadLogo(WEIGHT_SHARE_URL, WEIGHT_SHARE_URL);
					}
				}
			}, 100);
		}

		loadData();
		refreshData();
	}

	/**
	 * Returns false when the user has no record and, as a side effect, resets the weight labels to
	 * "0kg", draws an empty day chart and hides the BMI badge; callers use it both as a test and
	 * as the reset.
	 */
	private boolean hasWeightData() {
		boolean hasWeightData = true;
		if (queryLatestWeight() == null) {
			lastDiffText.setText("0kg");
			weightText.setText("0kg");
			tableLine.setGaveWorth(queryDayData(), 0);
			standardDiffText.setText("0kg");
			weightStateText.setVisibility(View.INVISIBLE);
			hasWeightData = false;
		}
		return hasWeightData;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Depends on preInit having filled currentUser, height and the measurement fields, since it
	 * reads them to build the grid; with no record those fields keep their default of 0.
	 */
	@Override
	public void initView() {

		// 标题栏
		TitleBar bar = (TitleBar) findViewById(R.id.title_bar);
		TextView title = bar.getTitle();
		bar.onClickBack(this);
		title.setText("体重");

		progressBar = (MyProgressBar) this.findViewById(R.id.mpb);
		customTipText = (TextView) this.findViewById(R.id.tv_custom_tip);
		curDateText = (TextView) this.findViewById(R.id.tv_cur_date);
		targetScheduleText = (TextView) this
				.findViewById(R.id.tv_targrt_chedule);
		usedNumText = (TextView) this.findViewById(R.id.tv_used_num);
		doneTipText = (TextView) this.findViewById(R.id.tv_done_tip);
		customAgainButton = (Button) this.findViewById(R.id.btn_custom_again);
		connectLayout = (LinearLayout) this.findViewById(R.id.btn_connect);
		recordLayout = (LinearLayout) this.findViewById(R.id.btn_record);
		refreshProgressBar = (ProgressBar) this.findViewById(R.id.pb_refresh);
		collectFailView = this.findViewById(R.id.view_collect_fail);
		collectLayout = (LinearLayout) this.findViewById(R.id.ll_collect);

		loseWeightPlanLayout = (LinearLayout) this
				.findViewById(R.id.ll_lose_wight_plan);
		loseWeightUncustomLayout = (LinearLayout) this
				.findViewById(R.id.ll_lose_weight_uncustom);
		loseWeightCustomLayout = (LinearLayout) this
				.findViewById(R.id.ll_lose_weight_custom);
		loseWeightCustomAgainLayout = (LinearLayout) this
				.findViewById(R.id.ll_lose_weight_custom_again);
		experienceButton = (Button) this
				.findViewById(R.id.btn_immediately_experience);
		weightStateText = (TextView) this
				.findViewById(R.id.tv_show_weight_state);
		standardDiffText = (TextView) this
				.findViewById(R.id.tv_distance_standard_weight);
		weightDescText = (TextView) this.findViewById(R.id.tv_weight_desc);

		dayTab = (TextView) findViewById(R.id.btn_wjk_detail_day);
		weekTab = (TextView) findViewById(R.id.btn_wjk_detail_week);
		monthTab = (TextView) findViewById(R.id.btn_wjk_detail_month);
		yearTab = (TextView) findViewById(R.id.btn_wjk_detail_year);
		scrollView = (ScrollView) findViewById(R.id.ll_wjk_detail);
		weightText = (TextView) findViewById(R.id.tv_wjk_detail_weight);
		weightText.getPaint().setFakeBoldText(true);
		tableLine = (MyZxView) findViewById(R.id.tableline);
		lastDiffText = (TextView) findViewById(R.id.lastDiff);

		if (latestWeight != null) {
			weightText.setText("" + latestWeight.getWeight());
		}
		tableLine.setOnClickListener(this);

		// Height is stored in centimetres; BMI = kg / m². Example: 80 kg at 170 cm gives 80 / 2.89
		// = 27.68, formatted "#.0" to "27.7" and parsed back to 27.7.
		float heightM = height / 100;
		DecimalFormat df = new DecimalFormat("#.0",
				DecimalFormatSymbols.getInstance(Locale.US));
		float bmr_result = Float.parseFloat(df.format(weight
				/ (heightM * heightM)));
		// Body age and basal metabolism are formatted with no decimals and rounded again, so
		// 1523.6 becomes 1524 before it is rated.
		df = new DecimalFormat("#");
		float[] resultDataArrays = new float[] { bmr_result,
				Math.round(Float.parseFloat(df.format(bodyAge))), bodyFat,
				muscle, Math.round(Float.parseFloat(df.format(bmr))), water,
				boneMass, subcutaneousFat, visceralFat };

		// getAge declares ParseException but does not parse, so the age stays 0 only if that
		// exception is thrown; the age is used as both bounds of body age, making any body age
		// above it "偏高" and below it "偏低".
		float currentAge = 0;
		try {
			currentAge = getAge();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Per-index lower and upper bounds for the nine grid values; the first pair applies when
		// getSex() is 1 and the second pair to every other value.
		float[] MANmixArr = new float[] { 18.5F, currentAge, 10f, 40f, 1240f,
				55f, 2.4f, 5f, 1f };
		float[] MANmaxArr = new float[] { 24f, currentAge, 21f, 60f, 1860f,
				65f, 4f, 15f, 9f };
		float[] WOMANmixArr = new float[] { 18.5F, currentAge, 20f, 30f, 968f,
				45f, 2f, 12f, 1f };
		float[] WOMANmaxArr = new float[] { 24f, currentAge, 34f, 50f, 1452f,
				60f, 3f, 20f, 9f };

		// Rates each value: below the lower bound gives "偏低", above the upper bound "偏高", anything
		// else, bounds included, "标准". Example: body fat 15 with sex 1 sits between 10 and 21, so
		// it is "标准".
		List<WeightDetail> weightDetails = new ArrayList<WeightDetail>();
		for (int i = 0; i < resultDataArrays.length; i++) {
			WeightDetail weightDetail = new WeightDetail();
			weightDetail.setItemName(itemNames[i]);
			weightDetail.setItemValue(resultDataArrays[i]);
			weightDetail.setItemValueRate(itemRates[i]);
			if (currentUser.getSex() == 1) {
				if (resultDataArrays[i] < MANmixArr[i]) {
					weightDetail.setItemState("偏低");
				} else if (resultDataArrays[i] > MANmaxArr[i]) {
					weightDetail.setItemState("偏高");
				} else {
					weightDetail.setItemState("标准");
				}
			} else {
				if (resultDataArrays[i] < WOMANmixArr[i]) {
					weightDetail.setItemState("偏低");
				} else if (resultDataArrays[i] > WOMANmaxArr[i]) {
					weightDetail.setItemState("偏高");
				} else {
					weightDetail.setItemState("标准");
				}
			}
			weightDetails.add(weightDetail);
		}
		dataGridView = (ReCanvasGridView) this.findViewById(R.id.gv_data);
		WeightDetailGridViewAdapter adapter = new WeightDetailGridViewAdapter(
				this, weightDetails);
		dataGridView.setAdapter(adapter);
		dataGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});

		// Highlights the day tab to match the day chart that loadData draws by default.
		selectTab(0);
	}

	@Override
	public int getLayout() {
		return R.layout.activity_weight_detail;
	}

	@Override
	public void initListener() {
		loseWeightPlanLayout.setOnClickListener(this);

		weekTab.setOnClickListener(this);
		monthTab.setOnClickListener(this);
		yearTab.setOnClickListener(this);
		dayTab.setOnClickListener(this);

		experienceButton.setOnClickListener(this);

		connectLayout.setOnClickListener(this);
		recordLayout.setOnClickListener(this);

		collectFailView.setOnClickListener(this);

		customAgainButton.setOnClickListener(this);
	}

	/**
	 * Order matters here: initDao must run before queryLatestWeight and before showLoseWeightTip,
	 * both of which query weightDao.
	 */
	@Override
	public void preInit(Bundle bundle) {
		super.preInit(bundle);
		initDao();

		currentUser = FamilyUserUtils.getCurrentUser(this);

		// Measurement fields stay 0 when the user has no record; height is read only here and is
		// not refreshed later.
		height = currentUser.getHeight();
		latestWeight = queryLatestWeight();
		if (latestWeight != null) {
			weight = latestWeight.getWeight();
			bodyFat = latestWeight.getFat();
			water = latestWeight.getWater();
			boneMass = latestWeight.getBone();
			subcutaneousFat = latestWeight.getSfat();
			bmr = latestWeight.getBmrh();
			visceralFat = latestWeight.getInfat();
			muscle = latestWeight.getMuscle();
			bodyAge = latestWeight.getBodyage();
		}
		context = this;
		Intent intent = getIntent();

		// An int extra "tip" equal to 1 opens the weight-loss dialog right away, before the views
		// are set up.
		if (intent.hasExtra("tip")) {
			int tip = intent.getIntExtra("tip", 0);
			if (tip == 1) {
				// share weight
				showLoseWeightTip();
			}
		}

	}

	/**
	 * Shows the drop between the two newest records in jin (half-kilograms). Example: previous
	 * 70.0 kg, newest 68.5 kg gives 1.5 × 2 = 3.0, so the tip reads "成功减掉3.0斤"; with fewer than
	 * two records it reads 0.0.
	 */
	private void showLoseWeightTip() {

		final LoseWeightShareDialog dialog = new LoseWeightShareDialog(this);
		dialog.show();

		DecimalFormat df = new DecimalFormat("0.0");
		String tip = "成功减掉" + df.format(getOffsetWeightData() * 2) + "斤";

		dialog.setTip(tip);

		dialog.setListener(new LoseWeightShareDialog.LoseWeightShareDialogOnClickListener() {
			@Override
			public void onClickCloseImg() {
				dialog.dismiss();
			}

			@Override
			public void onClickShareView(int id) {

			}
		});

	}

	/**
	 * Decodes the launcher icon into logoBitmap the first time only; later calls leave it as is.
	 */
	private void loadLogo(final String url, final String weiboShareUrl) {

		if (logoBitmap == null) {
			logoBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_launcher);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtils.e("nowwwww-----");
	}

	/**
	 * Toasts success, cancel, or the SDK's error message; any other code shows nothing.
	 */
	@Override
	public void onResponse(BaseResponse baseResp) {
		LogUtils.e("现在-----");
		switch (baseResp.errCode) {
		case com.sina.weibo.sdk.constant.WBConstants.ErrorCode.ERR_OK:
			Toast.makeText(WeightDetailActivity.this, "分享成功 ",
					Toast.LENGTH_LONG).show();
			break;
		case com.sina.weibo.sdk.constant.WBConstants.ErrorCode.ERR_CANCEL:
			Toast.makeText(WeightDetailActivity.this, "取消分享", Toast.LENGTH_LONG)
					.show();
			break;
		case com.sina.weibo.sdk.constant.WBConstants.ErrorCode.ERR_FAIL:
			Toast.makeText(WeightDetailActivity.this,
					"Error Message: " + baseResp.errMsg, Toast.LENGTH_LONG)
					.show();
			break;
		}
	}

	/**
	 * Second-newest minus newest weight for the current user, so a positive value means weight
	 * went down; 0 when there are fewer than two records.
	 */
	public float getOffsetWeightData() {
		List<WeightData> weightDatas = weightDao
				.queryBuilder()
				.where(WeightDataDao.Properties.Xywy_userid.eq(currentUser
						.getUserid()))
				.orderDesc(WeightDataDao.Properties.Datatime).list();
		return weightDatas.size() > 1 ? weightDatas.get(1).getWeight()
				- weightDatas.get(0).getWeight() : 0F;
	}

	/**
	 * Below API 18 (Android 4.3) only the connect button is disabled. Otherwise both buttons are
	 * disabled while the named stored device reports connected, and enabled when it is absent or
	 * not connected.
	 */
	private void updateConnectButtons() {
		// Android 4.3以上 可以连接蓝牙设备
		if (Build.VERSION.SDK_INT < 18) {
			connectLayout.setEnabled(false);
		} else {
			DeviceUtils deviceUtils = DeviceUtils.getInstance(WeightDetailActivity.this);
			DeviceInfoData device = deviceUtils.getDevice("Xunyiwenyao");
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

	/**
	 * Starts from the day buckets so an unknown mode still draws day data, then uses the mode
	 * stored in tableLine (0 day, 1 week, 2 month, 3 year) and refreshes every label that depends
	 * on the records.
	 */
	public void loadData() {
		WeightData[] datas = queryDayData();
		switch (tableLine.getMode()) {
		case 0:
			datas = queryDayData();
			break;
		case 1:
			datas = queryWeekData();
			break;
		case 2:
			datas = queryMonthData();
			break;
		case 3:
			datas = queryYearData();
			break;
		default:
			break;
		}
		// Each of these steps queries the database again, so they see any record saved since the
		// last call.
		updateConnectButtons();
		tableLine.setGaveWorth(datas, tableLine.getMode());
		updateWeeklySummary();
		updateLastDiff();
		updateBmiState();
	}

	/**
	 * Recomputes BMI from the newest record and shows how many kilograms lie outside the normal
	 * band. Example: 80 kg at 170 cm gives BMI 27.68; (27.68 − 24) × 2.89 = 10.64, shown as
	 * "10.6kg" with "偏胖". For 50 kg the BMI is 17.30, and (18.5 − 17.30) × 2.89 = 3.5 kg gives
	 * "偏瘦".
	 */
	private void updateBmiState() {
		if (hasWeightData()) {
			WeightData lastWeightData = queryLatestWeight();
			float bmi = lastWeightData.getWeight()
					/ (float) Math.pow(currentUser.getHeight() / 100.0F, 2);
			if (bmi < BMI_NORMAL_MIN) {
				float offset = (BMI_NORMAL_MIN - bmi)
						* (float) Math.pow(currentUser.getHeight() / 100.0F, 2);
				standardDiffText.setText(decimalFormat.format(offset) + "kg");
				weightStateText.setText("偏瘦");
				weightStateText.setBackgroundResource(R.drawable.bg_low_data);
			} else if (bmi <= BMI_NORMAL_MAX && bmi >= BMI_NORMAL_MIN) {
				// 正常
				standardDiffText.setText("0kg");
				weightStateText.setText("正常");
				weightStateText.setBackgroundResource(R.drawable.bg_normal_data);
			} else {
				float offset = (bmi - BMI_NORMAL_MAX)
						* (float) Math.pow(currentUser.getHeight() / 100.0F, 2);
				standardDiffText.setText(decimalFormat.format(offset) + "kg");
				weightStateText.setText("偏胖");
				weightStateText.setBackgroundResource(R.drawable.bg_high_data);
			}
		}
	}

	/**
	 * Newest minus previous weight. The plus sign is added only when the rounded value is above 0:
	 * 70.0 then 71.2 shows "+1.2kg", 70.0 then 68.5 shows "-1.5kg", and a 0.04 change rounds to
	 * "0.0kg" with no sign.
	 */
	private void updateLastDiff() {
		float lastDiff = getLastDiff();
		float formatterLastDiff = Float.parseFloat(decimalFormat
				.format(lastDiff));
		String signal = formatterLastDiff > 0 ? "+" : "";
		lastDiffText.setText(signal + decimalFormat.format(getLastDiff())
				+ "kg");
	}

	/**
	 * Fetches the DAO lazily; later calls keep the first instance.
	 */
	private void initDao() {
		if (weightDao == null) {
			weightDao = BaseDAO.getInstance(this).getWeightDataDao();
		}
	}

	/**
	 * Age is the current calendar year minus the birth year, with the stored birthday treated as
	 * seconds; the month and day are not compared, so someone born in December counts a year older
	 * from January on.
	 */
	private int getAge() throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		int currentYear = c.get(Calendar.YEAR);
		c.setTimeInMillis(currentUser.getBirthday());

		// 获取当前年份
		Calendar aCalendar = Calendar.getInstance();
		aCalendar.setTime(new Date(System.currentTimeMillis()));
		int yearNow = aCalendar.get(Calendar.YEAR);

		// 获取生日年份
		Calendar bCalendar = Calendar.getInstance();
		bCalendar.setTime(new Date(currentUser.getBirthday() * 1000L));
		int birthOfyear = bCalendar.get(Calendar.YEAR);

		// 求出年龄
		int age = yearNow - birthOfyear;

		return age;
	}

	/**
	 * Returns 24 hourly slots for today; slot h holds a record from hour h, and empty hours stay
	 * null for the chart.
	 */
	private WeightData[] queryDayData() {
		// 获取当天0点时间
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.MILLISECOND, 0);
		Date todayStart = cal.getTime();
		QueryBuilder<WeightData> qb = weightDao.queryBuilder();
		qb.where(WeightDataDao.Properties.Xywy_userid.eq(currentUser
				.getUserid()));
		qb.orderAsc(WeightDataDao.Properties.Datatime);
		// The lower bound is strict, so a record stamped exactly at midnight is left out.
		qb.where(WeightDataDao.Properties.Datatime.gt(todayStart.getTime()));
		List<WeightData> list = qb.list();

		for (WeightData data : list) {
			Date date = new Date(data.getDatatime());
			Log.e("datas --time -- weight",
					date.toString() + data.getWeight());
		}

		WeightData[] result = new WeightData[24];
		long startTime = todayStart.getTime();

		// Hour index is elapsed milliseconds since midnight divided by 3,600,000; a 09:45 record
		// gives 35,100,000 / 3,600,000 = 9. Records come in ascending time, so a later reading in
		// the same hour replaces an earlier one.
		for (int i = 0; i < list.size(); i++) {
			// 计算小时
			int hour = (int) (list.get(i).getDatatime() - startTime) / (3600 * 1000);
			cal.setTimeInMillis(startTime);
			if (hour < result.length && hour >= 0) {
				result[hour] = list.get(i);
			}
		}

		return result;
	}

	/**
	 * Returns 7 daily slots where slot 0 is today and slot 6 is six days ago; because results are
	 * ascending, the last record of each day is kept.
	 */
	private WeightData[] queryWeekData() {
		WeightData[] weightData = new WeightData[7];

		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		// Only hours and minutes are cleared, so the window starts at the current second and
		// millisecond of midnight six days back.
		cal.set(Calendar.DAY_OF_MONTH,
				cal.get(Calendar.DAY_OF_MONTH) - 6);

		Date todayStart = cal.getTime();
		QueryBuilder<WeightData> qb = weightDao.queryBuilder();
		qb.where(WeightDataDao.Properties.Xywy_userid.eq(currentUser
				.getUserid()));
		qb.orderAsc(WeightDataDao.Properties.Datatime);
		qb.where(WeightDataDao.Properties.Datatime.gt(todayStart.getTime()));

		List<WeightData> list = qb.list();

		Calendar now = Calendar.getInstance();
		Calendar item = Calendar.getInstance();
		int startYear = now.get(Calendar.YEAR);
		// Slot index is the number of days before today. Same year: day-of-year difference, e.g.
		// today 100 and record 97 gives slot 3. Records from the previous year can only fall in
		// late December here, so the gap is today's day-of-year plus 31 minus the record's day of
		// month: on Jan 2 a Dec 29 record gives 2 + 31 − 29 = 4.
		for (int i = 0; i < list.size(); i++) {
			item.setTimeInMillis(list.get(i).getDatatime());
			// 计算天数
			int day;
			if (item.get(Calendar.YEAR) == startYear) {
				day = now.get(Calendar.DAY_OF_YEAR)
						- item.get(Calendar.DAY_OF_YEAR);
			} else {
				day = now.get(Calendar.DAY_OF_YEAR) + 31
						- item.get(Calendar.DAY_OF_MONTH);
			}

			if (day >= 0 && day < weightData.length)
				weightData[day] = list.get(i);
		}
		return weightData;
	}

	/**
	 * Returns 31 daily slots, slot 0 being today, for records newer than this moment one month
	 * ago; indexes outside 0..30 are dropped by the range check.
	 */
	private WeightData[] queryMonthData() {
		WeightData[] monthData = new WeightData[31];
		Calendar cal = Calendar.getInstance();
		// No sort order is set, so when one day has several records the slot keeps whichever the
		// query returns last.
		cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) - 1);
		Date todayStart = cal.getTime();

		QueryBuilder<WeightData> qb = weightDao.queryBuilder();
		qb.where(WeightDataDao.Properties.Xywy_userid.eq(currentUser
				.getUserid()));
		qb.where(WeightDataDao.Properties.Datatime.gt(todayStart.getTime()));
		List<WeightData> list = qb.list();
		Calendar now = Calendar.getInstance();

		Calendar item = Calendar.getInstance();
		int startYear = now.get(Calendar.YEAR);
		for (int i = 0; i < list.size(); i++) {
			item.setTimeInMillis(list.get(i).getDatatime());
			// 计算天数
			int day;
			if (item.get(Calendar.YEAR) == startYear) {
				day = now.get(Calendar.DAY_OF_YEAR)
						- item.get(Calendar.DAY_OF_YEAR);
			} else {
				// A previous-year record falls in December, so 31 plus today's day-of-year minus
				// its day of month is the day gap: on Jan 10 a Dec 20 record gives 31 + 10 − 20 =
				// 21.
				day = monthData.length
						+ now.get(Calendar.DAY_OF_YEAR)
						- item.get(Calendar.DAY_OF_MONTH);
			}

			if (day >= 0 && day < monthData.length)
				monthData[day] = list.get(i);
		}
		return monthData;
	}

	/**
	 * Returns 12 monthly slots, slot 0 being the current month, for records newer than this moment
	 * one year ago.
	 */
	private WeightData[] queryYearData() {
		WeightData[] yearData = new WeightData[12];
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.YEAR, -1);
		Date todayStart = cal.getTime();

		System.out.println(todayStart);
		QueryBuilder<WeightData> qb = weightDao.queryBuilder();
		qb.where(WeightDataDao.Properties.Xywy_userid.eq(currentUser
				.getUserid()));
		qb.where(WeightDataDao.Properties.Datatime.gt(todayStart.getTime()));
		List<WeightData> list = qb.list();

		Calendar now = Calendar.getInstance();

		int startYear = now.get(Calendar.YEAR);
		for (int i = 0; i < list.size(); i++) {
			long time = list.get(i).getDatatime();
			cal = Calendar.getInstance();
			cal.setTimeInMillis(time);

			// 计算月数
			int month;
			// Months back from now; previous-year months add 12. Example: now March (2), record
			// last November (10) gives 2 − 10 + 12 = 4. A record from the same month last year
			// gives 12 and is dropped by the range check below.
			if (cal.get(Calendar.YEAR) == startYear) {
				month = now.get(Calendar.MONTH) - cal.get(Calendar.MONTH);
			} else {
				month = now.get(Calendar.MONTH) - cal.get(Calendar.MONTH) + 12;
			}
			if (month >= 0 && month < yearData.length)
				yearData[month] = list.get(i);
		}
		return yearData;
	}

	/**
	 * Builds the "lost X kg this week, beat Y% of users" line as coloured HTML. With no record in
	 * the last seven days or no record at all, both numbers show 0.
	 */
	private void updateWeeklySummary() {
		List<WeightData> weightList = queryWeekList();
		if (weightList.size() < 1) {
			// 体重降低率
			// 超过人数
			String rateText1 = "<font color=\"#c3baba\">近一周，你成功减掉</font>";
			String rateText2 = "<font color=\"#ff8c78\">0</font>";
			String rateText3 = "<font color=\"#c3baba\">kg，击败了</font>";
			String rateText4 = "<font color=\"#ff8c78\">0</font>";
			String rateText5 = "<font color=\"#c3baba\">%的用户</font>";
			weightDescText.setText(Html.fromHtml(rateText1 + rateText2
					+ rateText3 + rateText4 + rateText5));
		} else if (!hasWeightData()) {
			// 体重降低率
			// 超过人数
			String rateText1 = "<font color=\"#c3baba\">近一周，你成功减掉</font>";
			String rateText2 = "<font color=\"#ff8c78\">0</font>";
			String rateText3 = "<font color=\"#c3baba\">kg，击败了</font>";
			String rateText4 = "<font color=\"#ff8c78\">0</font>";
			String rateText5 = "<font color=\"#c3baba\">%的用户</font>";
			weightDescText.setText(Html.fromHtml(rateText1 + rateText2
					+ rateText3 + rateText4 + rateText5));
		} else {
			// The loss is the earliest weight in the seven-day window minus the newest record
			// overall, so a positive value means weight went down.
			float lastWeight = weightList.get(0).getWeight();
			WeightData val = queryLatestWeight();
			float curWeight = val.getWeight();
			float weightDiff = lastWeight - curWeight;// 本周体重减轻
			// 体重降低率
			// 超过人数
			String formartDiff = decimalFormat.format(weightDiff);
			if (weightDiff > 0) {
				// Beaten percentage is 16 + 4 × loss for losses under 4 kg; a 2.5 kg loss gives
				// 26.0.
				if (weightDiff < 4 && weightDiff > 0) {
					String rateText1 = "<font color=\"#ff8c78\">"
							+ formartDiff + "</font>";
					String rateText2 = "<font color=\"#ff8c78\">"
							+ decimalFormat.format(16 + 4 * (weightDiff))
							+ "</font>";
					String rateText3 = "<font color=\"#c3baba\">近一周，你成功减掉</font>";
					String rateText4 = "<font color=\"#c3baba\">kg，击败了</font>";
					String rateText5 = "<font color=\"#c3baba\">%的用户</font>";
					weightDescText.setText(Html.fromHtml(rateText3 + rateText1
							+ rateText4 + rateText2 + rateText5));

				} else if (weightDiff <= 10 && weightDiff >= 4) {
					String rateText1 = "<font color=\"#ff8c78\">"
							+ formartDiff + "</font>";
					// From 4 to 10 kg the percentage is 36 + 6 × loss, so 5 kg gives 66.0 and 10
					// kg reaches 96, the value used above 10 kg.
					String rateText2 = "<font color=\"#ff8c78\">"
							+ decimalFormat.format(36 + 6 * (weightDiff))
							+ "</font>";
					String rateText3 = "<font color=\"#c3baba\">近一周，你成功减掉</font>";
					String rateText4 = "<font color=\"#c3baba\">kg，击败了</font>";
					String rateText5 = "<font color=\"#c3baba\">%的用户</font>";
					weightDescText.setText(Html.fromHtml(rateText3 + rateText1
							+ rateText4 + rateText2 + rateText5));
				} else if (weightDiff > 10) {
					// The first setText is immediately replaced by the HTML version below, which
					// is what stays on screen.
					String rateText1 = "<font color=\"#c3baba\">近一周，你成功减掉</font>";
					String rateText2 = formartDiff;
					String rateText3 = "<font color=\"#c3baba\">kg，击败了</font>";
					String rateText4 = "96";
					String rateText5 = "<font color=\"#c3baba\">%的用户</font>";
					weightDescText.setText(rateText1 + rateText2 + rateText3
							+ rateText4 + rateText5);
					String rateText6 = "<font color=\"#ff8c78\">"
							+ formartDiff + "</font>";
					String rateText7 = "<font color=\"#ff8c78\">96"
							+ "</font>";
					String rateText8 = "<font color=\"#c3baba\">近一周，你成功减掉</font>";
					String rateText9 = "<font color=\"#c3baba\">kg，击败了</font>";
					String rateText10 = "<font color=\"#c3baba\">%的用户</font>";
					weightDescText.setText(Html.fromHtml(rateText8 + rateText6
							+ rateText9 + rateText7 + rateText10));
				}
			} else {
				// No loss or a gain shows the difference as it is (e.g. a 1.2 kg gain shows
				// "-1.2") with 0%; the HTML text set last is the one kept.
				String rateText1 = "<font color=\"#c3baba\">近一周，你成功减掉</font>";
				String rateText2 = formartDiff;
				String rateText3 = "<font color=\"#c3baba\">kg，击败了</font>";
				String rateText4 = "<font color=\"#c3baba\">%的用户</font>";
				weightDescText.setText(rateText1 + rateText2 + rateText3
						+ rateText4);

				String rateText6 = "<font color=\"#ff8c78\">"
						+ formartDiff + "</font>";
				String rateText7 = "<font color=\"#ff8c78\">0"
						+ "</font>";
				String rateText8 = "<font color=\"#c3baba\">近一周，你成功减掉</font>";
				String rateText9 = "<font color=\"#c3baba\">kg，击败了</font>";
				String rateText10 = "<font color=\"#c3baba\">%的用户</font>";
				weightDescText.setText(Html.fromHtml(rateText8 + rateText6
						+ rateText9 + rateText7 + rateText10));
			}
		}
	}

	/**
	 * Same window as queryWeekData, ascending, so index 0 is the oldest record of the last seven
	 * days.
	 */
	private List<WeightData> queryWeekList() {
		Calendar calendar = new GregorianCalendar();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.add(Calendar.DAY_OF_MONTH, -6);
		Date todayStart = calendar.getTime();
		long weeksTime = todayStart.getTime();
		QueryBuilder<WeightData> qb = weightDao.queryBuilder();
		qb.where(WeightDataDao.Properties.Xywy_userid.eq(currentUser
				.getUserid()));
		qb.orderAsc(WeightDataDao.Properties.Datatime);
		qb.where(WeightDataDao.Properties.Datatime.gt(weeksTime));

		return qb.list();
	}

	/**
	 * Loads every record of the user newest first; returns newest minus previous, or 0 with fewer
	 * than two records.
	 */
	private float getLastDiff() {
		QueryBuilder<WeightData> qb = weightDao.queryBuilder();
		qb.where(WeightDataDao.Properties.Xywy_userid.eq(currentUser
				.getUserid()));
		qb.orderDesc(WeightDataDao.Properties.Datatime);
		List<WeightData> list = qb.list();

		float diff = 0;
		if (list != null && list.size() > 1) {
			diff = list.get(0).getWeight() - list.get(1).getWeight();
		}
		return diff;
	}

	/**
	 * Reads the user's whole history sorted newest first and returns the head, or null when the
	 * user has no records.
	 */
	private WeightData queryLatestWeight() {
		QueryBuilder<WeightData> qb = weightDao.queryBuilder();
		qb.where(WeightDataDao.Properties.Xywy_userid.eq(currentUser
				.getUserid()));
		qb.orderDesc(WeightDataDao.Properties.Datatime);
		List<WeightData> list = qb.list();
		if (list != null && list.size() > 0) {
			return list.get(0);
		} else {
			return null;
		}
	}

	/**
	 * Gives the chosen tab white text and the tab_button background and the others light text on
	 * the white background; an index outside 0..3 changes nothing.
	 */
	@SuppressLint("ResourceAsColor")
	private void selectTab(int tabIndex) {
		Drawable left = getResources().getDrawable(R.drawable.tab_button);
		Drawable right = getResources().getDrawable(
				R.drawable.tab_button_white);

		int whiteId = getResources().getColor(android.R.color.white);
		int lightBtn = getResources().getColor(R.color.light_black);
		switch (tabIndex) {
		case 0:
			dayTab.setTextColor(whiteId);
			weekTab.setTextColor(lightBtn);
			monthTab.setTextColor(lightBtn);
			yearTab.setTextColor(lightBtn);
			dayTab.setBackgroundDrawable(left);
			weekTab.setBackgroundDrawable(right);
			monthTab.setBackgroundDrawable(right);
			yearTab.setBackgroundDrawable(right);
			break;
		case 1:
			dayTab.setTextColor(lightBtn);
			weekTab.setTextColor(whiteId);
			monthTab.setTextColor(lightBtn);
			yearTab.setTextColor(lightBtn);
			dayTab.setBackgroundDrawable(right);
			weekTab.setBackgroundDrawable(left);
			monthTab.setBackgroundDrawable(right);
			yearTab.setBackgroundDrawable(right);
			break;
		case 2:
			dayTab.setTextColor(lightBtn);
			weekTab.setTextColor(lightBtn);
			monthTab.setTextColor(whiteId);
			yearTab.setTextColor(lightBtn);
			dayTab.setBackgroundDrawable(right);
			weekTab.setBackgroundDrawable(right);
			monthTab.setBackgroundDrawable(left);
			yearTab.setBackgroundDrawable(right);
			break;
		case 3:
			dayTab.setTextColor(lightBtn);
			weekTab.setTextColor(lightBtn);
			monthTab.setTextColor(lightBtn);
			yearTab.setTextColor(whiteId);
			dayTab.setBackgroundDrawable(right);
			weekTab.setBackgroundDrawable(right);
			monthTab.setBackgroundDrawable(right);
			yearTab.setBackgroundDrawable(left);
			break;
		}
	}

	/**
	 * Tab taps redraw the chart with the matching mode; loadData and openDataInfo later read that
	 * mode back through tableLine.getMode() to pick the same query.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_connect:
			MobclickAgent.onEvent(context, "A004");
			connectDevice();
			break;
		// The spinner shown here is hidden again by handler when the fetch reports back.
		case R.id.view_collect_fail:
			// 点击刷新数据
			fetchWeightData();
			refreshProgressBar.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_record:
			MobclickAgent.onEvent(WeightDetailActivity.this, "6060");
			openActivity(SaveDataWeightActivity.class);
			break;

		case R.id.btn_wjk_detail_day:
			tableLine.setGaveWorth(queryDayData(), 0);
			selectTab(0);
			break;
		case R.id.btn_wjk_detail_week:
			tableLine.setGaveWorth(queryWeekData(), 1);
			selectTab(1);
			break;
		case R.id.btn_wjk_detail_month:
			tableLine.setGaveWorth(queryMonthData(), 2);
			selectTab(2);
			break;
		case R.id.btn_wjk_detail_year:
			tableLine.setGaveWorth(queryYearData(), 3);
			selectTab(3);
			break;
		case R.id.tableline:
			openDataInfo();
			break;
		case R.id.btn_immediately_experience:
			MobclickAgent.onEvent(this, "6015");
			openPlanPage();
			break;
		case R.id.btn_custom_again:
			MobclickAgent.onEvent(this, "6017");
			openPlanPage();
			break;
		case R.id.ll_lose_wight_plan:
			MobclickAgent.onEvent(this, "6016");
			openPlanPage();
			break;
		default:
			break;
		}

	}

	/**
	 * Does nothing until handler has delivered plan data, so plan taps are ignored before that.
	 */
	private void openPlanPage() {
		if (planData == null) {
			return;
		}
		Intent intent = new Intent(WeightDetailActivity.this,
				CommonWebviewUtilActivity.class);
		intent.putExtra("url", planData.getPlan_url());
		intent.putExtra("title", "减肥计划");
		startActivity(intent);
	}

	/**
	 * Chooses which connect broadcast to send from the data source of the user's records, then
	 * leaves for the home screen.
	 */
	private void connectDevice() {
		BaseDAO daoHelper = BaseDAO.getInstance(WeightDetailActivity.this);
		daoHelper.getDeviceInfoDataDao();
		List<WeightData> list = weightDao
				.queryBuilder()
				.where(WeightDataDao.Properties.Xywy_userid.eq(currentUser
						.getUserid()))
				.orderDesc(WeightDataDao.Properties.Datatime).list();
		// deviceType stays null when the user has no records, which leads to the default connect
		// broadcast below.
		String deviceType = null;
		if (list != null && list.size() > 0) {
			LogUtils.e("时间  体重" + list.get(0).getDatatime());
			if (list.get(0).getShou_data()
					.equals(Constant.WEIGHTSCALE_SOURCE_XS)) {
				deviceType = "EQi-99 F3EB2D0A0DF1";
			} else if (list.get(0).getShou_data()
					.equals(Constant.WEIGHTSCALE_SOURCE_WJK)) {
				deviceType = "Xunyiwenyao";
			} else {
				// 通过第一条数据的数据源 确定设备类型
				for (WeightData data : list) {
					// For a newest record of neither known source the loop's first pass always
					// hits a break, and that record again matches neither, so the default type is
					// chosen.
					if (data.getShou_data().equals(
							Constant.WEIGHTSCALE_SOURCE_WJK)) {
						deviceType = "Xunyiwenyao";
						break;
					} else if (data.getShou_data().equals(
							Constant.WEIGHTSCALE_SOURCE_XS)) {
						deviceType = "EQi-99 F3EB2D0A0DF1";
						break;
					} else {
						deviceType = "Xunyiwenyao";
						break;
					}
				}
			}
		}

		// 开始连接设备
		if (deviceType != null && deviceType.equals("EQi-99 F3EB2D0A0DF1")) {
			// Only the type set for the XS source gets its own action; every other case, null
			// included, sends the default action.
			Intent intent = new Intent(Constant.CONNECT_WEIGHT_XIANGSHAN_ACTION);
			sendBroadcast(intent);
		} else {
			Intent intent = new Intent(Constant.CONNECT_WEIGHT_ACTION);
			sendBroadcast(intent);
		}
		// The home screen opens after the broadcast whatever was sent.
		openHome();
	}

	/**
	 * Sends the non-empty slots of the current chart mode, in slot order, to the detail list
	 * screen; an unknown mode leaves listData null and nothing opens.
	 */
	private void openDataInfo() {
		WeightData[] listData = null;
		switch (tableLine.getMode()) {
		case 0:
			listData = queryDayData();
			break;
		case 1:
			listData = queryWeekData();
			break;
		case 2:
			listData = queryMonthData();
			break;
		case 3:
			listData = queryYearData();
			break;
		}
		if (listData != null && listData.length > 0) {
			List<WeightData> filterdata = new ArrayList<WeightData>();
			for (int i = 0; i < listData.length; i++) {
				if (listData[i] != null && listData[i].getDatatime() != null
						&& listData[i].getWeight() != null) {
					filterdata.add(listData[i]);
				}
			}
			// filterdata is built as an ArrayList, so the cast to a Parcelable list extra works as
			// long as the stored elements are Parcelable.
			Intent intent = new Intent(this, WjkDataInfoActivity.class);
			intent.putParcelableArrayListExtra("data",
					(ArrayList<? extends Parcelable>) filterdata);
			startActivity(intent);
		}
	}

	private void openHome() {
		openActivity(HomeActivity.class);
	}

	/**
	 * A successful result for request code 10000 retries the device connection; every other result
	 * is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 10000:
				connectDevice();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The provider is handed the activity's handler, so success, error and plan-data results all
	 * arrive in handleMessage.
	 */
	private void fetchWeightData() {
		DetailsParserProvider provider = new DetailsParserProvider(
				WeightDetailActivity.this, handler);
		provider.getWeightData();
	}

	/**
	 * Re-reads the newest record and rebuilds the weight label and the grid with the same ranges
	 * as initView; with no record it leaves the existing grid and fields unchanged.
	 */
	private void refreshData() {
		latestWeight = queryLatestWeight();
		if (latestWeight != null) {
			weight = latestWeight.getWeight();
			bodyFat = latestWeight.getFat();
			water = latestWeight.getWater();
			boneMass = latestWeight.getBone();
			subcutaneousFat = latestWeight.getSfat();
			bmr = latestWeight.getBmrh();
			visceralFat = latestWeight.getInfat();
			muscle = latestWeight.getMuscle();
			bodyAge = latestWeight.getBodyage();
			if (latestWeight != null) {
				weightText.setText("" + latestWeight.getWeight());
			}
			tableLine.setOnClickListener(this);

			// Uses the height loaded once in preInit, so the grid BMI and the one in
			// updateBmiState, which reads the height anew, can differ if the user's height changes
			// while this screen is open.
			float heightM = height / 100;
			DecimalFormat df = new DecimalFormat("#.0",
					DecimalFormatSymbols.getInstance(Locale.US));
			float bmr_result = Float.parseFloat(df.format(weight
					/ (heightM * heightM)));
			df = new DecimalFormat("#");
			float[] resultDataArrays = new float[] { bmr_result,
					Math.round(Float.parseFloat(df.format(bodyAge))), bodyFat,
					muscle, Math.round(Float.parseFloat(df.format(bmr))), water,
					boneMass, subcutaneousFat, visceralFat };

			float currentAge = 0;
			try {
				currentAge = getAge();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			float[] MANmixArr = new float[] { 18.5F, currentAge, 10f, 40f,
					1240f, 55f, 2.4f, 5f, 1f };
			float[] MANmaxArr = new float[] { 24f, currentAge, 21f, 60f, 1860f,
					65f, 4f, 15f, 9f };
			float[] WOMANmixArr = new float[] { 18.5F, currentAge, 20f, 30f,
					968f, 45f, 2f, 12f, 1f };
			float[] WOMANmaxArr = new float[] { 24f, currentAge, 34f, 50f,
					1452f, 60f, 3f, 20f, 9f };

			List<WeightDetail> weightDetails = new ArrayList<WeightDetail>();
			for (int i = 0; i < resultDataArrays.length; i++) {
				WeightDetail weightDetail = new WeightDetail();
				weightDetail.setItemName(itemNames[i]);
				weightDetail.setItemValue(resultDataArrays[i]);
				weightDetail.setItemValueRate(itemRates[i]);
				if (currentUser.getSex() == 1) {
					if (resultDataArrays[i] < MANmixArr[i]) {
						weightDetail.setItemState("偏低");
					} else if (resultDataArrays[i] > MANmaxArr[i]) {
						weightDetail.setItemState("偏高");
					} else {
						weightDetail.setItemState("标准");
					}
				} else {
					if (resultDataArrays[i] < WOMANmixArr[i]) {
						weightDetail.setItemState("偏低");
					} else if (resultDataArrays[i] > WOMANmaxArr[i]) {
						weightDetail.setItemState("偏高");
					} else {
						weightDetail.setItemState("标准");
					}
				}
				weightDetails.add(weightDetail);
			}
			dataGridView = (ReCanvasGridView) this.findViewById(R.id.gv_data);
			WeightDetailGridViewAdapter adapter = new WeightDetailGridViewAdapter(
					this, weightDetails);
			dataGridView.setAdapter(adapter);
			dataGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
				}
			});
		}

	}

}
