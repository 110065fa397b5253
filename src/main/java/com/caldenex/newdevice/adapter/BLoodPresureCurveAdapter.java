/*
 * Shows blood pressure readings as a horizontal strip of fixed-width bars. The constructor keeps
 * the caller's list, sorts it in place and sizes each item from the given width. onBindViewHolder
 * scales each reading against maxValue for the bar, picks a date label by mode, and shows the
 * numeric tip only at selectedPosition. Of the two public changers, only change calls
 * notifyDataSetChanged, so a new mode shows only on rows bound after it is set.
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

import com.caldenex.R;
import com.caldenex.dataBase.greendao.BloodPressureData;
import com.caldenex.newdevice.widget.BraBloodItemView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import unnamed.BloodPressureFilterClickListener;
import unnamed.BloodPressureReverseComparator;
import unnamed.BloodPressureTimeComparator;

public class BLoodPresureCurveAdapter extends RecyclerView.Adapter<BLoodPresureCurveAdapter.CurveHolder> {

    private Context context;
    private LayoutInflater inflater;

    private List<BloodPressureData> dataList;
    /**
     * Divisor for bar heights: a reading of 116 gives 116 / 145 = 0.8 of the bar's range.
     */
    long maxValue = 145;

    int itemWidth ;
    int mode;

    SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
    SimpleDateFormat monthFormat = new SimpleDateFormat("MM月");
    SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd");

    /**
     * Position whose tip text is visible; -1 means that no item is selected.
     */
    public int selectedPosition = -1;

    /**
     * Gives the helper classes outside this package access to the adapter's context.
     */
    public static Context getContext(BLoodPresureCurveAdapter adapter) {
        return adapter.context;
    }

    public BLoodPresureCurveAdapter(  List<BloodPressureData>  dataList, Context context, int width) {
        this.dataList = dataList;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Integer division, so a width of 1080 gives items 154 pixels wide, which fits seven of
        // them across that width.
        itemWidth = width / 7;
        mode = 7;
        // dataList must not be null. The list is sorted in place, so the caller's own list changes
        // order too.
        if (dataList.size() != 0) {
            Collections.sort(dataList, new BloodPressureTimeComparator(this));
        }
    }


    @Override
    public CurveHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View   itemView = inflater.inflate(R.layout.adapter_bloodp_curve, parent, false);
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // Overrides the inflated width so that each item takes the precomputed share of the strip.
        params.width =   itemWidth;

        itemView.setLayoutParams(params);
        return new CurveHolder(itemView);
    }

    DecimalFormat numberFormat = new DecimalFormat("#");

    @Override
    public void onBindViewHolder(CurveHolder holder, final int position) {
        final BloodPressureData data = dataList.get(position);
        float high = (float) (data.getHigh() / (maxValue * 1.0f));
        float low = (float) (data.getLow() / (maxValue * 1.0f));
        holder.braItemView.setPercent(high, low);
        // Modes 7 and 30 label each bar with its day of month; any other mode shows the month with
        // the 月 suffix.
        if (mode == 7 || mode == 30) {
            holder.tvDate.setText(dayFormat.format(new Date(data.getDatatime())));
        } else {
            holder.tvDate.setText(monthFormat.format(new Date(data.getDatatime())));
        }

        if (selectedPosition == position) {
            holder.tvTip.setVisibility(View.VISIBLE);
            // Values are rounded to whole numbers, so readings of 120.4 and 79.6 show as "120-80".
            holder.tvTip.setText(  numberFormat.format(data.getHigh()) + "-" + numberFormat.format(data.getLow())  );

        } else {
            holder.tvTip.setVisibility(View.INVISIBLE);
        }
        // A new listener is set on every bind and carries this adapter and the position being
        // bound.
        holder.itemView.setOnClickListener(new BloodPressureFilterClickListener(this, position));

    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }



    public static class CurveHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_tip)
        public TextView tvTip;
        @Bind(R.id.bra_item_view)
        public BraBloodItemView braItemView;
        @Bind(R.id.tv_date)
        public TextView tvDate;

        CurveHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }



    /**
     * 设置模式
     *
     * @param mode
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Resorts the same list with BloodPressureReverseComparator and redraws every item. An empty
     * list is not sorted, but the adapter is still notified.
     */
    public void change() {
        if (dataList.size() != 0) {
            Collections.sort(dataList, new BloodPressureReverseComparator(this));
        }
        notifyDataSetChanged();
    }

}
