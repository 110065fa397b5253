/*
 * Shows daily step records from a bracelet in a RecyclerView, one row per BrastepRecycleData
 * wrapper. Each wrapper carries the step bean, a flag for whether the row opens with a month
 * header, and an index for the dash color. onBindViewHolder collapses rows without a bean and
 * makes header rows taller. It fills the day, steps, distance and calories, and grades the step
 * count against a fixed goal to pick the status label, its background and its color from
 * statusColors, which the constructor loads from resources.
 */
package com.caldenex.newdevice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.caldenex.R;
import com.caldenex.customView.TimerView.lib.DensityUtil;
import com.caldenex.dataBase.greendao.BraStepBean;
import com.caldenex.newdevice.widget.DashView;
import com.caldenex.utils.user.FamilyUserUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BraceletDataAdapter extends RecyclerView.Adapter<BraceletDataAdapter.ViewHolder> {

    public Context mContext;
    public LayoutInflater mInflater;

    float scaleFactor;

    int normalStatusIndex  = 1 ; // 正常在数组中的索引
    int halfStatusIndex  = 2 ; // 偏高在数组中的索引


    SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
    SimpleDateFormat yearMonthFormat = new SimpleDateFormat(" 月yyyy");
    SimpleDateFormat dayFormat = new SimpleDateFormat("dd日");

    DecimalFormat oneDecimalFormat = new DecimalFormat("#.0");


    /**
     * Four colors for the dash line; rows pick one by their index or by position, modulo 4.
     */
    int[] colorPalette = {-276432, -8921122, -637842, -8927385};

    /**
     * Status label text colors, indexed 0 below the goal, 1 at the goal and 2 above it.
     */
    int[] statusColors = new int[3];
    /**
     * Daily step goal that each bean's step count is compared against.
     */
    long fullStepGoal = 10000L;
    DecimalFormat calorieFormat = new DecimalFormat("#.00");

    private List<BrastepRecycleData> items;


    /**
     * The list is kept by reference, so callers that change it must notify the adapter.
     */
    public BraceletDataAdapter(Context context, List<BrastepRecycleData> steps) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        items = steps;

        FamilyUserUtils.getCurrentUser(context);
        statusColors[0] = context.getResources().getColor(R.color.data_text_ll);
        statusColors[1] = context.getResources().getColor(R.color.data_text_normal);
        statusColors[2] = context.getResources().getColor(R.color.data_text_hh);

    }

    /**
     * Row model: a null stepBean hides the row, isDateVisiable turns on the month header, and
     * index picks the header's dash color.
     */
    public static class BrastepRecycleData implements Serializable {

        public BraStepBean stepBean;
        public boolean isDateVisiable;

        public int index;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.adapter_step, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        BrastepRecycleData data = items.get(position);
        // A null bean still takes a position; the row is collapsed with GONE instead of being
        // removed, and it is set back to VISIBLE below because holders are recycled.
        if (data.stepBean == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }

        holder.itemView.setVisibility(View.VISIBLE);
        BraStepBean bean = data.stepBean;
        Date date = new Date(bean.getDatetime());


        // Header rows show the month digits in tvMonth and 月 plus the four-digit year in tvDate,
        // and get a height of 115 through DensityUtil.dip2px; other rows hide rl_top and use 75.
        // The color picked here by data.index is replaced at the end of the method by one picked
        // by position, e.g. position 5 gives colorPalette[1].
        if (data.isDateVisiable) {
            holder.rlTop.setVisibility(View.VISIBLE);
            holder.tvMonth.setText(monthFormat.format(date));
            holder.tvDate.setText(yearMonthFormat.format(date));
            holder.dashView.setColor(colorPalette[data.index % colorPalette.length]);

            // Only position 0 marks the dash line as the top one.
            if (position == 0) {
                holder.dashView.setTop(true);
            }
            holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 115F)));
        } else {
            holder.rlTop.setVisibility(View.GONE);
            holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 75F)));
        }
        holder.tvTime.setText(dayFormat.format(date));
        holder.tvStep.setText(bean.getStep_number() + "");
        // Distance is followed by 千米, and calories use two decimals via calorieFormat, so 35.5
        // shows as 35.50.
        holder.tvCalorie.setText(bean.getMill() + "千米" + "  消耗:" + calorieFormat.format(bean.getHot()) + "大卡");


        long number = bean.getStep_number();

        // Grading with the 10000 goal: 9999 gives status 0 and hides the label, 10000 gives status
        // 1 with the normal background, and 12000 gives status 2 with the high background. A count
        // of 0 or less makes the label INVISIBLE, so its space is kept.
        if (number > 0) {
            int status;
            if (number < fullStepGoal) {
                holder.tvStatus.setText("未完成");
                holder.tvStatus.setBackgroundResource(R.drawable.text_data_low);
                holder.tvStatus.setVisibility(View.GONE);
                status = 0;
            } else if (number == fullStepGoal) {
                holder.tvStatus.setText("完成");
                holder.tvStatus.setBackgroundResource(R.drawable.text_data_normal);
                holder.tvStatus.setVisibility(View.VISIBLE);
                status = 1;
            } else {
                holder.tvStatus.setText("完成");
                holder.tvStatus.setBackgroundResource(R.drawable.text_data_heigh);
                holder.tvStatus.setVisibility(View.VISIBLE);
                status = 2;
            }
            holder.tvStatus.setTextColor(statusColors[status]);
        } else {
            holder.tvStatus.setVisibility(View.INVISIBLE);
        }

        // 虚线条的控制
        holder.dashView.setColor(colorPalette[position % 4]);

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.dash_view)
        DashView dashView;
        @Bind(R.id.tv_month)
        TextView tvMonth;
        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.rl_top)
        LinearLayout rlTop;
        @Bind(R.id.dash_default)
        DashView dashDefault;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_step)
        TextView tvStep;
        @Bind(R.id.lin_data)
        LinearLayout linData;
        @Bind(R.id.tv_calorie)
        TextView tvCalorie;
        @Bind(R.id.lin_bmi)
        LinearLayout linBmi;
        @Bind(R.id.iv_right)
        ImageView ivRight;
        @Bind(R.id.tv_status)
        TextView tvStatus;
        @Bind(R.id.rl_totle)
        RelativeLayout rlTotle;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


    }
}
