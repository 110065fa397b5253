/*
 * Finds the first manufacturer-data structure in a BLE scan record that carries a known scale
 * protocol and wraps a copy of its data in that scale's parser. The record is walked one structure
 * at a time, and the result is only ever a Feknaok01 or null.
 */
package com.caldenex.device.parser;

/**
 * Picks the parser for a scale's advertisement (scan record).
 */
public class BluetoothParserFactory {

    private static final int TYPE_MANUFACTURER_DATA = 0xFF;
    private static final int PROTOCOL_FEKNAOK01 = 0x01;

    /**
     * The parser for the scan record, or null when it holds no data of a known scale. The record
     * is a list of structures: length, type, data (length - 1 bytes).
     */
    public static Object createParser(byte[] scanRecord, String model) {
        int i = 0;
        // The walk stops at a zero length byte (trailing padding) or when fewer than two bytes
        // remain, so a record that is empty or all padding returns null at once.
        while (i + 1 < scanRecord.length && scanRecord[i] != 0) {
            int length = scanRecord[i] & 0xFF;
            // A structure of length L spans L + 1 bytes, so its last byte is at i + L and must lie
            // inside the record. L >= 6 gives at least five data bytes, enough for getWeight to
            // read data[3] and data[4].
            if ((scanRecord[i + 1] & 0xFF) == TYPE_MANUFACTURER_DATA && length >= 6 && i + length < scanRecord.length) {
                byte[] data = new byte[length - 1];
                // The data begins after the length and type bytes; data[0] and data[1] are the
                // company id and data[2] is the protocol byte.
                System.arraycopy(scanRecord, i + 2, data, 0, data.length);
                // Example: 06 FF a b 01 02 1C has length 6, data a b 01 02 1C and protocol 01, so
                // it gives a Feknaok01 that weighs 54.0 kg.
                if ((data[2] & 0xFF) == PROTOCOL_FEKNAOK01) {
                    return new Feknaok01(data);
                }
            }
            // Skips the length byte plus the L bytes it counts, which also moves past structures
            // of other types or too short to use.
            i += length + 1;
        }
        return null;
    }
}
