/*
 * Robolectric tests of the doctor features. Each starts the test backend with an empty store and a
 * logged-in user, then builds screens directly and drives them by clicks. Replies come back on
 * other threads, so tests wait with TestSupport.waitFor, which keeps running the main looper.
 * Where one screen starts another, next() builds the started screen from its intent, and
 * receiveResult hands results back by hand. Assertions read views, toasts, started intents, the
 * rows the backend wrote and its request log.
 */
package com.caldenex.doctor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alipay.sdk.app.PayTask;
import com.caldenex.HomeActivity;
import com.caldenex.R;
import com.caldenex.TestSupport;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.exception.EmptyDataFragment;
import com.caldenex.message.activity.HealthWeekReportActivity;
import com.caldenex.message.activity.MyAskDoctorActivity;
import com.caldenex.message.activity.QuestionInfoActivity;
import com.caldenex.message.activity.ZHMemberActivity;
import com.caldenex.mine.activity.MyDoctorActivity;
import com.caldenex.utils.CommonWebviewUtilActivity;
import com.caldenex.window.activity.AskDoctorNewActivity;
import com.caldenex.window.activity.DoctorActivity;
import com.caldenex.window.activity.DoctorAreaActivity;
import com.caldenex.window.activity.DoctorDepartmentActivity;
import com.caldenex.window.activity.DoctorInfoActivity;
import com.caldenex.window.activity.HomeDoctorsActivity;
import com.caldenex.window.activity.PhoneDoctorListActivity;
import com.caldenex.window.activity.PhoneDoctorMainAct;
import com.caldenex.window.activity.PhoneDoctorOrderInfoActivity;
import com.caldenex.window.activity.QuestionListActivity;
import com.caldenex.window.activity.ReduceActivity;
import com.caldenex.window.activity.RegDoctorTime;
import com.caldenex.window.bean.DoctorListBean;
import com.caldenex.window.bean.QuestionBaseBean;
import com.caldenex.window.fragment.HomeDoctorsFragment;
import com.caldenex.window.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.Store;
import unnamed.HomeDoctorsLoadMoreListener;
import unnamed.QuestionLoadMoreListener;

import static com.caldenex.TestSupport.next;
import static com.caldenex.TestSupport.started;
import static com.caldenex.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The family-doctor tab: doctor list, detail and booking, phone doctor, asking a doctor. */
@RunWith(RobolectricTestRunner.class)
public class DoctorTest {

    /** What a user's pause does: the list's delayed refresh-finished step runs. */
    static void settle() {
        // Advancing one simulated second runs anything posted with a delay up to then, including
        // the list's refresh-finished step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Opens the filter menu under the tab and taps the entry with this label. */
    private static void pick(HomeDoctorsFragment fragment, int tab, String label) {
        // Lets the previous refresh finish before the tab is tapped.
        settle();
        fragment.getView().findViewById(tab).performClick();
        // The filter menu is a PopupWindow, so it is found through the application's shadow rather
        // than the fragment's view tree.
        PopupWindow popup = shadowOf(fragment.getActivity().getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(R.id.lv_filter_menu);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Entries are compared after trimming. A label with no match clicks nothing, and the
            // following waitFor then runs out its 30 s.
            if (list.getAdapter().getItem(i).toString().trim().equals(label)) {
                list.performItemClick(null, i, i);
            }
        }
    }

    @Test
    public void familyDoctorListPagesAndFilters() throws Exception {
        TestSupport.backend();
        TestSupport.login();
        HomeDoctorsActivity activity = Robolectric.buildActivity(HomeDoctorsActivity.class).setup().get();
        HomeDoctorsFragment fragment = (HomeDoctorsFragment) activity.dataFragment;
        List<DoctorListBean> doctors = HomeDoctorsFragment.getDoctorList(fragment);
        // The first page holds 10 doctors, and load-more brings the list to 12.
        TestSupport.waitFor(() -> doctors.size() == 10);
        // Calls the list's load-more step directly instead of scrolling to a footer.
        new HomeDoctorsLoadMoreListener(fragment).onStart();
        TestSupport.waitFor(() -> doctors.size() == 12);

        // Filters stack: department 内科 leaves 5 doctors, adding area 北京 leaves 3, and the sort
        // keeps those 3 but reorders them.
        pick(fragment, R.id.tv_department, "内科");
        TestSupport.waitFor(() -> doctors.size() == 5);
        pick(fragment, R.id.tv_area, "北京");
        TestSupport.waitFor(() -> doctors.size() == 3);
        pick(fragment, R.id.tv_sort, "服务最多");
        TestSupport.waitFor(() -> doctors.size() == 3 && "吴涛".equals(doctors.get(2).getName()));
        assertEquals("王建国", doctors.get(0).getName());
        assertEquals("服务最多", text(activity, R.id.tv_sort));

        List<String> log = Backend.get().log;
        // Marks where the request log stood, so only requests sent from here on are checked.
        int sent = log.size();
        pick(fragment, R.id.tv_sort, "默认排序");
        TestSupport.waitFor(() -> log.size() > sent && doctors.size() == 3);
        pick(fragment, R.id.tv_area, "西藏");
        // An area with no doctors replaces the list with EmptyDataFragment in fl_container.
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof EmptyDataFragment);
        // Once 默认排序 is picked, no later request carries a sort parameter.
        assertFalse(log.subList(sent, log.size()).toString().contains("sort="));
        settle();
        // The empty view's reload starts over from the first page with the area back to 全国, as the
        // two asserts below check.
        activity.findViewById(R.id.btn_error).performClick();
        TestSupport.waitFor(() -> doctors.size() == 10);
        assertEquals("全国", text(activity, R.id.tv_area));
    }

