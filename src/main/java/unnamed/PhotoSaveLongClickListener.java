package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.caldenex.circle.activity.ZoomPhotoActivity;
import com.caldenex.circle.util.CirImageUtil;

import java.io.File;

/**
 * Long press on a full-screen photo saves it to the pictures folder.
 */
public class PhotoSaveLongClickListener implements View.OnLongClickListener {
    final ZoomPhotoActivity activity;

    public PhotoSaveLongClickListener(ZoomPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        Drawable drawable = ((ImageView) v).getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            activity.showToast("图片未加载完成");
            return true;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                System.currentTimeMillis() + ".jpg");
        activity.showToast("图片已保存到" + CirImageUtil.compressBmpToFile(bitmap, file));
        return true;
    }
}
