/*
 * Click listener for a home tab cell that opens ReduceWeightActivity and passes the tab at its
 * position under the "mlist" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.caldenex.circle.activity.ReduceWeightActivity;
import com.caldenex.circle.adapter.CirHomeTabAdapter;

import java.io.Serializable;

public class ReduceWeightLaunchListener implements View.OnClickListener {

    final CirHomeTabAdapter adapter;
    final int position;

    public ReduceWeightLaunchListener(CirHomeTabAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(CirHomeTabAdapter.getContext(adapter), ReduceWeightActivity.class);
        // The tab object must implement Serializable, or this cast throws ClassCastException;
        // position must lie within the list from getTabs.
        i.putExtra("mlist", (Serializable) CirHomeTabAdapter.getTabs(adapter).get(position));
        CirHomeTabAdapter.getContext(adapter).startActivity(i);
    }

}
