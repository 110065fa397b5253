/*
 * Handler for the publish screen's image grid that uses the same codes ImageLoadTask sends to
 * adapter.refreshHandler: code 1 redraws the grid adapter fetched through the activity, and code 2
 * shows a low-memory toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.caldenex.circle.activity.PublishCardActivity;

public class GridAdapterHandler extends Handler {

    final PublishCardActivity.GridAdapter adapter;

    public GridAdapterHandler(PublishCardActivity.GridAdapter gridAdapter) {
        this.adapter = gridAdapter;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every other what value is ignored apart from the base handleMessage call below.
        switch (msg.what) {
            case 1:
                PublishCardActivity.getGridAdapter(adapter.activity).notifyDataSetChanged();
                break;
            case 2:
                adapter.activity.showToast("使用内存不足");
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }

}
