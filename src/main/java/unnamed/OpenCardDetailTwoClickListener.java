/*
 * Opens CardDetailActivity for a post listed by ReduceWeightAdapterTwo. It passes only the
 * SingleCircle, under the "Circle" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.caldenex.circle.activity.CardDetailActivity;
import com.caldenex.circle.adapter.ReduceWeightAdapterTwo;
import com.caldenex.circle.bean.SingleCircle;

public class OpenCardDetailTwoClickListener implements View.OnClickListener {

    final ReduceWeightAdapterTwo adapter;
    final SingleCircle circle;

    public OpenCardDetailTwoClickListener(ReduceWeightAdapterTwo adapter, SingleCircle circle) {
        this.adapter = adapter;
        this.circle = circle;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(ReduceWeightAdapterTwo.getContext(adapter), CardDetailActivity.class);
        intent.putExtra("Circle", circle);
        ReduceWeightAdapterTwo.getContext(adapter).startActivity(intent);
    }
}
