/*
 * Click handler for a post's like button in ReduceWeightAdapter. When position is 1 it only shows
 * a toast. Any other value sends the like request through the adapter's postOption.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.caldenex.circle.adapter.ReduceWeightAdapter;
import com.caldenex.circle.bean.SingleCircle;

public class PraiseClickListener implements View.OnClickListener {

    final ReduceWeightAdapter adapter;
    final int position;
    final SingleCircle circle;

    public PraiseClickListener(ReduceWeightAdapter adapter, int position, SingleCircle circle) {
        this.adapter = adapter;
        this.position = position;
        this.circle = circle;
    }

    @Override
    public void onClick(View v) {
        if (position == 1) {
            adapter.showToast("您已点赞哦", ReduceWeightAdapter.getContext(adapter));
        } else {
            // The clicked view is cast to TextView, so this listener must be set on a TextView.
            ReduceWeightAdapter.postOption(adapter, "http://api.circle.example/index.php/forum/post/opt", circle, (TextView) v);
        }
    }
}
