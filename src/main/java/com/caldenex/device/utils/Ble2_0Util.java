/*
 * A thread that reads the meter's byte stream from an open RFCOMM socket, splits it into frames
 * and turns each frame into a broadcast that only this app receives. Call start() to run the read
 * loop. begin and getResult write commands on the same socket from the caller's thread. When
 * reading ends, whether by end of stream or an IOException, one BLEDISCONNECT broadcast goes out,
 * and a failed write sends one as well.
 */
package com.caldenex.device.utils;

import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.io.InputStream;

/**
 * Talks to the blood-pressure meter over classic Bluetooth (RFCOMM), for phones without BLE.
 * Reads the meter's frames on its own thread and broadcasts them: FD FD FB p p is the cuff
 * pressure (BLE2PRESSDATA), FD FD FC high low heart the result (BLEFINALDATA), FD FD FD code a
 * failed measurement (BLEFINALDATA with -1); a broken link is BLEDISCONNECT.
 */
public class Ble2_0Util extends Thread {

    private final BluetoothSocket socket;
    private final Context context;

    public Ble2_0Util(BluetoothSocket socket, Context context) {
        this.socket = socket;
        this.context = context;
    }

    @Override
    public void run() {
        // Eight bytes is the longest frame; the buffer is reused, so only the first length bytes
        // are meaningful.
        byte[] frame = new byte[8];
        int length = 0;
        try {
            InputStream in = socket.getInputStream();
            int b;
            while ((b = in.read()) >= 0) {
                // Resyncs on the two FD header bytes: any other byte before both have arrived
                // drops the partial frame, so line noise never starts a frame.
                if (length < 2 && b != 0xFD) {
                    length = 0;
                    continue;
                }
                frame[length++] = (byte) b;
                // A frame ends at its 0x0A byte or when the buffer is full, whichever comes first;
                // handle only sees frames that start with FD FD.
                if (b == 0x0A || length == frame.length) {
                    handle(frame, length);
                    length = 0;
                }
            }
        } catch (IOException e) {
            // the link is gone
        }
        // Reached on both a clean end of stream and a read error, so listeners get exactly one
        // disconnect when the loop ends.
        context.sendBroadcast(new Intent("BLEDISCONNECT").setPackage(context.getPackageName()));
    }

    private void handle(byte[] frame, int length) {
        Intent intent;
        // The length checks make sure the value bytes belong to this frame and are not left over
        // from an earlier one. Example: FD FD FB 00 B4 gives a pressure of 180.
        if (frame[2] == (byte) 0xFB && length >= 5) {
            intent = new Intent("BLE2PRESSDATA").putExtra("PRESSDATA", (float) ((frame[3] & 0xFF) << 8 | frame[4] & 0xFF));
        } else if (frame[2] == (byte) 0xFC && length >= 6) {
            intent = new Intent("BLEFINALDATA").putExtra("HEIGHPRESS", (float) (frame[3] & 0xFF))
                    .putExtra("LOWPRESS", (float) (frame[4] & 0xFF)).putExtra("HEARTDATA", (float) (frame[5] & 0xFF));
        } else if (frame[2] == (byte) 0xFD) {
            // A failed measurement reuses the result action with -1 for both pressures and sends
            // no HEARTDATA, so receivers have to test for -1 before using the values.
            intent = new Intent("BLEFINALDATA").putExtra("HEIGHPRESS", -1f).putExtra("LOWPRESS", -1f);
        } else {
            return;
        }
        // setPackage limits delivery to this app's own receivers; frames of an unknown type return
        // earlier and send nothing.
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }

    /** Starts a measurement. */
    public void begin() {
        // Each command is FD FD, a command byte and a parameter, followed by CR LF.
        write(new byte[]{(byte) 0xFD, (byte) 0xFD, (byte) 0xFA, 0x05, 0x0D, 0x0A});
    }

    /** Asks the meter to send its last result again. */
    public void getResult() {
        write(new byte[]{(byte) 0xFD, (byte) 0xFD, (byte) 0xFE, 0x06, 0x0D, 0x0A});
    }

    /**
     * A write error is reported as a disconnect, the same as a read error, so the screen reacts
     * the same way to both.
     */
    private void write(byte[] command) {
        try {
            socket.getOutputStream().write(command);
        } catch (IOException e) {
            context.sendBroadcast(new Intent("BLEDISCONNECT").setPackage(context.getPackageName()));
        }
    }
}
