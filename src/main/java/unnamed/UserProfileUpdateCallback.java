/*
 * Callback that copies a loaded User's nickname and avatar into the UserProfileManager's
 * current-user fields. Errors are ignored and leave those fields as they were.
 */
package unnamed;

import com.easemob.EMValueCallBack;
import com.caldenex.message.bean.User;
import com.caldenex.message.utils.UserProfileManager;

public class UserProfileUpdateCallback implements EMValueCallBack {
    final UserProfileManager UserProfileManager;

    public UserProfileUpdateCallback(UserProfileManager userProfileManager) {
        UserProfileManager = userProfileManager;
    }

    @Override
    public void onSuccess(Object value) {
        // A value that is not a User fails this cast.
        applyUserProfile((User) value);
    }

    public void applyUserProfile(User user) {
        // load exist user's info
        UserProfileManager.setCurrentNick(UserProfileManager, user.getNick());
        UserProfileManager.setCurrentAvatar(UserProfileManager, user.getAvatar());
    }

    @Override
    public void onError(int error, String errorMsg) {

    }
}
