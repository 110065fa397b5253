/*
 * Dialog entry that, after the base click handling, stores the file returned by
 * PhotoUtil.getPhotoByTaking as the activity's camera file and then logs its path.
 */
package unnamed;

import com.sina.weibo.sdk.utils.LogUtil;
import com.caldenex.circle.activity.PublishCardActivity;
import com.caldenex.circle.util.PhotoUtil;
import com.caldenex.circle.widget.DialogItem;

public class PublishCardTakePhotoItem extends DialogItem {

    final PublishCardActivity activity;

    public PublishCardTakePhotoItem(PublishCardActivity activity, String itemTitle, int resId) {
        super(itemTitle, resId);
        this.activity = activity;
    }

    @Override
    public void onClick() {
        super.onClick();
        // 拍照
        PublishCardActivity.setCameraFile(activity, PhotoUtil.getPhotoByTaking(activity));
        // The log tag is whatever getPlaceholderText returns for the activity.
        LogUtil.i(PublishCardActivity.getPlaceholderText(activity),
                "拍摄相片的路径。。。" + PublishCardActivity.getCameraFile(activity));
    }

}