    @Test
    public void doctorDetailSlotsAndBooking() throws Exception {
        Backend backend = TestSupport.backend();
        FamilyUserData user = TestSupport.login();
        Intent intent = new Intent().putExtra("did", "1001");
        DoctorInfoActivity info = Robolectric.buildActivity(DoctorInfoActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> text(info, R.id.tv_doctorName).equals("王建国"));
        info.findViewById(R.id.tv_go_registration).performClick();
        DoctorActivity doctor = next(info);
        GridView grid = (GridView) doctor.findViewById(R.id.gv_working);
        // Monday morning (row 1, column 1): expert visit; Wednesday afternoon (row 2, column 3): normal.
        TestSupport.waitFor(() -> ((Map<?, ?>) grid.getAdapter().getItem(9)).get("type").equals(2));
        // The grid is 8 columns wide and index = row × 8 + column, so Monday morning is 1×8+1 = 9
        // and Wednesday afternoon 2×8+3 = 19.
        assertEquals(1, ((Map<?, ?>) grid.getAdapter().getItem(19)).get("type"));
        assertEquals("高血压、冠心病", text(doctor, R.id.tv_skilled));

        doctor.findViewById(R.id.rl_doctorInfo).performClick();
        Activity address = next(doctor);
        assertEquals("地址：北京市东城区帅府园1号", text(address, R.id.tv_address));
        address.findViewById(R.id.tv_go_registration).performClick();
        // Booking from the address screen closes it before the time list opens.
        assertTrue(address.isFinishing());
        RegDoctorTime reg = next(address);
        ListView times = (ListView) reg.findViewById(R.id.lv_reg_time);
        assertEquals(3, times.getAdapter().getCount());
        reg.findViewById(R.id.tv_reg_confirm).performClick();
        // Confirming with no time chosen only shows a toast.
        assertEquals("请选择就诊时段", ShadowToast.getTextOfLatestToast());
        times.performItemClick(null, 1, 1);
        reg.findViewById(R.id.tv_reg_confirm).performClick();
        // The booking reply finishes the time list, and the schedule screen is closed along with
        // it.
        TestSupport.waitFor(reg::isFinishing);
        assertTrue(doctor.isFinishing());
        // The booking lands in the backend's registrations table under the user's id.
        Map<String, Object> row = backend.store.first("registrations", "uid", user.getUserid());
        assertEquals("3,2", row.get("slot"));

        // A second screen from the same intent books the same time again. The backend refuses it
        // with a toast, and the table keeps its single row.
        RegDoctorTime again = Robolectric.buildActivity(RegDoctorTime.class, reg.getIntent()).setup().get();
        ((ListView) again.findViewById(R.id.lv_reg_time)).performItemClick(null, 1, 1);
        again.findViewById(R.id.tv_reg_confirm).performClick();
        TestSupport.waitFor(() -> "您已预约该时段".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.store.table("registrations").size());
    }

    @Test
    public void phoneDoctorPickersSearchAndDetail() throws Exception {
        TestSupport.backend();
        TestSupport.login();
        PhoneDoctorMainAct main = Robolectric.buildActivity(PhoneDoctorMainAct.class).setup().get();
        GridView grid = (GridView) main.findViewById(R.id.grid_view_recommend);
        TestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);

