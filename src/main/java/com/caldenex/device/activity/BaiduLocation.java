/*
 * Subclasses implement onLocation and call start. start picks the best enabled provider, then
 * either answers at once from its cached fix or registers this listener on the main looper.
 * onLocationChanged unregisters before reporting, so a registered request delivers a single fix.
 */
package com.caldenex.device.activity;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Finds where the phone is through Android's location service: the last known place when there
 * is one, otherwise the next fix of the best enabled provider. The place goes to onLocation once.
 * The location permission must be granted before start.
 */
public abstract class BaiduLocation implements LocationListener {

    private final LocationManager manager;

    public BaiduLocation(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public abstract void onLocation(double longitude, double latitude);

    public void start() {
        // An empty Criteria with enabledOnly true returns null when every provider is off. start
        // then returns without ever calling onLocation.
        String provider = manager.getBestProvider(new Criteria(), true);
        if (provider == null) {
            return;
        }
        Location last = manager.getLastKnownLocation(provider);
        if (last != null) {
            onLocation(last.getLongitude(), last.getLatitude());
        } else {
            // minTime 0 and minDistance 0 ask for the first fix as soon as possible. The main
            // looper makes the callbacks run on the UI thread, even when start is called from
            // another thread.
            manager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Removing the listener first keeps later queued fixes from calling onLocation again.
        manager.removeUpdates(this);
        onLocation(location.getLongitude(), location.getLatitude());
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
