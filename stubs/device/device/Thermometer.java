/*
 * Stands for the "DoouYa Thermometer": it notifies on fff1 when it has a new temperature, which
 * the app then reads there (hundredths of a degree, little-endian).
 */
package device;

import android.bluetooth.BluetoothGattCharacteristic;

public class Thermometer extends StandInDevice {

    private final BluetoothGattCharacteristic temperature;

    public Thermometer() {
        super("DoouYa Thermometer", "00:11:22:33:44:02");
        temperature = characteristic("fff0", "fff1",
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY);
    }

    public void measure(float celsius) {
        int hundredths = Math.round(celsius * 100);
        send(temperature, new byte[]{(byte) hundredths, (byte) (hundredths >> 8)});
    }

    @Override
    protected void received(BluetoothGattCharacteristic characteristic, byte[] frame) {
    }
}
