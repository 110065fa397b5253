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
        // Only a successful save reaches the callback; a failed save never reports back.
        if (e == null) {
            parent.callback.onSuccess(new User(parent.username));
        }
    }
}
