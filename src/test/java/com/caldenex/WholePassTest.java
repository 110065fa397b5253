/*
 * Walks the app from its launcher entry: it resolves the launcher activity, lets GuideActivity
 * hand over to HomeActivity, then clicks every visible clickable view on each of the four home
 * tabs. Every activity of the app's own package that a click starts is built, run for a simulated
 * second and torn down, and its simple name is collected. The test passes when the collected set
 * holds the three screens named in the final assertion. Any crash while a screen starts or stops
 * fails it.
 */
package com.caldenex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.caldenex.start.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One pass from the launcher: each home tab, and each screen a tap on it opens, starts without a crash. */
@RunWith(RobolectricTestRunner.class)
public class WholePassTest {

    @Test
    public void everyTabAndTheScreensItOpens() throws Exception {
        TestSupport.backend();
        TestSupport.login();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) expects at least one match. The assertion below pins that match to GuideActivity,
        // so a change to the launcher entry fails here first.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        assertEquals(GuideActivity.class.getName(), info.activityInfo.name);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, launcher).setup().get();
        // GuideActivity starts HomeActivity only once the main looper runs, so the looper is idled
        // before the next started intent is read.
        TestSupport.idle();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // HomeActivity is built from the guide's own intent, so any extras the guide put on it
        // reach the screen.
        ActivityController<HomeActivity> homeScreen = Robolectric.buildActivity(HomeActivity.class, next).setup();
        HomeActivity home = homeScreen.get();

        // A TreeSet keeps the names sorted and free of duplicates, so the failure message lists
        // each screen once.
        Set<String> opened = new TreeSet<>();
        int[] tabs = {R.id.rb_window, R.id.rb_device, R.id.rb_message, R.id.rb_me};
        for (int tab : tabs) {
            home.findViewById(tab).performClick();
            TestSupport.idle();
            // The page is taken from the fragment that HomeActivity reports as current. If a tab
            // click did not switch tabs, the previous page would be walked again.
            View page = HomeActivity.getFragments(home)[HomeActivity.getCurrentTabIndex(home)].getView();
            // The clickable list is collected once, before any click, so views that a click adds
            // are never visited. Hidden views are skipped.
            for (View view : clickables(page)) {
                if (!view.isShown()) {
                    continue;
                }
                view.performClick();
                TestSupport.idle();
                Intent started;
                // Every intent the click queued is drained, since one click can start more than
                // one activity. Intents for other packages, or with no component, are dropped
                // without being built.
                while ((started = shadowOf(home).getNextStartedActivity()) != null) {
                    if (started.getComponent() != null && started.getComponent().getClassName().startsWith("com.caldenex")) {
                        Class<? extends Activity> cls = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
                        ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, started).setup();
                        // A simulated second lets delayed posts in the new screen run before
                        // teardown, so crashes inside them fail the test.
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                        screen.pause().stop().destroy();
                        opened.add(cls.getSimpleName());
                    }
                }
                // Any open dialog is dismissed so the next click starts from the bare page.
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    dialog.dismiss();
                }
            }
        }
        // The doctor list (tab 0), the blood-pressure history (tab 1) and the reminders (tab 3) among them.
        assertTrue(opened.toString(), opened.containsAll(java.util.Arrays.asList(
                "HomeDoctorsActivity", "BPDataActivity", "RemindListActivity")));
        homeScreen.pause().stop().destroy();
    }

    /**
     * Searches depth first, parent before children, and collects the root and every descendant
     * that has a click listener. A view is included whether or not it is shown or enabled; the
     * caller filters on isShown.
     */
    private static List<View> clickables(View root) {
        List<View> out = new ArrayList<>();
        if (root.hasOnClickListeners()) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(clickables(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }
}
