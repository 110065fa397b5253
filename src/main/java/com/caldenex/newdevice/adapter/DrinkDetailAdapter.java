/*
 * Shows drink records grouped into lists, one row per group, with a month heading and a nested
 * list of that group's records. Each bind reads the heading from the first record's time. It then
 * gives the row's inner RecyclerView a new DrinkDetailsAdapter over the group and a
 * FullyLinearLayoutManager.
 */
package com.caldenex.newdevice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldenex.R;
import com.caldenex.dataBase.greendao.DrinkInfoData;
import com.caldenex.newdevice.widget.FullyLinearLayoutManager;
import com.caldenex.widget.TextFZLTView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DrinkDetailAdapter extends RecyclerView.Adapter<DrinkDetailAdapter.ViewHolder> {


    private List<List<DrinkInfoData>> groups;
    private LayoutInflater inflater;
    private Context context;

    public DrinkDetailAdapter(Context context, List<List<DrinkInfoData>> list){
        this.context = context;
        this.groups = list;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_drink_detail,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

            // The connector above the first row is INVISIBLE rather than GONE, so the first row
            // keeps the same spacing as the others.
            if (position == 0){
                holder.viewUp.setVisibility(View.INVISIBLE);
            } else {
                holder.viewUp.setVisibility(View.VISIBLE);
            }

        Calendar calendar = Calendar.getInstance();
        // Each group must hold at least one record, because the heading comes from the first one's
        // time.
        calendar.setTime(new Date(groups.get(position).get(0).getDatetime()));

        // Calendar.MONTH starts at 0, so January shows 1; dayText then gets 月 followed by the
        // four-digit year.
        holder.monthText.setText((calendar.get(Calendar.MONTH) + 1) + "");

        holder.dayText.setText("月" + calendar.get(Calendar.YEAR));

         List<DrinkInfoData> group = groups.get(position);

        // A new inner adapter and layout manager are made on every bind, so a recycled row drops
        // the previous group's list.
        DrinkDetailsAdapter adapter = new DrinkDetailsAdapter(context, group);
        holder.recyclerView.setLayoutManager(new FullyLinearLayoutManager(context));
        holder.recyclerView.setAdapter(adapter);




    }

    @Override
    public int getItemCount() {
        return groups.size();
    }




    public class ViewHolder extends RecyclerView.ViewHolder{

        View viewUp;
        TextFZLTView monthText;
        TextFZLTView dayText;
        RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            viewUp = itemView.findViewById(R.id.view_up);
            monthText = (TextFZLTView) itemView.findViewById(R.id.tv_month);
            dayText = (TextFZLTView) itemView.findViewById(R.id.tv_day);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        }
    }
}
