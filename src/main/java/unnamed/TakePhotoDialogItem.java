/*
 * Dialog entry built by PublishCardAddPhotoListener. After the base click handling, it stores the
 * file from PhotoUtil.getPhotoByTaking as the publish activity's camera file and prints its path.
 */
package unnamed;

import com.caldenex.circle.activity.PublishCardActivity;
import com.caldenex.circle.util.PhotoUtil;
import com.caldenex.circle.widget.DialogItem;

class TakePhotoDialogItem extends DialogItem {

    final PublishCardAddPhotoListener owner;

    TakePhotoDialogItem(PublishCardAddPhotoListener publishcardaddphotolistener, String s, int i) {
        super(s, i);
        owner = publishcardaddphotolistener;
    }

    @Override
    public void onClick() {
        super.onClick();
        // 拍照
        PublishCardActivity.setCameraFile(owner.activity, PhotoUtil.getPhotoByTaking(owner.activity));
        System.out.println("拍摄相片的路径。。。" + PublishCardActivity.getCameraFile(owner.activity));
    }
}
