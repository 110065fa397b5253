/*
 * Binds one bracelet step record per row of a RecyclerView, reusing the item_od_record layout. The
 * time view gets the day, the value view the step count, and the state view the distance and
 * calories. Rows follow the order of the given list.
 */
package com.caldenex.device.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.dataBase.greendao.BraStepBean;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** 手环计步记录：每天一行，日期、步数、里程和消耗。 */
public class StepRecoderAdapter extends RecyclerView.Adapter<StepRecoderAdapter.StepHolder> {
    private final List<BraStepBean> steps;
    private final Context context;

    public StepRecoderAdapter(List<BraStepBean> steps, Context context) {
        this.steps = steps;
        this.context = context;
    }

    @Override
    public StepHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StepHolder(View.inflate(context, R.layout.item_od_record, null));
    }

    @Override
    public void onBindViewHolder(StepHolder holder, int position) {
        BraStepBean step = steps.get(position);
        // The 0.## pattern drops trailing zeros, so 3.456 km shows as 3.46 and 2.0 shows as 2.
        DecimalFormat format = new DecimalFormat("0.##");
        holder.time.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(step.getDatetime())));
        holder.value.setText(step.getStep_number() + "步");
        holder.state.setText(format.format(step.getMill()) + "千米 " + format.format(step.getHot()) + "大卡");
    }

    @Override
    public int getItemCount() {
        return steps.size();
    }

    /**
     * The holder keeps the three text views, so they are looked up once per inflated row rather
     * than on every bind.
     */
    static class StepHolder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView value;
        final TextView state;

        StepHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.tv_record_time);
            value = (TextView) itemView.findViewById(R.id.tv_record_value);
            state = (TextView) itemView.findViewById(R.id.tv_record_state);
        }
    }
}
