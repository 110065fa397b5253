/*
 * Shows one doctor question as a chat and lets the user add follow-up text or images. initData
 * takes the question from the intent and sets a deadline three days after its creation time. If
 * that deadline is still ahead, it starts a timer whose ticks redraw the remaining time. Every
 * resume rebuilds the adapter and fetches the conversation again. Photos come from the camera or
 * the gallery, are stored in a timestamped file under external storage and are uploaded with the
 * question id and the reply target's ids. The static helpers let outside code read and set private
 * state and call updateStatus, markDoctor, loadDetail and updateCountDown.
 */
package com.caldenex.message.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;
import com.caldenex.R;
import com.caldenex.base.BasePermissionActivity;
import com.caldenex.customView.Topbar.Topbar;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.message.adapter.QuestionAdapter;
import com.caldenex.message.utils.CommonUtils;
import com.caldenex.message.widget.PasteEditText;
import com.caldenex.okhttp.NetConfig;
import com.caldenex.okhttp.request.OkHttpRequest;
import com.caldenex.permissions.onPermissionsListener;
import com.caldenex.utils.CalendarUtil;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.window.activity.AskDoctorNewActivity;
import com.caldenex.window.bean.QuestionBaseBean;
import com.caldenex.window.bean.QuestionBean;
import com.caldenex.window.dialog.SelectPhotoDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CountDownUiUpdater;
import unnamed.InputClickListener;
import unnamed.MarkDoctorCallback;
import unnamed.PasteFocusListener;
import unnamed.QuestionDetailCallback;
import unnamed.QuestionInfoTopbarListener;
import unnamed.SelectPhotoCallback;
import unnamed.TraceQuestionCallback;
import unnamed.UploadImageCallback;

public class QuestionInfoActivity extends BasePermissionActivity implements View.OnClickListener {

    /**
     * Set by startQuestionInfoAct before the activity starts, which also puts the question in the
     * intent. initData reads it from the intent into question, which loadDetail, computeDeadline,
     * sendMessage and uploadImage read, so this screen must be opened through that method.
     */
    private static QuestionBaseBean currentQuestion;

    /**
     * Read from the intent in initData; everything below that uses the question id or creation
     * time depends on it.
     */
    private QuestionBaseBean question;

    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result.
     */
    public static final int REQUEST_CODE_CAMERA = 100;
    public static final int REQUEST_CODE_LOCAL = 101;

