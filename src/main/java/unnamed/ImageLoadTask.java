/*
 * Background worker that decodes the image paths in Bimp.drr into bitmaps appended to Bimp.bmp,
 * using Bimp.max as the index of the next path to decode. Each image is scaled to the device size,
 * passed through loadRightDirectioniBitmap and saved through AlbumFileUtils. After each one,
 * message 1 is sent on adapter.refreshHandler, so the grid updates one image at a time. Any
 * failure sends message 2 and stops the task.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;

import com.sina.weibo.sdk.utils.LogUtil;
import com.caldenex.circle.activity.PublishCardActivity;
import com.caldenex.circle.util.AlbumFileUtils;
import com.caldenex.circle.util.Bimp;
import com.caldenex.circle.util.CirImageUtil;

public class ImageLoadTask implements Runnable {

    final PublishCardActivity.GridAdapter adapter;

    public ImageLoadTask(PublishCardActivity.GridAdapter gridAdapter) {
        this.adapter = gridAdapter;
    }

    @Override
    public void run() {
        // The loop ends when every path has a bitmap; the check is repeated under the lock because
        // a delete may shrink drr in between.
        while (Bimp.max != Bimp.drr.size()) {
            try {
                // A delete on the main thread changes drr, bmp and max together under the Bimp lock.
                String path;
                synchronized (Bimp.class) {
                    if (Bimp.max == Bimp.drr.size()) {
                        break;
                    }
                    path = Bimp.drr.get(Bimp.max);
                }
                System.out.println(path);
                // Decoding happens outside the lock so that a delete is not held up by the slow
                // file work.
                Bitmap bm = CirImageUtil.compressImageFromFile(path, adapter.activity.getDeviceWidth(), adapter.activity.getDeviceHeight());
                bm = CirImageUtil.loadRightDirectioniBitmap(bm, path);
                synchronized (Bimp.class) {
                    Bimp.bmp.add(bm);
                    Bimp.max += 1;
                }
                // The saved file name is the path's last segment without its extension; for
                // example, "/sdcard/DCIM/a.jpg" gives "a".
                String newStr = path.substring(
                        path.lastIndexOf("/") + 1,
                        path.lastIndexOf("."));
                AlbumFileUtils.saveBitmap(bm, "" + newStr);
                Message message = new Message();
                message.what = 1;
                adapter.refreshHandler.sendMessage(message);
            } catch (Throwable e) {
                e.printStackTrace();
                Message message = new Message();
                message.what = 2;
                adapter.refreshHandler.sendMessage(message);
                LogUtil.e("Exception", "内存溢出");
                return;
            }
        }
        // This is reached after the loop ends or breaks, and gives one last redraw.
        Message message = new Message();
        message.what = 1;
        adapter.refreshHandler.sendMessage(message);
    }

}
