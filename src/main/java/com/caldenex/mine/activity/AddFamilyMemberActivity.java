/*
 * Collects a new family member's avatar, name, relation, sex, height and birthday. Clicks all go
 * through onClick, which opens a list dialog, a date picker or an avatar popup. Helper classes
 * built with this activity read and write its private state through the static accessors at the
 * end. A picked or captured photo is sent to the system crop screen, and the cropped result is
 * saved as a JPEG and shown. On submit, fields are checked in a fixed order, and if all pass a
 * progress dialog shows and a SubmitRunnable runs 2000 ms later. Lifecycle callbacks also report
 * to ActivityInfo.
 */
package com.caldenex.mine.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.caldenex.R;
import com.caldenex.base.MyApplication;
import com.caldenex.common.widget.CircularImage;
import com.caldenex.start.activity.LoginValCodeActivity;
import com.caldenex.utils.dialog.ListDialog;
import com.caldenex.utils.dialog.RequestDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AvatarPopupClickListener;
import unnamed.BirthdayDateSetListener;
import unnamed.FamilySaveHandler;
import unnamed.GenderHandler;
import unnamed.SubmitRunnable;

/**
 * 个人中心 添家庭成员
 * 
 */
public class AddFamilyMemberActivity extends Activity implements View.OnClickListener {
	private ImageView closeButton;
	private LinearLayout avatarLayout;
	private EditText nameInput;
	private TextView relationText;
	private LinearLayout sexLayout;
	private TextView maleText;
	private TextView femaleText;
	private TextView sexText;
	private EditText heightInput;
	private TextView birthdayText;
	private Button nextButton;
	private TextView loginText;
	private CircularImage avatarImage;

	/**
	 * Passed to ListDialog along with selectionHandler: TYPE_SEX for the sex list and
	 * TYPE_RELATION for the relation list.
	 */
	private static final int TYPE_SEX = 0;// 男或女
	private static final int TYPE_RELATION = 1;// 关系
	public static final String SEX_MAN = "男";
	public static final String SEX_WOMAN = "女";
	public Drawable maleSelectedDrawable, maleDrawable;
	public Drawable femaleSelectedDrawable, femaleDrawable;
	/**
	 * Both default to 1 and are changed only through setSex and setRelation. The male and female
	 * clicks act only while selectedRelation is null, 0 or 5.
	 */
	private Integer selectedSex = 1;
	private Integer selectedRelation = 1;

	private RequestDialog requestDialog;
	private ClipIconPopupWindow avatarPopup;
	private File avatarDir;
	private String avatarFilePath;// 头像大图路径
	/**
	 * Built when the activity is constructed from the external storage root plus "/head_pic". Each
	 * cropped avatar is written here.
	 */
	private String avatarDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/head_pic";
	/**
	 * Kept in the instance state bundle, so a result with request code 2 still finds the photo
	 * file after the activity is recreated.
	 */
	private String takePicturePath;// 拍照的path

