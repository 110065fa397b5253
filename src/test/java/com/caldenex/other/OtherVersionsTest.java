/*
 * Starts screens of several app builds under Robolectric, each through the intent, fragment host
 * or callback its own code uses, and checks what it shows and what it opens next. Most tests first
 * call TestSupport.backend, plus login where a user is needed. The click helper and
 * TestSupport.idle and waitFor let posted and background work finish before assertions read views,
 * started intents, WebView shadows or toasts.
 */
package com.caldenex.other;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.VideoView;

import com.caldenex.R;
import com.caldenex.TestSupport;
import com.caldenex.base.BaseDAO;
import com.caldenex.dataBase.greendao.BraSleepDataBean;
import com.caldenex.dataBase.greendao.BraStepBean;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.exception.NetErrorFragment;
import com.caldenex.find.activity.NewJkgcActivity;
import com.caldenex.find.fragment.HeathyGroundFragment;
import com.caldenex.mine.activity.SetupAcMobileActivity;
import com.caldenex.newdevice.activity.BPDataActivity;
import com.caldenex.newdevice.activity.HelpVidoAct;
import com.caldenex.newproject.NewHomeActivity;
import com.caldenex.onekeyshare.ShareActivity;
import com.caldenex.shop.ShopFragment;
import com.caldenex.start.activity.LiveActivity;
import com.caldenex.start.activity.PlayActivity;
import com.caldenex.utils.CommonWebviewUtilActivity;
import com.caldenex.window.activity.HomeDoctorsActivity;
import com.caldenex.window.fragment.HomeDoctorsFragment;
import com.lecloud.ad.WebViewActivity;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.youzan.sdk.YouzanBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;

