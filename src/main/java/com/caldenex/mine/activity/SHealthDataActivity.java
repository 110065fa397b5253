/*
 * Connects to the Samsung Health data SDK to read and write weight data. preInit publishes the
 * activity as a static instance and initializes HealthDataService; the first tap on the sync
 * button creates the HealthDataStore with a connection listener, builds a WeightDataHelper that is
 * also stored in MyApplication, adds weight read and write permission keys and connects, while
 * later taps only request permissions again. The listener classes call back through the static
 * accessors to show connection errors, show the permission notice or request permissions, and
 * WeightDataHelper reports a daily weight through onDailyWeightRetrieved, which shows it in a
 * toast.
 */
package com.caldenex.mine.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult;
import com.samsung.android.sdk.healthdata.HealthDataObserver;
import com.samsung.android.sdk.healthdata.HealthDataService;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.samsung.android.sdk.healthdata.HealthPermissionManager;
import com.samsung.android.sdk.healthdata.HealthResultHolder;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;
import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.base.MyApplication;
import com.caldenex.customView.Topbar.Topbar;
import com.caldenex.sumsung.WeightDataHelper;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import unnamed.ConnectionErrorCancelListener;
import unnamed.ConnectionErrorOkListener;
import unnamed.HealthConnectionListener;
import unnamed.HealthPermissionResultListener;
import unnamed.SHealthTopbarListener;
import unnamed.WeightDataObserver;

public class SHealthDataActivity extends BaseActivity implements View.OnClickListener,
        WeightDataHelper.DailyWeightCallback {


    /**
     * Set in preInit so other classes can reach the activity through getInstance.
     */
    private static SHealthDataActivity instance = null;

    private HealthDataStore healthDataStore;

    private HealthConnectionErrorResult connectionError;

    private WeightDataHelper weightHelper;

    /**
     * Start of the current day in local time, computed in initData.
     */
    private long midnightMillis;

    private Button syncButton;

    private TextView resultText;

    private static final int requestCode = 1;

    private Topbar topbar;

    /**
     * Filled on the first sync tap with READ and WRITE keys for "com.samsung.health.weight"; being
     * a set, repeated adds collapse.
     */
    public Set<HealthPermissionManager.PermissionKey> permissionKeys = new HashSet<>();

    private final HealthDataStore.ConnectionListener connectionListener = new HealthConnectionListener(this);

    private final HealthResultHolder.ResultListener<HealthPermissionManager.PermissionResult> permissionResultListener = new HealthPermissionResultListener(
            this);

    private final HealthDataObserver dataObserver = new WeightDataObserver(this, null);

    public static HealthDataStore getHealthDataStore(SHealthDataActivity activity) {
        return activity.healthDataStore;
    }

    /**
     * Returns the store it assigned so a caller can use the value in the same expression.
     */
    public static HealthDataStore setHealthDataStore(SHealthDataActivity activity, HealthDataStore store) {
        activity.healthDataStore = store;
        return store;
    }

    public static SHealthDataActivity getInstance() {
        return instance;
    }

    public static void callShowConnectionError(SHealthDataActivity activity, HealthConnectionErrorResult error) {
        activity.showConnectionError(error);
    }

    public static void callShowPermissionNotice(SHealthDataActivity activity) {
        activity.showPermissionNotice();
    }

    public static void callRequestPermissions(SHealthDataActivity activity) {
        activity.requestPermissions();
    }

    public static HealthDataObserver getDataObserver(SHealthDataActivity activity) {
        return activity.dataObserver;
    }

    public static HealthConnectionErrorResult getConnectionError(SHealthDataActivity activity) {
        return activity.connectionError;
    }

    @Override
    public void preInit(Bundle savedState) {
        instance = this;

        HealthDataService healthDataService = new HealthDataService();
        // A failed initialization is only printed and the activity continues.
        try {
            healthDataService.initialize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_sync_data;
    }

    @Override
    public void initView() {
        syncButton = (Button) findViewById(R.id.btn_sync);
        initTopbar();
    }

    private void initTopbar() {
        topbar = (Topbar) findViewById(R.id.topBar);
        topbar.setTitle("数据同步");
        topbar.setTopbarListener(new SHealthTopbarListener(this));
    }

    @Override
    public void initListener() {
        syncButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        midnightMillis = c.getTimeInMillis();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sync:
                MobclickAgent.onEvent(this, "40009");
                // A null store means no connection has been started yet; only then are the store,
                // helper and permission keys created.
                if (healthDataStore == null) {
                    healthDataStore = new HealthDataStore(this, connectionListener);
                    weightHelper = new WeightDataHelper(healthDataStore, this);
                    MyApplication.mDataHelper = weightHelper;
                    permissionKeys.add(new HealthPermissionManager.PermissionKey("com.samsung.health.weight", HealthPermissionManager.PermissionType.READ));
                    permissionKeys.add(new HealthPermissionManager.PermissionKey("com.samsung.health.weight", HealthPermissionManager.PermissionType.WRITE));
                    healthDataStore.connectService();
                } else {
                    requestPermissions();
                }
                break;
            default:
                break;
        }
    }

    private void requestPermissions() {
        HealthPermissionManager pmsManager = new HealthPermissionManager(healthDataStore);

        try {
            // The outcome arrives at permissionResultListener; any exception thrown while
            // requesting is logged with KLog and swallowed.
            pmsManager.requestPermissions(permissionKeys, this).setResultListener(permissionResultListener);
        } catch (Exception e) {
            KLog.e(e.getClass().getName() + " - " + e.getMessage());
            KLog.e("Permission setting fails.");
        }
    }

    private void showPermissionNotice() {
        // No dialog is shown once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("注意");
        builder.setMessage("同意权限后，才可以向s health存储体重数据");
        builder.setPositiveButton("OK", null);
        builder.show();
    }

    private void showConnectionError(HealthConnectionErrorResult error) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        // Stored so the dialog listeners can read it back through getConnectionError.
        connectionError = error;
        String message = "连接S 健康不可用";

        // Specific messages for codes 2, 4, 6 and 9 are used only when the error has a resolution;
        // otherwise the generic message stays and only the OK button is added.
        if (connectionError.hasResolution()) {
            switch (error.getErrorCode()) {
                case 2:
                    message = "你尚未安装S 健康，请先下载安装";
                    break;
                case 4:
                    message = "请您升级本机的S 健康到最新版";
                    break;
                case 6:
                    message = "请为S 健康授权";
                    break;
                case 9:
                    message = "请先同意S健康的政策！";
                    break;
                default:
                    message = "S 健康不可用";
                    break;
            }
        }

        alert.setMessage(message);
        alert.setPositiveButton("确定", new ConnectionErrorOkListener(this));

        if (error.hasResolution()) {
            alert.setNegativeButton("取消", new ConnectionErrorCancelListener(this));
        }

        alert.show();
    }

    @Override
    protected void onDestroy() {
        // The store is null if sync was never tapped; the NullPointerException that raises is
        // caught here along with any SDK failure.
        try {
            healthDataStore.disconnectService();
        } catch (Exception e) {
        }

        super.onDestroy();
    }

    @Override
    public void onDailyWeightRetrieved(String weightDaily) {
        showToast("三星传来的体重： " + weightDaily);
    }
}
