/*
 * Lists one group of drink records, one row per record. Each row shows the cup count, the date
 * from CalendarUtil.convertToDrinkMMDD, and a 完成 label once the count reaches 8. Clicks on a row's
 * ll_click layout go to DrinkDetailsClickListener with this adapter and the position, and getItems
 * gives outside code the adapter's list.
 */
package com.caldenex.newdevice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.utils.CalendarUtil;
import com.caldenex.dataBase.greendao.DrinkInfoData;

import java.util.Date;
import java.util.List;

import unnamed.DrinkDetailsClickListener;

public class DrinkDetailsAdapter extends RecyclerView.Adapter<DrinkDetailsAdapter.ViewHolder> {


    private List<DrinkInfoData> items;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Returns the adapter's own list object, typed as a raw List.
     */
    public static List getItems(DrinkDetailsAdapter  drinkDetailsAdapter){
        return drinkDetailsAdapter.items;
    }

    public DrinkDetailsAdapter(Context context, List<DrinkInfoData> items){
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_drink_details,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        DrinkInfoData data = items.get(position);
        int cup = data.getCup_number();
        holder.cupNumberText.setText("" + data.getCup_number());

        long date = data.getDatetime();
        holder.dayText.setText(CalendarUtil.convertToDrinkMMDD(new Date(date)));

        // Eight cups is the threshold: 7 hides the label, and 8 or more shows 完成. The label is
        // INVISIBLE otherwise, so the row keeps its layout.
        if (cup >= 8){
            holder.stateText.setText("完成");
            holder.stateText.setVisibility(View.VISIBLE);
        } else {
            holder.stateText.setVisibility(View.INVISIBLE);
        }

        // A new listener is set on each bind so a recycled row reports its current position.
        holder.clickLayout.setOnClickListener(new DrinkDetailsClickListener(this,position));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }




    /**
     * Looks up its four views by id once, when the row is created; the casts fail if the layout
     * uses other view classes for these ids.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        LinearLayout clickLayout;
        TextView dayText;//日
        TextView cupNumberText;
        TextView stateText;
        public ViewHolder(View itemView) {
            super(itemView);
            dayText = (TextView) itemView.findViewById(R.id.tv_day);
            cupNumberText = (TextView) itemView.findViewById(R.id.tv_cup_number);
            stateText = (TextView) itemView.findViewById(R.id.tv_state);
            clickLayout = (LinearLayout) itemView.findViewById(R.id.ll_click);
        }
    }


}
