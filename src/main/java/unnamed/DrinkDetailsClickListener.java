/*
 * Click listener tied to one row of a drink details adapter. On click it fetches the item at its
 * position from the adapter's list and casts it to DrinkInfoData.
 */
package unnamed;

import android.view.View;

import com.caldenex.dataBase.greendao.DrinkInfoData;
import com.caldenex.newdevice.adapter.DrinkDetailsAdapter;

public class DrinkDetailsClickListener implements android.view.View.OnClickListener {
    final DrinkDetailsAdapter adapter;
    final int position;

    public DrinkDetailsClickListener(DrinkDetailsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        DrinkInfoData drink = (DrinkInfoData) DrinkDetailsAdapter.getItems(adapter).get(position);
    }
}
