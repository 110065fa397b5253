/*
 * Grid click listener on the publish screen that acts only on the cell at index Bimp.bmp.size(),
 * the one just after the decoded bitmaps. That tap rebuilds the image layout params and, while
 * fewer than 10 image paths exist, opens a bottom dialog offering camera, album or cancel.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.caldenex.R;
import com.caldenex.circle.activity.PublishCardActivity;
import com.caldenex.circle.util.Bimp;
import com.caldenex.circle.util.UIUtil;
import com.caldenex.circle.widget.DialogItem;

import java.util.ArrayList;

public class PublishCardAddPhotoListener implements AdapterView.OnItemClickListener {

    final PublishCardActivity activity;

    public PublishCardAddPhotoListener(PublishCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // With 3 bitmaps in Bimp.bmp, cells 0 to 2 are ignored and only position 3 reacts.
        if (arg2 == Bimp.bmp.size()) {
            // The layout params are rebuilt from the question_img dimensions on every tap of this
            // cell, before the size check and regardless of its outcome.
            int wArg3 = (int) activity.getResources().getDimension(R.dimen.question_img_w);
            int hArg3 = (int) activity.getResources().getDimension(R.dimen.question_img_h);
            PublishCardActivity.setImageLayoutParams(activity, new LinearLayout.LayoutParams(wArg3,
                    hArg3));
            PublishCardActivity.getImageLayoutParams(activity).leftMargin = 10;
            PublishCardActivity.getImageLayoutParams(activity).gravity = Gravity.CENTER_VERTICAL;
            // With 10 or more paths, a toast appears instead of the dialog.
            if (PublishCardActivity.getImagePaths(activity).size() < 10) {
                ArrayList<DialogItem> list = new ArrayList<>();
                list.add(new TakePhotoDialogItem(this, "拍照",
                        R.layout.bottom_dialog_btn));
                list.add(new AlbumDialogItem(this, "从相册中选择",
                        R.layout.bottom_dialog_btn));
                list.add(new DialogItem("取消",
                        R.layout.bottom_dialog_cancel));
                UIUtil.showBottomDialog(activity, list);
            } else {
                activity.showToast("最多传9张相片哦");
            }
        }
    }

}
