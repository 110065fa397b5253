package unnamed;

import android.os.Message;
import android.view.View;

import com.caldenex.circle.activity.PublishCardActivity;
import com.caldenex.circle.util.Bimp;

public class ImageDeleteClickListener implements View.OnClickListener {

    final PublishCardActivity.GridAdapter adapter;
    final int position;

    public ImageDeleteClickListener(PublishCardActivity.GridAdapter gridAdapter, int position) {
        this.adapter = gridAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String path = Bimp.drr.get(position)
                .substring(
                        Bimp.drr.get(
                                position).lastIndexOf(
                                "/") + 1,
                        Bimp.drr.get(position).lastIndexOf(
                                "."));
        // bmp and drr are parallel lists, so the same index is removed from both. max counts the
        // drr entries already decoded into bmp. The loader thread reads them under the same lock.
        synchronized (Bimp.class) {
            Bimp.bmp.remove(position);
            Bimp.drr.remove(position);
            Bimp.max--;
        }
        // what 1 asks the adapter's handler to redraw the grid.
        Message message = new Message();
        message.what = 1;
        adapter.refreshHandler.sendMessage(message);
    }

}
