/* Stand-in for the chat SDK's (easemob 2.x) EMChat: its start-up and login state. */
package com.easemob.chat;

import android.content.Context;

import com.easemob.util.PathUtil;

public class EMChat {

    private static final EMChat instance = new EMChat();

    public static EMChat getInstance() {
        return instance;
    }

    /** Sets up the file dirs and starts signed out, with no listeners. */
    public void init(Context context) {
        PathUtil.getInstance().initDirs(context);
        EMChatManager.getInstance().reset();
    }

    public boolean isLoggedIn() {
        return EMChatManager.getInstance().isLoggedIn();
    }
}
