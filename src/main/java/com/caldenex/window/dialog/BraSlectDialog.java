/*
 * Builds a dialog whose whole content is a plain ListView of six fixed labels, with taps handed to
 * BraSlectDialogItemClickListener together with the dialog itself. The static isConnected and
 * getContext give that listener the private connection flag and context, and the public handler is
 * kept alongside them.
 */
package com.caldenex.window.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import unnamed.BraSlectDialogItemClickListener;

/**
 * The bracelet menu: alarm, target, step record, sleep record, time and sync (sync goes to the
 * owner's handler as message 1). Alarm, time and sync need a connected bracelet.
 */
public class BraSlectDialog extends Dialog {
    /**
     * ArrayAdapter shows these in array order, so an item's list position is its index here;
     * reordering the array changes which label each position carries.
     */
    private static final String[] ITEMS = {"闹钟设置", "目标设置", "运动记录", "睡眠记录", "时间设置", "同步数据"};

    public Handler handler;
    private Context context;
    /**
     * Fixed at construction; nothing in the dialog updates it if the bracelet connects or drops
     * while the menu is open.
     */
    private boolean connected;

    public BraSlectDialog(Context context, boolean connected, Handler handler) {
        super(context);
        this.context = context;
        this.connected = connected;
        this.handler = handler;
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, ITEMS));
        list.setOnItemClickListener(new BraSlectDialogItemClickListener(this));
        setContentView(list);
    }

    public static boolean isConnected(BraSlectDialog dialog) {
        return dialog.connected;
    }

    public static Context getContext(BraSlectDialog dialog) {
        return dialog.context;
    }
}
