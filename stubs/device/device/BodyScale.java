/*
 * Stands for the body-composition scale "Xunyiwenyao". Its System ID (2a23) is read by the app,
 * which answers with the user's profile on ffe1 (09 0f 02 a5 id... 09 height age sex 01). With
 * someone on it, the scale then sends its first packet (08 11 02 b1 02 01: weight, water %, fat %)
 * and, after the app's ack, the second (08 12 02 b1 02 02: body water, muscle, BMR, bone, visceral
 * fat, body age). Values are big-endian, in tenths where the app divides by ten.
 */
package device;

import android.bluetooth.BluetoothGattCharacteristic;

public class BodyScale extends StandInDevice {

    private final BluetoothGattCharacteristic swap;
    private float[] measurement;
    /** The profile the app sent: height (cm), age, sex (1 male); null until then. */
    public int[] profile;
    public boolean acked;

    public BodyScale() {
        super("Xunyiwenyao", "00:11:22:33:44:05");
        characteristic("180a", "2a23", BluetoothGattCharacteristic.PROPERTY_READ)
                .setValue(new byte[]{0x11, 0x22, 0x33, 0x00, 0x00, 0x44, 0x55, 0x66});
        swap = characteristic("ffe0", "ffe1", BluetoothGattCharacteristic.PROPERTY_READ
                | BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY);
    }

    /**
     * Someone stands on the scale: weight kg, water %, fat %, body water, muscle, BMR, bone kg,
     * visceral fat, body age.
     */
    public void stepOn(float... values) {
        measurement = values;
        if (profile != null) {
            sendFirst();
        }
    }

    private static void put(byte[] frame, int at, float value, boolean tenths) {
        int v = Math.round(tenths ? value * 10 : value);
        frame[at] = (byte) (v >> 8);
        frame[at + 1] = (byte) v;
    }

    private void sendFirst() {
        byte[] frame = {0x08, 0x11, 0x02, (byte) 0xb1, 0x02, 0x01, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        put(frame, 11, measurement[0], true);
        put(frame, 13, measurement[1], true);
        put(frame, 15, measurement[2], true);
        send(swap, frame);
    }

    @Override
    protected void received(BluetoothGattCharacteristic characteristic, byte[] frame) {
        if (frame.length == 15 && frame[0] == 0x09 && frame[3] == (byte) 0xa5) {
            profile = new int[]{((frame[11] & 0xFF) * 5 + 1000) / 10, frame[12], frame[13]};
            if (measurement != null) {
                sendFirst();
            }
        } else if (frame.length == 6 && frame[3] == (byte) 0xb1 && frame[5] == 0x01) {
            byte[] second = {0x08, 0x12, 0x02, (byte) 0xb1, 0x02, 0x02, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            put(second, 7, measurement[3], true);
            second[9] = (byte) Math.round(measurement[4] * 10);
            put(second, 10, measurement[5], false);
            put(second, 12, measurement[6], true);
            second[14] = (byte) measurement[7];
            second[15] = (byte) measurement[8];
            send(swap, second);
        } else if (frame.length == 6 && frame[3] == (byte) 0xb1 && frame[5] == 0x02) {
            acked = true;
        }
    }
}
