/*
 * Click listener for one row of the family title list that asks the adapter to show its switch
 * dialog for that row. The position is fixed when the listener is built, so a recycled row needs a
 * new listener for its new position.
 */
package unnamed;

import android.view.View;

import com.caldenex.device.adapter.TitileFamiliAdapter;

public class FamilyItemClickListener implements View.OnClickListener {
    final TitileFamiliAdapter adapter;
    final int position;

    public FamilyItemClickListener(TitileFamiliAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        TitileFamiliAdapter.showSwitchDialog(adapter, position);
    }
}
