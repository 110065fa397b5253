/*
 * Robolectric tests for the messages tab, driven against the in-process backend and its chat
 * server. The helpers act as other clients: fetch sends raw HTTP, chat targets the chat server,
 * send logs in a service account and posts a message, and question inserts a question row directly
 * into the store. Each test starts the backend and logs in, seeds data through these helpers or
 * the local DAOs, then opens a screen and polls until the asynchronous loading shows up in views,
 * lists or backend tables. Several assertions read store maps after the app acts, so they rely on
 * the store updating those same maps.
 */
package com.caldenex.messages;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caldenex.HomeActivity;
import com.caldenex.R;
import com.caldenex.TestSupport;
import com.caldenex.common.syncdata.SyncIntentService;
import com.caldenex.dataBase.greendao.BloodPressureData;
import com.caldenex.dataBase.greendao.BloodPressureDataDao;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.dataBase.greendao.WeightData;
import com.caldenex.message.activity.HealthWeekReportActivity;
import com.caldenex.message.activity.MyAskDoctorActivity;
import com.caldenex.message.activity.QuestionInfoActivity;
import com.caldenex.message.activity.ShowBigImage;
import com.caldenex.message.activity.ZHMemberActivity;
import com.caldenex.start.activity.LoginValCodeActivity;
import com.caldenex.utils.CommonWebviewUtilActivity;
import com.caldenex.window.bean.QuestionBaseBean;
import com.easemob.chat.EMChat;
import com.easemob.util.PathUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.Store;

