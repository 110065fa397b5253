/*
 * Click listener for one row of the blood sugar list. It holds that row's record and opens the
 * remark screen with it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.caldenex.dataBase.greendao.BloodSugarInfoData;
import com.caldenex.device.activity.SuagrAddReMarkerActivity;
import com.caldenex.device.activity.SugarAllDataActivity;

/** 血糖列表的一行：打开这条记录的详情。 */
public class SugarItemClickListener implements View.OnClickListener {
    final SugarAllDataActivity.SugarListAdapter adapter;
    final BloodSugarInfoData data;

    public SugarItemClickListener(SugarAllDataActivity.SugarListAdapter adapter, BloodSugarInfoData data) {
        super();
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // The context comes from the clicked view, so no activity reference is needed to start the
        // screen.
        Intent intent = new Intent(v.getContext(), SuagrAddReMarkerActivity.class);
        // The record travels as an extra under the key sugarData, which is the key the receiving
        // screen must read.
        intent.putExtra("sugarData", data);
        v.getContext().startActivity(intent);
    }
}
