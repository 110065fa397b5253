/*
 * Parse get callback that merges a fetched record's nickname and avatar into the locally known
 * User and hands that User to the caller.
 */
package unnamed;

import com.easemob.EMValueCallBack;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.caldenex.message.bean.User;
import com.caldenex.message.utils.ParseManager;
import com.caldenex.message.utils.UserUtils;

public class UserInfoCallback implements GetCallback<ParseObject> {

    final ParseManager ParseManager;
    final EMValueCallBack callback;
    final String username;

    public UserInfoCallback(ParseManager parseManager, EMValueCallBack callback, String username) {
        ParseManager = parseManager;
        this.callback = callback;
        this.username = username;
    }

    public void done(ParseObject object, ParseException e) {
        String nick = null;
        ParseFile avatar = null;
        if (object != null) {
            nick = object.getString("nickname");
            avatar = object.getParseFile("avatar");
            if (callback != null) {
                // The User from UserUtils is updated in place; when none exists, onSuccess still
                // runs with null.
                User user = UserUtils.getUserInfo(username);
                if (user != null) {
                    // The nickname is set even when the record holds none, so null can replace an
                    // existing one.
                    user.setNick(nick);
                    // The avatar is replaced only when both the file and its URL are present.
                    if (avatar != null && avatar.getUrl() != null) {
                        user.setAvatar(avatar.getUrl());
                    }
                }

                callback.onSuccess(user);

            }
        } else {
            // With no object, e carries the error; a null callback makes both outcomes silent.
            if (callback != null) {
                callback.onError(e.getCode(), e.getMessage());
            }
        }
    }
}