import static com.caldenex.TestSupport.next;
import static com.caldenex.TestSupport.started;
import static com.caldenex.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The messages tab: conversations, weekly report, member page, my questions, question detail, chat files. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /** A call to the chat server as another client makes it; returns the reply text. */
    private static String chat(String path, String form) throws Exception {
        // The path is appended to the chat server's base URL, so "login" and "messages" name
        // endpoints on it.
        return fetch("http://im.chat.example/" + path, form);
    }

    /** The reply text of a GET, or of a form POST when there is a form. */
    private static String fetch(String url, String form) throws Exception {
        // With a form, the connection is switched to output, which makes it a POST, and the form
        // is written as UTF-8 bytes before the reply is read. A null form sends a plain GET.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // HttpURLConnection throws from getInputStream on an error status, so a failed call
        // surfaces as an exception rather than as an empty string.
        try (InputStream in = conn.getInputStream()) {
            byte[] buf = new byte[1024];
            // read returns -1 at end of stream, which ends the loop; the bytes are decoded as
            // UTF-8 once all have been collected.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        return body.toString("UTF-8");
    }

    /** A service account sends the user a text through the chat server. */
    private static void send(String from, String to, String text) throws Exception {
        // The token is cut out of the JSON reply with a regex. If the reply has no token field,
        // replaceAll leaves the whole reply unchanged and that text is sent as the token.
        String token = chat("login", "username=" + from).replaceAll(".*\"token\":\"([^\"]+)\".*", "$1");
        // The text is placed in the form without URL encoding, so it must not contain & or =.
        chat("messages", "token=" + token + "&to=" + to + "&text=" + text);
    }

    /** The home screen once its chat login has shown the unread count. */
    private static HomeActivity home() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView label = (TextView) home.findViewById(R.id.unread_msg_number);
        // The label stays empty until the chat login has fetched the count, so waiting for any
        // text means the count is loaded.
        TestSupport.waitFor(() -> label.getText().length() > 0);
        return home;
    }

    /** A question as the ask-doctor screen stores it. */
    private static Map<String, Object> question(FamilyUserData user, String status, String createtime) {
        Store store = Backend.get().store;
        // One new id is used for both id and qid, so lookups by either key find the same row.
        String qid = String.valueOf(store.newId());
        return store.insert("questions", Store.row("id", qid, "qid", qid, "uid", user.getUserid(),
                "detail", "头痛三天了，伴有低烧，需要吃什么药", "createtime", createtime, "status", status,
                "type", "user", "picutres", new ArrayList<String>()));
    }

    private static PopupWindow latestPopup(Activity activity) {
        // The popup is tracked by the shadow application, so the latest one is found without a
        // reference from the activity.
        return shadowOf(activity.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void conversationListShowsUnreadAndOpensTheContactsScreen() throws Exception {
        TestSupport.backend();
        FamilyUserData user = TestSupport.login();
        send("power", user.getUserid(), "本周健康周报已生成");
        send("power", user.getUserid(), "请查看");
        send("zhra", user.getUserid(), "会员开通成功");
        send("someone", user.getUserid(), "not a service contact");
        HomeActivity home = home();
        TextView label = (TextView) home.findViewById(R.id.unread_msg_number);
        // The badge counts all four messages, including the one from the sender that does not get
        // a row in the list.
        assertEquals("4", label.getText().toString());

        home.findViewById(R.id.rb_message).performClick();
        TestSupport.idle();
        ListView list = (ListView) home.messageFragment.getView().findViewById(R.id.lv_conversation);
        // Three senders but two rows: "someone" gets no conversation row, as the test name states.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("健康周报", text(row, R.id.tv_conversation_name));
        assertEquals("请查看", text(row, R.id.tv_last_message));
        assertEquals("2", text(row, R.id.tv_unread));

        Thread.sleep(1500);
        TestSupport.idle();
        list.performItemClick(row, 1, 1);
        assertEquals(HealthWeekReportActivity.class.getName(), started(home));
        // Opening the report conversation drops the badge from 4 to 2 at once, before the backend
        // has recorded anything as read.
        assertEquals("2", label.getText().toString());
        TestSupport.waitFor(() -> {
            int unread = 0;
            // A message with no read flag counts as unread, so the wait ends once the backend
            // holds exactly the 2 messages not yet opened.
            for (Map<String, Object> m : Backend.get().store.where("chat_messages", "to", user.getUserid())) {
                unread += Boolean.TRUE.equals(m.get("read")) ? 0 : 1;
            }
            return unread == 2;
        });
        Thread.sleep(1000);
        TestSupport.idle();
        assertEquals("2", label.getText().toString());
        // After the refresh, the row at index 0 shows 1 unread, and the opened report row at index
        // 1 hides its badge as INVISIBLE rather than GONE.
        assertEquals("1", text(list.getAdapter().getView(0, null, list), R.id.tv_unread));
        assertEquals(View.INVISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.tv_unread).getVisibility());

        send("zhra", user.getUserid(), "会员服务已更新");
        // A message that arrives while the screen is open raises the badge from 2 to 3 without any
        // user action.
        TestSupport.waitFor(() -> "3".equals(label.getText().toString()));
    }

    @Test
    public void weeklyReportIsMadeFromTheReadingsTheAppUploaded() throws Exception {
        TestSupport.backend();
        FamilyUserData user = TestSupport.login();
        HealthWeekReportActivity empty = Robolectric.buildActivity(HealthWeekReportActivity.class).setup().get();
        // With no readings uploaded, the report screen shows its no-data view.
        TestSupport.waitFor(() -> empty.tvNonedata.getVisibility() == View.VISIBLE);

        Calendar monday = Calendar.getInstance();
        monday.setTimeInMillis(TestSupport.midnight(0));
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so (dow+5)%7 is the number of days since
        // Monday; 7 more goes back a week. For a Wednesday (4): (4+5)%7=2, and 2+7=9 days back is
        // last week's Monday.
        monday.add(Calendar.DAY_OF_MONTH, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7) - 7);
        // Monday plus 36 hours is Tuesday noon, well inside last week.
        long lastWeek = monday.getTimeInMillis() + 36 * 3600000L;
        String userid = user.getUserid();
        BloodPressureDataDao pressures = TestSupport.dao().getBloodPressureDataDao();
        // Last week gets 130/85 and 126/81, which average to 128/83. The week before gets one
        // reading of 150/95. The reading taken now is in the current week, and no report row is
        // expected for it.
        pressures.insert(new BloodPressureData(null, userid, "1", 0L, lastWeek, 130f, 85f, 70f, "dev", "sd"));
        pressures.insert(new BloodPressureData(null, userid, "1", 0L, lastWeek + 86400000L, 126f, 81f, 70f, "dev", "sd"));
        pressures.insert(new BloodPressureData(null, userid, "1", 0L, lastWeek - 7 * 86400000L, 150f, 95f, 70f, "dev", "sd"));
        pressures.insert(new BloodPressureData(null, userid, "1", 0L, System.currentTimeMillis(), 110f, 70f, 70f, "dev", "sd"));
        TestSupport.dao().getWeightDataDao().insert(new WeightData(null, 0L, lastWeek, userid, "1", 70.5f, 0f,
                0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, "dev", "sd"));
        // The sync service is started by hand so the local readings are uploaded; the wait ends
        // once the backend holds all 4 pressure rows and the 1 weight row.
        Robolectric.buildService(SyncIntentService.class,
                new Intent(RuntimeEnvironment.getApplication(), SyncIntentService.class)).create().startCommand(0, 1);
        TestSupport.waitFor(() -> Backend.get().store.where("readings_BloodPressureData", "user", userid).size() == 4
                && Backend.get().store.where("readings_WeightData", "user", userid).size() == 1);

        HealthWeekReportActivity activity = Robolectric.buildActivity(HealthWeekReportActivity.class).setup().get();
        TestSupport.waitFor(() -> activity.rvWeekReport.getAdapter() != null);
        RecyclerView rv = activity.rvWeekReport;
        // The RecyclerView is measured and laid out explicitly because getChildAt returns only
        // children that have been laid out.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        assertEquals(2, rv.getAdapter().getItemCount());
        View first = rv.getChildAt(0);
        String week = new SimpleDateFormat("yyyy-MM-dd").format(monday.getTime());
        // The description must start with last Monday's date as yyyy-MM-dd; the actual text is
        // passed as the failure message.
        assertTrue(text(first, R.id.tvDesc), text(first, R.id.tvDesc).matches(week + "至.*；血压2次，平均128/83mmHg；体重1次，平均70.5kg"));
        assertTrue(text(rv.getChildAt(1), R.id.tvDesc).endsWith("；血压1次，平均150/95mmHg"));

        first.findViewById(R.id.llClick).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebviewUtilActivity.class.getName(), page.getComponent().getClassName());
        // The URL handed to the web screen is fetched directly to check that the page carries the
        // same summary.
        assertTrue(fetch(page.getStringExtra("url"), null).contains(text(first, R.id.tvDesc)));
    }

    @Test
    public void memberPageShowsContentAndItsMenusOpenTheirScreens() throws Exception {
        TestSupport.backend();
        TestSupport.login();
        ZHMemberActivity activity = Robolectric.buildActivity(ZHMemberActivity.class).setup().get();
        TestSupport.waitFor(() -> activity.llContent.getVisibility() == View.VISIBLE);
        ViewGroup menus = (ViewGroup) activity.findViewById(R.id.layout_customemenu);
        // The member page builds one child per custom menu from the backend, which here gives two.
        assertEquals(2, menus.getChildCount());

        menus.getChildAt(0).performClick();
        ViewGroup items = (ViewGroup) latestPopup(activity).getContentView();
        assertEquals("我的问诊", ((TextView) items.getChildAt(1)).getText().toString());
        items.getChildAt(1).performClick();
        // Choosing an item closes the popup before the next screen is started.
        assertFalse(latestPopup(activity).isShowing());
        assertEquals(MyAskDoctorActivity.class.getName(), started(activity));

        menus.getChildAt(1).performClick();
        ((ViewGroup) latestPopup(activity).getContentView()).getChildAt(0).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebviewUtilActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("会员权益", web.getStringExtra("title"));
        // The benefits page is fetched straight from the URL passed to the web screen, and its
        // content is checked there.
        assertTrue(fetch(web.getStringExtra("url"), null).contains("家庭医生电话咨询不限次数"));
    }

    @Test
    public void myQuestionsLoadTenAPageUntilTheLast() throws Exception {
        TestSupport.backend();
        FamilyUserData user = TestSupport.login();
        for (int i = 0; i < 12; i++) {
            // The dates cycle through days 1 to 9: i%9+1 gives 1 for i=0 and again for i=9, so
            // twelve questions share nine dates.
            question(user, "0", "2016-05-0" + (i % 9 + 1) + " 10:00:00");
        }
        MyAskDoctorActivity activity = Robolectric.buildActivity(MyAskDoctorActivity.class).setup().get();
        List<?> questions = MyAskDoctorActivity.questionsOf(activity);
        // The first page holds 10 of the 12, and hasMore stays true.
        TestSupport.waitFor(() -> questions.size() == 10);
        assertTrue(activity.hasMore);

        // Asking for more loads the remaining 2, and hasMore turns false because the page came
        // back short.
        activity.onMoreAsked(10, 1, 9);
        TestSupport.waitFor(() -> questions.size() == 12);
        assertFalse(activity.hasMore);
        // Once hasMore is false, another request for more must send nothing, which the unchanged
        // backend log size confirms.
        int requests = Backend.get().log.size();
        activity.onMoreAsked(12, 1, 11);
        TestSupport.idle();
        assertEquals(requests, Backend.get().log.size());

        // Refreshing discards the loaded pages and reloads only the first 10.
        activity.onRefresh();
        TestSupport.waitFor(() -> questions.size() == 10);
    }

    @Test
    public void questionDetailFollowsUpWithTextAndPhotoAndMarksTheReply() throws Exception {
        TestSupport.backend();
        FamilyUserData user = TestSupport.login();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Map<String, Object> q = question(user, "1", now);
        Store store = Backend.get().store;
        // The reply detail carries an escaped line break, and the detail screen is expected to
        // show the text without it.
        store.insert("question_replies", Store.row("qid", q.get("qid"), "type", "doctor", "detail", "血压150/95偏高&lt;br/&gt;多喝水",
                "createtime", now, "picutres", new ArrayList<String>(), "photo", "", "rid", "r1", "ruid", "d7"));

        MyAskDoctorActivity list = Robolectric.buildActivity(MyAskDoctorActivity.class).setup().get();
        TestSupport.waitFor(() -> MyAskDoctorActivity.questionsOf(list).size() == 1);
        RecyclerView rv = MyAskDoctorActivity.recyclerViewOf(list).getRecyclerView();
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.getChildAt(0).performClick();
        QuestionInfoActivity activity = next(list);
        TestSupport.waitFor(() -> QuestionInfoActivity.messagesOf(activity).size() == 2);
        // Status "1" with a doctor reply makes the reply bar visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_reply).getVisibility());
        assertEquals("血压150/95偏高多喝水", TestSupport.text(QuestionInfoActivity.adapterOf(activity).getView(1, null, null), R.id.tv_content));
        // Opening the detail makes the app mark the question on the backend, and q is the store's
        // own map.
        TestSupport.waitFor(() -> "1".equals(q.get("marked")));

        QuestionInfoActivity.inputEditOf(activity).setText("还需要去医院吗");
        activity.findViewById(R.id.btn_send).performClick();
        TestSupport.waitFor(() -> QuestionInfoActivity.messagesOf(activity).size() == 3);
        // After a successful send the input is cleared and the text is stored as a user-type
        // reply.
        assertEquals("", QuestionInfoActivity.inputEditOf(activity).getText().toString());
        assertEquals("还需要去医院吗", store.where("question_replies", "type", "user").get(0).get("detail"));

        // The storage permission is granted up front so the photo chooser opens without a
        // permission prompt.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.btn_take_picture).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_photo).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "x.jpg");
        // A three-byte file is enough because the test checks only that the upload creates a reply
        // with one picture, not the image itself.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The picked photo becomes the fourth message and the second user-type reply.
        TestSupport.waitFor(() -> QuestionInfoActivity.messagesOf(activity).size() == 4);
        List<?> pictures = (List<?>) store.where("question_replies", "type", "user").get(1).get("picutres");
        assertEquals(1, pictures.size());
    }

    @Test
    public void questionWaitingForAReplyOrClosedTakesNoFollowUp() throws Exception {
        TestSupport.backend();
        FamilyUserData user = TestSupport.login();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Status "0" is waiting for a reply and status "3" is closed; neither shows the reply bar,
        // and neither is marked on opening.
        for (String status : new String[]{"0", "3"}) {
            Map<String, Object> q = question(user, status, "2016-05-01 10:00:00");
            QuestionInfoActivity.startQuestionInfoAct(from, new Gson().fromJson("{\"qid\":\"" + q.get("qid")
                    + "\",\"createtime\":\"2016-05-01 10:00:00\"}", QuestionBaseBean.class));
            // the process was ended in the background, so the screen is created anew from its intent
            Field held = QuestionInfoActivity.class.getDeclaredField("currentQuestion");
            // Setting with a null target works because the field is static, so this clears it for
            // the whole class before the screen is created.
            held.setAccessible(true);
            held.set(null, null);
            QuestionInfoActivity activity = next(from);
            TestSupport.waitFor(() -> QuestionInfoActivity.messagesOf(activity).size() == 1);
            assertEquals(View.GONE, activity.findViewById(R.id.ll_reply).getVisibility());
            assertEquals("0".equals(status) ? View.VISIBLE : View.GONE, activity.findViewById(R.id.tv_un_reply).getVisibility());
            assertEquals("3".equals(status) ? View.VISIBLE : View.GONE, activity.findViewById(R.id.ll_close).getVisibility());
            assertNull(q.get("marked"));
        }
    }

    @Test
    public void bigImageDownloadsWithItsSecretAndTapCloses() throws Exception {
        TestSupport.backend();
        TestSupport.login();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 40x30 PNG is stored so the screen can decode a bitmap from the download.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Backend.get().store.insert("chat_files", Store.row("id", "f1", "secret", "s1", "data", png.toByteArray()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowBigImage.class)
                .putExtra("remotepath", "http://im.chat.example/chatfiles/f1").putExtra("secret", "s1");
        ShowBigImage activity = Robolectric.buildActivity(ShowBigImage.class, intent).setup().get();
        // A successful download decodes the bitmap and saves the file under the chat library's
        // image path, named by the file id.
        TestSupport.waitFor(() -> ShowBigImage.getBitmap(activity) != null);
        assertTrue(new File(PathUtil.getInstance().getImagePath(), "f1").exists());
        activity.onBackPressed();
        // Leaving the screen reports RESULT_OK to the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // The same intent with a wrong secret is refused: the progress dialog closes, and no
        // bitmap or downloaded file is left behind.
        intent.putExtra("secret", "wrong");
        ShowBigImage refused = Robolectric.buildActivity(ShowBigImage.class, intent).setup().get();
        TestSupport.waitFor(() -> !ShowBigImage.getProgressDialog(refused).isShowing());
        assertNull(ShowBigImage.getBitmap(refused));
        assertFalse(new File(ShowBigImage.getDownloadPath(refused)).exists());
    }

    @Test
    public void accountLoggedInElsewhereReturnsToLogin() throws Exception {
        TestSupport.backend();
        FamilyUserData user = TestSupport.login();
        HomeActivity home = home();
        // A second login with the same account on the chat server pushes the app's chat session
        // out.
        chat("login", "username=" + user.getUserid());
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(EMChat.getInstance().isLoggedIn());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        // Confirming the dialog finishes the home screen and starts the login-by-code screen.
        assertTrue(home.isFinishing());
        assertEquals(LoginValCodeActivity.class.getName(), started(home));
    }
}
