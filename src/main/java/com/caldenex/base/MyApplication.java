/*
 * Process-wide setup and shared state. onCreate stores the singleton, starts the image loader, the
 * messaging helper and the feedback SDK with its callbacks, then registers lifecycle callbacks
 * that keep a list of live activities. The finish helpers walk that list and close every activity
 * whose class name matches. The public static fields are plain globals that other screens write
 * and read without synchronisation.
 */
package com.caldenex.base;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.caldenex.message.helper.HXSDKHelper;
import com.caldenex.sumsung.WeightDataHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import unnamed.FeedbackErrorToast;
import unnamed.LeaveCallback;

public class MyApplication extends Application {

    public static int CURRENT_SDK_VERSION = Build.VERSION.SDK_INT;
    /** Where a family member was added from (set before AddFamilyMemberActivity opens). */
    public static int FROM;
    public static String addMemberAvatarFilePath;
    /** Copies measured weights to Samsung Health once the user connected it (SHealthDataActivity). */
    public static WeightDataHelper mDataHelper;

    /**
     * Set in onCreate; getInstance returns null until the Application has been created.
     */
    private static MyApplication instance;
    /** The screens that are open now, oldest first. */
    private static final List<Activity> activities = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // ImageLoader must be initialised before any image is displayed, so it happens here at
        // process start.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        HXSDKHelper.getInstance().onInit(this);
        FeedbackAPI.init(this, "YOUR_FEEDBACK_APP_KEY");
        FeedbackAPI.setLeaveCallback(new LeaveCallback(this));
        FeedbackAPI.setErrorCallback(new FeedbackErrorToast(this));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Paired with the removal on destroy, the list holds every activity that has been
                // created and not yet destroyed, in creation order.
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /** Closes the blood-pressure measuring screen that is still open, so a new one replaces it. */
    public static void finishMeasureBpActvity() {
        // Matched by a fully qualified class-name string, so renaming or moving that activity
        // class silently stops the match.
        finishActivities("com.caldenex.newdevice.activity.BloodMeasureActivity");
    }

    /** Closes the weight measuring screen that is still open, so a new one replaces it. */
    public static void finishMeasureWeightActvity() {
        finishActivities("com.caldenex.newdevice.activity.WeightMeasureActivity");
    }

    private static void finishActivities(String className) {
        // Iterates over a copy so that the lifecycle callbacks can change activities without
        // disturbing the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            // The class-name check is exact, so subclasses of the named screen are not finished.
            if (activity.getClass().getName().equals(className)) {
                activity.finish();
            }
        }
    }
}
