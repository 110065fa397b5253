/*
 * Binds a list of JkzhArticle objects to list rows, inflating each row once and caching its child
 * views in a Hold stored as the row's tag. setData must supply the list before the view asks for a
 * count, because mlist starts null and getCount reads it directly. Each bind writes title, nameD,
 * type and content as text and passes docImg with the row's image view to ImageLoaderUtil.
 */
package com.caldenex.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.common.util.ImageLoaderUtil;
import com.caldenex.find.bean.JkzhArticle;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class JkzhItemAdapter extends BaseAdapter {

    private static final String TAG = "JkzhItemAdapter";

    public static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
    private Context mContext;
    private List<JkzhArticle> mlist;
    private String category;
    private int mode;

    public JkzhItemAdapter(Context context, String category) {
        mContext = context;
        this.category = category;

    }

    public class Hold {
        LinearLayout layout;
        TextView title;
        TextView name;
        TextView type;
        TextView reply;
        ImageView image;
        LinearLayout container;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * Keeps the caller's list reference and does not call notifyDataSetChanged, so the caller must
     * trigger the refresh.
     */
    public void setData(List<JkzhArticle> mlist) {
        this.mlist = mlist;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Hold hold;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.find_jkzh_plaze_item, null);
            hold = new Hold();
            hold.layout = ((LinearLayout) convertView.findViewById(R.id.ll_jkzh_item));
            hold.title = ((TextView) convertView.findViewById(R.id.tv_jkzh_item_title));
            hold.name = ((TextView) convertView.findViewById(R.id.tv_jkzh_item_name));
            hold.type = ((TextView) convertView.findViewById(R.id.tv_jkzh_item_type));
            hold.reply = ((TextView) convertView.findViewById(R.id.tv_jkzh_item_reply));
            hold.image = ((ImageView) convertView.findViewById(R.id.iv_jkzh_item_img));
            hold.container = ((LinearLayout) convertView.findViewById(R.id.linear));
            convertView.setTag(hold);
        } else {
            // A recycled row already carries the Hold set in the inflate branch, so the view
            // lookups are not repeated.
            hold = (Hold) convertView.getTag();
        }
        final JkzhArticle article = mlist.get(position);
        // Concatenating with an empty string turns a null field into the text "null", so a missing
        // title shows as "null".
        hold.title.setText(article.getTitle() + "");
        hold.name.setText(article.getNameD() + "");
        hold.type.setText("" + article.getType());
        hold.reply.setText("" + article.getContent());
        // Set on every bind so that recycled rows keep the same background.
        hold.container.setBackgroundResource(R.drawable.bg_click_white);
        ImageLoaderUtil.displayImage(article.getDocImg(), hold.image);
        return convertView;
    }
}
