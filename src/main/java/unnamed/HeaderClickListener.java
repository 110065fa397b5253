/*
 * Click listener for a category's featured header that opens the URL of the adapter's bigDataOf
 * entry. It reuses ItemClickListener.openArticle, so headers and list items open articles the same
 * way.
 */
package unnamed;

import android.view.View;

import com.caldenex.find.adapter.NewJkgcAdapter;

/**
 * A tap on the featured article of a health-square category opens it.
 */
public class HeaderClickListener implements View.OnClickListener {
    final NewJkgcAdapter adapter;

    public HeaderClickListener(NewJkgcAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ItemClickListener.openArticle(adapter, NewJkgcAdapter.bigDataOf(adapter).getUrl());
    }
}
