/*
 * Feeds a list view with one header row built from a NewJkgcBig, followed by one row per
 * NewJkgcItem. It uses two view types so that a recycled row is reused only for the same layout.
 * Row 0 is always the header, even when bigData is missing; in that case the header is collapsed
 * rather than removed. Clicks go to HeaderClickListener and ItemClickListener, which receive the
 * adapter. None of the setters call notifyDataSetChanged, so callers must refresh the view after
 * changing data.
 */
package com.caldenex.find.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.find.bean.NewJkgcBig;
import com.caldenex.find.bean.NewJkgcItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import unnamed.HeaderClickListener;
import unnamed.ItemClickListener;

/**
 * 健康报道新的Adapter
 */
public class NewJkgcAdapter extends BaseAdapter {
    private Activity activity;
    private NewJkgcBig bigData;
    private String currentTitle;

    /**
     * Static accessors expose private state to code holding an adapter reference; the values from
     * setCurrentTarget and setCurrentTitle are read only through these.
     */
    public static Activity activityOf(NewJkgcAdapter newJkgcAdapter) {
        return newJkgcAdapter.activity;
    }

    public static String currentTargetOf(NewJkgcAdapter newJkgcAdapter) {
        return newJkgcAdapter.currentTarget;
    }

    public static String currentTitleOf(NewJkgcAdapter newJkgcAdapter) {
        return newJkgcAdapter.currentTitle;
    }

    public static NewJkgcBig bigDataOf(NewJkgcAdapter newJkgcAdapter) {
        return newJkgcAdapter.bigData;
    }

    public static List listDataOf(NewJkgcAdapter newJkgcAdapter) {
        return newJkgcAdapter.listData;
    }

    private List<NewJkgcItem> listData = new ArrayList<NewJkgcItem>();
    private String currentTarget = null;
    /**
     * The header and item values are what getItemViewType returns and getView switches on, so they
     * must stay within 0 to viewTypeCount minus one.
     */
    final int viewTypeCount = 2;
    final int viewTypeHeader = 0;
    final int viewTypeItem = 1;

    public static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

    public NewJkgcAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setListData(List<NewJkgcItem> listData) {
        this.listData = listData;
    }

    public void setBigData(NewJkgcBig bigData) {
        this.bigData = bigData;
    }

    /**
     * Appends to the list already held, so it changes the very list that was given earlier to
     * setListData.
     */
    public void addListData(List<NewJkgcItem> listData) {
        this.listData.addAll(listData);
    }

    public void setCurrentTarget(String currentTarget) {
        this.currentTarget = currentTarget;
    }

    public void setCurrentTitle(String currentTitle) {
        this.currentTitle = currentTitle;
    }

    /**
     * Empties the held list in place; the header row remains, so getCount then returns 1.
     */
    public void clearListData() {
        if (listData != null) {
            listData.clear();
        }
    }


    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return viewTypeHeader;
        }
        return viewTypeItem;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public int getCount() {
        // Row 0 is the header, and item rows read listData at position minus one.
        return listData.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Row 0 is the header; item rows use the same one-row shift that getView applies.
        if (position == 0) {
            return bigData;
        }
        return listData.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        // The id is the raw position, so the header has id 0 and the first item has id 1.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HeaderHolder headerHolder = null;
        ItemHolder itemHolder = null;
        int type = getItemViewType(position);
        // A new row is inflated from the layout that matches its type, and its views are found
        // once and stored as the tag for later reuse.
        if (convertView == null) {
            switch (type) {
                case viewTypeHeader:
                    headerHolder = new HeaderHolder();
                    convertView = View.inflate(activity, R.layout.find_jkgc_new_header, null);
                    headerHolder.header = (RelativeLayout) convertView.findViewById(R.id.rl_header);
                    headerHolder.description = (TextView) convertView.findViewById(R.id.tv_Ad_description);
                    headerHolder.image = (ImageView) convertView.findViewById(R.id.iv_Ad);
                    convertView.setTag(headerHolder);
                    break;
                case viewTypeItem:
                    itemHolder = new ItemHolder();
                    convertView = View.inflate(activity, R.layout.find_jkgc_new_item, null);
                    itemHolder.layout = (LinearLayout) convertView.findViewById(R.id.ll_item);
                    itemHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
                    itemHolder.body = (TextView) convertView.findViewById(R.id.tv_desc);
                    itemHolder.image = (ImageView) convertView.findViewById(R.id.iv_item);
                    itemHolder.newBadge = (ImageView) convertView.findViewById(R.id.iv_new_news);
                    convertView.setTag(itemHolder);
                    break;
            }
        } else {
            // Because getItemViewType keeps the two types apart, a recycled view's tag is always a
            // holder of the matching kind.
            switch (type) {
                case viewTypeHeader:
                    headerHolder = (HeaderHolder) convertView.getTag();
                    break;
                case viewTypeItem:
                    itemHolder = (ItemHolder) convertView.getTag();
                    break;
            }
        }
        switch (type) {
            case viewTypeHeader:
                // The header hides when bigData is null or its toString is null or empty. It still
                // counts as row 0, so with an empty list getCount is 1 and only the hidden header
                // exists.
                if (bigData == null || bigData.toString() == null || bigData.toString().equals("")) {
                    headerHolder.header.setVisibility(View.GONE);
                    break;
                }
                headerHolder.header.setVisibility(View.VISIBLE);
                headerHolder.description.setVisibility(View.VISIBLE);
                headerHolder.description.setText(bigData.getTitle());
                headerHolder.header.setOnClickListener(new HeaderClickListener(this));
                break;
            case viewTypeItem:
                // position 0 is the header, so list items are shifted by one
                NewJkgcItem newJkgcItem = listData.get(position - 1);
                itemHolder.title.setText(newJkgcItem.getTitle());
                itemHolder.body.setText(newJkgcItem.getBody());
                // The badge is hidden on every bind, including on recycled rows.
                itemHolder.newBadge.setVisibility(View.GONE);
                // The position given to the listener counts the header, so it is one more than the
                // listData index; the item at listData index 0 is passed as position 1.
                itemHolder.layout.setOnClickListener(new ItemClickListener(this, position));
                break;
            default:
        }
        return convertView;
    }


    /**
     * Cached as a view tag so that a recycled header row skips its findViewById calls.
     */
    static class HeaderHolder {
        private RelativeLayout header;
        private ImageView image;
        private TextView description;
    }

    static class ItemHolder {
        private LinearLayout layout;
        private ImageView image;
        private TextView title;
        private TextView body;
        private ImageView newBadge;
    }

}
