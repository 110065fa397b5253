/*
 * Grid for picking images in one album folder. getView loads each thumbnail through the adapter's
 * own BitmapCache and shows a check icon and a mask on selected items. Taps go to
 * GridItemClickListener, which gets the item and its holder and uses the static helpers to change
 * selectedCount, compare it with maxCount, report through the TextCallback and post to
 * toastHandler.
 */
package com.caldenex.circle.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.caldenex.R;
import com.caldenex.circle.bean.ImageItem;
import com.caldenex.circle.util.BitmapCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.GridImageCallback;
import unnamed.GridItemClickListener;

/**
 * 一个相册文件夹里的图片，可多选(与已选相片合计不超过 maxCount)
 */
public class ImageGridAdapter extends BaseAdapter {

    /**
     * Receives a count; the click listener reaches it through getListener.
     */
    public interface TextCallback {
        void onListen(int count);
    }

    public final String logTag = getClass().getSimpleName();
    public List<ImageItem> items;
    public Map<String, String> map = new HashMap<String, String>();
    private final Activity activity;
    private final Handler toastHandler;
    /**
     * Fixed at construction; the click logic reads it through getMaxCount to compare with
     * selectedCount.
     */
    private final int maxCount;
    /**
     * Counts selections made through this adapter and starts at 0, even when items already have
     * isSelected set.
     */
    private int selectedCount = 0;
    private TextCallback textCallback;
    private final BitmapCache cache = new BitmapCache();
    private final BitmapCache.ImageCallback callback = new GridImageCallback(this);

    public ImageGridAdapter(Activity activity, List<ImageItem> items, Handler toastHandler, int maxCount) {
        this.activity = activity;
        this.items = items;
        this.toastHandler = toastHandler;
        this.maxCount = maxCount;
    }

    public void setTextCallback(TextCallback textCallback) {
        this.textCallback = textCallback;
    }

    public static int getSelectedCount(ImageGridAdapter adapter) {
        return adapter.selectedCount;
    }

    public static void increaseSelected(ImageGridAdapter adapter) {
        adapter.selectedCount++;
    }

    public static void decreaseSelected(ImageGridAdapter adapter) {
        adapter.selectedCount--;
    }

    public static int getMaxCount(ImageGridAdapter adapter) {
        return adapter.maxCount;
    }

    public static TextCallback getListener(ImageGridAdapter adapter) {
        return adapter.textCallback;
    }

    public static Handler getToastHandler(ImageGridAdapter adapter) {
        return adapter.toastHandler;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid instead of an exception.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_image_grid, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.selected = (ImageView) convertView.findViewById(R.id.isselected);
            holder.mask = convertView.findViewById(R.id.mask);
            // The holder is stored as the tag so reused rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageItem item = items.get(position);
        cache.displayBmp(holder.image, item.imagePath, callback);
        // Resource id 0 clears the icon, so an unselected item shows no check.
        holder.selected.setImageResource(item.isSelected ? R.drawable.icon_data_select : 0);
        // 0x66000000 is ARGB black with partial alpha, laid over a selected image; 0x0 is fully
        // transparent.
        holder.mask.setBackgroundColor(item.isSelected ? 0x66000000 : 0x0);
        // The holder goes to the listener so it can update this row's icon and mask through
        // ViewHolder's static getters.
        holder.image.setOnClickListener(new GridItemClickListener(this, position, item, holder));
        return convertView;
    }

    public static class ViewHolder {
        ImageView image;
        ImageView selected;
        View mask;

        public static ImageView getSelectView(ViewHolder holder) {
            return holder.selected;
        }

        public static View getMaskView(ViewHolder holder) {
            return holder.mask;
        }
    }
}
