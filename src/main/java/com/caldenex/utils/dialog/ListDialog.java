/*
 * Shows the given strings in a plain ListView. A tap posts the chosen string to the handler under
 * the caller's what code, then closes the dialog.
 */
package com.caldenex.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/** A list of choices; the chosen text goes to the handler as msg.obj with the given what. */
public class ListDialog extends Dialog implements AdapterView.OnItemClickListener {

    /**
     * The same list instance is given to the ArrayAdapter, so the position from a click indexes
     * the same strings that were shown.
     */
    private final List<String> items;
    private final Handler handler;
    private final int what;

    public ListDialog(Context context, List<String> items, Handler handler, int what) {
        super(context);
        this.items = items;
        this.handler = handler;
        this.what = what;
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(this);
        setContentView(listView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The message is processed on the handler's looper thread after this method returns. The
        // dialog closes right after it is queued.
        handler.obtainMessage(what, items.get(position)).sendToTarget();
        dismiss();
    }
}
