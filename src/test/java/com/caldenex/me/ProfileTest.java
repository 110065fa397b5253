/*
 * Robolectric tests that drive the profile and account screens against the in-process backend.
 * Each field edit is opened from a row of MineInforActivity and saved from InforUpdateActivity.
 * After each save the test checks both the locally stored current user and the backend's users
 * row. Each test sets up its own backend and login through TestSupport, and the last steps of the
 * first test cut the network to check the failure path.
 */
package com.caldenex.me;

import android.content.Intent;
import android.widget.EditText;

import com.caldenex.R;
import com.caldenex.TestSupport;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.mine.activity.InforUpdateActivity;
import com.caldenex.mine.activity.MineInforActivity;
import com.caldenex.mine.activity.SetupAcMobileActivity;
import com.caldenex.mine.activity.SetupActivity;
import com.caldenex.start.activity.SetupAcValMobileActivity;
import com.caldenex.utils.user.FamilyUserUtils;
import com.squareup.okhttp.ConnectionPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.Calendar;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Editing the profile one field at a time, and changing the account's mobile number. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Clicks a row of the still-open profile screen and returns the editor it launched, so one
     * profile instance can open several editors in turn.
     */
    private static InforUpdateActivity edit(MineInforActivity profile, int row) throws Exception {
        profile.findViewById(row).performClick();
        return TestSupport.next(profile);
    }

    @Test
    public void editFieldsSavesToBackendAndStoredUser() throws Exception {
        Backend backend = TestSupport.backend();
        FamilyUserData user = TestSupport.login();
        // The row is fetched once and read again after each save, so these assertions rely on the
        // store updating this same map.
        Map<String, Object> row = backend.store.first("users", "id", user.getUserid());
        MineInforActivity profile = Robolectric.buildActivity(MineInforActivity.class).setup().get();
        assertEquals("170cm", TestSupport.text(profile, R.id.tv_infor_height));

        InforUpdateActivity height = edit(profile, R.id.rl_infor_height);
        ((EditText) height.findViewById(R.id.et_me_infor_update_height)).setText("300");
        // 300 is outside the range named in the toast, so the save is refused and the same editor
        // stays open for the retry with 175.
        height.findViewById(R.id.tv_save).performClick();
        assertEquals("身高在120~230之间", ShadowToast.getTextOfLatestToast());
        ((EditText) height.findViewById(R.id.et_me_infor_update_height)).setText("175");
        height.findViewById(R.id.tv_save).performClick();
        // Saving is asynchronous, so the test polls until the editor finishes itself.
        TestSupport.waitFor(height::isFinishing);
        assertEquals(175f, FamilyUserUtils.getCurrentUser(height).getHeight(), 0.01f);
        // The backend keeps the height as text formatted from a float, so 175 arrives as "175.0".
        assertEquals("175.0", row.get("height"));

        InforUpdateActivity sex = edit(profile, R.id.rl_infor_sex);
        sex.findViewById(R.id.rl_me_infor_update_female).performClick();
        sex.findViewById(R.id.tv_save).performClick();
        TestSupport.waitFor(sex::isFinishing);
        assertEquals(2, (int) FamilyUserUtils.getCurrentUser(sex).getSex());
        assertEquals("2", row.get("sex"));

        InforUpdateActivity name = edit(profile, R.id.rl_infor_name);
        ((EditText) name.findViewById(R.id.et_me_infor_update_name)).setText("小明!");
        // The name contains "!", and the save is refused; the editor staying open is the only sign
        // checked.
        name.findViewById(R.id.tv_save).performClick();
        assertFalse(name.isFinishing());

        InforUpdateActivity weight = edit(profile, R.id.rl_infor_weight);
        ((EditText) weight.findViewById(R.id.et_me_infor_update_weight)).setText("62.5");
        weight.findViewById(R.id.tv_save).performClick();
        TestSupport.waitFor(weight::isFinishing);
        assertEquals("62.5", row.get("weight"));
        // Sex is still "2" after the weight save, so a single-field update leaves the other
        // columns alone.
        assertEquals("2", row.get("sex"));

        // Binding port 0 gets a free port, and closing the socket leaves that port with no
        // listener.
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // Pointing the HTTP proxy at the closed port makes new requests fail to connect.
        System.setProperty("http.proxyPort", String.valueOf(closed));
        // Pooled connections are evicted so the next request cannot reuse one opened before the
        // proxy change.
        ConnectionPool.getDefault().evictAll();
        InforUpdateActivity offline = edit(profile, R.id.rl_infor_height);
        ((EditText) offline.findViewById(R.id.et_me_infor_update_height)).setText("180");
        offline.findViewById(R.id.tv_save).performClick();
        try {
            TestSupport.waitFor(() -> "网络异常，请稍候再试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Called in finally so it also runs when waitFor gives up.
            Backend.start();
        }
        // A failed network save keeps the editor open with the user's input.
        assertFalse(offline.isFinishing());
    }

    @Test
    public void birthdayWheelsFollowTheMonth() throws Exception {
        TestSupport.backend();
        TestSupport.login();
        Intent intent = new Intent().putExtra("item", 6);
        InforUpdateActivity birthday = Robolectric.buildActivity(InforUpdateActivity.class, intent).setup().get();
        // Year index 100 is 2000, as the text checked below shows, and month index 1 is February,
        // so a leap February offers 29 days.
        InforUpdateActivity.getYearWheel(birthday).setCurrentItem(100);
        InforUpdateActivity.getMonthWheel(birthday).setCurrentItem(1);
        assertEquals(29, InforUpdateActivity.getDayOptions(birthday).length);
        InforUpdateActivity.getDayWheel(birthday).setCurrentItem(28);
        assertEquals("2000-2-29", InforUpdateActivity.getBirthdayText(birthday));
        // Moving to 2001, which is not a leap year, moves the chosen 29th back to the 28th.
        InforUpdateActivity.getYearWheel(birthday).setCurrentItem(101);
        assertEquals("2001-2-28", InforUpdateActivity.getBirthdayText(birthday));
        birthday.findViewById(R.id.tv_save).performClick();
        TestSupport.waitFor(birthday::isFinishing);
        Calendar c = Calendar.getInstance();
        // The stored birthday is in seconds, so it is multiplied by 1000 before being given to
        // Calendar.
        c.setTimeInMillis(FamilyUserUtils.getCurrentUser(birthday).getBirthday() * 1000);
        assertEquals(2001, c.get(Calendar.YEAR));
        assertEquals(28, c.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void changeMobileGoesThroughSmsCheck() throws Exception {
        TestSupport.backend();
        FamilyUserData user = TestSupport.login();
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
        setup.findViewById(R.id.rl_setup_mobile).performClick();
        SetupAcMobileActivity mobile = TestSupport.next(setup);
        assertEquals("13800138000", TestSupport.text(mobile, R.id.tv_setup_mobile));
        mobile.findViewById(R.id.bt_setup_change).performClick();
        // The change button does not send an SMS itself; it starts the validation screen and
        // passes the user as the serializable extra "userData".
        Intent next = shadowOf(mobile).getNextStartedActivity();
        assertEquals(SetupAcValMobileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(user.getUserid(), ((FamilyUserData) next.getSerializableExtra("userData")).getUserid());
    }
}
