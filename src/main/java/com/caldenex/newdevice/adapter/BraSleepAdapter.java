/*
 * Feeds a RecyclerView a list of sleep records, one row per entry, built from a single layout.
 * onBindViewHolder hides rows with no record, shows a month header and a taller row for entries
 * flagged as date-visible, and writes the start and end day. It formats deep and light sleep with
 * trunMill2Hour. Their sum goes to showSleepDuration, which splits it into hour and minute views
 * and toggles those views for each row. Both helpers treat times as seconds, dividing by 3600 and
 * 60.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.caldenex.R;
import com.caldenex.customView.util.DensityUtil;
import com.caldenex.dataBase.greendao.BraSleepDataBean;
import com.caldenex.newdevice.widget.DashView;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.widget.TextFZLTView;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BraSleepAdapter extends RecyclerView.Adapter<BraSleepAdapter.ViewHolder> {


    public Context mContext;
    public LayoutInflater mInflater;

    private List<BrasleepRecycleData> sleepDataList;
    SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
    SimpleDateFormat monthYearFormat = new SimpleDateFormat(" 月yyyy");
    /**
     * dayFormat prints the day of month followed by 日 and is used for both ends of the sleep
     * range.
     */
    SimpleDateFormat dayFormat = new SimpleDateFormat("dd日");
    DecimalFormat decimalFormat = new DecimalFormat("#.0");

    public BraSleepAdapter(Context context, List<BrasleepRecycleData> sleepDataList) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.sleepDataList = sleepDataList;
        FamilyUserUtils.getCurrentUser(context);
        textColors[0] = context.getResources().getColor(R.color.data_text_ll);
        textColors[1] = context.getResources().getColor(R.color.data_text_normal);
        textColors[2] = context.getResources().getColor(R.color.data_text_hh);
        sp16Px = (int) DensityUtil.sp2px(context, 16);
        sp12Px = (int) DensityUtil.sp2px(context, 12);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.adapter_bra_sleep, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    int[] dashColors = {0xfffbc830, 0xff77dfde, 0xfff6446e, 0xff77c767};
    int[] textColors = new int[3];
    int sp16Px, sp12Px;

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        BrasleepRecycleData data = sleepDataList.get(i);

        // Visibility is reset on both paths because holders are recycled; without VISIBLE here, a
        // row that once had no record would stay hidden.
        if (data.sleepDataBean == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        /**
         * 日期view
         */
        Date date = new Date(data.sleepDataBean.getRs_time());
        if (data.isDateVisiable) {
            holder.rlTop.setVisibility(View.VISIBLE);
            holder.tvMonth.setText(monthFormat.format(date));//月
            holder.tvDate.setText(monthYearFormat.format(date));//年

            // The header dash color follows the entry's index modulo four, so the index must not
            // be negative.
            holder.dashView.setColor(dashColors[data.index % dashColors.length]);
            if (i == 0) {
                holder.dashView.setTop(true);
            }
            // Height is set on every bind, 115 dp with a header and 75 dp without, since a
            // recycled holder keeps its last height.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    com.caldenex.customView.TimerView.lib.DensityUtil.dip2px(mContext, 115));
            holder.itemView.setLayoutParams(layoutParams);
        } else {
            holder.rlTop.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    com.caldenex.customView.TimerView.lib.DensityUtil.dip2px(mContext, 75));
            holder.itemView.setLayoutParams(layoutParams);
        }
        /**
         * 测量数值view
         */
        holder.tvTime.setText(dayFormat.format(new Date(data.sleepDataBean.getRs_time())) + "-" + dayFormat.format(new Date(data.sleepDataBean.getQc_time())));//时间
        // Deep and light times come from the record, and their sum is the total shown in the large
        // duration views.
        long dTime = data.sleepDataBean.getD_time();
        long sTime = data.sleepDataBean.getS_time();
        holder.tvDeep.setText("深度: " + trunMill2Hour(dTime));
        holder.tvLight.setText("浅度: " + trunMill2Hour(sTime));
        showSleepDuration(holder, dTime + sTime);
        // Sets the dash color again by adapter position, replacing the color chosen from the
        // entry's index above on every shown row.
        holder.dashView.setColor(dashColors[i % dashColors.length]);
    }

    @Override
    public int getItemCount() {
        return sleepDataList.size();
    }

    /**
     * One list entry holds the sleep record (null hides the row), whether the row starts a month
     * and shows the header, and an index for the header dash color.
     */
    public static class BrasleepRecycleData implements Serializable {
        public BraSleepDataBean sleepDataBean;
        public boolean isDateVisiable;
        public int index;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.dash_view)
        DashView dashView;
        @Bind(R.id.tv_month)
        TextFZLTView tvMonth;
        @Bind(R.id.tv_date)
        TextFZLTView tvDate;
        @Bind(R.id.rl_top)
        LinearLayout rlTop;
        @Bind(R.id.dash_default)
        DashView dashDefault;
        @Bind(R.id.tv_time)
        TextFZLTView tvTime;
        @Bind(R.id.tv_time_leng)
        TextFZLTView tvTimeLeng;
        @Bind(R.id.tv_sleep_h)
        TextFZLTView tvSleepH;
        @Bind(R.id.tv_sleep_h_des)
        TextFZLTView tvSleepHDes;
        @Bind(R.id.tv_sleep_min)
        TextFZLTView tvSleepMin;
        @Bind(R.id.tv_sleep_min_des)
        TextFZLTView tvSleepMinDes;

        @Bind(R.id.lin_data)
        LinearLayout linData;
        @Bind(R.id.tv_deep)
        TextFZLTView tvDeep;
        @Bind(R.id.tv_light)
        TextFZLTView tvLight;
        @Bind(R.id.lin_deep)
        LinearLayout linDeep;
        @Bind(R.id.iv_right)
        ImageView ivRight;
        @Bind(R.id.rl_totle)
        RelativeLayout rlTotle;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    long SCALE_FACTOR = 10000;
    /**
     * Seconds in one hour, the threshold both helpers use to decide whether to show hours.
     */
    long SECONDS_PER_HOUR = 60*60;

    public String trunMill2Hour(long seconds) {

        StringBuffer builder = new StringBuffer();
        long mins = seconds;
        // The test is strictly greater, so 3600 seconds takes the else branch and prints 60分钟.
        // 5430 seconds gives h = 1 and m = (5430 - 3600) / 60 = 30, so 1小时30分钟, and integer
        // division drops the leftover seconds.
        if (mins > SECONDS_PER_HOUR) {
            long h = mins / SECONDS_PER_HOUR;
            long m = (mins - h * SECONDS_PER_HOUR) / 60;
            builder.append(h + "小时");
            builder.append(m + "分钟");
        } else {
            builder.append(mins / 60 + "分钟");
        }

        return builder.toString();
    }

    private void showSleepDuration(ViewHolder holder, long hourMiliSecond) {
        // Above one hour both hour and minute views show. 7200 seconds gives h = 2 and m = 0, so
        // the minute views are hidden and only 2 with its hour label remains.
        if (hourMiliSecond > SECONDS_PER_HOUR) {
            long mins = (long) hourMiliSecond;
            long h = mins / SECONDS_PER_HOUR;
            long m = (mins - h * SECONDS_PER_HOUR) / 60;
            holder.tvSleepH.setVisibility(View.VISIBLE);
            holder.tvSleepHDes.setVisibility(View.VISIBLE);
            holder.tvSleepH.setText(h + "");
            holder.tvSleepMin.setText(m + "");
            if (m == 0) {
                holder.tvSleepMin.setVisibility(View.GONE);
                holder.tvSleepMinDes.setVisibility(View.GONE);
            } else {
                // a recycled holder may still have the minute views hidden
                holder.tvSleepMin.setVisibility(View.VISIBLE);
                holder.tvSleepMinDes.setVisibility(View.VISIBLE);
            }
        } else {
            // The division runs on longs before widening to float, so 150 seconds becomes 2 and
            // displays as 2.0. The hour views are hidden for totals up to one hour.
            float mins = hourMiliSecond / 60;
            holder.tvSleepH.setVisibility(View.GONE);
            holder.tvSleepHDes.setVisibility(View.GONE);
            holder.tvSleepMin.setText(mins + "");
            holder.tvSleepMinDes.setVisibility(View.VISIBLE);
            holder.tvSleepMin.setVisibility(View.VISIBLE);
        }
    }
}
