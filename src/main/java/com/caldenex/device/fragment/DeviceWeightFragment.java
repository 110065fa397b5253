/*
 * Fills the device-fragment contract for a weight scale with no behavior: createControl and
 * createGattReceiver return null, and the click and scan hooks do nothing.
 */
package com.caldenex.device.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.view.View;

import com.caldenex.device.deviceControl.AbsDeviceControl;
import com.caldenex.device.service.BLEService;
import com.caldenex.utils.LoadToast;
import com.caldenex.utils.dialog.SwitchDialog;

@TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) public class DeviceWeightFragment
    extends AbsDeviceFragment implements View.OnClickListener {

  private BluetoothAdapter bluetoothAdapter;

  private byte[] rawData;

  private SwitchDialog switchDialog;

  boolean scanning = false;

  private LoadToast loadToast;

  @Override public void onClick(View v) {

  }

  private boolean scanEnabled = true;

  private boolean scanRequested = false;

  /**
   * Returns null rather than a device control.
   */
  @Override public AbsDeviceControl createControl(Activity activity, BLEService bleService) {
    return null;
  }

  @Override public BroadcastReceiver createGattReceiver() {
    return null;
  }

  @Override public void startScan() {

  }

}
