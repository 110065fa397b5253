/*
 * Opens the weight detail activity for one row of the weight list. It passes that row's weight
 * record as the extra "data" and logs an analytics event.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.caldenex.newdevice.activity.WeightNineDataActivity;
import com.caldenex.newdevice.adapter.WeightDataAdapter;

public class WeightItemClickListener implements android.view.View.OnClickListener {
    final WeightDataAdapter adapter;
    final int position;

    public WeightItemClickListener(WeightDataAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A record whose body age is exactly 0.0 opens nothing, while one with 23.5 opens the
        // detail screen; the row is looked up again by position for the extra.
        if(((WeightDataAdapter.WeightRecycleData) WeightDataAdapter.getDataList(adapter).get(position)).weightData.getBodyage() != 0.0F){
            Intent intent=new Intent(adapter.mContext,WeightNineDataActivity.class);
            intent.putExtra("data",((WeightDataAdapter.WeightRecycleData) WeightDataAdapter.getDataList(adapter).get(position)).weightData);
            adapter.mContext.startActivity(intent);
            MobclickAgent.onEvent(adapter.mContext,"20405");
        }
    }
}
