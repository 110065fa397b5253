/*
 * Stands for the "KBB3-1-BLE" blood-pressure meter. Told FD FD FA 05 (on fff3) it pumps, sending
 * the cuff pressure FD FD FB p p, then the result FD FD FC high low heart, or FD FD FD code when the
 * measurement fails; frames go out on fff4.
 */
package device;

import android.bluetooth.BluetoothGattCharacteristic;

public class BloodPressureMeter extends StandInDevice {

    private final BluetoothGattCharacteristic frames;
    private int high = 120;
    private int low = 80;
    private int heart = 70;
    private int error;

    public BloodPressureMeter() {
        super("KBB3-1-BLE", "00:11:22:33:44:03");
        frames = characteristic("fff0", "fff4", BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        characteristic("fff0", "fff3", BluetoothGattCharacteristic.PROPERTY_WRITE);
    }

    /** The next measurement's result. */
    public void willMeasure(int high, int low, int heart) {
        this.high = high;
        this.low = low;
        this.heart = heart;
        error = 0;
    }

    /** The next measurement fails with this code (1 the cuff is loose). */
    public void willFail(int code) {
        error = code;
    }

    @Override
    protected void received(BluetoothGattCharacteristic characteristic, byte[] frame) {
        if (frame.length < 4 || frame[2] != (byte) 0xFA) {
            return;
        }
        for (int pressure = 40; pressure <= high + 20; pressure += 40) {
            send(frames, new byte[]{(byte) 0xFD, (byte) 0xFD, (byte) 0xFB, (byte) (pressure >> 8), (byte) pressure, 0x0D, 0x0A});
        }
        if (error != 0) {
            send(frames, new byte[]{(byte) 0xFD, (byte) 0xFD, (byte) 0xFD, (byte) error, 0x0D, 0x0A});
        } else {
            send(frames, new byte[]{(byte) 0xFD, (byte) 0xFD, (byte) 0xFC, (byte) high, (byte) low, (byte) heart, 0x0D, 0x0A});
        }
    }
}
