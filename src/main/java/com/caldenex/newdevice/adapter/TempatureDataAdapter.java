/*
 * Displays temperature records as rows, each wrapping a TemperatureData in a TempRecycleData that
 * also carries a color index and a flag for whether the row starts a date group. Header rows show
 * month and year and a colored dash, and are 115dp tall. Other rows hide the header and are 75dp
 * tall. Every shown row gets its time range, last and average temperature to two decimals, and a
 * label whose text, background and color come from a level chosen by thresholds on the last
 * temperature. Entries without a record are hidden.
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
import com.caldenex.customView.util.DensityUtil;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.dataBase.greendao.TemperatureData;
import com.caldenex.newdevice.widget.DashView;
import com.caldenex.utils.user.FamilyUserUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TempatureDataAdapter extends RecyclerView.Adapter<TempatureDataAdapter.ViewHolder> {
    public LayoutInflater mInflater;
    public Context mContext;
    private List<TempRecycleData> dataList;
    int viewTypeDate = 1 ;
    int viewTypeNormal = 2 ;
    SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
    SimpleDateFormat dateFormat = new SimpleDateFormat(" 月yyyy");
    SimpleDateFormat timeFormat = new SimpleDateFormat("dd日HH:mm");
    DecimalFormat oneDecimalFormat = new DecimalFormat("#.0");

    /**
     * Header dash colors, cycled through by TempRecycleData.index.
     */
    int[] colors = {0xFFFBC830 ,0xFF77DFDE ,0xFFF6446E ,0xFF77C767};
    float height ;

    /**
     * Label text colors for levels 0, 1 and 2, loaded once from resources in the constructor.
     */
    int[] levelColors = new int[3];
    DecimalFormat twoDecimalFormat = new DecimalFormat("#.00");

    float smallTextSize ;
    float largeTextSize ;

    public TempatureDataAdapter(Context context, List<TempRecycleData> dataList) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
        FamilyUserData user = FamilyUserUtils.getCurrentUser(context);
        // A missing user height is stored as 0.
        if(user.getHeight() == null){
            height = 0 ;
        }
        else {
            height = (float) user.getHeight();
        }
        levelColors[0] = context.getResources().getColor(R.color.data_text_ll);
        levelColors[1] = context.getResources().getColor(R.color.data_text_normal);
        levelColors[2] = context.getResources().getColor(R.color.data_text_hh);
        // Sizes are converted from sp to pixels for the current display.
        smallTextSize = DensityUtil.sp2px(context,14f) ;
        largeTextSize = DensityUtil.sp2px(context,16f) ;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type follows isDateVisiable. Both types inflate the same layout, and binding
        // shows or hides the header.
        return dataList.get(position).isDateVisiable ? viewTypeDate : viewTypeNormal ;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view ;
        view = mInflater.inflate(R.layout.adapter_temper_data, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        TempRecycleData data = dataList.get(position) ;
        // A null record hides the row and returns early. The entry still counts in getItemCount.
        if (data.temperatureData==null){
            holder.itemView.setVisibility(View.GONE);
            return;
        }else{
            holder.itemView.setVisibility(View.VISIBLE);
            Date date = new Date(data.temperatureData.getFromtimestamp());
            if(data.isDateVisiable){
                holder.rlTop.setVisibility(View.VISIBLE);

                holder.tvMonth.setText(monthFormat.format(date));
                holder.tvDate.setText(dateFormat.format(date));
                // The index wraps over the four colors, e.g. index 5 gives colors[1].
                holder.dashView.setColor(colors[data.index % colors.length]);
                // The dash in the list's first row is flagged as the top.
                if(position == 0){
                    holder.dashView.setTop(true);
                }
                // New layout params give the row a fixed height in pixels, converted from dp.
                holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, com.caldenex.customView.TimerView.lib.DensityUtil.dip2px( mContext ,115f)));

            }
            else {
                holder.rlTop.setVisibility(View.GONE);

                holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, com.caldenex.customView.TimerView.lib.DensityUtil.dip2px( mContext ,75f)));

            }
            // The start and end timestamps are both formatted with timeFormat and joined by " - ".
            holder.tvTime.setText(timeFormat.format(new Date(data.temperatureData.getFromtimestamp())) + " - " + timeFormat.format(new Date(data.temperatureData.getTotimestamp())));
            holder.tvTempHigh.setText(""+twoDecimalFormat.format(data.temperatureData.getLasttemp()));
            holder.tvTempAvg.setText(""+twoDecimalFormat.format(data.temperatureData.getAvargetemp()));
            float temper = data.temperatureData.getLasttemp() ;
            int level =0 ;
            // The level comes from the last temperature: below 35 gives 0, 35 to 37.2 inclusive
            // gives 1, and anything higher gives 2. For example, 36.5 gives level 1 and 37.5 gives
            // level 2. Each branch also sets its own label text and background drawable.
            if (temper<35) {
                holder.tvHealthDesc.setText("低烧");
                holder.tvHealthDesc.setBackgroundResource(R.drawable.text_data_low);
                level = 0 ;
            } else if (temper >= 35 && temper <=37.2) {
                holder.tvHealthDesc.setText("正常");
                holder.tvHealthDesc.setBackgroundResource(R.drawable.text_data_normal);
                level = 1 ;
            } else  {
                holder.tvHealthDesc.setText("高烧");
                level = 2 ;
                holder.tvHealthDesc.setBackgroundResource(R.drawable.text_data_heigh);

            }
            // The label's text color is the entry of levelColors picked by the level.
            holder.tvHealthDesc.setTextColor(levelColors[level]);
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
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
        @Bind(R.id.tv_temp_high)
        TextView tvTempHigh;
        @Bind(R.id.tv_temp_avg)
        TextView tvTempAvg;
        @Bind(R.id.lin_bmi)
        LinearLayout linBmi;
        @Bind(R.id.iv_right)
        ImageView ivRight;
        @Bind(R.id.tv_health_desc)
        TextView tvHealthDesc;
        @Bind(R.id.rl_totle)
        RelativeLayout rlTotle;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Serializable row model: index picks the dash color, isDateVisiable picks the header and view
     * type, and a null temperatureData hides the row.
     */
    public static class TempRecycleData implements Serializable{

        public int index ;
        public boolean isDateVisiable ;
        public TemperatureData temperatureData;

    }



}
