/*
 * Tests the me tab of HomeActivity: the account header and today's measurement tips for the user
 * and each connected user, the rows that open screens, and the path from my doctor to a phone
 * order's detail. Each test seeds the backend store and the local DAO before meTab builds the home
 * screen, so the tab reads that data as it loads.
 */
package com.caldenex.me;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.caldenex.HomeActivity;
import com.caldenex.R;
import com.caldenex.TestSupport;
import com.caldenex.dataBase.greendao.ConnectUserData;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.mine.activity.FamilyMemberActivity;
import com.caldenex.mine.activity.FeedbackActivity;
import com.caldenex.mine.activity.MineInforActivity;
import com.caldenex.mine.activity.MyDoctorActivity;
import com.caldenex.mine.activity.RemindListActivity;
import com.caldenex.mine.activity.SetupActivity;
import com.caldenex.onekeyshare.ShareActivity;
import com.caldenex.window.activity.PhoneDoctorOrderInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

import backend.Backend;
import backend.Store;

import static com.caldenex.TestSupport.next;
import static com.caldenex.TestSupport.started;
import static com.caldenex.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab (HomeActivity's tab 3): header, today's info, its rows, my doctor's phone orders. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    /**
     * The whole home screen is built and switched to the me tab by clicking its radio button.
     * idle() finishes the switch before views are looked up.
     */
    static HomeActivity meTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_me).performClick();
        TestSupport.idle();
        return home;
    }

    @Test
    public void meTabShowsUserTodayInfoAndConnectedTips() throws Exception {
        Backend backend = TestSupport.backend();
        FamilyUserData user = TestSupport.login();
        Map<String, Object> mother = backend.store.insert("users", Store.row("phone", "13900139000", "accountstr", "王芳"));
        // Reading keys are timestamps, with the user's weight keyed in milliseconds and the
        // mother's blood sugar in seconds. Both count as today, while the mother's old weight key
        // does not.
        long now = System.currentTimeMillis();
        backend.store.insert("readings_WeightData", Store.row("user", user.getUserid(), "key", String.valueOf(now)));
        backend.store.insert("readings_BloodSugarData", Store.row("user", mother.get("id"), "key", String.valueOf(now / 1000)));
        backend.store.insert("readings_WeightData", Store.row("user", mother.get("id"), "key", "1000000000000"));
        ConnectUserData connected = new ConnectUserData();
        connected.setUserid((String) mother.get("id"));
        connected.setAccountstr("王芳");
        connected.setRelation("母亲");
        TestSupport.dao().getConnectUserDataDao().insert(connected);

        HomeActivity home = meTab();
        // The account line shows the phone number the test user logged in with.
        assertEquals("13800138000", text(home, R.id.tv_me_account));
        TextView message = (TextView) home.findViewById(R.id.tv_me_message);
        // The tips load asynchronously, one line for the user and one for each connected user with
        // readings today, so the test waits for two lines.
        TestSupport.waitFor(() -> message.getText().toString().split("\n").length == 2);
        String tips = message.getText().toString();
        assertTrue(tips, tips.contains("今日健康：今天测量了体重1次"));
        assertTrue(tips, tips.contains("母亲 王芳：今天测量了血糖1次"));

        int[] rows = {R.id.rl_me_user_photo, R.id.rl_me_wdtx, R.id.rl_me_jtcy, R.id.rl_me_wdys, R.id.rl_me_yjfk,
                R.id.rl_me_set, R.id.rl_me_tjhy};
        Class<?>[] screens = {MineInforActivity.class, RemindListActivity.class, FamilyMemberActivity.class,
                MyDoctorActivity.class, FeedbackActivity.class, SetupActivity.class, ShareActivity.class};
        // rows and screens are parallel arrays. Each row click must start exactly the screen at
        // the same index.
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), started(home));
        }
        // These three rows start no activity.
        for (int row : new int[]{R.id.rl_mine_xqqd, R.id.rl_me_wdgh, R.id.rl_me_wdfw}) {
            home.findViewById(row).performClick();
            assertNull(shadowOf(home).getNextStartedActivity());
        }
    }

    @Test
    public void myDoctorPhoneOrdersOpenTheirDetail() throws Exception {
        Backend backend = TestSupport.backend();
        FamilyUserData user = TestSupport.login();
        backend.store.insert("phone_orders", Store.row("id", "7001", "uid", user.getUserid(), "doctor", "1002",
                "status", "1", "fee", "80.00", "createtime", "2017-05-10 15:52:26", "calllength", "12"));
        HomeActivity home = meTab();
        home.findViewById(R.id.rl_me_wdys).performClick();
        MyDoctorActivity doctors = next(home);
        doctors.findViewById(R.id.tv_phone_doctor).performClick();
        // A tenth of a second of looper time runs the delayed step of the phone-order tab.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ListView orders = (ListView) doctors.findViewById(R.id.lv_phone_order);
        TestSupport.waitFor(() -> orders.getAdapter().getCount() == 1);
        // A row view built by the adapter is passed as the clicked view.
        orders.performItemClick(orders.getAdapter().getView(0, null, orders), 0, 0);
        Intent detail = shadowOf(doctors).getNextStartedActivity();
        assertEquals(PhoneDoctorOrderInfoActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the order id as its "id" extra.
        assertEquals("7001", detail.getStringExtra("id"));
    }
}