	/**
	 * Not assigned in this class. While it is 0, isBirthdayValid returns false.
	 */
	public int birthYear;
	// 选择关系或性别后的回调
	private Handler selectionHandler = new GenderHandler(this);
	/**
	 * Posts the delayed SubmitRunnable that submit schedules.
	 */
	public Handler delayHandler = new FamilySaveHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restored before the views are built, so a pending camera result can still use it.
		if (savedInstanceState != null)
			takePicturePath = savedInstanceState.getString("takePicturePath");
		setContentView(getLayout());
		initView();
		initListener();
	}

	public int getLayout() {
		return R.layout.activity_add_family;
	}

	public void initView() {
		closeButton = (ImageView) findViewById(R.id.iv_shutdown);
		avatarLayout = (LinearLayout) findViewById(R.id.ll_avatar);
		nameInput = (EditText) findViewById(R.id.et_name);
		relationText = (TextView) findViewById(R.id.tv_relation);
		sexLayout = (LinearLayout) findViewById(R.id.ll_sex);
		maleText = (TextView) findViewById(R.id.tv_male);
		femaleText = (TextView) findViewById(R.id.tv_female);
		sexText = (TextView) findViewById(R.id.tv_sex);
		heightInput = (EditText) findViewById(R.id.et_height);
		birthdayText = (TextView) findViewById(R.id.et_brithday);
		nextButton = (Button) findViewById(R.id.btn_next);
		loginText = (TextView) findViewById(R.id.tv_login);
		avatarImage = (CircularImage) findViewById(R.id.add_iv_avatar);
	}

	public void initListener() {
		closeButton.setOnClickListener(this);
		avatarLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		femaleText.setOnClickListener(this);
		maleText.setOnClickListener(this);
		sexText.setOnClickListener(this);
		relationText.setOnClickListener(this);
		loginText.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		birthdayText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title_back:
		case R.id.iv_shutdown:
			finish();
			break;
		case R.id.ll_avatar:
			// 弹出popupwindow
			showAvatarPopup();
			break;
		// The list order fixes each relation's position in the dialog.
		case R.id.tv_relation:
			List<String> relationList = new ArrayList<String>();
			relationList.add("儿子");
			relationList.add("女儿");
			relationList.add("父亲");
			relationList.add("母亲");
			relationList.add("配偶");
			relationList.add("其他");
			ListDialog sexRelationDialog = new ListDialog(AddFamilyMemberActivity.this, relationList, selectionHandler,
					TYPE_RELATION);
			sexRelationDialog.setTitle("选择关系");
			sexRelationDialog.show();
			break;
		// Only sexText and the two icons change here; selectedSex is left as it is.
		case R.id.tv_male:
			if (selectedRelation == null || selectedRelation == 0 || selectedRelation == 5) {
				sexText.setText("男");
				maleText.setCompoundDrawables(maleSelectedDrawable, null, null, null);
				femaleText.setCompoundDrawables(femaleDrawable, null, null, null);
			}
			break;
		case R.id.tv_female:
			if (selectedRelation == null || selectedRelation == 0 || selectedRelation == 5) {
				sexText.setText("女");
				maleText.setCompoundDrawables(maleDrawable, null, null, null);
				femaleText.setCompoundDrawables(femaleSelectedDrawable, null, null, null);
			}
			break;
		// The sex list opens only while the relation text reads 配偶 or 其他. For any other relation
		// the click does nothing.
		case R.id.tv_sex:
			String relation = relationText.getText().toString();
			if (relation == null || "配偶".equals(relation) || "其他".equals(relation)) {
				sexLayout.setVisibility(View.VISIBLE);
				List<String> sexList = new ArrayList<String>();
				sexList.add("男");
				sexList.add("女");
				ListDialog sexSelectDialog = new ListDialog(AddFamilyMemberActivity.this, sexList, selectionHandler,
						TYPE_SEX);
				sexSelectDialog.setTitle("选择性别");
				sexSelectDialog.show();

			}
			break;
		case R.id.et_brithday:
			showDatePickerDialog();
			break;
		case R.id.btn_next:
			submit();
			break;
		case R.id.tv_login:
			startActivity(new Intent(this, LoginValCodeActivity.class));
			break;

		default:
			break;
		}

	}

	/**
	 * 显示选择头像的popwindow
	 */
	private void showAvatarPopup() {
		avatarPopup = new ClipIconPopupWindow(this, avatarPopupListener);
		avatarPopup.show();
	}

	private View.OnClickListener avatarPopupListener = new AvatarPopupClickListener(this);

	/**
	 * Only RESULT_OK results are handled. Any exception, such as a null intent for request code 1,
	 * is printed and the step is skipped.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {// 如果返回码是可以用的
			switch (requestCode) {
			case 1:
				try {
					Uri photoUri = data.getData();
					startPhotoZoom(photoUri);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2:
				try {
					// Uses the path stored before the camera was launched, not the returned
					// intent.
					Uri photoUri = Uri.fromFile(new File(takePicturePath));
					startPhotoZoom(photoUri);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 3:
				try {
					// Without data there is no cropped bitmap to save.
					if (data != null) {
						saveCroppedAvatar(data);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 裁剪图片
	 */
	public void startPhotoZoom(Uri uri) {
		// Asks for a square 1:1 crop scaled to 150 by 150 pixels. Because return-data is true, the
		// bitmap comes back under the "data" extra that saveCroppedAvatar reads, with request code
		// 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * 保存裁剪后的头像
	 */
	private void saveCroppedAvatar(Intent data) {
		// Names the file by the current time, as in head_pic/<millis>.jpg. The path is stored in
		// MyApplication.addMemberAvatarFilePath before writing. The JPEG uses quality 100, and the
		// bitmap is shown in the finally block even when writing fails.
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap mBitmap = extras.getParcelable("data");
			FileOutputStream os = null;
			avatarDir = new File(avatarDirPath);
			// mkdirs creates head_pic if needed. Its return value is ignored, which is fine when
			// the folder already exists.
			avatarDir.mkdirs();
			avatarFilePath = avatarDirPath + "/" + System.currentTimeMillis() + ".jpg";
			MyApplication.addMemberAvatarFilePath = avatarFilePath;
			try {
				os = new FileOutputStream(avatarFilePath);
				mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					os.flush();
					os.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				avatarImage.setImageBitmap(mBitmap);
			}
		}
	}

	/**
	 * 用户名输入校验，不通过时返回true
	 */
	private boolean validateName() {
		// Checks for special characters before length. The length test runs on the trimmed name
		// and accepts 2 to 8 characters, so "A" fails and "Anna" passes. On failure a toast is
		// shown and true is returned.
		String name = nameInput.getText().toString().trim();
		if (hasSpecialChars(name)) {
			showToast("用戶名不允许输入特殊符号！");
			return true;
		}
		int len = name.length();
		boolean flag = true;
		if (len < 2 || len > 8) {
			showToast(getString(R.string.val_name_gz));
			System.out.println("false");
		} else {
			System.out.println("true");
			flag = false;
		}
		return flag;
	}

	/**
	 * find succeeds if any single character from the class appears anywhere in the string, so
	 * "Tom!" returns true.
	 */
	private boolean hasSpecialChars(String str) {
		boolean flag = false;
		String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		Pattern pattern = Pattern.compile(regEx);
		Matcher matcher = pattern.matcher(str);
		flag = matcher.find();
		return flag;
	}

	/**
	 * Only the first failing check shows its toast. The request starts only after every check
	 * passes.
	 */
	private void submit() {
		if (!validateName()) {// 用户名验证通过
			if (isTextViewEmpty(relationText)) {
				showToast("请您选择关系");
			} else if (isTextViewEmpty(sexText)) {
				showToast("请您选择性别");
			} else if (isEditTextEmpty(heightInput)) {
				showToast("请您填写身高");
			} else if (!isHeightValid(heightInput)) {
				showToast("身高在120~230之间");
			} else if (isTextViewEmpty(birthdayText)) {
				showToast("请您选择生日");
			} else if (!isBirthdayValid()) {
				showToast("生日在1900~2003之间");
			} else {
				requestDialog = new RequestDialog(AddFamilyMemberActivity.this);
				requestDialog.show();
				delayHandler.postDelayed(new SubmitRunnable(this), 2000);
			}
		}
	}

	/**
	 * The input must begin with a date in yyyy-MM-dd form. For example, "1990-05-20" gives
	 * midnight of that day in the default time zone, in milliseconds.
	 */
	public static long strToDate(String dateString) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		long time = df.parse(dateString, new ParsePosition(0)).getTime();
		return time;
	}

	private boolean isEditTextEmpty(EditText editText) {
		String str = editText.getText().toString().trim();
		return str.length() <= 0;
	}

	private boolean isTextViewEmpty(TextView textView) {
		String str = textView.getText().toString().trim();
		return str.length() <= 0;
	}

	/**
	 * Only whole numbers count. "175.5" throws inside parseInt and is rejected, and the bounds 120
	 * and 230 are both allowed.
	 */
	private boolean isHeightValid(EditText editText) {
		String str = editText.getText().toString().trim();
		int height;
		try {
			height = Integer.parseInt(str);
		} catch (NumberFormatException e) {
			return false;
		}
		return height >= 120 && height <= 230;
	}

	/**
	 * Both 1900 and 2003 are allowed.
	 */
	private boolean isBirthdayValid() {
		return birthYear <= 2003 && birthYear >= 1900;
	}

	/**
	 * The picker opens on 1 January 1990 unless a birthday is already shown. A shown date must be
	 * in yyyy-MM-dd form: "1985-07-09" gives year 1985, month index 6 (DatePickerDialog counts
	 * months from 0) and day 9, taken from the last two characters.
	 */
	public void showDatePickerDialog() {
		Calendar.getInstance();
		int currentYear = 1990;
		int currentMonthOfYear = 0;
		int currentDayOfMonth = 1;
		String strBirthday = birthdayText.getText().toString().trim();
		if (!TextUtils.isEmpty(strBirthday)) {
			currentYear = Integer.parseInt(strBirthday.substring(0, 4));
			currentMonthOfYear = Integer.parseInt(strBirthday.substring(5, 7)) - 1;
			currentDayOfMonth = Integer.parseInt(strBirthday.substring(Math.max(strBirthday.length() - 2, 0)));
		}
		DatePickerDialog datePickerDialog = new DatePickerDialog(this, dateSetListener, currentYear,
				currentMonthOfYear, currentDayOfMonth);
		datePickerDialog.show();
	}

	private DatePickerDialog.OnDateSetListener dateSetListener = new BirthdayDateSetListener(this);

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the camera file path so that onCreate can restore it.
		outState.putString("takePicturePath", takePicturePath);
		super.onSaveInstanceState(outState);
	}

	/**
	 * These static accessors take the instance so outside classes can reach its private fields.
	 * Each setter returns the value it has just assigned.
	 */
	public static String getTakePicturePath(AddFamilyMemberActivity instance) {
		return instance.takePicturePath;
	}

	public static ClipIconPopupWindow getAvatarPopup(AddFamilyMemberActivity instance) {
		return instance.avatarPopup;
	}

	public static String getAvatarDirPath(AddFamilyMemberActivity instance) {
		return instance.avatarDirPath;
	}

	public static TextView getBirthdayText(AddFamilyMemberActivity instance) {
		return instance.birthdayText;
	}

	public static EditText getHeightEdit(AddFamilyMemberActivity instance) {
		return instance.heightInput;
	}

	public static Integer getSelectedSex(AddFamilyMemberActivity instance) {
		return instance.selectedSex;
	}

	public static Integer getRelation(AddFamilyMemberActivity instance) {
		return instance.selectedRelation;
	}

	public static EditText getAccountEdit(AddFamilyMemberActivity instance) {
		return instance.nameInput;
	}

	public static RequestDialog getDialog(AddFamilyMemberActivity instance) {
		return instance.requestDialog;
	}

	public static TextView getRelationText(AddFamilyMemberActivity instance) {
		return instance.relationText;
	}

	public static LinearLayout getSexLayout(AddFamilyMemberActivity instance) {
		return instance.sexLayout;
	}

	public static TextView getFemaleButton(AddFamilyMemberActivity instance) {
		return instance.femaleText;
	}

	public static TextView getMaleButton(AddFamilyMemberActivity instance) {
		return instance.maleText;
	}

	public static TextView getSexText(AddFamilyMemberActivity instance) {
		return instance.sexText;
	}

	public static Integer setSex(AddFamilyMemberActivity instance, Integer selectedSex) {
		return instance.selectedSex = selectedSex;
	}

	public static String setTakePicturePath(AddFamilyMemberActivity instance, String takePicturePath) {
		return instance.takePicturePath = takePicturePath;
	}

	public static Integer setRelation(AddFamilyMemberActivity instance, Integer selectedRelation) {
		return instance.selectedRelation = selectedRelation;
	}

	/**
	 * A short toast centred on the screen.
	 */
	public void showToast(String str) {
		Toast toast = Toast.makeText(this, str, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	public void finish() {
		ActivityInfo.finishActivity(AddFamilyMemberActivity.this.getClass().getName()); // 页面结束时采集数据
		super.finish();
		ActivityInfo.finishActivity(AddFamilyMemberActivity.this.getClass().getName()); // 页面结束时采集数据
	}

	@Override
	protected void onDestroy() {
		ActivityInfo.exitActivity();
		super.onDestroy();
		ActivityInfo.exitActivity();
	}

	@Override
	protected void onPause() {
		// The uptimeMillis timestamps are passed to ActivityInfo along with the class name.
		long action = SystemClock.uptimeMillis();
		ActivityInfo.pauseActivity(AddFamilyMemberActivity.this.getClass().getName(), action); // 记录页面停止时间
		long a1 = SystemClock.uptimeMillis();
		ActivityInfo.pauseActivity(AddFamilyMemberActivity.this.getClass().getName(), a1); // 记录页面停止时间
		super.onPause();
	}

	@Override
	protected void onResume() {
		ActivityInfo.startActivity(AddFamilyMemberActivity.this.getClass().getName()); // 记录页面开始时间
		ActivityInfo.startActivity(AddFamilyMemberActivity.this.getClass().getName()); // 记录页面开始时间
		super.onResume();
	}

	@Override
	protected void onStop() {
		ActivityInfo.stopActivity();
		super.onStop();
		ActivityInfo.stopActivity();
	}

	@Override
	public void startActivity(Intent intent) {
		// Each launch is reported to ActivityInfo before the new activity starts, including the
		// login screen opened from tv_login.
		ActivityInfo.startActivity(intent);
		ActivityInfo.startActivity(intent);
		super.startActivity(intent);
	}
}
