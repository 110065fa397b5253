/*
 * Robolectric tests that drive the start screens by clicking their views and following each
 * activity to the one it starts, then check both what the screens show and the rows the Backend's
 * store keeps. Every test calls TestSupport.backend() first, and TestSupport.login() when it needs
 * a held user, because that user decides whether the guide stays or forwards to HomeActivity.
 * Replies to backend requests arrive after the click returns, so steps that depend on them poll
 * with waitForStart or waitForToast before reading the next screen or toast. SMS codes are never
 * taken from the screen: code() reads the one the backend recorded for the phone.
 */
package com.caldenex.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.caldenex.HomeActivity;
import com.caldenex.R;
import com.caldenex.TestSupport;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.message.helper.HXSDKHelper;
import com.caldenex.message.utils.UserProfileManager;
import com.caldenex.start.activity.BirthActivity;
import com.caldenex.start.activity.ForgetPwdActivity;
import com.caldenex.start.activity.GuideActivity;
import com.caldenex.start.activity.HeightActivity;
import com.caldenex.start.activity.LoginValCodeActivity;
import com.caldenex.start.activity.RegisterActivity;
import com.caldenex.start.activity.SetupAcValMobileActivity;
import com.caldenex.start.activity.SimpleRegisterActivity;
import com.caldenex.start.activity.XiuGaiMiMaActivity;
import com.caldenex.utils.MD5;
import com.caldenex.utils.user.FamilyUserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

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

