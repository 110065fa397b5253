/*
 * Covers screens that pass work to outside apps or SDKs. Feedback is sent into the backend's
 * feedback table, and replies are read back from it. Weights are synced from a health app package,
 * and the app is shared through the WeChat and Weibo packages, with their result callbacks. The
 * install helper registers a bare PackageInfo with the shadow PackageManager, which moves each
 * screen from its not-installed branch to its working branch. Each test checks the missing case
 * before installing.
 */
package com.caldenex.me;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.caldenex.HomeActivity;
import com.caldenex.R;
import com.caldenex.TestSupport;
import com.caldenex.base.MyApplication;
import com.caldenex.dataBase.greendao.WeightData;
import com.caldenex.mine.activity.FeedbackActivity;
import com.caldenex.mine.activity.SHealthDataActivity;
import com.caldenex.onekeyshare.ShareActivity;
import com.caldenex.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback (Umeng feedback stand-in), weights from Samsung Health, sharing through WeChat and Weibo. */
@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {

    /**
     * Only the package name is set, and it is added to Robolectric's shadow package manager, so
     * later lookups of that name in the test application find it.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void feedbackIsSentAndTheAnswerShown() throws Exception {
        Backend backend = TestSupport.backend();
        TestSupport.login();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // With empty content the send is refused with a toast and nothing reaches the backend.
        feedback.findViewById(R.id.fb_send_btn).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.fb_send_content)).setText("血压计连不上");
        feedback.findViewById(R.id.fb_send_btn).performClick();
        // The table list is taken before the send completes; the content assertion after the wait
        // relies on it being the live list the store appends to.
        List<Map<String, Object>> rows = backend.store.table("feedback");
        // Sending runs asynchronously: the first entry's status becomes "sent" only once the
        // backend has taken it.
        TestSupport.waitFor(() -> "sent".equals(FeedbackActivity.getConversation(feedback).getReplyList().get(0).status));
        assertEquals("血压计连不上", rows.get(0).get("content"));

        // The reply is inserted with the same device value as the user's feedback, which places it
        // in that conversation.
        backend.store.insert("feedback", Store.row("device", rows.get(0).get("device"), "type", "dev_reply",
                "content", "请先打开蓝牙", "created_at", System.currentTimeMillis()));
        // A fresh screen loads the conversation again: the user's message first, then the reply at
        // index 1.
        FeedbackActivity again = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ListView replies = (ListView) again.findViewById(R.id.fb_reply_list);
        TestSupport.waitFor(() -> replies.getAdapter().getCount() == 2);
        assertEquals("请先打开蓝牙", TestSupport.text(replies.getAdapter().getView(1, null, replies), R.id.fb_reply_content));
    }

    @Test
    public void weightsComeFromSamsungHealth() throws Exception {
        TestSupport.backend();
        TestSupport.login();
        SHealthDataActivity missing = Robolectric.buildActivity(SHealthDataActivity.class).setup().get();
        // With no health package installed, sync shows an alert, and its positive button opens the
        // market page for that package.
        missing.findViewById(R.id.btn_sync).performClick();
        TestSupport.idle();
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("你尚未安装S 健康，请先下载安装", shadowOf(error).getMessage().toString());
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals("market://details?id=com.sec.android.app.shealth", shadowOf(missing).getNextStartedActivity().getDataString());

        install("com.sec.android.app.shealth");
        SHealthDataActivity sync = Robolectric.buildActivity(SHealthDataActivity.class).setup().get();
        sync.findViewById(R.id.btn_sync).performClick();
        TestSupport.idle();
        WeightData weight = new WeightData();
        weight.setWeight(70.5f);
        weight.setDatatime(System.currentTimeMillis());
        // The toast appears only after this insert, so the sync screen reacts to weights written
        // through mDataHelper after sync has begun.
        MyApplication.mDataHelper.insertWeight(weight);
        TestSupport.idle();
        assertEquals("三星传来的体重： 70.5", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareTheAppThroughWeChatAndWeibo() throws Exception {
        TestSupport.backend();
        TestSupport.login();
        HomeActivity home = MeTabTest.meTab();
        // This row on the me tab starts the share intent, which is reused below for every new
        // ShareActivity.
        home.findViewById(R.id.rl_me_tjhy).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        // Building ShareActivity shows a dialog of share targets; with the WeChat package missing,
        // that choice asks the user to download the client.
        Robolectric.buildActivity(ShareActivity.class, share).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wechat).performClick();
        assertEquals("请下载微信客户端", ShadowToast.getTextOfLatestToast());

        install("com.tencent.mm");
        install("com.sina.weibo");
        ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class, share).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wechat).performClick();
        // The WeChat intent is not started during the click itself, so the test waits for one with
        // peek, which leaves it in place, and then takes it.
        TestSupport.waitFor(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        Intent wechat = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("com.tencent.mm", wechat.getPackage());
        assertEquals("http://www.health-app.example/", wechat.getStringExtra("_wxapi_webpage"));
        // This intent mirrors the client's reply: command type extra 2 and error code 0.
        // WXEntryActivity answers with a success toast, a share_sucessful broadcast, and finishing
        // itself.
        Intent answer = new Intent().putExtra("_wxapi_command_type", 2).putExtra("_wxapi_baseresp_errcode", 0);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals("share_sucessful", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertTrue(entry.isFinishing());

        ActivityController<ShareActivity> weibo = Robolectric.buildActivity(ShareActivity.class, share).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_weibo).performClick();
        TestSupport.waitFor(() -> shadowOf(weibo.get()).peekNextStartedActivity() != null);
        String text = shadowOf(weibo.get()).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        // The Weibo share text ends with the app link.
        assertTrue(text, text.endsWith("http://www.health-app.example/"));
        // Weibo's reply arrives as a new intent to the same ShareActivity; error code 0 shows the
        // success toast and finishes it.
        weibo.newIntent(new Intent().putExtra("_weibo_resp_errcode", 0));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(weibo.get().isFinishing());
    }
}
