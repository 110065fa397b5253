package com.caldenex;

import android.os.Looper;

import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.utils.MD5;
import com.caldenex.utils.user.FamilyUserUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.Callable;

import backend.Backend;
import backend.Store;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the backend stand-in and waiting for replies on the main looper. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the backend stand-in (once per JVM) with an empty store. */
    public static Backend backend() {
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
