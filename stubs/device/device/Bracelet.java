/*
 * Stands for the bracelet "WKSmartBands". Commands are 16 bytes on 2a50 (command, day offset in
 * BCD, ..., sum); answers are 16 bytes on 2a51. Sleep (43): one packet per quarter hour, byte 5 the
 * quarter (0-95), byte 6 FF when bytes 7-14 hold its 8 movement samples; a day it has nothing for
 * is one packet with FF in byte 1. Steps (07): a packet 07 00 (steps in 6-8, calories x100 in
 * 12-14) and a packet 07 01 (day in 2, distance x100 in 6-8). It keeps the last alarm (23), clock
 * (01) and sleep-mode (49) command it was sent.
 */
package device;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.HashMap;
import java.util.Map;

public class Bracelet extends StandInDevice {

    private final BluetoothGattCharacteristic answers;
    private final Map<Integer, int[]> days = new HashMap<>();
    public byte[] alarm;
    public byte[] clock;
    public boolean sleepMode;

    public Bracelet() {
        super("WKSmartBands-01", "00:11:22:33:44:07");
        answers = characteristic("fee0", "2a51", BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        characteristic("fee0", "2a50", BluetoothGattCharacteristic.PROPERTY_WRITE);
    }

    /**
     * What it recorded daysAgo days back: steps, distance in hundredths of a km, calories in
     * hundredths, then the 96 quarter-hour samples of the night (0 for no data).
     */
    public void recorded(int daysAgo, int steps, int distance, int calories, int[] sleep) {
        int[] day = new int[99];
        day[0] = steps;
        day[1] = distance;
        day[2] = calories;
        System.arraycopy(sleep, 0, day, 3, 96);
        days.put(daysAgo, day);
    }

    private byte[] packet(int command, int b1) {
        byte[] p = new byte[16];
        p[0] = (byte) command;
        p[1] = (byte) b1;
        return p;
    }

    private void put3(byte[] p, int at, int value) {
        p[at] = (byte) (value >> 16);
        p[at + 1] = (byte) (value >> 8);
        p[at + 2] = (byte) value;
    }

    @Override
    protected void received(BluetoothGattCharacteristic characteristic, byte[] frame) {
        int bcd = frame[1] & 0xFF;
        int[] day = days.get((bcd >> 4) * 10 + (bcd & 0x0F));
        switch (frame[0]) {
            case 0x43:
                if (day == null) {
                    send(answers, packet(0x43, 0xFF));
                    break;
                }
                for (int quarter = 0; quarter < 96; quarter++) {
                    byte[] p = packet(0x43, bcd);
                    p[5] = (byte) quarter;
                    if (day[3 + quarter] != 0) {
                        p[6] = (byte) 0xFF;
                        for (int i = 7; i < 15; i++) {
                            p[i] = (byte) day[3 + quarter];
                        }
                    }
                    send(answers, p);
                }
                break;
            case 0x07:
                byte[] a = packet(0x07, 0);
                put3(a, 6, day == null ? 0 : day[0]);
                put3(a, 12, day == null ? 0 : day[2]);
                byte[] b = packet(0x07, 1);
                b[2] = (byte) bcd;
                put3(b, 6, day == null ? 0 : day[1]);
                send(answers, a);
                send(answers, b);
                break;
            case 0x23:
                alarm = frame;
                break;
            case 0x01:
                clock = frame;
                break;
            case 0x49:
                sleepMode = frame[1] == 1;
                break;
        }
    }
}
