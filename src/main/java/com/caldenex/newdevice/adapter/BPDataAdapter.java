/*
 * Lists blood pressure readings as RecyclerView rows, one for each BraBloodRecycleData wrapper.
 * Rows whose wrapper has no reading are hidden. Rows flagged isDateVisiable get a taller layout
 * with a month header and a dash line whose color comes from the wrapper's index. Each bind grades
 * the reading into a status label through ordered range checks and takes the label's text color
 * from statusColors, which the constructor fills from resources.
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

import com.lidroid.xutils.util.LogUtils;
import com.caldenex.R;
import com.caldenex.customView.TimerView.lib.DensityUtil;
import com.caldenex.dataBase.greendao.BloodPressureData;
import com.caldenex.newdevice.widget.DashView;
import com.caldenex.utils.user.FamilyUserUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BPDataAdapter extends RecyclerView.Adapter<BPDataAdapter.ViewHolder> {
    public Context mContext;
    private List<BraBloodRecycleData> items;
    public LayoutInflater mInflater;
    float scale;
    int normalStatus = 1;
    int highStatus = 2;
    SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
    SimpleDateFormat yearMonthFormat = new SimpleDateFormat(" 月yyyy");
    SimpleDateFormat timeFormat = new SimpleDateFormat("dd日HH:mm");
    DecimalFormat decimalFormat = new DecimalFormat("#.0");
    /**
     * Header dash colors, chosen in turn by data.index; index 5 uses the second entry, since 5 % 4
     * = 1.
     */
    int[] dashColors = new int[]{-276432, -8921122, -637842, -8927385};
    /**
     * Label text colors chosen by status index: 0 for low readings, 1 for normal and raised ones,
     * 2 for high ones.
     */
    int[] statusColors = new int[3];
    long maxValue = 10000L;

    public BPDataAdapter(Context context, List<BraBloodRecycleData> items) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.items = items;
        FamilyUserUtils.getCurrentUser(context);
        statusColors[0] = context.getResources().getColor(R.color.data_text_ll);
        statusColors[1] = context.getResources().getColor(R.color.data_text_normal);
        statusColors[2] = context.getResources().getColor(R.color.data_text_hh);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_blood_pressure, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BraBloodRecycleData data = items.get(position);
        // A wrapper with a null bean still takes up a position but is hidden, so the count stays
        // equal to items.size().
        if (data.bean == null) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            Date date = new Date(data.bean.getDatatime());
            if (data.isDateVisiable) {
                holder.rlTop.setVisibility(View.VISIBLE);
                holder.tvMonth.setText(monthFormat.format(date));
                holder.tvDate.setText(yearMonthFormat.format(date));
                holder.dashView.setColor(dashColors[data.index % dashColors.length]);
                if (position == 0) {
                    holder.dashView.setTop(true);
                }
                // Layout params are set on every bind because a recycled holder may switch between
                // a header row (130dp) and a plain row (80dp).
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        DensityUtil.dip2px(mContext, 130));
                holder.itemView.setLayoutParams(layoutParams);
            } else {
                holder.rlTop.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        DensityUtil.dip2px(mContext, 80));
                holder.itemView.setLayoutParams(layoutParams);
            }

            holder.tvTime.setText(timeFormat.format(date));
            // integerFormat rounds each reading to a whole number, so 120.6 over 79.4 shows as
            // "121/79".
            holder.tvData.setText(integerFormat.format(data.bean.getHigh()) + "/" + integerFormat.format(data.bean.getLow()) );

            holder.tvHeart.setText("" + integerFormat.format(data.bean.getHeart()));

            float high = data.bean.getHigh();
            float low = data.bean.getLow();

            // Defaults before grading: the 低压 text and the low background with color index 1.
            // These stay when no branch below matches.
            int i = 1;
            holder.tvStatus.setText("低压");

            holder.tvStatus.setBackgroundResource(R.drawable.text_data_low);
            // A reading with high at most 90 or low at most 60 goes straight to the else branch
            // with color index 0; only higher readings are graded.
            if (!(high <= 90) && !(low <= 60)) {
                // Branches are tried in order, so a reading that fits several takes the first
                // match: 130/85 is 正常 here, and 150/70 is 偏高 from the next check.
                if (high <= 139 && high >= 120 && low > 80 && low <= 89) {
                    holder.tvStatus.setText("正常");
                    holder.tvStatus.setBackgroundResource(R.drawable.text_data_normal);
                    i = normalStatus;
                }  else if (high <= 159 && high >= 140 || low >= 90 && low <= 99) {
                    holder.tvStatus.setText("偏高");
                    holder.tvStatus.setBackgroundResource(R.drawable.text_data_normal);
                    i = normalStatus;
                } else if (high <= 179 && high >= 160 || low >= 100 && low <= 109) {
                    holder.tvStatus.setText("偏高");
                    holder.tvStatus.setBackgroundResource(R.drawable.text_data_normal);
                    i = normalStatus;
                } else if (!(!(high >= 179) && !(low >= 110))) {
                    holder.tvStatus.setText("高压");
                    i = highStatus;
                    holder.tvStatus.setBackgroundResource(R.drawable.text_data_heigh);
                } else if (high <= 120 && high >= 90 || low >= 60 && low <= 80) {
                    holder.tvStatus.setText("正常");
                    i = normalStatus;

                    holder.tvStatus.setBackgroundResource(R.drawable.text_data_normal);
                }
            } else {
                holder.tvStatus.setText("低压");
                i = 0;

                holder.tvStatus.setBackgroundResource(R.drawable.text_data_low);
            }


            holder.tvStatus.setTextColor(statusColors[i]);
            LogUtils.e("position%4 " + (position % 4));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Row model: bean is the reading, or null for a hidden row; isDateVisiable asks for the month
     * header; index picks the dash color.
     */
    public static class BraBloodRecycleData implements Serializable {
        public int index;
        public boolean isDateVisiable;
        public BloodPressureData bean;
    }

    /**
     * Field initialisers run before the constructor body, so this format is ready for
     * onBindViewHolder even though it is declared after it.
     */
    DecimalFormat integerFormat = new DecimalFormat("#");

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
        @Bind(R.id.tv_data)
        TextView tvData;
        @Bind(R.id.lin_data)
        LinearLayout linData;
        @Bind(R.id.tv_heart)
        TextView tvHeart;
        @Bind(R.id.lin_heart)
        LinearLayout linHeart;
        @Bind(R.id.iv_right)
        ImageView ivRight;
        @Bind(R.id.tv_status)
        TextView tvStatus;
        @Bind(R.id.rl_totle)
        RelativeLayout rlTotle ;

        public ViewHolder(View view){
            super(view) ;
            ButterKnife.bind(this, view);
        }
    }
}
