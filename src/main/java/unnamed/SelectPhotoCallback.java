/*
 * Photo dialog callback for QuestionInfoActivity.
 */
package unnamed;

import com.caldenex.message.activity.QuestionInfoActivity;
import com.caldenex.window.dialog.SelectPhotoDialog;

/**
 * Camera needs the camera permission, the album the storage permission; each opens once granted.
 */
public class SelectPhotoCallback implements SelectPhotoDialog.SelectPhotoListener {
    final QuestionInfoActivity activity;

    public SelectPhotoCallback(QuestionInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void takePhoto() {
        // The camera path uses startPermissionCheck and the album path uses
        // startOtherPermissionCheck; PhotoPermissionListener's second argument is true for the
        // camera and false for the album.
        QuestionInfoActivity.startPermissionCheck(activity, QuestionInfoActivity.CAMERA_PERMISSIONS, true,
                new PhotoPermissionListener(activity, true));
    }

    @Override
    public void selectPhoto() {
        QuestionInfoActivity.startOtherPermissionCheck(activity, QuestionInfoActivity.WRITE_STORAGE_PERMISSIONS, true,
                new PhotoPermissionListener(activity, false));
    }

    @Override
    public void deletePhoto() {
    }
}
