/*
 * Feeds a RecyclerView a list of blood sugar readings, one row per entry, each inflated from the
 * same layout and filled by onBindViewHolder. Entries whose reading is null collapse to a hidden
 * row, and entries flagged as date-visible show a month header, a colored dash and a taller row.
 * Each reading is classed against the normal range 4.4 to 6.1 as low, normal or high, which picks
 * the label, its background and a text color from the table loaded in the constructor. The list is
 * held by reference, so the caller must notify the adapter after changing it.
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
import com.caldenex.dataBase.greendao.BloodSugarInfoData;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.newdevice.widget.DashView;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.widget.TextFZLTView;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 血糖数据adapter
 */
public class BSDataAdapter extends RecyclerView.Adapter<BSDataAdapter.ViewHolder> {


    public Context mContext;
    public LayoutInflater mInflater;

    /**
     * Both types inflate the same layout; the type keeps date rows and plain rows in separate
     * recycling pools.
     */
    int viewTypeDate = 1;
    int viewTypeNormal = 2;
    private List<BsRecycleData> recycleDataList;
    /**
     * monthFormat gives the two-digit month and monthYearFormat the year after a leading " 月"
     * text, while timeFormat shows the day of month and 24-hour time.
     */
    SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
    SimpleDateFormat monthYearFormat = new SimpleDateFormat(" 月yyyy");
    SimpleDateFormat timeFormat = new SimpleDateFormat("dd日HH:mm");
    DecimalFormat valueFormat = new DecimalFormat("#.0");

    /**
     * 血糖值正常上限
     */
    private static final float normalUpperLimit = 6.1f;

    /**
     * 血糖值正常下限
     */
    private static final float normalLowerLimit = 4.4f;
    private static final float veryHighThreshold = 8.0f;


    public BSDataAdapter(Context context, List<BsRecycleData> recycleDataList) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.recycleDataList = recycleDataList;
        FamilyUserData currentUser = FamilyUserUtils.getCurrentUser(context);
        if (currentUser.getHeight() == null) {
            height = 0f;
        } else {
            height = currentUser.getHeight();
        }
        // Indexes 0, 1 and 2 must stay low, normal and high, because onBindViewHolder picks the
        // text color with the same index it used for the label.
        textColors[0] = context.getResources().getColor(R.color.data_text_ll);
        textColors[1] = context.getResources().getColor(R.color.data_text_normal);
        textColors[2] = context.getResources().getColor(R.color.data_text_hh);
        textSizeSmall = DensityUtil.sp2px(context, 14);
        textSizeLarge = DensityUtil.sp2px(context, 16);
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView reuses holders only within one type, so a date row is handed a holder last
        // bound as a date row.
        return recycleDataList.get(position).isDateVisiable ? viewTypeDate : viewTypeNormal;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.adapter_bs_data, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    int[] dashColors = {0xfffbc830, 0xff77dfde, 0xfff6446e, 0xff77c767};
    int[] textColors = new int[3];
    float height;

    float textSizeSmall;
    float textSizeLarge;

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        BsRecycleData data = recycleDataList.get(i);


        // Holders are recycled, so visibility is set on both paths; without the VISIBLE below, a
        // row that once held a null reading would stay hidden.
        if (data.bsData == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        /**
         * 日期view
         */
        Date date = new Date(data.bsData.getDatetime());
        if (data.isDateVisiable) {
            holder.rlTop.setVisibility(View.VISIBLE);
            holder.tvMonth.setText(monthFormat.format(date));//月
            holder.tvDate.setText(monthYearFormat.format(date));//年

            // The color repeats every four entries: index 5 gives 5 % 4 = 1, the second color. The
            // index must not be negative, or the remainder falls outside the array.
            holder.dashView.setColor(dashColors[data.index % dashColors.length]);
            if (i == 0) {
                holder.dashView.setTop(true);
            }
            // Layout params are set on every bind, 115 dp for a date row and 75 dp otherwise,
            // because a recycled holder keeps the height it had last.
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
        holder.tvTime.setText(timeFormat.format(new Date(data.bsData.getDatetime())));//时间
        holder.tvData.setText(data.bsData.getNumber() + "");


        int color = 0;
        float number = data.bsData.getNumber();
        // Normal includes both bounds: 4.4 and 6.1 read as normal, 4.3 as low and 6.2 as high.
        // color is the index into textColors.
        if (number < normalLowerLimit) {
            color = 0;
            holder.tvHealthDesc.setText("偏低");
            holder.tvHealthDesc.setBackgroundResource(R.drawable.text_data_low);
        } else if (number >= normalLowerLimit && number <= normalUpperLimit) {
            color = 1;
            holder.tvHealthDesc.setText("正常");
            holder.tvHealthDesc.setBackgroundResource(R.drawable.text_data_normal);
        } else {
            color = 2;
            holder.tvHealthDesc.setText("偏高");
            holder.tvHealthDesc.setBackgroundResource(R.drawable.text_data_heigh);
        }
        holder.tvHealthDesc.setTextColor(textColors[color]);
    }

    @Override
    public int getItemCount() {
        return recycleDataList.size();
    }

    /**
     * One list entry holds the reading (null hides the row), whether this row starts a month and
     * shows the header, and the index that picks the dash color.
     */
    public static class BsRecycleData implements Serializable {
        public BloodSugarInfoData bsData;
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
        @Bind(R.id.tv_data)
        TextFZLTView tvData;
        @Bind(R.id.lin_bs)
        LinearLayout linBs;
        @Bind(R.id.iv_right)
        ImageView ivRight;
        @Bind(R.id.tv_health_desc)
        TextFZLTView tvHealthDesc;
        @Bind(R.id.rl_totle)
        RelativeLayout rlTotle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
