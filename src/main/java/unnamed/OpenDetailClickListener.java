/*
 * Opens a tapped post from ReduceWeightAdapter. The post's h5 flag and URL decide between a web
 * page in CommonWebviewUtilActivity and the native CardDetailActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.caldenex.circle.activity.CardDetailActivity;
import com.caldenex.circle.adapter.ReduceWeightAdapter;
import com.caldenex.circle.bean.SingleCircle;
import com.caldenex.utils.CommonWebviewUtilActivity;

public class OpenDetailClickListener implements View.OnClickListener {

    final ReduceWeightAdapter adapter;
    final SingleCircle circle;

    public OpenDetailClickListener(ReduceWeightAdapter adapter, SingleCircle circle) {
        this.adapter = adapter;
        this.circle = circle;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // A missing h5 value is written back into the post as "0", so later taps see it as a
        // native post too.
        if (circle.getH5() == null) {
            circle.setH5("0");
        }

        // Only h5 "1" with a non-empty h5_url opens the web view, with an empty title. Every other
        // value, e.g. "0", or "1" with an empty URL, falls through to the detail screen, which
        // also gets the adapter's back title.
        if ("1".equals(circle.getH5()) && circle.getH5_url().length() > 0) {
            intent = new Intent(ReduceWeightAdapter.getContext(adapter), CommonWebviewUtilActivity.class);
            intent.putExtra("title", "");
            intent.putExtra("url", circle.getH5_url());
            ReduceWeightAdapter.getContext(adapter).startActivity(intent);
        } else {
            intent = new Intent(ReduceWeightAdapter.getContext(adapter), CardDetailActivity.class);
            intent.putExtra("Circle", circle);
            intent.putExtra("back_title", ReduceWeightAdapter.getBackTitle(adapter));
            ReduceWeightAdapter.getContext(adapter).startActivity(intent);
        }
    }
}
