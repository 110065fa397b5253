/*
 * Toggles selection of one image in ImageGridAdapter's picker grid while holding the total picked
 * below a maximum. The total is Bimp.drr's size plus the adapter's selected counter. A change
 * updates the check icon, that counter, the adapter's path map and, if set, a listener told the
 * new count.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.caldenex.R;
import com.caldenex.circle.adapter.ImageGridAdapter;
import com.caldenex.circle.bean.ImageItem;
import com.caldenex.circle.util.Bimp;

public class GridItemClickListener implements View.OnClickListener {

    final ImageGridAdapter adapter;
    final int position;
    final ImageItem item;
    final ImageGridAdapter.ViewHolder holder;

    public GridItemClickListener(ImageGridAdapter adapter, int position, ImageItem item, ImageGridAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        String path = adapter.items.get(position).imagePath;
        // Below the limit, both picking and unpicking are allowed; e.g. with max 9, 3 in Bimp.drr
        // and 5 selected, 8 < 9 lets a ninth be picked.
        if (Bimp.drr.size() + ImageGridAdapter.getSelectedCount(adapter) < ImageGridAdapter.getMaxCount(adapter)) {
            item.isSelected = item.isSelected ? false : true;
            if (item.isSelected) {
                ImageGridAdapter.ViewHolder.getSelectView(holder).setImageResource(R.drawable.icon_data_select);
                ImageGridAdapter.increaseSelected(adapter);
                if (ImageGridAdapter.getListener(adapter) != null) {
                    ImageGridAdapter.getListener(adapter).onListen(ImageGridAdapter.getSelectedCount(adapter));
                }
                // The path is stored as both key and value, so the same path ends up in the map
                // only once.
                adapter.map.put(path, path);
            } else if (!item.isSelected) {
                ImageGridAdapter.ViewHolder.getSelectView(holder).setImageResource(-1);
                ImageGridAdapter.ViewHolder.getMaskView(holder).setBackgroundColor(0x0);
                ImageGridAdapter.decreaseSelected(adapter);
                if (ImageGridAdapter.getListener(adapter) != null) {
                    ImageGridAdapter.getListener(adapter).onListen(ImageGridAdapter.getSelectedCount(adapter));
                }
                adapter.map.remove(path);
            }
        } else if (Bimp.drr.size() + ImageGridAdapter.getSelectedCount(adapter) >= ImageGridAdapter.getMaxCount(adapter)) {
            if (item.isSelected) {
                item.isSelected = item.isSelected ? false : true;
                ImageGridAdapter.ViewHolder.getSelectView(holder).setImageResource(-1);
                ImageGridAdapter.decreaseSelected(adapter);
                adapter.map.remove(path);
            } else {
                Message.obtain(ImageGridAdapter.getToastHandler(adapter), 0x0).sendToTarget();
            }
        }
    }
}