import static com.caldenex.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens of other app versions, each started the way its code starts it. */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionsTest {

    /**
     * Idling after the click lets posted work start its activity; the result is null when nothing
     * was started, so callers that read getComponent expect a start.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestSupport.idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void twoTabHomeShowsTodayFromBraceletAndProfile() {
        TestSupport.backend();
        FamilyUserData user = TestSupport.login();
        BaseDAO dao = TestSupport.dao();
        // Step and sleep rows are stored for the logged-in user with the current time, which the
        // home screen's today figures are then checked against.
        BraStepBean step = new BraStepBean();
        step.setXywy_userid(user.getUserid());
        step.setDatetime(System.currentTimeMillis());
        step.setStep_number(8123L);
        step.setHot(301.7f);
        dao.getBraStepBeanDao().insert(step);
        BraSleepDataBean night = new BraSleepDataBean();
        night.setXywy_userid(user.getUserid());
        night.setQc_time(System.currentTimeMillis());
        night.setD_time(27030L);
        dao.getBraSleepDataBeanDao().insert(night);

        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Steps show as the raw 8123. Energy 301.7 shows as 301, so the fraction is dropped rather
        // than rounded, which would give 302. Sleep 27030 shows as 450, matching 27030 / 60 =
        // 450.5 with the fraction dropped.
        assertEquals("8123", text(home, R.id.tv_today_step_number));
        assertEquals("消耗: 301千卡 >", text(home, R.id.tv_energy_number));
        assertEquals("450分钟", text(home, R.id.tv_sleep_min));
        assertEquals(BPDataActivity.class.getName(), click(home, R.id.rl_blood_pressure).getComponent().getClassName());

        // The mine tab must show the user's phone, and its upphone row must pass the user id under
        // the "userid" extra.
        home.findViewById(R.id.rb_mine).performClick();
        TestSupport.idle();
        assertEquals("13800138000", text(home, R.id.tv_phone_number));
        Intent mobile = click(home, R.id.rl_upphone);
        assertEquals(SetupAcMobileActivity.class.getName(), mobile.getComponent().getClassName());
        assertEquals(user.getUserid(), mobile.getStringExtra("userid"));
        // Logout goes through a confirmation dialog; the toast is checked only after its confirm
        // button is clicked and the looper idles.
        home.findViewById(R.id.tv_out).performClick();
        TestSupport.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        TestSupport.idle();
        assertEquals("已退出当前账号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void healthSquarePagesArticlesAndOpensThem() throws Exception {
        TestSupport.backend();
        NewJkgcActivity square = Robolectric.buildActivity(NewJkgcActivity.class).setup().get();
        HeathyGroundFragment first = null;
        // Picks the fragment whose "target" argument is "xywy_my"; every fragment must carry
        // arguments, or getArguments() is null, and if none matches first stays null and the next
        // line fails.
        for (Fragment f : square.getSupportFragmentManager().getFragments()) {
            if ("xywy_my".equals(f.getArguments().getString("target"))) {
                first = (HeathyGroundFragment) f;
            }
        }
        ListView list = (ListView) first.getView().findViewById(R.id.lv_ground);
        // The first page fills 11 rows and onLoadMore brings the count to 13, so position 12 is
        // the last appended row.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 11);
        first.onLoadMore();
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 13);

        // The row is built through the adapter, not taken from the list, so it exists without
        // scrolling; its ll_item click must open the article URL with the category as title.
        View last = list.getAdapter().getView(12, null, list);
        assertEquals("宝宝发烧怎么办", text(last, R.id.tv_title));
        last.findViewById(R.id.ll_item).performClick();
        Intent article = shadowOf(square).getNextStartedActivity();
        assertEquals(CommonWebviewUtilActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("http://api.find.example/jkgc/article/101", article.getStringExtra("url"));
        assertEquals("母婴", article.getStringExtra("title"));
        // Child 0 is the first laid-out row, and its rl_header must be visible and open article
        // 100.
        View header = list.getChildAt(0).findViewById(R.id.rl_header);
        assertEquals(View.VISIBLE, header.getVisibility());
        header.performClick();
        assertEquals("http://api.find.example/jkgc/article/100",
                shadowOf(square).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void shopPageSharesAndItsPayIsAnsweredUnpaid() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShopFragment shop = new ShopFragment();
        // commitNow attaches the fragment at once, so its webView field is set and the shop start
        // page already loaded when read.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shop).commitNow();
        WebView web = shop.webView;
        assertEquals("http://shop.health.example/", shadowOf(web).getLastLoadedUrl());

        // Fetches the object registered under "YouzanJSBridge"; trigger feeds an event name and
        // JSON payload the way the page would.
        YouzanBridge.PageCalls page = (YouzanBridge.PageCalls) shadowOf(web).getJavascriptInterface("YouzanJSBridge");
        page.trigger("share", "{\"title\":\"血压计\",\"desc\":\"家用\",\"link\":\"http://shop.health.example/g/1\"}");
        TestSupport.idle();
        Intent share = shadowOf(host).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("http://shop.health.example/g/1", share.getBundleExtra("params").getString("url"));

        // appPay is answered by loading a javascript: URL that calls onAnswer with the same
        // order_no plus status "unpaid"; after idling it is the last loaded URL.
        page.trigger("appPay", "{\"order_no\":\"E2016\"}");
        TestSupport.idle();
        assertEquals("javascript:YouzanJSBridge.onAnswer('appPay',{\"order_no\":\"E2016\",\"status\":\"unpaid\"})",
                shadowOf(web).getLastLoadedUrl());

        // Starting the root page and then a goods page makes iv_back visible, and clicking it must
        // load the root URL again.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://shop.health.example/", null);
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://shop.health.example/g/1", null);
        assertEquals(View.VISIBLE, host.findViewById(R.id.iv_back).getVisibility());
        host.findViewById(R.id.iv_back).performClick();
        assertEquals("http://shop.health.example/", shadowOf(web).getLastLoadedUrl());

        // -2 is WebViewClient.ERROR_HOST_LOOKUP. The error must show lin_neterror, and btn_reload
        // must hide it as GONE, not just INVISIBLE.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", "http://shop.health.example/");
        View error = host.findViewById(R.id.lin_neterror);
        assertEquals(View.VISIBLE, error.getVisibility());
        host.findViewById(R.id.btn_reload).performClick();
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void liveShowsTheDoctorOnAirAndPlaysItsStream() throws Exception {
        TestSupport.backend();
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class).setup().get();
        // Waits for the background load to fill the name; the shown line joins name and title with
        // two spaces, a dash and two spaces.
        TestSupport.waitFor(() -> text(live, R.id.iv_nuseName).length() > 0);
        assertEquals("王强  —  副主任医师", text(live, R.id.iv_nuseName));
        assertEquals("糖尿病饮食怎么吃", text(live, R.id.iv_up));

        // The player intent is read only after LiveActivity is finishing, since the click both
        // starts it and finishes the screen.
        live.findViewById(R.id.zhibo_ziliao).performClick();
        TestSupport.waitFor(() -> live.isFinishing());
        Intent play = shadowOf(live).getNextStartedActivity();
        Bundle data = play.getBundleExtra("data");
        assertEquals(4101, data.getInt("playMode"));
        // The path must be the stream URL, then "?&tm=" with digits and a sign of 32 lowercase hex
        // characters; the path is the assertion message, so a mismatch prints it.
        assertTrue(data.getString("path"), data.getString("path").matches(
                "rtmp://live\\.stream\\.example/health/880002\\?&tm=\\d+&sign=[0-9a-f]{32}"));

        // The same intent builds PlayActivity, which must set that exact path on video_view and
        // start it.
        PlayActivity player = Robolectric.buildActivity(PlayActivity.class, play).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video_view));
        assertEquals(data.getString("path"), video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void helpVideoPlays() {
        // Built with no intent and no TestSupport call, yet video_view must hold this URL and be
        // started.
        HelpVidoAct help = Robolectric.buildActivity(HelpVidoAct.class).setup().get();
        ShadowVideoView video = shadowOf((VideoView) help.findViewById(R.id.video_view));
        assertEquals("http://media.example:8081/help/video/2.mp4", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void statusScreenShowsNetErrorAndRetries() throws Exception {
        TestSupport.backend();
        TestSupport.login();
        // The port is "1" only while the screen is built and until NetErrorFragment fills
        // fl_container; finally restores the saved value, so the retry and later tests use it
        // again.
        String port = System.getProperty("http.proxyPort");
        HomeDoctorsActivity doctors;
        try {
            System.setProperty("http.proxyPort", "1");
            doctors = Robolectric.buildActivity(HomeDoctorsActivity.class).setup().get();
            TestSupport.waitFor(() -> doctors.getSupportFragmentManager().findFragmentById(R.id.fl_container)
                    instanceof NetErrorFragment);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // The retry counts as done only when HomeDoctorsFragment has replaced the error fragment
        // and the list read through getDoctorList on dataFragment holds 10 doctors.
        doctors.findViewById(R.id.btn_error).performClick();
        TestSupport.waitFor(() -> doctors.getSupportFragmentManager().findFragmentById(R.id.fl_container)
                instanceof HomeDoctorsFragment
                && HomeDoctorsFragment.getDoctorList((HomeDoctorsFragment) doctors.dataFragment).size() == 10);
    }

    @Test
    public void adPageLoadsItsUrlAndReportsItsLifecycle() {
        // Title and URL travel as intent extras, the only input the screen gets here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "活动").putExtra("url", "http://ad.example/a");
        WebViewActivity ad = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = (WebView) ad.findViewById(R.id.webView);
        assertEquals("活动", text(ad, R.id.tv_title));
        assertEquals("http://ad.example/a", shadowOf(web).getLastLoadedUrl());
        // Returning true means the WebView does not navigate on its own; the activity must load
        // the new URL itself, which is why it becomes the last loaded URL.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://ad.example/b"));
        assertEquals("http://ad.example/b", shadowOf(web).getLastLoadedUrl());

        // Back must finish the activity, and the ActivityInfo trace must then hold a "finish "
        // entry with its class name.
        ad.findViewById(R.id.iv_back).performClick();
        assertTrue(ad.isFinishing());
        assertTrue(ActivityInfo.getTrace().contains("finish " + WebViewActivity.class.getName()));
    }
}
