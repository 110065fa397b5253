/*
 * Feeds a horizontal list of daily step bars. Each row gets a fixed width, a bar height as a
 * fraction of a shared target, a date label and an optional step-count tip. The constructor and
 * changeData both sort the list by step count to find the peak day, derive target and maxPercent
 * from it, and then re-sort by time. Rows therefore appear in time order while the scale reflects
 * the peak. Clicking a row stores its position in selectedPosition and redraws all rows, so only
 * that row shows its tip.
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
import com.caldenex.dataBase.greendao.BraStepBean;
import com.caldenex.newdevice.widget.BraItemView;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class StepCurveAdapter extends RecyclerView.Adapter<StepCurveAdapter.CurveHolder>{
    private List<BraStepBean> dataList ;

    private Context context ;
    private LayoutInflater inflater;
    /**
     * Denominator for every bar's fraction. It starts at 10000 and is replaced only when a day's
     * count exceeds it, so it never goes down.
     */
    long target = 10000;
    float maxPercent = 1;
    SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
    SimpleDateFormat monthFormat = new SimpleDateFormat("MM月");
    SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd");
    /**
     * Picks the date label: 7 or 30 show the day of month, and any other value shows the month
     * pattern.
     */
    int mode;
    /**
     * -1 means no row is selected, so no tip is visible.
     */
    public int selectedPosition = -1 ;
    private int count;
    int itemWidth ;
    public static Context getContext(StepCurveAdapter adapter) {
        return adapter.context;
    }

    public StepCurveAdapter(List<BraStepBean> dataList, Context context, int dataWidth) {
        this.dataList = dataList;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Each row is a seventh of the given width, so seven rows fill it. Integer division drops
        // the remainder, e.g. 705 gives 100.
        itemWidth = dataWidth / 7;
        mode = 7;


        // For an empty list this is skipped, leaving target at 10000 and maxPercent at 1.
        if (dataList.size() != 0) {
            Collections.sort(dataList, new StepCountComparator());
            // After the ascending count sort, the last element holds the largest count.
            long count = dataList.get(dataList.size() - 1).getStep_number();
            // With a peak of 12000, maxPercent = 10000/12000 ≈ 0.83 and target becomes 12000. With
            // a peak of 8000, maxPercent = 0.8 and target stays 10000.
            if (count > target) {
                maxPercent = 10000 / (1F * count);
                target = count;

            } else {
                maxPercent = count / 10000F;
            }
            // Re-sorted ascending by datetime, so position 0 is the earliest day.
            Collections.sort(dataList, new StepDatetimeComparator());
        }
    }

    @Override
    public CurveHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_step_curve, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams() ;
        // Setting the width needs the root's layout params, which exist because the row is
        // inflated against parent with attachToRoot false.
        params.width = itemWidth ;
        view.setLayoutParams(params);
        return new CurveHolder(view);
    }

    @Override
    public void onBindViewHolder(CurveHolder holder, final int position) {
        final BraStepBean bean = dataList.get(position);

        // The first and last rows are flagged so the bar view can treat the curve's ends
        // differently. Both flags are set on every bind because holders are recycled.
        if (position == 0) {
            holder.braItemView.setStart(true);
        }
        else {
            holder.braItemView.setStart(false);
        }
        if (position == dataList.size() - 1) {
            holder.braItemView.setEnd(true);
        }
        else {
            holder.braItemView.setEnd(false);
        }
        holder.braItemView.setMaxPercent(maxPercent);
        // The bar's fraction of target, e.g. 6000 steps against a target of 12000 gives 0.5.
        holder.braItemView.setPercent(bean.getStep_number() / (target * 1F));

        if(mode == 7 || mode == 30){
            holder.tvDate.setText(dayFormat.format(new Date( bean.getDatetime())));
        }
        else {
            holder.tvDate.setText(monthFormat.format(new Date(bean.getDatetime())));
        }

        // Only the clicked row shows its raw count. The others use INVISIBLE rather than GONE, so
        // they keep their space.
        if(selectedPosition == position){
            holder.tvTip.setVisibility(View.VISIBLE);
            holder.tvTip.setText(bean.getStep_number()+"");
        }
        else {
            holder.tvTip.setVisibility(View.INVISIBLE);
        }

        // A new listener on each bind captures the position the row has at bind time.
        holder.itemView.setOnClickListener(new StepFilterClickListener(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class CurveHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.tv_tip)
        TextView tvTip ;
        @Bind(R.id.bra_item_view)
        BraItemView braItemView ;
        @Bind(R.id.tv_date)
        TextView tvDate ;

        CurveHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * No redraw happens here; the new mode takes effect when rows are next bound.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public class StepFilterClickListener implements View.OnClickListener{
        int position ;
        public StepFilterClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // A full redraw is needed so the previously selected row also hides its tip.
            selectedPosition = position ;
            notifyDataSetChanged();
        }
    }

    /**
     * Orders ascending by step count, using the difference cast to int.
     */
    public class StepCountComparator implements Comparator<BraStepBean> {

        @Override
        public int compare(BraStepBean lhs, BraStepBean rhs) {
            return (int) (lhs.getStep_number()-rhs.getStep_number());
        }
    }

    public class StepDatetimeComparator implements Comparator<BraStepBean> {

        @Override
        public int compare(BraStepBean lhs, BraStepBean rhs) {
            return Long.valueOf(lhs.getDatetime()).compareTo(rhs.getDatetime());
        }
    }

    /**
     * Orders descending by step count; changeData uses it to put the peak first.
     */
    public class StepCountReverseComparator implements Comparator<BraStepBean> {

        @Override
        public int compare(BraStepBean lhs, BraStepBean rhs) {
            return (int) (-lhs.getStep_number()+rhs.getStep_number());
        }
    }

    /**
     * Orders newest datetime first.
     */
    public class StepDatetimeReverseComparator implements Comparator<BraStepBean> {

        @Override
        public int compare(BraStepBean lhs, BraStepBean rhs) {
            return Long.valueOf(rhs.getDatetime()).compareTo(lhs.getDatetime());
        }
    }

    /**
     * Recomputes the scale from the list's current contents, re-sorts newest first and redraws.
     * Because target only grows, a smaller peak keeps the earlier, larger target.
     */
    public void changeData() {
        if (dataList.size() != 0) {
            Collections.sort(dataList, new StepCountReverseComparator());
            // After the descending sort, the first element holds the largest count.
            long count = dataList.get(0).getStep_number();
            if (count > target) {
                maxPercent = 10000 / (1F * count);
                target = count;

            } else {
                maxPercent = count / 10000F;
            }
            Collections.sort(dataList, new StepDatetimeReverseComparator());
        }
        StepCurveAdapter.this.notifyDataSetChanged();
    }

    /**
     * Returns the current denominator that the bars are scaled against.
     */
    public long getTarget() {
        return target;
    }
}
