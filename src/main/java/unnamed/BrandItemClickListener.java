/*
 * Click listener for one brand row. It holds its row's connect action string and passes it to the
 * adapter's selectBrand on tap.
 */
package unnamed;

import android.view.View;

import com.caldenex.device.adapter.SelectBrandAdapter;

public class BrandItemClickListener implements View.OnClickListener {
    final SelectBrandAdapter adapter;
    final String connectAction;

    public BrandItemClickListener(SelectBrandAdapter adapter, String connectAction) {
        super();
        this.adapter = adapter;
        this.connectAction = connectAction;
    }

    @Override
    public void onClick(View v) {
        adapter.selectBrand(connectAction);
    }
}
