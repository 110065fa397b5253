/*
 * Long-press handler for a ReduceWeightAdapterTwo item. It shows a confirm dialog for deleting
 * that favorite, with DeleteConfirmListener and DeleteCancelListener wired to its buttons.
 */
package unnamed;

import android.view.View;

import com.caldenex.circle.adapter.ReduceWeightAdapterTwo;
import com.caldenex.mine.widget.TipDialog;

public class FavoriteDeleteLongClickListener implements View.OnLongClickListener {

    final ReduceWeightAdapterTwo adapter;
    final int position;

    public FavoriteDeleteLongClickListener(ReduceWeightAdapterTwo adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        TipDialog dialog = new TipDialog(ReduceWeightAdapterTwo.getContext(adapter), 2);
        dialog.setTitleAndContent("删除收藏", "确定删除本条收藏？");
        dialog.setConfirmCallback(new DeleteConfirmListener(this, dialog));
        dialog.setCancleCallback(new DeleteCancelListener(this, dialog));
        dialog.show();
        // Returning false reports the long click as not consumed.
        return false;
    }
}
