/*
 * Opens CardDetailActivity for a post from ReduceWeightAdapter, passing the post under "Circle"
 * and a "flag" extra of -1.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.caldenex.circle.activity.CardDetailActivity;
import com.caldenex.circle.adapter.ReduceWeightAdapter;
import com.caldenex.circle.bean.SingleCircle;

public class OpenCardDetailClickListener implements View.OnClickListener {

    final ReduceWeightAdapter adapter;
    final SingleCircle circle;

    public OpenCardDetailClickListener(ReduceWeightAdapter adapter, SingleCircle circle) {
        this.adapter = adapter;
        this.circle = circle;
    }

    @Override
    public void onClick(View v) {
        // A null post makes the click do nothing, so the detail screen never starts without a
        // post.
        if (circle == null)
            return;
        Intent intent = new Intent(ReduceWeightAdapter.getContext(adapter), CardDetailActivity.class);
        intent.putExtra("flag", -1);
        intent.putExtra("Circle", circle);
        ReduceWeightAdapter.getContext(adapter).startActivity(intent);
    }
}
