/*
 * Runs the photo action once the permission is granted on the question screen.
 */
package unnamed;

import com.caldenex.message.activity.QuestionInfoActivity;
import com.caldenex.permissions.onPermissionsListener;

public class PhotoPermissionListener implements onPermissionsListener {
    final QuestionInfoActivity activity;
    /**
     * Set at construction. True picks a camera shot, and false picks a photo from local storage.
     */
    final boolean camera;

    public PhotoPermissionListener(QuestionInfoActivity activity, boolean camera) {
        this.activity = activity;
        this.camera = camera;
    }

    @Override
    public void onGranted() {
        if (camera) {
            activity.selectPicFromCamera();
        } else {
            activity.selectPicFromLocal();
        }
    }

    @Override
    public void onDenied(String[] deniedPermissions) {
    }
}
