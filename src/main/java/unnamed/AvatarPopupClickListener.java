/*
 * Handles the avatar popup's two choices on AddFamilyMemberActivity. The popup is dismissed first,
 * then the view id picks the camera or the album, both started for a result. The activity's
 * onActivityResult tells them apart by request code 2 or 1. Any other id only dismisses.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.caldenex.R;
import com.caldenex.mine.activity.AddFamilyMemberActivity;

import java.io.File;

/** Camera (request 2, into a new file under head_pic) or album (request 1); both go on to the crop. */
public class AvatarPopupClickListener implements View.OnClickListener {
    final AddFamilyMemberActivity activity;

    public AvatarPopupClickListener(AddFamilyMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AddFamilyMemberActivity.getAvatarPopup(activity).dismiss();
        if (v.getId() == R.id.tv_photo_camera) {
            File dir = new File(AddFamilyMemberActivity.getAvatarDirPath(activity));
            // mkdirs returns false when the folder already exists; that result isn't checked, so
            // an existing folder is fine.
            dir.mkdirs();
            // The file is named by the current millisecond, for example 1234567890123.jpg. The
            // path is stored on the activity, and the returned value is the one handed to the
            // camera, so the result handler can read the same file.
            String path = AddFamilyMemberActivity.setTakePicturePath(activity,
                    new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
            activity.startActivityForResult(intent, 2);
        } else if (v.getId() == R.id.tv_photo_album) {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    .setType("image/*"), 1);
        }
    }
}
