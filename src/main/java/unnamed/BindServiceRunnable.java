/*
 * Deferred call that has the scan callback's fragment bind its BLE service, posted to the UI
 * thread once a matching device is found.
 */
package unnamed;

class BindServiceRunnable implements Runnable {
    final ThermometerScanCallback callback;

    BindServiceRunnable(ThermometerScanCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.bindBleService();
    }
}
