/*
 * Stands for the glucose meter "rt_bsm<code>". Frames (16 bytes) go out on fff4: 53 55 ... with
 * byte 6 the state (55 waiting for blood, AA measuring) and byte 7 the error (1 high, 2 low,
 * 3 failed); 53 59 ... with bytes 11-12 the reading in tenths of mmol/L. It measures only after the
 * app has told it the strip code (53 43 code sum on fff3).
 */
package device;

import android.bluetooth.BluetoothGattCharacteristic;

public class GlucoseMeter extends StandInDevice {

    private final BluetoothGattCharacteristic frames;
    public int checkCode = -1;

    public GlucoseMeter() {
        this("rt_bsm23");
    }

    /** The same meter under another name (the older screens look for "Sinocare"). */
    public GlucoseMeter(String name) {
        super(name, "00:11:22:33:44:01");
        frames = characteristic("fff0", "fff4", BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        characteristic("fff0", "fff3", BluetoothGattCharacteristic.PROPERTY_WRITE);
    }

    private byte[] frame(int kind, int state, int error, int value) {
        byte[] frame = new byte[16];
        frame[0] = 0x53;
        frame[1] = (byte) kind;
        frame[6] = (byte) state;
        frame[7] = (byte) error;
        frame[11] = (byte) (value >> 8);
        frame[12] = (byte) value;
        return frame;
    }

    public void insertStrip() {
        send(frames, frame(0x55, 0x55, 0, 0));
    }

    /** Blood on the strip: measures and sends the reading, or fails without the strip code. */
    public void dropBlood(float mmol) {
        if (checkCode < 0) {
            send(frames, frame(0x55, 0, 3, 0));
            return;
        }
        send(frames, frame(0x55, 0xAA, 0, 0));
        send(frames, frame(0x59, 0, 0, Math.round(mmol * 10)));
    }

    @Override
    protected void received(BluetoothGattCharacteristic characteristic, byte[] frame) {
        if (frame.length == 4 && frame[0] == 0x53 && frame[1] == 0x43 && (byte) (frame[0] + frame[1] + frame[2]) == frame[3]) {
            checkCode = frame[2];
        }
    }
}
