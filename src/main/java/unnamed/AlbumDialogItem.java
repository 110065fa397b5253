/*
 * Bottom-dialog entry built by PublishCardAddPhotoListener. When tapped, it runs the base
 * DialogItem click handling and then opens CirAlbumActivity from that listener's activity.
 */
package unnamed;

import android.content.Intent;

import com.caldenex.circle.activity.CirAlbumActivity;
import com.caldenex.circle.widget.DialogItem;

class AlbumDialogItem extends DialogItem {

    final PublishCardAddPhotoListener owner;

    AlbumDialogItem(PublishCardAddPhotoListener publishcardaddphotolistener, String s, int i) {
        super(s, i);
        owner = publishcardaddphotolistener;
    }

    @Override
    public void onClick() {
        super.onClick();
        // 相册选择
        Intent intent = new Intent(owner.activity, CirAlbumActivity.class);
        // The album screen receives 9 under the "photoNum" extra.
        intent.putExtra("photoNum", 9);
        owner.activity.startActivity(intent);
    }

}