        main.findViewById(R.id.lin_address).performClick();
        // The area picker is started for a result. It is built from that intent, and its result is
        // passed back with receiveResult.
        Intent areaIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity area = Robolectric.buildActivity(DoctorAreaActivity.class, areaIntent).setup().get();
        ((ListView) area.findViewById(R.id.lv_area)).performItemClick(null, 1, 1);
        // Position 1 of the area list is 北京, as the label check shows.
        shadowOf(main).receiveResult(areaIntent, Activity.RESULT_OK, shadowOf(area).getResultIntent());
        assertEquals("北京", text(main, R.id.tv_area));

        main.findViewById(R.id.lin_department).performClick();
        Intent deptIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity dept = Robolectric.buildActivity(DoctorDepartmentActivity.class, deptIntent).setup().get();
        ListView first = (ListView) dept.findViewById(R.id.lv_cacsde_first);
        // The first level loads from the backend, so it is awaited; tapping its entry 0 fills the
        // second level with 3 entries at once.
        TestSupport.waitFor(() -> first.getAdapter().getCount() == 4);
        first.performItemClick(null, 0, 0);
        ListView second = (ListView) dept.findViewById(R.id.lv_cacsde_second);
        assertEquals(3, second.getAdapter().getCount());
        second.performItemClick(null, 0, 0);
        // Picking in the second level finishes the picker with its result.
        assertTrue(dept.isFinishing());
        shadowOf(main).receiveResult(deptIntent, Activity.RESULT_OK, shadowOf(dept).getResultIntent());
        assertEquals("心血管内科", text(main, R.id.tv_department));

