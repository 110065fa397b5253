/*
 * Handles the two buttons of the avatar popup on the profile screen. Any tap first closes the
 * popup. The camera button starts a capture that writes the photo to the file at newPhotoPath. The
 * album button opens the image picker. Each request carries its own code so the activity can tell
 * the two results apart.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.caldenex.R;
import com.caldenex.mine.activity.MineInforActivity;

import java.io.File;

public class MineAvatarClickListener implements View.OnClickListener {
    final MineInforActivity activity;

    public MineAvatarClickListener(MineInforActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The popup closes for every view, including ids that match neither branch.
        MineInforActivity.getAvatarPopup(activity).dismiss();
        if (v.getId() == R.id.tv_photo_camera) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(MineInforActivity.newPhotoPath(activity))));
            activity.startActivityForResult(intent, MineInforActivity.CAMERA);
        } else if (v.getId() == R.id.tv_photo_album) {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    .setType("image/*"), MineInforActivity.PICK);
        }
    }
}
