/*
 * Draws daily cup counts as a horizontal strip of bars, each one seventh of the given width. The
 * constructor and change each read the largest cup count to set cupGoal and maxPercent, then
 * re-sort the shared list by date. onBindViewHolder scales each bar by cups over cupGoal, marks
 * the first and last bars, and labels the date according to mode. It shows the count above the bar
 * at selectedPosition, and each row's click goes to DrinkFilterClickListener with its position.
 */
package com.caldenex.newdevice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.util.LogUtils;
import com.caldenex.R;
import com.caldenex.dataBase.greendao.DrinkInfoData;
import com.caldenex.newdevice.widget.BraItemView;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import unnamed.DrinkCupComparator;
import unnamed.DrinkDatetimeComparator;
import unnamed.DrinkFilterClickListener;
import unnamed.DrinkCupReverseComparator;
import unnamed.DrinkDatetimeReverseComparator;

public class DrinkCurveAdapter extends RecyclerView.Adapter<DrinkCurveAdapter.CurveHolder>{
    private List<DrinkInfoData> items;
    private LayoutInflater inflater;
    private Context context;


    /**
     * Bar scale: a bar's percent is its cups divided by this value, which is raised to the largest
     * count when that count exceeds 8.
     */
    long cupGoal = 8 ;
    SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
    SimpleDateFormat monthFormat = new SimpleDateFormat("MM月");
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");

    /**
     * Position whose cup count is shown in tvTip; -1 shows none.
     */
    public int selectedPosition = -1;
    int itemWidth;
    int mode;
    float maxPercent = 1f;

    public static Context getContext(DrinkCurveAdapter drinkCurveAdapter){
        return drinkCurveAdapter.context;
    }

    public DrinkCurveAdapter(List<DrinkInfoData> source, Context context, int width){
        items = source ;
        this.context = context;
        inflater = LayoutInflater.from(context);

        // Integer division, so a width of 1080 gives 154 per item.
        itemWidth = width/7;
        mode = 7;  // 初始状态为7

        // An empty list keeps cupGoal at 8 and maxPercent at 1 and skips both sorts.
        if (source.size() == 0) return ;

        // 按杯数排序取最大值
        Collections.sort(source,new DrinkCupComparator(this));
        // After the cup sort, the last element is read as the maximum. For example, a max of 10
        // gives maxPercent 0.8 and cupGoal 10, while a max of 6 gives maxPercent 0.75 and leaves
        // cupGoal at 8.
        long max = source.get(source.size() -1).getCup_number();

        if (max > cupGoal){ // 如果最大值 大于 目标值
            maxPercent = 8f/max;
            cupGoal = max ;
        } else {

            maxPercent = max /8f;
        }

        Collections.sort(source,new DrinkDatetimeComparator(this));

    }


    @Override
    public CurveHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_drink_curve,parent,false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = itemWidth;
        view.setLayoutParams(params);
        return new CurveHolder(view);
    }

    @Override
    public void onBindViewHolder(CurveHolder holder, final int position) {

        DrinkInfoData data = items.get(position);

        LogUtils.e("bean.getStep_number --" + data.getCup_number() + " 日期 " + dateFormat.format(new Date(data.getDatetime())));

        holder.braItemView.setMaxPercent(maxPercent);
        // With cupGoal 10, a day of 5 cups gets 0.5.
        holder.braItemView.setPercent(data.getCup_number()/(cupGoal * 1f));
        if (position == 0){
            holder.braItemView.setStart(true);
        } else {
            holder.braItemView.setStart(false);
        }
        if (position == items.size()-1){
            holder.braItemView.setEnd(true);
        } else {
            holder.braItemView.setEnd(false);
        }


        // Modes 7 and 30 label each bar with the day of month; any other mode uses the month plus
        // 月.
        if (mode == 7 || mode == 30) {
            holder.tvDate.setText(dayFormat.format(new Date(data.getDatetime())));
        } else {
            holder.tvDate.setText(monthFormat.format(new Date(data.getDatetime())));
        }

        if (selectedPosition == position){

            holder.tvTip.setVisibility(View.VISIBLE);
            holder.tvTip.setText(data.getCup_number()+"");

        } else {

            holder.tvTip.setVisibility(View.INVISIBLE);
        }

        // 点击事件 设置
        holder.itemView.setOnClickListener(new DrinkFilterClickListener(this,position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Only stores the mode; the labels change on the next bind.
     */
    public void setMode(int mode) {
        this.mode = mode ;
    }

    /**
     * Needs a non-empty list, since it reads the last element. cupGoal keeps any value raised by
     * an earlier call, so the comparison uses that value: once cupGoal is 10, a max of 10 takes
     * the else branch and gives 10/8 = 1.25.
     */
    public void change() {
        Collections.sort(items,new DrinkCupReverseComparator(this));
        long max = items.get(items.size() -1).getCup_number();
        if (max > cupGoal){ // 如果最大值 大于 目标值
            maxPercent = 8f/max;
            cupGoal = max ;
        } else {
            maxPercent = max /8f;
        }

        LogUtils.e("max "+ max);
        LogUtils.e("MaxPercent "+ maxPercent);

        Collections.sort(items,new DrinkDatetimeReverseComparator(this));
        // Both sorts reorder the list in place, so the whole data set is redrawn.
        notifyDataSetChanged();

    }


    public class CurveHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_tip)
        TextView tvTip;
        @Bind(R.id.bra_item_view)
        BraItemView braItemView;
        @Bind(R.id.tv_date)
        TextView tvDate;

        CurveHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
