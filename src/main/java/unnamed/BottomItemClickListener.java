/*
 * Click listener for one bottom-bar entry. It holds the BottomBean it was built with and passes it
 * to the adapter's openDevice on tap, so no position lookup is needed.
 */
package unnamed;

import android.view.View;

import com.caldenex.customView.bottombar.BottomAdapter;
import com.caldenex.customView.bottombar.BottomBean;

public class BottomItemClickListener implements View.OnClickListener {
    final BottomAdapter adapter;
    final BottomBean bean;

    public BottomItemClickListener(BottomAdapter adapter, BottomBean bean) {
        super();
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        adapter.openDevice(bean);
    }
}
