package com.caldenex.mine.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.find.bean.Remind;

import java.util.List;

import unnamed.RemindLongClickListener;
import unnamed.RemindToggleListener;

/**
 * The reminders with their on/off switch. A switch change goes to the handler as what 0 (on) or 1
 * (off) with the position in arg1; a long press as what 2 with the row in obj.
 */
public class RemindAdapter extends BaseAdapter {

    private final Context context;
    private final List<Remind> list;
    private final Handler handler;

    public RemindAdapter(Context context, List<Remind> list, Handler handler) {
        this.context = context;
        this.list = list;
        this.handler = handler;
    }

    public static Handler getHandler(RemindAdapter adapter) {
        return adapter.handler;
    }

    public List<Remind> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.item_remind, null);
        Remind remind = list.get(position);
        ((TextView) view.findViewById(R.id.tv_remind_hint)).setText(remind.getHint());
        ((TextView) view.findViewById(R.id.tv_remind_time)).setText(remind.getHourmin());
        ((TextView) view.findViewById(R.id.tv_remind_detail)).setText(remind.getDetail());
        CompoundButton toggle = (CompoundButton) view.findViewById(R.id.cb_remind_toggle);
        toggle.setChecked(remind.isTogglet());
        toggle.setOnCheckedChangeListener(new RemindToggleListener(this, remind, position));
        view.setOnLongClickListener(new RemindLongClickListener(this, position));
        return view;
    }
}
