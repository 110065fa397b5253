/*
 * Wraps a caller's callback for a contacts sync. Both outcomes first clear the manager's syncing
 * flag, so it never stays set after a result, and then forward to the caller callback when one
 * exists.
 */
package unnamed;

import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChat;
import com.caldenex.message.bean.User;
import com.caldenex.message.utils.UserProfileManager;

import java.util.List;

public class UserProfileRefreshCallback implements EMValueCallBack {
    final UserProfileManager UserProfileManager;
    final EMValueCallBack callback;

    public UserProfileRefreshCallback(UserProfileManager userProfileManager, EMValueCallBack callback) {
        UserProfileManager = userProfileManager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object value) {
        // The value must be a List of User for the cast to hold.
        onContactsLoaded((List<User>) value);
    }

    public void onContactsLoaded(List<User> usernames) {
        UserProfileManager.setSyncingContacts(UserProfileManager, false);
        // Success is forwarded only while the chat client is logged in; after a logout the list is
        // dropped, though the flag has already been cleared.
        if (EMChat.getInstance().isLoggedIn() && callback != null) {
            callback.onSuccess(usernames);
        }
    }

    @Override
    public void onError(int error, String errorMsg) {
        UserProfileManager.setSyncingContacts(UserProfileManager, false);
        if (callback != null) {
            callback.onError(error, errorMsg);
        }
    }
}
