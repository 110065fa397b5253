/*
 * Lists the nine fixed measuring times from the spaces array, one row each, and marks the row at
 * selectedIndex with a check image. Each row's click goes to BsTimeClickListener along with this
 * adapter and the row position. getCurrent and getNote read the selection afterwards.
 */
package com.caldenex.newdevice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.caldenex.R;
import com.caldenex.widget.TextFZLTView;

import unnamed.BsTimeClickListener;

public class BsTimeAdapter extends RecyclerView.Adapter<BsTimeAdapter.ViewHolder> {


    public Context mContext;
    public LayoutInflater mInflater;

    /**
     * Row labels; the array length fixes the item count, and indexes 0 and 7 are the two that
     * getNote reports as 1.
     */
    public static final String[] spaces = {"空腹", "早餐后两小时", "午餐前", "午餐后两小时", "晚餐前", "晚餐后两小时", "睡前", "凌晨", "其他时段"};


    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_note)
        TextFZLTView tvNote;
        @Bind(R.id.iv_select)
        ImageView ivSelect;
        @Bind(R.id.tv_desc)
        TextFZLTView tvDesc;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }


    /**
     * -1 means no selection, so no row shows ivSelect.
     */
    public int selectedIndex = -1;


    public BsTimeAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.adapter_bs_time, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        String sSpace = spaces[position];
        holder.tvNote.setText(sSpace);
        // Only the first slot gets the fasting-hours note; other rows clear it because recycled
        // holders keep their old text.
        if (position == 0) {
            holder.tvDesc.setText(" (8-10小时没有进食) ");
        } else {
            holder.tvDesc.setText("");
        }

        if (selectedIndex == position) {
            holder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelect.setVisibility(View.GONE);
        }


        holder.itemView.setOnClickListener(new BsTimeClickListener(this,position));

    }


    public int getCurrent(){
        return selectedIndex;
    }


    /**
     * Returns 1 when the selection is index 0 or 7 and 0 otherwise, including when nothing is
     * selected (-1).
     */
    public int getNote(){
        if (selectedIndex == 0 || selectedIndex == 7){
            return  1;
        }
        return  0;
    }

    @Override
    public int getItemCount() {
        return spaces.length;
    }


}
