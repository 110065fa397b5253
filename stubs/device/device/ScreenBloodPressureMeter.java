/*
 * Stands for the "eBlood-Pressure" meter, which measures on its own and keeps its readings. Asked
 * with FE 01 FF (on fff6) it sends each, one 20-byte frame on fff7: FE total index 00 high 00 low
 * 00 00 00 heart 00 00 00 yy MM dd HH mm ss.
 */
package device;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ScreenBloodPressureMeter extends StandInDevice {

    private final BluetoothGattCharacteristic frames;
    private final List<byte[]> readings = new ArrayList<>();

    public ScreenBloodPressureMeter() {
        super("eBlood-Pressure", "00:11:22:33:44:04");
        frames = characteristic("fff0", "fff7", BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        characteristic("fff0", "fff6", BluetoothGattCharacteristic.PROPERTY_WRITE);
    }

    /** A measurement taken on the meter at that time. */
    public void measured(int high, int low, int heart, Calendar time) {
        byte[] frame = new byte[20];
        frame[0] = (byte) 0xFE;
        frame[4] = (byte) high;
        frame[6] = (byte) low;
        frame[10] = (byte) heart;
        int[] fields = {time.get(Calendar.YEAR) % 100, time.get(Calendar.MONTH) + 1, time.get(Calendar.DAY_OF_MONTH),
                time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), time.get(Calendar.SECOND)};
        for (int i = 0; i < fields.length; i++) {
            frame[14 + i] = (byte) fields[i];
        }
        readings.add(frame);
    }

    @Override
    protected void received(BluetoothGattCharacteristic characteristic, byte[] frame) {
        if (frame.length != 3 || frame[0] != (byte) 0xFE) {
            return;
        }
        for (int i = 0; i < readings.size(); i++) {
            byte[] reading = readings.get(i).clone();
            reading[1] = (byte) readings.size();
            reading[2] = (byte) (i + 1);
            send(frames, reading);
        }
    }
}
