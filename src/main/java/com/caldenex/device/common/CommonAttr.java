/*
 * Holds fixed protocol constants used by the device controls: command frames of the
 * body-composition scale and the temperature characteristic of the thermometer.
 */
package com.caldenex.device.common;

import java.util.UUID;

/**
 * Fixed GATT attributes and frames of the measuring devices.
 */
public class CommonAttr {

    /**
     * The body-composition scale. Its frames start with 0x08 (scale to phone) or 0x09 (phone to
     * scale), then the frame length; after each measurement packet the phone answers with the ack
     * of that packet.
     */
    public static class WeightScale {
        public static final byte[] getUserInfoFromScale1 = {0x09, 0x06, 0x02, (byte) 0xb1, 0x02, 0x01};
        /**
         * This frame is the same as getUserInfoFromScale1 except for the final byte.
         */
        public static final byte[] getUserInfoFromScale2 = {0x09, 0x06, 0x02, (byte) 0xb1, 0x02, 0x02};
    }

    /**
     * The thermometer: this characteristic holds the temperature in hundredths of a degree,
     * little-endian.
     */
    public static class TemputerScale {
        /**
         * TempControl looks this characteristic up in service fff0 with notifications on. Under
         * the stated encoding, the bytes 42 0E read as 0x0E42 = 3650, which is 36.50 degrees.
         */
        public static final UUID UUID_GetTempe = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    }
}
