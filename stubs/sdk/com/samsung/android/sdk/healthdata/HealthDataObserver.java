/*
 * Stand-in for Samsung Health's HealthDataObserver (Samsung Health SDK, not served): hears that
 * records of a data type changed, on its handler's thread (the main thread when it has none).
 */
package com.samsung.android.sdk.healthdata;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Here observers hear only of writes made through HealthDataResolver.insert in this process; in
 * Samsung Health they hear of changes made by any app that writes the type.
 */
public abstract class HealthDataObserver {

    private static final List<Object[]> observers = new ArrayList<>();
    private final Handler handler;

    public HealthDataObserver(Handler handler) {
        this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
    }

    public abstract void onChange(String dataTypeName);

    public static void addObserver(HealthDataStore store, String dataType, HealthDataObserver observer) {
        synchronized (observers) {
            observers.add(new Object[]{store, dataType, observer});
        }
    }

    static void removeObservers(HealthDataStore store) {
        synchronized (observers) {
            for (int i = observers.size() - 1; i >= 0; i--) {
                if (observers.get(i)[0] == store) {
                    observers.remove(i);
                }
            }
        }
    }

    static void notifyChange(final String dataType) {
        synchronized (observers) {
            for (Object[] o : observers) {
                if (o[1].equals(dataType)) {
                    final HealthDataObserver observer = (HealthDataObserver) o[2];
                    observer.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            observer.onChange(dataType);
                        }
                    });
                }
            }
        }
    }
}
