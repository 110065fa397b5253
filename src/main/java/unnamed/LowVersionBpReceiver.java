/*
 * Receives broadcasts from the older blood-pressure link and drives the fragment's measurement
 * view. A cuff-pressure broadcast shows the same value as both numbers. A final-result broadcast
 * either displays and saves the reading or, when a value is negative, rebuilds the Ble2_0Util on
 * the same socket and requests a new result. A disconnect broadcast marks the connection as
 * failed.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caldenex.device.common.BloodPresureCommon;
import com.caldenex.device.fragment.DeviceLowVersionBPFragment;
import com.caldenex.device.utils.Ble2_0Util;

public class LowVersionBpReceiver extends BroadcastReceiver {
    final DeviceLowVersionBPFragment fragment;

    public LowVersionBpReceiver(DeviceLowVersionBPFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("BLE2PRESSDATA".equals(action)) {
            float sleevePressure = intent.getFloatExtra("PRESSDATA", 0);
            DeviceLowVersionBPFragment.getBloodPresureView(fragment).setHightAndLowNum(sleevePressure, sleevePressure);
            System.out.println("袖带压力  "+sleevePressure);
        } else if ("BLEFINALDATA".equals(action)) {
            float highpre = intent.getFloatExtra("HEIGHPRESS", 0);
            float lowpre = intent.getFloatExtra("LOWPRESS", 0);
            float beat = intent.getFloatExtra("HEARTDATA", 0);
            DeviceLowVersionBPFragment.getBloodPresureView(fragment).setHightAndLowNum(highpre, lowpre);
            // Both pressures must be non-negative to count as a result. Missing extras read as 0,
            // so a bare final broadcast passes as a 0/0 reading and is saved.
            if (highpre >= 0 && lowpre >= 0) {
                DeviceLowVersionBPFragment.getBloodPresureView(fragment).setBtnState(true);
                DeviceLowVersionBPFragment.getBloodPresureView(fragment).setTestResult(BloodPresureCommon.getTestResult(highpre, lowpre));
                DeviceLowVersionBPFragment.getBloodPresureView(fragment).setBtnText("开始测量");
                DeviceLowVersionBPFragment.saveRecordStatic(fragment,beat, highpre, lowpre, "State","temp_automactily_device_identify","temp_handly_device_identify", System.currentTimeMillis());
                DeviceLowVersionBPFragment.postConnectEvent(fragment);
            } else {
                // Retry path: the old helper is discarded and a new one is built on the current
                // socket. start, begin and getResult are then called in that order.
                DeviceLowVersionBPFragment.setBle2Util(fragment,null);
                DeviceLowVersionBPFragment.setBle2Util(fragment,new Ble2_0Util(DeviceLowVersionBPFragment.getSocket(fragment), fragment.getParentFragment().getActivity()));
                DeviceLowVersionBPFragment.getBle2Util(fragment).start();
                DeviceLowVersionBPFragment.getBle2Util(fragment).begin();
                DeviceLowVersionBPFragment.getBle2Util(fragment).getResult();
            }
        } else if ("BLEDISCONNECT".equals(action)) {
            fragment.stateFail();
        }
    }
}
