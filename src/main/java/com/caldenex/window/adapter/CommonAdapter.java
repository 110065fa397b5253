/*
 * Binds a list to rows of one layout: getView inflates a row only when none is recycled, keeps a
 * ViewHolder in the row's tag and hands it with the item to convert. Subclasses fetch child views
 * through the holder, which looks each id up once per row.
 */
package com.caldenex.window.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * An adapter over a list whose rows all use one layout; subclasses fill a row in convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context context;
    /**
     * Held by reference, so changes made by the owner show after notifyDataSetChanged.
     */
    protected List<T> items;
    private int layoutId;

    public CommonAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so no lookups repeat.
            holder = (ViewHolder) convertView.getTag();
        }
        convert(holder, getItem(position));
        return convertView;
    }

    public abstract void convert(ViewHolder holder, T item);

    /** The views of one row, looked up once each. */
    public static class ViewHolder {
        private final View root;
        private final SparseArray<View> views = new SparseArray<View>();

        ViewHolder(View root) {
            this.root = root;
        }

        /**
         * Caches each found view by id; an id the row lacks stays null and is searched again on
         * every call. The cast to V is unchecked, so a wrong type fails at the caller.
         */
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = root.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }
    }
}
