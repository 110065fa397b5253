package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.caldenex.find.activity.NewJkgcActivity;
import com.caldenex.find.adapter.NewJkgcAdapter;
import com.caldenex.find.bean.NewJkgcItem;
import com.caldenex.utils.CommonWebviewUtilActivity;

import java.util.Arrays;

/**
 * A tap on an article row (list position, the header being row 0) counts the category's read in
 * the statistics and opens the article page under the category's title.
 */
public class ItemClickListener implements View.OnClickListener {
    final NewJkgcAdapter adapter;
    final int position;

    public ItemClickListener(NewJkgcAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NewJkgcItem item = (NewJkgcItem) NewJkgcAdapter.listDataOf(adapter).get(position - 1);
        openArticle(adapter, item.getUrl());
    }

    static void openArticle(NewJkgcAdapter adapter, String url) {
        Activity activity = NewJkgcAdapter.activityOf(adapter);
        int plate = Arrays.asList(NewJkgcActivity.TITLE_KEY).indexOf(NewJkgcAdapter.currentTargetOf(adapter));
        if (activity instanceof NewJkgcActivity && plate >= 0) {
            ((NewJkgcActivity) activity).Stattistics(plate);
        }
        Intent intent = new Intent(activity, CommonWebviewUtilActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", NewJkgcAdapter.currentTitleOf(adapter));
        activity.startActivity(intent);
    }
}
