/*
 * Reads the weight out of the manufacturer data that BluetoothParserFactory copied from a scan
 * record.
 */
package com.caldenex.device.parser;

/**
 * The advertisement of the Feknaok01 scale: its manufacturer data carries the weight in tenths
 * of a kilogram, big-endian, after the company id and the protocol byte.
 */
public class Feknaok01 {

    private final byte[] data;

    Feknaok01(byte[] manufacturerData) {
        this.data = manufacturerData;
    }

    public float getWeight() {
        // Example: bytes 02 1C give 0x021C = 540, which is 54.0 kg.
        return ((data[3] & 0xFF) << 8 | (data[4] & 0xFF)) / 10f;
    }
}
