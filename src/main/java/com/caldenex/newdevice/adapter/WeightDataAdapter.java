/*
 * Binds a list of WeightRecycleData rows, prepared by the caller, to the weight-history
 * RecyclerView. The caller decides which rows start a month and numbers those headers; the adapter
 * only formats them. It reads the member's height in the constructor and reads it again each time
 * refreshUser is called. The list is kept by reference, so the caller changes it and then notifies
 * the adapter.
 */
package com.caldenex.newdevice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.customView.TimerView.lib.DensityUtil;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.dataBase.greendao.WeightData;
import com.caldenex.newdevice.widget.DashView;
import com.caldenex.utils.user.FamilyUserUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import unnamed.WeightItemClickListener;

/**
 * The weight history's rows: a month header where a month starts, then time, weight and the BMI
 * from the current member's height with its band (below 18.5 thin, up to 24 normal, above heavy).
 * A row opens its body-composition report.
 */
public class WeightDataAdapter extends RecyclerView.Adapter<WeightDataAdapter.ViewHolder> {

    /**
     * Kept so that each bind can turn the row height into pixels.
     */
    public Context mContext;
    private final LayoutInflater inflater;
    private final List<WeightRecycleData> dataList;
    /**
     * Height in centimetres. 0 means unknown, and then binding skips the BMI.
     */
    private float height;
    /**
     * The month header is split over two views: tvMonth gets the two-digit month and tvDate gets "
     * 月" followed by the four-digit year.
     */
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
    private final SimpleDateFormat yearFormat = new SimpleDateFormat(" 月yyyy");
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("dd日HH:mm");
    /**
     * One decimal place, so 70.46 is shown as "70.5" and 65 as "65.0".
     */
    private final DecimalFormat valueFormat = new DecimalFormat("0.0");
    /**
     * Header dash colours, used in turn by header index: index 5 picks entry 1 (5 % 4).
     */
    private final int[] dashColors = {0xfffbc830, 0xff77dfde, 0xfff6446e, 0xff77c767};

    public WeightDataAdapter(Context context, List<WeightRecycleData> dataList) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.dataList = dataList;
        refreshUser(context);
    }

    /**
     * Returns the adapter's own list object, not a copy, so any change made through it is seen by
     * the next bind.
     */
    public static List<WeightRecycleData> getDataList(WeightDataAdapter adapter) {
        return adapter.dataList;
    }

    /** Reads the current member's height again (it may have been edited). */
    public void refreshUser(Context context) {
        FamilyUserData user = FamilyUserUtils.getCurrentUser(context);
        // A missing height is stored as 0, which switches off the BMI step in onBindViewHolder.
        height = user.getHeight() == null ? 0f : user.getHeight();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_weight_data, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WeightRecycleData data = dataList.get(position);
        // A row without a reading stays in the list, which keeps positions stable, but its view is
        // hidden.
        if (data.weightData == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        // getDatatime is in milliseconds; the header, the day and the time of the row are all
        // formatted from it.
        Date date = new Date(data.weightData.getDatatime());
        int rowHeight;
        if (data.isDateVisiable) {
            holder.rlTop.setVisibility(View.VISIBLE);
            holder.tvMonth.setText(monthFormat.format(date));
            holder.tvDate.setText(yearFormat.format(date));
            // Header rows show the month, the year and a coloured dash, and are 115 dp tall
            // instead of 75.
            holder.dashView.setColor(dashColors[data.index % dashColors.length]);
            rowHeight = 115;
        } else {
            holder.rlTop.setVisibility(View.GONE);
            rowHeight = 75;
        }
        // The height is set on every bind because a recycled view may last have shown the other
        // kind of row. Here 115 or 75 is passed through DensityUtil.dip2px.
        holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(mContext, rowHeight)));
        holder.tvTime.setText(timeFormat.format(date));
        float weight = data.weightData.getWeight();
        holder.tvWeight.setText(valueFormat.format(weight) + "kg");
        // Runs only when a height is known, so it never divides by zero.
        if (height > 0) {
            // Height is turned from centimetres into metres and squared. For 170 cm and 65 kg: 65
            // / (1.7 × 1.7) = 65 / 2.89 ≈ 22.49, shown as "BMI 22.5" with the normal band.
            float bmi = weight / (height / 100 * (height / 100));
            holder.tvBmi.setText("BMI " + valueFormat.format(bmi));
            // Bands: below 18.5 is low, from 18.5 up to but not including 24 is normal, and 24 or
            // more is high. So exactly 24.0 is shown as high.
            if (bmi < 18.5f) {
                holder.tvStatus.setText("偏瘦");
                holder.tvStatus.setBackgroundResource(R.drawable.text_data_low);
            } else if (bmi < 24f) {
                holder.tvStatus.setText("正常");
                holder.tvStatus.setBackgroundResource(R.drawable.text_data_normal);
            } else {
                holder.tvStatus.setText("偏胖");
                holder.tvStatus.setBackgroundResource(R.drawable.text_data_heigh);
            }
        }
        // The listener gets the position at bind time along with the adapter, so it can find the
        // row in dataList.
        holder.itemView.setOnClickListener(new WeightItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * One list row. weightData may be null, which hides the row. isDateVisiable marks the first
     * row of a month. index numbers the headers and picks the dash colour.
     */
    public static class WeightRecycleData {
        public WeightData weightData;
        public boolean isDateVisiable;
        public int index;
    }

    /**
     * Looks up each child view once per inflated row, so binding does no findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final View rlTop;
        final DashView dashView;
        final TextView tvMonth;
        final TextView tvDate;
        final TextView tvTime;
        final TextView tvWeight;
        final TextView tvBmi;
        final TextView tvStatus;

        ViewHolder(View view) {
            super(view);
            rlTop = view.findViewById(R.id.rl_top);
            dashView = (DashView) view.findViewById(R.id.dash_view);
            tvMonth = (TextView) view.findViewById(R.id.tv_month);
            tvDate = (TextView) view.findViewById(R.id.tv_date);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvWeight = (TextView) view.findViewById(R.id.tv_weight);
            tvBmi = (TextView) view.findViewById(R.id.tv_bmi);
            tvStatus = (TextView) view.findViewById(R.id.tv_status);
        }
    }
}