    public static final String[] WRITE_STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] CAMERA_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA
    };

    private ListView chatList;
    private TextView unrepliedText;
    public int mode;
    private LinearLayout countDownLayout;
    private TextView dayText;
    private TextView hourText1;
    private TextView hourText2;
    private TextView secText1;
    private TextView secText2;
    private TextView minText1;
    private TextView minText2;
    private TextView msecText1;
    private TextView msecText2;

    private RelativeLayout inputLayout;
    private Button askAgainButton;

    private Button sendButton;
    private Button takePictureButton;
    private PasteEditText inputEdit;
    private LinearLayout replyLayout;
    private LinearLayout closeLayout;

    /**
     * Holds the current photo: selectPicFromCamera or copyImageFromUri sets it, and uploadImage
     * reads it.
     */
    private File imageFile;

    private List<QuestionBean> messages = new ArrayList<>();
    private QuestionAdapter adapter;
    private ChatCountDown countDown;

    /**
     * Empty until loadDetail copies the question id in, so markDoctor sends an empty qid if it
     * runs first.
     */
    private String qid = "";
    private List<QuestionBean> questionBeans;
    /**
     * Stays null until setReplyTarget sets it; sendMessage and uploadImage read its ids and need
     * it set.
     */
    private QuestionBean replyTarget = null;
    private FamilyUserData user;
    /**
     * Three days after the question's creation; set once in initData and read on every countdown
     * redraw.
     */
    private Date deadline;
    /**
     * Set only when the deadline had already passed in initData; it makes status 1 show the closed
     * layout instead of the reply bar.
     */
    boolean isExpired;

    /**
     * The static accessors below expose private fields and methods to code outside the class; the
     * setters return the value they stored.
     */
    public static RelativeLayout inputLayoutOf(QuestionInfoActivity activity) {
        return activity.inputLayout;
    }

    public static QuestionBean setReplyTarget(QuestionInfoActivity activity, QuestionBean bean) {
        activity.replyTarget = bean;
        return bean;
    }

    public static List<QuestionBean> setQuestionBeans(QuestionInfoActivity activity, List<QuestionBean> list) {
        activity.questionBeans = list;
        return list;
    }

    public static void applyStatus(QuestionInfoActivity activity, int mode) {
        activity.updateStatus(mode);
    }

    public static void startPermissionCheck(QuestionInfoActivity activity, String[] permissions, boolean required,
                                            onPermissionsListener listener) {
        activity.startCheckPermissions(permissions, required, listener);
    }

    public static FamilyUserData userOf(QuestionInfoActivity activity) {
        return activity.user;
    }

    public static void startOtherPermissionCheck(QuestionInfoActivity activity, String[] permissions,
                                                 boolean required, onPermissionsListener listener) {
        activity.startCheckPermissions(permissions, required, listener);
    }

    public static List<QuestionBean> messagesOf(QuestionInfoActivity activity) {
        return activity.messages;
    }

    public static List<QuestionBean> questionBeansOf(QuestionInfoActivity activity) {
        return activity.questionBeans;
    }

    public static QuestionAdapter adapterOf(QuestionInfoActivity activity) {
        return activity.adapter;
    }

    public static void requestMarkDoctor(QuestionInfoActivity activity) {
        activity.markDoctor();
    }

    public static void reloadDetail(QuestionInfoActivity activity) {
        activity.loadDetail();
    }

    public static PasteEditText inputEditOf(QuestionInfoActivity activity) {
        return activity.inputEdit;
    }

    public static void refreshCountDown(QuestionInfoActivity activity) {
        activity.updateCountDown();
    }

    /**
     * Keeps the question in a static field and in the intent; each instance reads it from the
     * intent, which a screen recreated after its process was ended still has.
     */
    public static void startQuestionInfoAct(Activity fromActivity,
                                            QuestionBaseBean questionBaseBean) {
        Intent intent = new Intent(fromActivity, QuestionInfoActivity.class);
        currentQuestion = questionBaseBean;
        intent.putExtra("question", questionBaseBean);
        fromActivity.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_window_questioninfo;
    }

    @Override
    public void initView() {
        MobclickAgent.onEvent(this, "2104");

        chatList = (ListView) findViewById(R.id.lv_chat);
        countDownLayout = (LinearLayout) findViewById(R.id.ll_count_down);
        dayText = (TextView) findViewById(R.id.tv_day);
        hourText1 = (TextView) findViewById(R.id.tv_hour1);
        hourText2 = (TextView) findViewById(R.id.tv_hour2);
        minText1 = (TextView) findViewById(R.id.tv_min1);
        minText2 = (TextView) findViewById(R.id.tv_min2);
        secText1 = (TextView) findViewById(R.id.tv_sec1);
        secText2 = (TextView) findViewById(R.id.tv_sec2);
        msecText1 = (TextView) findViewById(R.id.tv_msec1);
        msecText2 = (TextView) findViewById(R.id.tv_msec2);
        inputLayout = (RelativeLayout) findViewById(R.id.edittext_layout);
        askAgainButton = (Button) findViewById(R.id.btn_ask_again);
        sendButton = (Button) findViewById(R.id.btn_send);
        takePictureButton = (Button) findViewById(R.id.btn_take_picture);
        inputEdit = (PasteEditText) findViewById(R.id.et_sendmessage);
        replyLayout = (LinearLayout) findViewById(R.id.ll_reply);
        closeLayout = (LinearLayout) findViewById(R.id.ll_close);
        unrepliedText = (TextView) findViewById(R.id.tv_un_reply);

        initTopbar();
    }

    private void initTopbar() {
        Topbar bar = (Topbar) findViewById(R.id.topBar);
        bar.setTitle("问题详情");
        bar.setTopbarListener(new QuestionInfoTopbarListener(this));
    }

    @Override
    public void initListener() {
        // The three buttons share onClick below, which switches on the view id.
        askAgainButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        takePictureButton.setOnClickListener(this);
        inputEdit.setOnClickListener(this);
        inputEdit.setOnFocusChangeListener(new PasteFocusListener(this));
        inputEdit.setOnClickListener(new InputClickListener(this));
    }

    @Override
    public void initData() {
        // The signed-in family user is read first because loadDetail, sendMessage, markDoctor and
        // uploadImage all put its user id in requests.
        user = FamilyUserUtils.getCurrentUser(this);
        question = (QuestionBaseBean) getIntent().getSerializableExtra("question");
        // Example: a question created at 10:00 on day 1 gets a deadline of 10:00 on day 4.
        deadline = computeDeadline();
        if (deadline.getTime() > System.currentTimeMillis()) {
            // The timer runs 72 hours with a tick every 10 ms. It only triggers redraws, because
            // updateCountDown works out the remaining time from deadline on each tick, not from
            // the timer.
            countDown = new ChatCountDown(72 * 60 * 60 * 1000, 10);
            countDown.start();
        } else {
            isExpired = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadDetail();
    }

    @Override
    protected void onDestroy() {
        // countDown exists only when the deadline was still ahead in initData.
        if (countDown != null) {
            countDown.cancel();
        }
        super.onDestroy();
    }

    private void loadDetail() {
        // Clears the shared list and sets a fresh adapter over it before the request, so a reload
        // starts from an empty chat instead of adding to the old one.
        messages.clear();
        adapter = new QuestionAdapter(messages, this);
        chatList.setAdapter(adapter);
        // Stores the id for markDoctor, which reads this field rather than question.
        qid = question.getQid();
        new OkHttpRequest.Builder()
                .url(NetConfig.RequestUrl.getAskDoctorDetalis(user.getUserid(), qid))
                .get(new QuestionDetailCallback(this));
    }

    /**
     * Sends qid and uid both as POST form fields and in the URL; MarkDoctorCallback handles the
     * response.
     */
    private void markDoctor() {
        HashMap<String, String> params = new HashMap<>();
        params.put("qid", qid);
        params.put("uid", user.getUserid());
        new OkHttpRequest.Builder()
                .params(params)
                .url(NetConfig.RequestUrl.getMarkDoctorUrl(user.getUserid(), qid))
                .post(new MarkDoctorCallback(this));
    }

    /**
     * Maps the question status to the bottom views. Mode 0 shows the countdown and the unreplied
     * text. Mode 1 shows the reply bar, or the closed layout once the question has expired. Mode 3
     * shows the closed layout. Any other value only hides the three status views and leaves the
     * padding and the countdown as they were.
     */
    private void updateStatus(int mode) {
        KLog.e("status : " + mode);
        hideStatusViews();
        switch (mode) {
            case 0:
                countDownLayout.setVisibility(View.VISIBLE);
                // Bottom padding keeps the last messages above the bar: 50 dp beside the countdown
                // and 90 dp beside the closed layout.
                chatList.setPadding(0, 0, 0, dip2px(QuestionInfoActivity.this, 50));
                unrepliedText.setVisibility(View.VISIBLE);
                break;
            case 1:
                if (isExpired) {
                    countDownLayout.setVisibility(View.GONE);
                    chatList.setPadding(0, 0, 0, dip2px(QuestionInfoActivity.this, 90));
                    closeLayout.setVisibility(View.VISIBLE);
                } else {
                    countDownLayout.setVisibility(View.VISIBLE);
                    chatList.setPadding(0, 0, 0, dip2px(QuestionInfoActivity.this, 50));
                    replyLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                countDownLayout.setVisibility(View.GONE);
                chatList.setPadding(0, 0, 0, dip2px(QuestionInfoActivity.this, 90));
                closeLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void hideStatusViews() {
        replyLayout.setVisibility(View.GONE);
        closeLayout.setVisibility(View.GONE);
        unrepliedText.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_sendmessage:
                chatList.setSelection(chatList.getCount() - 1);
                break;
            case R.id.btn_send:
                QuestionBean lastReply = null;
                // A follow-up needs at least two loaded messages; with zero or one, lastReply
                // stays null and a toast is shown instead of sending.
                if (messages != null && messages.size() > 1) {
                    for (int i = 0; i < messages.size(); i++) {
                        QuestionBean tempQuestion = messages.get(i);
                        if (tempQuestion.getType().equals("doctor")) {
                        }
                    }
                    lastReply = messages.get(messages.size() - 1);
                }
                if (lastReply == null) {
                    showToast("没有回复现在还不能追问");
                    return;
                }
                // sendMessage takes the ids it sends from replyTarget, not from lastReply.
                sendMessage();
                break;
            case R.id.btn_take_picture:
                showPhotoDialog();
                break;
            case R.id.btn_ask_again:
                openActivity(AskDoctorNewActivity.class);
                break;
        }
    }

    /**
     * 发送聊天消息
     */
    private void sendMessage() {
        // The trimmed text goes into the GET URL together with the user, question, ruid and rid
        // ids; TraceQuestionCallback handles the response.
        String message = inputEdit.getText().toString().trim();
        new OkHttpRequest.Builder()
                .url(NetConfig.RequestUrl.traceQuestion(user.getUserid(),
                        question.getQid(),
                        replyTarget.getRuid(),
                        replyTarget.getRid(),
                        message))
                .get(new TraceQuestionCallback(this));
    }

    private void showPhotoDialog() {
        SelectPhotoDialog dialog = new SelectPhotoDialog(this, new SelectPhotoCallback(this));
        dialog.setDelGone();
        dialog.show();
    }

    public void selectPicFromCamera() {
        // Stops with a toast when CommonUtils.isExitsSdcard returns false, because the photo file
        // lives on external storage.
        if (!CommonUtils.isExitsSdcard()) {
            showToast("SD卡不存在，不能拍照");
            return;
        }
        // The current time in milliseconds gives each capture its own file name.
        imageFile = new File(Environment.getExternalStorageDirectory() + "/xywy/" +
                "AskDoctorImg/" + System.currentTimeMillis() + ".jpg");
        // Creates any missing folders and an empty file; an IOException is only printed, and the
        // camera is started anyway.
        if (!imageFile.exists()) {
            imageFile.getParentFile().mkdirs();
            try {
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // EXTRA_OUTPUT makes the camera app write the image into imageFile, so the result is read
        // from that file and not from the returned intent.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
    }

    public void selectPicFromLocal() {
        Intent intent;
        // Below API 19 the picker is a generic GET_CONTENT for any image type; from API 19 on it
        // is a PICK on the external media store images.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so nothing is uploaded for them.
        if (resultCode == RESULT_OK) {
            if (requestCode == QuestionInfoActivity.REQUEST_CODE_CAMERA) {
                // Uploads only when imageFile was set and exists on disk.
                if (imageFile != null && imageFile.exists()) {
                    uploadImage();
                }
            } else if (requestCode == QuestionInfoActivity.REQUEST_CODE_LOCAL) {
                if (data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        copyImageFromUri(selectedImage);
                    }
                }
            }
        }

    }

    private void copyImageFromUri(Uri uri) {
        // Asks the media store for the DATA column, which is the file path behind a content Uri.
        String[] filePathColumn = new String[]{MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri,
                filePathColumn, null, null, null);
        // A new timestamped target is chosen for each pick, and the gallery image is copied there
        // before the upload.
        imageFile = new File(Environment.getExternalStorageDirectory() + "/xywy/" +
                "AskDoctorImg/" + System.currentTimeMillis() + ".jpg");
        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            // A missing path, or the literal text "null", ends with a centered toast and no
            // upload.
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            //如果未找到
            if (picturePath == null || picturePath.equals("null")) {
                Toast toast = Toast.makeText(this, "不能找到图片", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            copyFile(picturePath, imageFile.getAbsolutePath());
        } else {
            // Without a cursor, the Uri's path is read as a plain file path, as for a file Uri.
            File file = new File(uri.getPath());
            if (!file.exists()) {
                Toast toast = Toast.makeText(this, "不能找到图片", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            copyFile(file.getAbsolutePath(), imageFile.getAbsolutePath());
        }
        // copyFile reports no errors to its caller, so the upload runs even when copying failed.
        uploadImage();
    }

    /**
     * 复制单个文件
     */
    public void copyFile(String oldPath, String newPath) {
        try {
            int len;
            // The destination folder is made first so that FileOutputStream can create the file.
            File file = new File(newPath);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
                System.out.println("创建文件夹");
            }
            InputStream inStream = new FileInputStream(oldPath); //读入原文件
            OutputStream fs = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];
            // Copies in 1 KB chunks until read returns -1 at the end of the stream.
            while ((len = inStream.read(buffer)) > 0) {
                fs.write(buffer, 0, len);
            }
            inStream.close();
            fs.close();

        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }

    }

    private void uploadImage() {
        // Sends qid, rid, ruid and uid as multipart fields, with the image under the field name
        // imgfile; the same ids also appear in the URL.
        Map<String, String> params = new HashMap<>();
        params.put("qid", question.getQid());
        params.put("rid", replyTarget.getRid());
        params.put("ruid", replyTarget.getRuid());
        params.put("uid", user.getUserid());
        Pair<String, File> filePair = new Pair<>("imgfile", imageFile);
        KLog.e("params : " + params.toString());
        KLog.e("pair : " + filePair.toString());
        new OkHttpRequest.Builder()
                .url(NetConfig.RequestUrl.traceQuestionImage(user.getUserid(),
                        question.getQid(),
                        replyTarget.getRuid(),
                        replyTarget.getRid()))
                .params(params)
                .files(filePair)
                .upload(new UploadImageCallback(this));
    }

    private Date computeDeadline() {
        // CalendarUtil.string2Time parses the creation time string, and only its milliseconds are
        // kept.
        long time = CalendarUtil.string2Time(question.getCreatetime()).getTime();
        Calendar calendar = Calendar.getInstance();
        java.sql.Date date = new java.sql.Date(time);
        calendar.setTime(date);
        // Adding to DAY_OF_YEAR rolls over month and year ends and keeps the local time of day.
        calendar.add(Calendar.DAY_OF_YEAR, 3);
        Date toTime = calendar.getTime();
        return toTime;
    }

    /**
     * Serves only as a tick source: onTick hands a CountDownUiUpdater to runOnUiThread,
     * getActivity exposes the enclosing activity, and onFinish does nothing.
     */
    public class ChatCountDown extends CountDownTimer {

        public ChatCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public QuestionInfoActivity getActivity() {
            return QuestionInfoActivity.this;
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // runOnUiThread runs the updater at once when called on the main thread; otherwise it
            // posts the updater there.
            runOnUiThread(new CountDownUiUpdater(this));
        }
    }


    private void updateCountDown() {
        // Splits the time left until the deadline into days, hours, minutes, seconds and
        // milliseconds by repeated subtraction. Example: 90,061,005 ms gives 1 day, 1 h, 1 min, 1
        // s and 5 ms, shown as 1, 01, 01, 01 and 00.
        long current = System.currentTimeMillis();
        long dif = deadline.getTime() - current;
        long days = dif / (24 * 60 * 60 * 1000);
        long hours = (dif - days * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        long min = ((dif - days * (24 * 60 * 60 * 1000)
                - hours * (60 * 60 * 1000)) / (60 * 1000));
        long sec = ((dif - days * (24 * 60 * 60 * 1000) -
                hours * (60 * 60 * 1000) -
                min * (60 * 1000)) / 1000);
        long msec = dif - days * (24 * 60 * 60 * 1000) -
                hours * (60 * 60 * 1000) -
                min * (60 * 1000) -
                sec * 1000;
        String dayStr = "" + days;
        String hourStr = "" + hours;
        if (hours < 10) {
            hourStr = "0" + hours;
        }
        String minStr = "" + min;
        if (min < 10) {
            minStr = "0" + min;
        }
        String secStr = "" + sec;
        if (sec < 10) {
            secStr = "0" + sec;
        }
        // msec runs from 0 to 999 and is padded to three digits, so 5 becomes "005" and 345 stays
        // "345". Only its first two digits are shown, which are the tenths and hundredths of a
        // second.
        String msecStr = "" + msec;
        if (msec < 10) {
            msecStr = "0" + msec;
        }
        if (msec < 100) {
            msecStr = "0" + msecStr;
        }

        dayText.setText(dayStr);
        // Each value is split over two views, tens and units, and a one-character string gets a
        // leading 0.
        if (hourStr.length() < 2) {
            hourText1.setText("0");
            hourText2.setText(hourStr.substring(0, 1));
        } else {
            hourText1.setText(hourStr.substring(0, 1));
            hourText2.setText(hourStr.substring(1, 2));
        }
        if (minStr.length() < 2) {
            minText1.setText("0");
            minText2.setText(minStr.substring(0, 1));
        } else {
            minText1.setText(minStr.substring(0, 1));
            minText2.setText(minStr.substring(1, 2));
        }
        if (secStr.length() < 2) {
            secText1.setText("0");
            secText2.setText(secStr.substring(0, 1));
        } else {
            secText1.setText(secStr.substring(0, 1));
            secText2.setText(secStr.substring(1, 2));
        }
        if (msecStr.length() < 2) {
            msecText1.setText("0");
            msecText2.setText(msecStr.substring(0, 1));
        } else {
            msecText1.setText(msecStr.substring(0, 1));
            msecText2.setText(msecStr.substring(1, 2));
        }
    }

    /**
     * Converts dp to pixels using the screen density and rounds to the nearest pixel for positive
     * values. Example: 50 dp at density 2.0 gives 100.5, which is cast down to 100; at density 1.5
     * it gives 75.5, which becomes 75.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
