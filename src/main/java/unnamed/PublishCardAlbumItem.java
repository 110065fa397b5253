/*
 * Dialog entry that, after the base click handling, opens CirAlbumActivity from the publish
 * activity and passes 9 as the "photoNum" extra. It mirrors AlbumDialogItem but holds the activity
 * directly instead of a listener.
 */
package unnamed;

import android.content.Intent;

import com.caldenex.circle.activity.CirAlbumActivity;
import com.caldenex.circle.activity.PublishCardActivity;
import com.caldenex.circle.widget.DialogItem;

public class PublishCardAlbumItem extends DialogItem {

    final PublishCardActivity activity;

    public PublishCardAlbumItem(PublishCardActivity activity, String itemTitle, int resId) {
        super(itemTitle, resId);
        this.activity = activity;
    }

    @Override
    public void onClick() {
        super.onClick();
        // 相册选择
        Intent intent = new Intent(activity, CirAlbumActivity.class);
        intent.putExtra("photoNum", 9);
        activity.startActivity(intent);
    }

}
