/*
 * Stand-in for Samsung Health's HealthDataStore (Samsung Health SDK, not served): the connection to
 * the Samsung Health app. It connects when that app (package com.sec.android.app.shealth) is
 * installed, else it fails with error 2; the listener hears the outcome on the main thread.
 */
package com.samsung.android.sdk.healthdata;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class HealthDataStore {

    static final String PLATFORM_PACKAGE = "com.sec.android.app.shealth";

    public interface ConnectionListener {
        void onConnected();

        void onConnectionFailed(HealthConnectionErrorResult error);

        void onDisconnected();
    }

    private final Context context;
    private final ConnectionListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    boolean connected;

    public HealthDataStore(Context context, ConnectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Only the install check decides the outcome here, so errors 4, 6 and 9 never occur; Samsung
     * Health also fails for an old, disabled or unagreed app.
     */
    public void connectService() {
        boolean installed;
        try {
            context.getPackageManager().getPackageInfo(PLATFORM_PACKAGE, 0);
            installed = true;
        } catch (Exception e) {
            installed = false;
        }
        connected = installed;
        final boolean ok = installed;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    listener.onConnected();
                } else {
                    listener.onConnectionFailed(new HealthConnectionErrorResult(2, true));
                }
            }
        });
    }

    public void disconnectService() {
        if (connected) {
            connected = false;
            HealthDataObserver.removeObservers(this);
            listener.onDisconnected();
        }
    }
}
