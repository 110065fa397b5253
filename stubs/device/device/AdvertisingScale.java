/*
 * Stands for the scale "EQi-99", which never connects: it puts the weight in its advertisement
 * (manufacturer data: company id, protocol 01, weight in tenths of a kg big-endian, flags).
 */
package device;

public class AdvertisingScale extends StandInDevice {

    public AdvertisingScale() {
        super("EQi-99", "00:11:22:33:44:06");
    }

    /** Advertises the weight on the scale now; false when the phone is not scanning. */
    public boolean show(float kg) {
        int tenths = Math.round(kg * 10);
        return advertise(new byte[]{2, 0x01, 0x06, 7, (byte) 0xFF, 0x34, 0x12, 0x01, (byte) (tenths >> 8), (byte) tenths, 0x01, 0});
    }

    @Override
    protected void received(android.bluetooth.BluetoothGattCharacteristic characteristic, byte[] frame) {
    }
}