        main.findViewById(R.id.btn_serch_doctor).performClick();
        PhoneDoctorListActivity list = next(main);
        ListView doctors = (ListView) list.findViewById(R.id.lv_phone_doctor);
        // Beijing cardiologists who take phone calls: 王建国 and 吴涛 (plus the load-more footer).
        TestSupport.waitFor(() -> doctors.getAdapter().getCount() == 3);
        // Position 1 opens 吴涛's detail screen, as the wait below checks.
        doctors.performItemClick(null, 1, 1);
        DoctorInfoActivity info = next(list);
        TestSupport.waitFor(() -> text(info, R.id.tv_doctorName).equals("吴涛"));
    }

    @Test
    public void phoneOrderDetailIsOnlyTheOwners() throws Exception {
        Backend backend = TestSupport.backend();
        FamilyUserData user = TestSupport.login();
        // Two orders for the same doctor: 7001 belongs to the logged-in user, 7002 to another uid.
        backend.store.insert("phone_orders", Store.row("id", "7001", "uid", user.getUserid(), "doctor", "1002",
                "status", "0", "fee", "80.00", "createtime", "2017-05-10 15:52:26", "calllength", "12"));
        backend.store.insert("phone_orders", Store.row("id", "7002", "uid", "someone-else", "doctor", "1002",
                "status", "1", "fee", "80.00", "createtime", "2017-05-10 15:52:26", "calllength", "3"));
        Intent intent = new Intent().putExtra("id", "7001").putExtra("expert_pic", "");
        Activity order = Robolectric.buildActivity(PhoneDoctorOrderInfoActivity.class, intent).setup().get();
        // Doctor 1002 shows as 李淑芬, status 0 as 未支付 and calllength 12 as 12分钟.
        TestSupport.waitFor(() -> text(order, R.id.tv_name).equals("李淑芬"));
        assertEquals("未支付", text(order, R.id.tv_phone_pay_status));
        assertEquals("12分钟", text(order, R.id.tv_call_time_long));

        Activity other = Robolectric.buildActivity(PhoneDoctorOrderInfoActivity.class,
                new Intent().putExtra("id", "7002").putExtra("expert_pic", "")).setup().get();
        // Opening another user's order gives a refusal toast and leaves the fields empty.
        TestSupport.waitFor(() -> "无权查看该订单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(other, R.id.tv_name));
    }

    /** Native graphics decode the picked photo for real, as the phone shows it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void askDoctorStoresTheQuestion() throws Exception {
        Backend backend = TestSupport.backend();
        FamilyUserData user = TestSupport.login();
        Intent intent = new Intent().putExtra("FLAG", 1).putExtra("did", "1001");
        // The did extra names the doctor, and the stored question carries it, as checked at the
        // end.
        AskDoctorNewActivity ask = Robolectric.buildActivity(AskDoctorNewActivity.class, intent).setup().get();
        ((EditText) ask.findViewById(R.id.et_question)).setText("头晕");
        ask.findViewById(R.id.tv_submit_question).performClick();
        // Two characters are below the 10-character minimum, so only a toast appears and nothing
        // is stored.
        TestSupport.waitFor(() -> "问题描述不能少于10个字".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.store.table("questions").isEmpty());

        // A real 40×30 PNG in the cache dir serves as the photo picked from the album.
        File photo = new File(ask.getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ask.findViewById(R.id.iv_ask_add_photo).performClick();
        // The dialog's album entry starts a picker for a result, and the file Uri is returned to
        // it directly.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_photo).performClick();
        Intent pick = shadowOf(ask).getNextStartedActivityForResult().intent;
        shadowOf(ask).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ImageView shown = (ImageView) ask.findViewById(R.id.iv_ask_photo0);
        assertEquals(View.VISIBLE, shown.getVisibility());
        // Width 40 matches the PNG written above, so the picked file was decoded.
        assertEquals(40, shown.getDrawable().getIntrinsicWidth());

        ((EditText) ask.findViewById(R.id.et_question)).setText("最近一周早上起床头晕，血压160/100，需要换药吗？");
        ask.findViewById(R.id.tv_submit_question).performClick();
        TestSupport.waitFor(ask::isFinishing);
        Map<String, Object> question = backend.store.first("questions", "uid", user.getUserid());
        assertEquals("1001", question.get("did"));
        assertEquals("0", question.get("status"));
        // picutres is the key the backend stores the photos under; one entry for one photo.
        assertEquals(1, ((List<?>) question.get("picutres")).size());
    }

    @Test
    public void myQuestionsPageAndOpen() throws Exception {
        Backend backend = TestSupport.backend();
        FamilyUserData user = TestSupport.login();
        // Twelve questions of this user, the last with status 1, plus one of another user.
        for (int i = 1; i <= 12; i++) {
            backend.store.insert("questions", Store.row("id", "q" + i, "qid", "q" + i, "uid", user.getUserid(),
                    "detail", "问题" + i, "createtime", "2017-05-10 15:52:26", "status", i == 12 ? "1" : "0"));
        }
        backend.store.insert("questions", Store.row("id", "x", "qid", "x", "uid", "someone-else", "detail", "别人的问题",
                "createtime", "2017-05-10 15:52:26", "status", "0"));
        QuestionListActivity activity = Robolectric.buildActivity(QuestionListActivity.class).setup().get();
        List<QuestionBaseBean> questions = QuestionListActivity.getQuestionList(activity);
        // Pages hold 10. The first page starts with 问题12, and load-more reaches 12 ending with
        // 问题1, so the other user's question is never listed.
        TestSupport.waitFor(() -> questions.size() == 10);
        assertEquals("问题12", questions.get(0).getDetail());
        new QuestionLoadMoreListener(activity).onStart();
        TestSupport.waitFor(() -> questions.size() == 12);
        assertEquals("问题1", questions.get(11).getDetail());

        ListView list = (ListView) activity.findViewById(R.id.list_view);
        // Tapping the first row opens its detail screen.
        list.performItemClick(null, 0, 0);
        assertEquals(QuestionInfoActivity.class.getName(), started(activity));
    }

    @Test
    public void webPages() throws Exception {
        TestSupport.backend();
        TestSupport.login();
        PhoneDoctorMainAct main = Robolectric.buildActivity(PhoneDoctorMainAct.class).setup().get();
        main.findViewById(R.id.iv_phone_doctor).performClick();
        CommonWebviewUtilActivity page = next(main);
        // The phone-doctor entry opens the shared web screen titled 电话医生 on the call_doctor page.
        assertEquals("电话医生", text(page, R.id.tv_title));
        WebView web = (WebView) page.findViewById(R.id.web_view);
        assertEquals("http://open.yun.example/api.php?s=/ServiceWindow/call_doctor", shadowOf(web).getLastLoadedUrl());

        String weight = "http://open.yun.example/Weixin/WeiWeight";
        ReduceActivity reduce = Robolectric.buildActivity(ReduceActivity.class, new Intent().putExtra("url", weight)).setup().get();
        WebView reduceWeb = (WebView) reduce.findViewById(R.id.web_view);
        assertEquals(weight, shadowOf(reduceWeb).getLastLoadedUrl());
        // The page-finished callback is invoked by hand on the shadow's WebViewClient, and the
        // call icon is checked only after it.
        shadowOf(reduceWeb).getWebViewClient().onPageFinished(reduceWeb, weight);
        View call = reduce.findViewById(R.id.iv_right);
        assertEquals(View.VISIBLE, call.getVisibility());
        call.performClick();
        // The call icon starts an intent with the number as tel: data.
        assertEquals("tel:01000000000", shadowOf(reduce).getNextStartedActivity().getDataString());
    }

    @Test
    public void homeTabOpensItsEntries() throws Exception {
        TestSupport.backend();
        TestSupport.login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The home fragment is the first tab, and the entries below live on it.
        assertTrue(HomeActivity.getFragments(home)[0] instanceof HomeFragment);
        RecyclerView services = (RecyclerView) home.findViewById(R.id.rv_service);
        // Waits for the four service entries loaded from the backend.
        TestSupport.waitFor(() -> services.getAdapter().getItemCount() == 4);

        int[] ids = {R.id.rl_family_doctor, R.id.rl_phone_doctor, R.id.rl_ask_doctor, R.id.rl_my_doctor,
                R.id.rl_my_question, R.id.rl_my_ask, R.id.rl_member, R.id.rl_week_report, R.id.rl_reduce};
        Class<?>[] screens = {HomeDoctorsActivity.class, PhoneDoctorMainAct.class, AskDoctorNewActivity.class,
                MyDoctorActivity.class, QuestionListActivity.class, MyAskDoctorActivity.class, ZHMemberActivity.class,
                HealthWeekReportActivity.class, ReduceActivity.class};
        // ids and screens are parallel arrays of equal length. Each tap is checked against the
        // screen it started, so their order must match.
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            TestSupport.idle();
            assertEquals(screens[i].getName(), started(home));
        }
        int[] pages = {R.id.iv_banner, R.id.tv_health_more, R.id.tv_service_more, R.id.iv_phone_banner};
        String[] urls = {"family_doctor", "health_test", "index", "call_doctor"};
        // Each banner or more link opens the shared web screen with a ServiceWindow URL ending in
        // the matching name.
        for (int i = 0; i < pages.length; i++) {
            home.findViewById(pages[i]).performClick();
            TestSupport.idle();
            Intent page = shadowOf(home).getNextStartedActivity();
            assertEquals(CommonWebviewUtilActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("http://open.yun.example/api.php?s=/ServiceWindow/" + urls[i], page.getStringExtra("url"));
        }
        home.findViewById(R.id.rl_hotline).performClick();
        TestSupport.idle();
        // The hotline starts an intent with a tel: number.
        assertEquals("tel:4000000000", shadowOf(home).getNextStartedActivity().getDataString());
        ((GridView) home.findViewById(R.id.gv_health_test)).getAdapter().getView(2, null, null).performClick();
        // The grid cell view at position 2, built through the adapter and clicked, carries the
        // title 糖尿病风险.
        assertEquals("糖尿病风险", shadowOf(home).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void payingAnOrderIsRefusedAsUnpaid() throws Exception {
        Backend backend = TestSupport.backend();
        FamilyUserData user = TestSupport.login();
        // insert returns the row map that the test later polls, so the backend's changes to this
        // order show in it.
        Map<String, Object> order = backend.store.insert("orders", Store.row("id", "201705101552261768", "uid", user.getUserid(),
                "docid", "1001", "productname", "家庭医生签约服务12个月", "status", "0", "amount", "599.00",
                "ordertime", "2017-05-10 15:52:26"));
        MyDoctorActivity doctors = Robolectric.buildActivity(MyDoctorActivity.class).setup().get();
        ListView list = (ListView) doctors.findViewById(R.id.lv_family_doctor);
        // One order, so one doctor row.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // A row built by the adapter directly, so its pay button can be clicked.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("王建国", text(row, R.id.tv_family_doctor_name));

        row.findViewById(R.id.tv_family_pay).performClick();
        // Waits until the backend has given the order a trade number.
        TestSupport.waitFor(() -> order.get("payment_trade_no") != null);
        // Real time for the payment result to arrive off the main thread before the looper runs.
        Thread.sleep(300);
        TestSupport.idle();
        // An unpaid answer shows no toast at all, and the order keeps status 0.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("0", order.get("status"));

        // After answerNextPaid, the second tap ends in the 支付成功 toast.
        PayTask.answerNextPaid();
        row.findViewById(R.id.tv_family_pay).performClick();
        TestSupport.waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
