/*
 * Reads and deletes rows of the ConnectUserData table through BaseDAO's DAO. getConnectedUsers
 * returns every row without any filter. The delete call removes the row matching the entity's key.
 */
package com.caldenex.utils.user;

import android.content.Context;

import com.caldenex.base.BaseDAO;
import com.caldenex.dataBase.greendao.ConnectUserData;

import java.util.List;

/**
 * The users linked to this account (whose health data this account may follow).
 */
public class ConnectUserUtils {

    public static List<ConnectUserData> getConnectedUsers(Context context) {
        return BaseDAO.getInstance(context).getConnectUserDataDao().loadAll();
    }

    public static void delete2ConnectedUser(Context context, ConnectUserData user) {
        BaseDAO.getInstance(context).getConnectUserDataDao().delete(user);
    }
}
