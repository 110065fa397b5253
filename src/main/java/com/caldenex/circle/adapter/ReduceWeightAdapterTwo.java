/*
 * Binds the favorites list. It uses the same row layout and field binding as ReduceWeightAdapter
 * through bindPost, but a tap opens the post through OpenCardDetailTwoClickListener and a long
 * press goes to FavoriteDeleteLongClickListener. That listener uses getList and getContext to
 * remove the entry at the pressed position.
 */
package com.caldenex.circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.caldenex.R;
import com.caldenex.circle.bean.SingleCircle;

import java.util.List;

import unnamed.FavoriteDeleteLongClickListener;
import unnamed.OpenCardDetailTwoClickListener;

/**
 * 我的收藏：点行看详情，长按删除收藏
 */
public class ReduceWeightAdapterTwo extends BaseAdapter {

    private final Context context;
    private final List<SingleCircle> list;

    public ReduceWeightAdapterTwo(Context context, List<SingleCircle> list) {
        this.context = context;
        this.list = list;
    }

    public static Context getContext(ReduceWeightAdapterTwo adapter) {
        return adapter.context;
    }

    public static List getList(ReduceWeightAdapterTwo adapter) {
        return adapter.list;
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
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_circle_post, null);
        }
        SingleCircle circle = list.get(position);
        // Rows have no praise icon binding here, so the praise TextView shows only the count text
        // from bindPost.
        ReduceWeightAdapter.bindPost(convertView, circle);
        convertView.setOnClickListener(new OpenCardDetailTwoClickListener(this, circle));
        // The long-press listener keeps the bind-time position, so after an item is removed the
        // rows must be bound again or the positions will point to the wrong entries.
        convertView.setOnLongClickListener(new FavoriteDeleteLongClickListener(this, position));
        return convertView;
    }
}