/** The start flow from the launcher: guide, register, log in, forgotten password, home tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Eleven digits starting with 1, which the register screen accepts; the refusal test drops the
     * last digit to get a number the login screen rejects as badly formed.
     */
    private static final String PHONE = "13912345678";

    /**
     * Polls until the activity has a pending started intent; peekNextStartedActivity leaves that
     * intent in place, so next() or started() can still read it afterwards.
     */
    private static void waitForStart(final Activity activity) throws Exception {
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    }

    /**
     * Only the latest toast counts, so an earlier toast with the same text does not end the wait;
     * text must not be null because it is the receiver of equals.
     */
    private static void waitForToast(final String text) throws Exception {
        TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Sets the text directly, with no key events, but setText still runs the field's TextWatchers;
     * the forgotten-password test depends on this when it checks that the send button becomes
     * selected.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Takes the last of the rows that where returns for the phone, so after several sends it picks
     * the row added last only if the store keeps insertion order; with no row this throws
     * IndexOutOfBoundsException, so callers wait for the sent toast first.
     */
    private static String code(Backend backend, String phone) {
        List<Map<String, Object>> rows = backend.store.where("smscode", "phone", phone);
        return (String) rows.get(rows.size() - 1).get("code");
    }

    /** Draws the screen as the device would (the height ruler reports its value while drawn). */
    private static void draw(Activity activity) {
        // Runs pending main-thread work first so the window has been laid out; createBitmap throws
        // IllegalArgumentException when the width or height is zero.
        TestSupport.idle();
        View root = activity.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        // Runs whatever the draw posted to the main thread before the caller reads the height
        // text.
        TestSupport.idle();
    }

    @Test
    public void guidePagesAndButtons() throws Exception {
        // With nobody logged in the guide stays; once a user is held it forwards straight to
        // HomeActivity, as homeTabsSwitch shows.
        TestSupport.backend();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.slidingLayout);
        // Three pages, indices 0 to 2, so setCurrentItem(2) selects the last page and its tip
        // texts.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        TestSupport.idle();
        assertEquals(guide.getString(R.string.tip_third_one), text(guide, R.id.tip_one));
        pager.setCurrentItem(0);
        assertEquals(guide.getString(R.string.tip_first_two), text(guide, R.id.tip_two));
        assertNull("nobody logged in: the guide stays", shadowOf(guide).peekNextStartedActivity());
        guide.findViewById(R.id.bt_start_experience).performClick();
        assertEquals(SimpleRegisterActivity.class.getName(), started(guide));
        guide.findViewById(R.id.bt_start_main_login).performClick();
        assertEquals(LoginValCodeActivity.class.getName(), started(guide));
    }

    @Test
    public void registerNewUserWithHeightAndBirthday() throws Exception {
        Backend backend = TestSupport.backend();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.bt_start_experience).performClick();
        SimpleRegisterActivity simple = next(guide);
        ((RadioButton) simple.findViewById(R.id.rb_female)).setChecked(true);
        simple.findViewById(R.id.bt_next).performClick();
        HeightActivity height = next(simple);
        View ruler = height.findViewById(R.id.heightView);
        // The 170cm default appears only after the ruler has been drawn, so the test draws before
        // the first check.
        draw(height);
        draw(height);
        assertEquals("170cm", text(height, R.id.tv_height_number));
        // Drag from y 300 to y 400, 100 pixels down at the same x; after the next draw the ruler
        // reads 175cm, five more than the default.
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 300, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 400, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 400, 0));
        draw(height);
        assertEquals("175cm", text(height, R.id.tv_height_number));
        height.findViewById(R.id.tv_topbar_next).performClick();
        BirthActivity birth = next(height);
        // Index 90 gives the year 1990, month index 4 gives May and day index 19 gives the 20th;
        // so the year wheel starts at 1900, and each wheel's index counts from zero at its first
        // entry.
        BirthActivity.getYearWheel(birth).setCurrentItem(90);
        BirthActivity.getMonthWheel(birth).setCurrentItem(4);
        BirthActivity.getDayWheel(birth).setCurrentItem(19);
        birth.findViewById(R.id.tv_topbar_next).performClick();
        RegisterActivity register = next(birth);

        type(register, R.id.et_register_mobile, PHONE);
        register.findViewById(R.id.bt_register_send_valcode).performClick();
        // The code row exists only once the backend has answered the send, so the test waits for
        // the confirmation toast before code() reads it.
        waitForToast("验证码已发送");
        type(register, R.id.et_register_valcode, code(backend, PHONE));
        type(register, R.id.et_register_password, "secret1");
        register.findViewById(R.id.bt_register).performClick();
        // The next screen opens only when the register request's reply arrives.
        waitForStart(register);
        assertEquals(HomeActivity.class.getName(), started(register));

        FamilyUserData user = FamilyUserUtils.getCurrentUser(register);
        Calendar birthday = Calendar.getInstance();
        // The birthday is stored in seconds, so it is multiplied by 1000 for Calendar, which then
        // reads it in the device's default time zone.
        birthday.setTimeInMillis(user.getBirthday() * 1000);
        assertEquals(PHONE, user.getPhonenum());
        // Checking rb_female gives sex 2.
        assertEquals(2, (int) user.getSex());
        assertEquals(175f, user.getHeight(), 0.01);
        assertEquals(1990, birthday.get(Calendar.YEAR));
        assertEquals(Calendar.MAY, birthday.get(Calendar.MONTH));
        assertEquals(20, birthday.get(Calendar.DAY_OF_MONTH));
        // The server row holds the MD5 of the typed password, not the password itself.
        assertEquals(MD5.md5s("secret1"), backend.store.first("users", "phone", PHONE).get("password"));
    }

    @Test
    public void birthdayOfAHeldUserGoesToTheServer() throws Exception {
        Backend backend = TestSupport.backend();
        FamilyUserData user = TestSupport.login();
        // A held user passed in the "userData" extra makes BirthActivity save the birthday to the
        // server and go home, instead of going on to registration.
        BirthActivity birth = Robolectric.buildActivity(BirthActivity.class,
                new Intent().putExtra("userData", user)).setup().get();
        BirthActivity.getYearWheel(birth).setCurrentItem(85);
        birth.findViewById(R.id.tv_topbar_next).performClick();
        waitForStart(birth);
        assertEquals(HomeActivity.class.getName(), started(birth));
        Calendar birthday = Calendar.getInstance();
        // The server keeps the birthday as a string of seconds, so the test parses it before
        // scaling to milliseconds.
        birthday.setTimeInMillis(Long.parseLong((String) backend.store.first("users", "id", user.getUserid()).get("birthday")) * 1000);
        assertEquals(1985, birthday.get(Calendar.YEAR));

        // A users row inserted empty has no phone; pointing the held user's id at it makes
        // BirthActivity open SetupAcValMobileActivity instead of HomeActivity.
        Map<String, Object> noPhone = backend.store.insert("users", new HashMap<>());
        user.setUserid((String) noPhone.get("id"));
        birth = Robolectric.buildActivity(BirthActivity.class, new Intent().putExtra("userData", user)).setup().get();
        birth.findViewById(R.id.tv_topbar_next).performClick();
        waitForStart(birth);
        assertEquals(SetupAcValMobileActivity.class.getName(), started(birth));
    }

    @Test
    public void logInWithSmsCode() throws Exception {
        Backend backend = TestSupport.backend();
        FamilyUserData registered = TestSupport.login();
        // Deletes the held user through FamilyUserUtils so that the guide shows instead of
        // forwarding; the backend's users row stays and is what the login must find again.
        FamilyUserUtils.deleteUser(RuntimeEnvironment.getApplication(), registered.getUserid());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.bt_start_main_login).performClick();
        LoginValCodeActivity login = next(guide);
        type(login, R.id.et_login_mobile, registered.getPhonenum());
        login.findViewById(R.id.bt_login_send_valcode).performClick();
        waitForToast("验证码已发送");
        type(login, R.id.et_login_valcode, code(backend, registered.getPhonenum()));
        login.findViewById(R.id.bt_login).performClick();
        waitForStart(login);
        assertEquals(HomeActivity.class.getName(), started(login));
        assertEquals(registered.getUserid(), FamilyUserUtils.getCurrentUser(login).getUserid());
    }

    @Test
    public void logInRefusesBadPhoneAndWrongCode() throws Exception {
        Backend backend = TestSupport.backend();
        LoginValCodeActivity login = Robolectric.buildActivity(LoginValCodeActivity.class).setup().get();
        login.findViewById(R.id.bt_login_send_valcode).performClick();
        // Both checks run before any request, so these toasts are read at once without waiting.
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_login_mobile, "1391234567");
        login.findViewById(R.id.bt_login_send_valcode).performClick();
        assertEquals("手机格式不正确!", ShadowToast.getTextOfLatestToast());
        // Neither the empty nor the ten-digit number reached the backend, so no code row was made.
        assertTrue(backend.store.table("smscode").isEmpty());

        String phone = TestSupport.login().getPhonenum();
        type(login, R.id.et_login_mobile, phone);
        login.findViewById(R.id.bt_login_send_valcode).performClick();
        waitForToast("验证码已发送");
        // Types a code sure to differ from the real one: "111111" when the real code is "000000",
        // otherwise "000000".
        type(login, R.id.et_login_valcode, code(backend, phone).equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.bt_login).performClick();
        waitForToast("验证码错误");
        // A wrong code starts nothing, so the user stays on the login screen.
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void forgottenPasswordSetsANewOne() throws Exception {
        Backend backend = TestSupport.backend();
        String phone = TestSupport.login().getPhonenum();
        LoginValCodeActivity login = Robolectric.buildActivity(LoginValCodeActivity.class).setup().get();
        login.findViewById(R.id.tv_login_forget_pwd).performClick();
        ForgetPwdActivity forget = next(login);
        type(forget, R.id.et_login_forpwd_mobile, phone);
        // Typing the number alone marks the send button as selected.
        assertTrue(forget.findViewById(R.id.bt_login_forsend_valcode).isSelected());
        forget.findViewById(R.id.bt_login_forsend_valcode).performClick();
        // Here a successful send opens XiuGaiMiMaActivity rather than showing a toast, so the test
        // waits for the start.
        waitForStart(forget);
        XiuGaiMiMaActivity reset = next(forget);
        type(reset, R.id.et_xgmm_valcode, code(backend, phone));
        type(reset, R.id.et_xgmm_password, "newpass");
        reset.findViewById(R.id.bt_xgmm_submit).performClick();
        waitForStart(reset);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginValCodeActivity.class.getName(), started(reset));
        // The new password is saved as its MD5, under the row found by phone.
        assertEquals(MD5.md5s("newpass"), backend.store.first("users", "phone", phone).get("password"));
    }

    @Test
    public void homeTabsSwitch() throws Exception {
        TestSupport.backend();
        TestSupport.login();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // With a user held, the guide starts HomeActivity at once and finishes itself.
        HomeActivity home = next(guide);
        assertTrue("a logged-in user skips the guide", guide.isFinishing());
        // getFragments gives the tabs in order; as the checks below pair them, index 0 belongs to
        // rb_window, 2 to rb_message and 3 to rb_me.
        Fragment[] tabs = HomeActivity.getFragments(home);
        home.findViewById(R.id.rb_me).performClick();
        // The switch is applied only after main-thread work runs, so the looper is idled before
        // each check.
        TestSupport.idle();
        assertTrue(tabs[3].isAdded() && !tabs[3].isHidden());
        // Showing one tab hides the one shown before it.
        assertTrue(tabs[0].isHidden());
        home.findViewById(R.id.rb_message).performClick();
        TestSupport.idle();
        assertTrue(tabs[2].isVisible());
        assertTrue(tabs[3].isHidden());
        home.findViewById(R.id.rb_window).performClick();
        TestSupport.idle();
        assertFalse(tabs[0].isHidden());
        assertTrue(tabs[2].isHidden());
    }

    /** A returning user: the chat profile made at the first start is found at the second. */
    @Test
    public void secondStartOfALoggedInUser() throws Exception {
        Backend backend = TestSupport.backend();
        FamilyUserData user = TestSupport.login();
        HomeActivity first = next(Robolectric.buildActivity(GuideActivity.class).setup().get());
        // The chat profile row, keyed by the user id as username, is made after the first start
        // returns, so the test polls for it.
        TestSupport.waitFor(() -> backend.store.first("hxuser", "username", user.getUserid()) != null);
        Map<String, Object> profile = backend.store.first("hxuser", "username", user.getUserid());
        // The row is changed in place, in the map first returned, and the second start is expected
        // to read these values back.
        profile.put("nickname", "小明");
        // The avatar is stored as a map of type File; the profile manager is expected to keep only
        // its url.
        profile.put("avatar", Store.row("__type", "File", "name", "a.jpg", "url", "http://parse.chat.example/files/a.jpg"));
        first.finish();

        HomeActivity home = next(Robolectric.buildActivity(GuideActivity.class).setup().get());
        UserProfileManager profiles = HXSDKHelper.getUserProfileManager(HXSDKHelper.getInstance());
        // currentNick and currentAvatar are private fields, so they are read by reflection once
        // setAccessible has run.
        Field nick = UserProfileManager.class.getDeclaredField("currentNick");
        Field avatar = UserProfileManager.class.getDeclaredField("currentAvatar");
        nick.setAccessible(true);
        avatar.setAccessible(true);
        // The profile loads after startup, so the test polls until the nickname arrives before it
        // checks the avatar.
        TestSupport.waitFor(() -> "小明".equals(nick.get(profiles)));
        assertEquals("http://parse.chat.example/files/a.jpg", avatar.get(profiles));
        home.findViewById(R.id.rb_me).performClick();
        TestSupport.idle();
        assertEquals(4, HomeActivity.getFragments(home).length);
        assertTrue(HomeActivity.getFragments(home)[3].isVisible());
        // The me tab shows the account string, not the chat nickname set above.
        assertEquals(user.getAccountstr(), text(home, R.id.tv_account_nick));
    }

    @Test
    public void doubleBackExits() throws Exception {
        TestSupport.backend();
        TestSupport.login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The first press only shows the exit toast.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals(home.getString(R.string.press_again_exit), ShadowToast.getTextOfLatestToast());
        // Advances the main looper's clock by two seconds, so the next press falls outside the
        // exit window and counts as a new first press.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        home.onBackPressed();
        assertFalse("two seconds apart is no double back", home.isFinishing());
        // Pressed again at once, inside the window the previous press opened, so the activity
        // finishes.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
