/*
 * Keeps the family_user_data rows and the single current member. saveUser and changeUser clear
 * every current flag before setting one, so only one row stays flagged. getAvatarAndUserInfo
 * fetches the profile through VolleyManager as a raw string. It reads it on success, merges it
 * into the given user, updates the stored row if one exists, and reports the outcome to the
 * handler on the main thread.
 */
package com.caldenex.utils.user;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.volley.VolleyError;
import com.caldenex.base.BaseDAO;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.dataBase.greendao.FamilyUserDataDao;
import com.caldenex.okhttp.NetConfig;
import com.caldenex.utils.volley.GetRequest;
import com.caldenex.utils.volley.OnVolleyResponseListener;
import com.caldenex.utils.volley.VolleyManager;

import org.json.JSONObject;

import java.util.List;

/**
 * The logged-in account and its family members, kept in the family_user_data table. Exactly one
 * row is current (is_current): the member whose data the app shows and records.
 */
public class FamilyUserUtils {

    /** Handler message sent by getAvatarAndUserInfo: the profile was fetched and stored. */
    public static final int USER_INFO_OK = 1;
    /** Handler message sent by getAvatarAndUserInfo: the fetch failed; the stored user is kept. */
    public static final int USER_INFO_FAILED = 0;

    /**
     * Each call looks the DAO up again through BaseDAO, so none is cached here.
     */
    private static FamilyUserDataDao dao(Context context) {
        return BaseDAO.getInstance(context).getFamilyUserDataDao();
    }

    /** The current member, or null before anyone has logged in. */
    public static FamilyUserData getCurrentUser(Context context) {
        // If several rows were ever flagged, the one returned is simply the first the query
        // yields.
        List<FamilyUserData> list = dao(context).queryBuilder()
                .where(FamilyUserDataDao.Properties.Is_current.eq(true)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public static List<FamilyUserData> getAllFamilyUsers(Context context) {
        return dao(context).loadAll();
    }

    /**
     * Stores the user (replacing the row with the same userid). Unless its is_current is set to
     * false, it becomes the current member.
     */
    public static void saveUser(FamilyUserData user, Context context) {
        // Both null and true count as current; only an explicit false skips the flag change. For
        // example, a new member with null is_current becomes current and the previous current
        // member loses the flag.
        if (!Boolean.FALSE.equals(user.getIs_current())) {
            clearCurrent(context);
            user.setIs_current(true);
        }
        // Replaces any row with the same key, so saving an existing userid updates that row
        // instead of adding one.
        dao(context).insertOrReplace(user);
    }

    /** Makes the member with this userid the current one. */
    public static void changeUser(Context context, String userid) {
        // Loads by primary key. For an unknown userid the method returns early and the previous
        // current member stays current.
        FamilyUserData user = dao(context).load(userid);
        if (user == null) {
            return;
        }
        // The flags are cleared before the new one is set, so the chosen member ends up as the
        // only current row.
        clearCurrent(context);
        user.setIs_current(true);
        dao(context).update(user);
    }

    public static void deleteUser(Context context, String userid) {
        // Deleting the current member leaves no row flagged, and getCurrentUser then returns null
        // until another member is made current.
        dao(context).deleteByKey(userid);
    }

    private static void clearCurrent(Context context) {
        // Loads every flagged row, not just the first, and clears them all in one transaction.
        List<FamilyUserData> list = dao(context).queryBuilder()
                .where(FamilyUserDataDao.Properties.Is_current.eq(true)).list();
        for (FamilyUserData u : list) {
            u.setIs_current(false);
        }
        dao(context).updateInTx(list);
    }

    /**
     * Fetches the user's profile (avatar, name, phone, height, sex, birthday) from the server,
     * stores what it returns into the user's row and tells the handler USER_INFO_OK with the user
     * as obj, or USER_INFO_FAILED when the server can't be reached or refuses.
     */
    public static void getAvatarAndUserInfo(final Context context, final FamilyUserData user, final Handler handler) {
        // String.class together with setIsParseJson(false) makes PostRequest hand over the body
        // text unparsed, to be read here with JSONObject.
        GetRequest<String> request = new GetRequest<>(NetConfig.RequestUrl.userInfo(user.getUserid()), String.class,
                new OnVolleyResponseListener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject data = null;
                        try {
                            JSONObject json = new JSONObject(response);
                            // Success requires the state field to be exactly 200 and a data object
                            // to be present. Any other reply, or malformed JSON, leaves data null
                            // and reports USER_INFO_FAILED.
                            if (json.optInt("state") == 200) {
                                data = json.optJSONObject("data");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (data == null) {
                            handler.sendEmptyMessage(USER_INFO_FAILED);
                            return;
                        }
                        // Each string field falls back to the user's current value when the key is
                        // absent.
                        user.setAvatar(data.optString("avatar", user.getAvatar()));
                        user.setAccountstr(data.optString("accountstr", user.getAccountstr()));
                        user.setPhonenum(data.optString("phonenum", user.getPhonenum()));
                        // The numeric fields change only when their key is present. Otherwise the
                        // stored height, sex and birthday are kept.
                        if (data.has("height")) {
                            user.setHeight((float) data.optDouble("height"));
                        }
                        if (data.has("sex")) {
                            user.setSex(data.optInt("sex"));
                        }
                        if (data.has("birthday")) {
                            user.setBirthday(data.optLong("birthday"));
                        }
                        // A user with no stored row is still updated in memory and reported as
                        // USER_INFO_OK, but nothing is written to the database.
                        if (dao(context).load(user.getUserid()) != null) {
                            dao(context).update(user);
                        }
                        Message.obtain(handler, USER_INFO_OK, user).sendToTarget();
                    }

                    @Override
                    public void onError(VolleyError error) {
                        handler.sendEmptyMessage(USER_INFO_FAILED);
                    }
                });
        request.setIsParseJson(false);
        // The context becomes the request tag, so VolleyManager.cancelRequest(context) cancels
        // this request before it replies.
        VolleyManager.addRequest(request, context);
    }
}
