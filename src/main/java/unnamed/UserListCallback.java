/*
 * Parse find callback that turns each returned record into a new User with avatar URL, nickname
 * and username. It caches each User through ParseManager and passes the whole list to the caller
 * in query order.
 */
package unnamed;

import com.easemob.EMValueCallBack;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.caldenex.message.bean.User;
import com.caldenex.message.utils.ParseManager;

import java.util.ArrayList;
import java.util.List;

public class UserListCallback implements FindCallback<ParseObject> {
    final ParseManager ParseManager;
    final EMValueCallBack callback;

    public UserListCallback(ParseManager parseManager, EMValueCallBack callback) {
        ParseManager = parseManager;
        this.callback = callback;
    }
    public void done(List list, ParseException e) {
        // Any non-null list is a success; an empty one yields an empty users list.
        if (list != null) {
            List<User> users = new ArrayList<User>();
            for (int i = 0; i < list.size(); i++) {
                User user = new User();
                ParseObject pObject = (ParseObject) list.get(i);
                ParseFile file = pObject.getParseFile("avatar");
                // Records without an avatar file leave the avatar unset.
                if (file != null) {
                    user.setAvatar(file.getUrl());
                }
                user.setNick(pObject.getString("nickname"));
                user.setUsername(pObject.getString("username"));
                ParseManager.cacheUser(user);
                users.add(user);
            }

            callback.onSuccess(users);
        } else {
            // With a null list, e supplies the error code and message.
            callback.onError(e.getCode(), e.getMessage());
        }

    }
}
