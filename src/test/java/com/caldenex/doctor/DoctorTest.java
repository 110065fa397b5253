// Restored by the lead from the compiled class after an accidental delete (comments lost): tidy as needed.
package com.caldenex.doctor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import backend.Backend;
import backend.Store;
import com.caldenex.TestSupport;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.exception.EmptyDataFragment;
import com.caldenex.window.activity.AskDoctorNewActivity;
import com.caldenex.window.activity.DoctorActivity;
import com.caldenex.window.activity.DoctorAreaActivity;
import com.caldenex.window.activity.DoctorDepartmentActivity;
import com.caldenex.window.activity.DoctorInfoActivity;
import com.caldenex.window.activity.HomeDoctorsActivity;
import com.caldenex.window.activity.PhoneDoctorListActivity;
import com.caldenex.window.activity.PhoneDoctorMainAct;
import com.caldenex.window.activity.PhoneDoctorOrderInfoActivity;
import com.caldenex.window.activity.RegDoctorTime;
import com.caldenex.window.bean.DoctorListBean;
import com.caldenex.window.fragment.HomeDoctorsFragment;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import unnamed.HomeDoctorsLoadMoreListener;

@RunWith(value=RobolectricTestRunner.class)
public class DoctorTest {
    static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = Shadows.shadowOf((Activity)from).getNextStartedActivity();
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return (T)((Activity)Robolectric.buildActivity(cls, (Intent)intent).setup().get());
    }

    private static String text(Activity activity, int id2) {
        return ((TextView)activity.findViewById(id2)).getText().toString();
    }

    private static void pick(HomeDoctorsFragment fragment, int tab, String label) {
        Shadows.shadowOf((Looper)Looper.getMainLooper()).idleFor(Duration.ofSeconds(1L));
        fragment.getView().findViewById(tab).performClick();
        PopupWindow popup = Shadows.shadowOf((Application)fragment.getActivity().getApplication()).getLatestPopupWindow();
        ListView list = (ListView)popup.getContentView().findViewById(2131100084);
        for (int i = 0; i < list.getAdapter().getCount(); ++i) {
            if (!list.getAdapter().getItem(i).toString().trim().equals(label)) continue;
            list.performItemClick(null, i, (long)i);
        }
    }

    @Test
    public void familyDoctorListPagesAndFilters() throws Exception {
        TestSupport.backend();
        TestSupport.login();
        HomeDoctorsActivity activity = (HomeDoctorsActivity)Robolectric.buildActivity(HomeDoctorsActivity.class).setup().get();
        HomeDoctorsFragment fragment = (HomeDoctorsFragment)activity.dataFragment;
        List doctors = HomeDoctorsFragment.getDoctorList((HomeDoctorsFragment)fragment);
        TestSupport.waitFor(() -> doctors.size() == 10);
        new HomeDoctorsLoadMoreListener(fragment).onStart();
        TestSupport.waitFor(() -> doctors.size() == 12);
        DoctorTest.pick(fragment, 2131099828, "\u5185\u79d1");
        TestSupport.waitFor(() -> doctors.size() == 5);
        DoctorTest.pick(fragment, 2131099826, "\u5317\u4eac");
        TestSupport.waitFor(() -> doctors.size() == 3);
        DoctorTest.pick(fragment, 2131100013, "\u670d\u52a1\u6700\u591a");
        TestSupport.waitFor(() -> doctors.size() == 3 && "\u5434\u6d9b".equals(((DoctorListBean)doctors.get(2)).getName()));
        Assert.assertEquals((Object)"\u738b\u5efa\u56fd", (Object)((DoctorListBean)doctors.get(0)).getName());
        Assert.assertEquals((Object)"\u670d\u52a1\u6700\u591a", (Object)DoctorTest.text((Activity)activity, 2131100013));
        DoctorTest.pick(fragment, 2131099826, "\u897f\u85cf");
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(2131099860) instanceof EmptyDataFragment);
        Shadows.shadowOf((Looper)Looper.getMainLooper()).idleFor(Duration.ofSeconds(1L));
        activity.findViewById(2131099966).performClick();
        TestSupport.waitFor(() -> doctors.size() == 10);
        Assert.assertEquals((Object)"\u5168\u56fd", (Object)DoctorTest.text((Activity)activity, 2131099826));
    }

    @Test
    public void doctorDetailSlotsAndBooking() throws Exception {
        Backend backend = TestSupport.backend();
        FamilyUserData user = TestSupport.login();
        Intent intent = new Intent().putExtra("did", "1001");
        DoctorInfoActivity info = (DoctorInfoActivity)Robolectric.buildActivity(DoctorInfoActivity.class, (Intent)intent).setup().get();
        TestSupport.waitFor(() -> DoctorTest.text((Activity)info, 2131099959).equals("\u738b\u5efa\u56fd"));
        info.findViewById(2131099737).performClick();
        DoctorActivity doctor = (DoctorActivity)DoctorTest.next((Activity)info);
        GridView grid = (GridView)doctor.findViewById(2131099746);
        TestSupport.waitFor(() -> ((Map)grid.getAdapter().getItem(9)).get("type").equals(2));
        Assert.assertEquals((Object)1, ((Map)grid.getAdapter().getItem(19)).get("type"));
        Assert.assertEquals((Object)"\u9ad8\u8840\u538b\u3001\u51a0\u5fc3\u75c5", (Object)DoctorTest.text((Activity)doctor, 2131099744));
        doctor.findViewById(2131099737).performClick();
        RegDoctorTime reg = (RegDoctorTime)DoctorTest.next((Activity)doctor);
        ListView times = (ListView)reg.findViewById(2131099847);
        Assert.assertEquals((long)3L, (long)times.getAdapter().getCount());
        reg.findViewById(2131099848).performClick();
        Assert.assertEquals((Object)"\u8bf7\u9009\u62e9\u5c31\u8bca\u65f6\u6bb5", (Object)ShadowToast.getTextOfLatestToast());
        times.performItemClick(null, 1, 1L);
        reg.findViewById(2131099848).performClick();
        TestSupport.waitFor(() -> ((RegDoctorTime)reg).isFinishing());
        Assert.assertTrue((boolean)doctor.isFinishing());
        Map<String, Object> row = backend.store.first("registrations", "uid", user.getUserid());
        Assert.assertEquals((Object)"3,2", (Object)row.get("slot"));
        RegDoctorTime again = (RegDoctorTime)Robolectric.buildActivity(RegDoctorTime.class, (Intent)reg.getIntent()).setup().get();
        ((ListView)again.findViewById(2131099847)).performItemClick(null, 1, 1L);
        again.findViewById(2131099848).performClick();
        TestSupport.waitFor(() -> "\u60a8\u5df2\u9884\u7ea6\u8be5\u65f6\u6bb5".equals(ShadowToast.getTextOfLatestToast()));
        Assert.assertEquals((long)1L, (long)backend.store.table("registrations").size());
    }

    @Test
    public void phoneDoctorPickersSearchAndDetail() throws Exception {
        TestSupport.backend();
        TestSupport.login();
        PhoneDoctorMainAct main = (PhoneDoctorMainAct)Robolectric.buildActivity(PhoneDoctorMainAct.class).setup().get();
        GridView grid = (GridView)main.findViewById(2131099831);
        TestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        main.findViewById(2131099825).performClick();
        Intent areaIntent = Shadows.shadowOf((Activity)main).getNextStartedActivityForResult().intent;
        Activity area = (Activity)Robolectric.buildActivity(DoctorAreaActivity.class, (Intent)areaIntent).setup().get();
        ListView areas = (ListView)area.findViewById(2131099739);
        areas.performItemClick(null, 1, 1L);
        Shadows.shadowOf((Activity)main).receiveResult(areaIntent, -1, Shadows.shadowOf((Activity)area).getResultIntent());
        Assert.assertEquals((Object)"\u5317\u4eac", (Object)DoctorTest.text((Activity)main, 2131099826));
        main.findViewById(2131099827).performClick();
        Intent deptIntent = Shadows.shadowOf((Activity)main).getNextStartedActivityForResult().intent;
        Activity dept = (Activity)Robolectric.buildActivity(DoctorDepartmentActivity.class, (Intent)deptIntent).setup().get();
        ListView first = (ListView)dept.findViewById(2131099741);
        TestSupport.waitFor(() -> first.getAdapter().getCount() == 4);
        first.performItemClick(null, 0, 0L);
        ListView second = (ListView)dept.findViewById(2131099742);
        Assert.assertEquals((long)3L, (long)second.getAdapter().getCount());
        second.performItemClick(null, 0, 0L);
        Assert.assertTrue((boolean)dept.isFinishing());
        Shadows.shadowOf((Activity)main).receiveResult(deptIntent, -1, Shadows.shadowOf((Activity)dept).getResultIntent());
        Assert.assertEquals((Object)"\u5fc3\u8840\u7ba1\u5185\u79d1", (Object)DoctorTest.text((Activity)main, 2131099828));
        main.findViewById(2131099829).performClick();
        PhoneDoctorListActivity list = (PhoneDoctorListActivity)DoctorTest.next((Activity)main);
        ListView doctors = (ListView)list.findViewById(2131099823);
        TestSupport.waitFor(() -> doctors.getAdapter().getCount() == 3);
        doctors.performItemClick(null, 1, 1L);
        DoctorInfoActivity info = (DoctorInfoActivity)DoctorTest.next((Activity)list);
        TestSupport.waitFor(() -> DoctorTest.text((Activity)info, 2131099959).equals("\u5434\u6d9b"));
    }

    @Test
    public void phoneOrderDetailIsOnlyTheOwners() throws Exception {
        Backend backend = TestSupport.backend();
        FamilyUserData user = TestSupport.login();
        backend.store.insert("phone_orders", Store.row("id", "7001", "uid", user.getUserid(), "doctor", "1002", "status", "0", "fee", "80.00", "createtime", "2017-05-10 15:52:26", "calllength", "12"));
        backend.store.insert("phone_orders", Store.row("id", "7002", "uid", "someone-else", "doctor", "1002", "status", "1", "fee", "80.00", "createtime", "2017-05-10 15:52:26", "calllength", "3"));
        Intent intent = new Intent().putExtra("id", "7001").putExtra("expert_pic", "");
        Activity order = (Activity)Robolectric.buildActivity(PhoneDoctorOrderInfoActivity.class, (Intent)intent).setup().get();
        TestSupport.waitFor(() -> DoctorTest.text(order, 2131099812).equals("\u674e\u6dd1\u82ac"));
        Assert.assertEquals((Object)"\u672a\u652f\u4ed8", (Object)DoctorTest.text(order, 2131099816));
        Assert.assertEquals((Object)"12\u5206\u949f", (Object)DoctorTest.text(order, 2131099820));
        Activity other = (Activity)Robolectric.buildActivity(PhoneDoctorOrderInfoActivity.class, (Intent)new Intent().putExtra("id", "7002").putExtra("expert_pic", "")).setup().get();
        TestSupport.waitFor(() -> "\u65e0\u6743\u67e5\u770b\u8be5\u8ba2\u5355".equals(ShadowToast.getTextOfLatestToast()));
        Assert.assertEquals((Object)"", (Object)DoctorTest.text(other, 2131099812));
    }

    @Test
    public void askDoctorStoresTheQuestion() throws Exception {
        Backend backend = TestSupport.backend();
        FamilyUserData user = TestSupport.login();
        Intent intent = new Intent().putExtra("FLAG", 1).putExtra("did", "1001");
        AskDoctorNewActivity ask = (AskDoctorNewActivity)Robolectric.buildActivity(AskDoctorNewActivity.class, (Intent)intent).setup().get();
        ((EditText)ask.findViewById(2131099686)).setText((CharSequence)"\u5934\u6655");
        ask.findViewById(2131099691).performClick();
        TestSupport.waitFor(() -> "\u95ee\u9898\u63cf\u8ff0\u4e0d\u80fd\u5c11\u4e8e10\u4e2a\u5b57".equals(ShadowToast.getTextOfLatestToast()));
        Assert.assertTrue((boolean)backend.store.table("questions").isEmpty());
        ((EditText)ask.findViewById(2131099686)).setText((CharSequence)"\u6700\u8fd1\u4e00\u5468\u65e9\u4e0a\u8d77\u5e8a\u5934\u6655\uff0c\u8840\u538b160/100\uff0c\u9700\u8981\u6362\u836f\u5417\uff1f");
        ask.findViewById(2131099691).performClick();
        TestSupport.waitFor(() -> ((AskDoctorNewActivity)ask).isFinishing());
        Map<String, Object> question = backend.store.first("questions", "uid", user.getUserid());
        Assert.assertEquals((Object)"1001", (Object)question.get("did"));
        Assert.assertEquals((Object)"0", (Object)question.get("status"));
    }
}
