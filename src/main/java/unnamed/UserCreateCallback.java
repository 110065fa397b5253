/*
 * Wraps a caller's EMValueCallBack for a user lookup. A success passes the User straight through.
 * Error 101, which the code treats as a missing hxuser record, creates that record for the
 * username and saves it in the background, and CreateUserSaveCallback reports the outcome. Any
 * other error is forwarded unchanged.
 */
package unnamed;

import com.easemob.EMValueCallBack;
import com.parse.ParseObject;
import com.caldenex.message.bean.User;
import com.caldenex.message.utils.ParseManager;

public class UserCreateCallback implements EMValueCallBack {
    final ParseManager ParseManager;
    final EMValueCallBack callback;
    final String username;

    public UserCreateCallback(ParseManager parseManager, EMValueCallBack callback, String username) {
        ParseManager = parseManager;
        this.callback = callback;
        this.username = username;
    }

    @Override
    public void onSuccess(Object value) {
        // The value is cast to User, so onSuccess must receive only User objects.
        onUserLoaded((User) value);
    }

    public void onUserLoaded(User user) {
        callback.onSuccess(user);
    }

    @Override
    public void onError(int error, String errorMsg) {
        if (error == 101) {
            // there is no hxuser object, create one
            ParseObject newObject = new ParseObject("hxuser");
            newObject.put("username", username);
            newObject.saveInBackground(new CreateUserSaveCallback(this));
        } else {
            callback.onError(error, errorMsg);
        }
    }
}
