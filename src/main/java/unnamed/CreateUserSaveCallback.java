/*
 * Finishes the user-creation path of UserCreateCallback: when the background save ends, it reports
 * either a new User for the parent's username or the Parse error's code and message to the
 * parent's callback.
 */
package unnamed;

import com.parse.ParseException;
import com.parse.SaveCallback;
import com.caldenex.message.bean.User;

class CreateUserSaveCallback implements SaveCallback {
    final UserCreateCallback parent;

    CreateUserSaveCallback(UserCreateCallback userCreateCallback) {
        parent = userCreateCallback;
    }

    public void done(ParseException e) {
        if (e == null) {
            parent.callback.onSuccess(new User(parent.username));
        } else {
            parent.callback.onError(e.getCode(), e.getMessage());
        }
    }
}
