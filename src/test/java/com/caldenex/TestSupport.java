package com.caldenex;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.caldenex.base.BaseDAO;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.utils.MD5;
import com.caldenex.utils.user.FamilyUserUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.Backend;
import backend.Store;
import butterknife.internal.DebouncingOnClickListener;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the backend stand-in and waiting for replies on the main looper. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts the backend stand-in (once per JVM) with an empty store. Also sets ButterKnife's shared
     * click flag, which a test ending before its looper re-enables it would leave off.
     */
    public static Backend backend() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Backend backend = Backend.start();
        backend.store.clear();
        return backend;
    }

    /** Runs the main looper until the condition holds (replies from the backend arrive on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 30 s");
            }
            Thread.sleep(20);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the screen the activity started last, with the intent it used. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** The class name of the screen the activity started last. */
    public static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static BaseDAO dao() {
        return BaseDAO.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Today's midnight less whole days of 24 hours, as the device screens count days. */
    public static long midnight(int daysBack) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis() - daysBack * 86400000L;
    }

    /** A quick horizontal swipe across the view. */
    public static void swipe(View view, float fromX, float toX) {
        drag(view, fromX, 300, toX, 300);
    }

    /** A quick drag across the view from one point to another. */
    public static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            float x = fromX + (toX - fromX) * Math.min(i, 2) / 2;
            float y = fromY + (toY - fromY) * Math.min(i, 2) / 2;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 40, actions[i], x, y, 0));
        }
    }

    /**
     * A logged-in user: registered in the backend (phone 13800138000, password 123456) and stored
     * as the current user, as LoginValCodeActivity stores it. Call after backend().
     */
    public static FamilyUserData login() {
        Map<String, Object> row = Backend.get().store.insert("users", Store.row("phone", "13800138000",
                "password", MD5.md5s("123456"), "accountstr", "13800138000", "avatar", "", "sex", "1",
                "height", "170", "birthday", "631152000"));
        FamilyUserData user = new FamilyUserData();
        user.setUserid((String) row.get("id"));
        user.setPhonenum("13800138000");
        user.setAccountstr("13800138000");
        user.setAvatar("");
        user.setSex(1);
        user.setHeight(170f);
        user.setBirthday(631152000L);
        FamilyUserUtils.saveUser(user, RuntimeEnvironment.getApplication());
        return user;
    }
}
