/*
 * Click handler for one health test item. It logs analytics event 2006, then opens
 * CommonWebviewUtilActivity with the url and title stored at this item's position in the adapter's
 * lists.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.caldenex.utils.CommonWebviewUtilActivity;
import com.caldenex.window.adapter.HealthTestAdapter;

public class HealthTestItemClickListener implements View.OnClickListener {
    public HealthTestItemClickListener(HealthTestAdapter healthTestAdapter, int position) {
        this.adapter = healthTestAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(HealthTestAdapter.getContext(adapter), "2006");
        Intent intent = new Intent(HealthTestAdapter.getContext(adapter), CommonWebviewUtilActivity.class);
        // The urls and titles lists are read at the same index, so both need an entry at position,
        // or get throws.
        intent.putExtra("url", HealthTestAdapter.getUrls(adapter).get(position));
        intent.putExtra("title", HealthTestAdapter.getTitles(adapter).get(position));
        HealthTestAdapter.getContext(adapter).startActivity(intent);
    }

    final HealthTestAdapter adapter;
    final int position;
}
