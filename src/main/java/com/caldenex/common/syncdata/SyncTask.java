/*
 * Subclasses supply a table name and rows. upload posts the rows asynchronously through Volley and
 * reports back through finished, while download fetches synchronously over HttpURLConnection and
 * returns the data array as text. Both build their URL from the table, the action, a sign and the
 * user id. currentUserid is the one source of the member id, and a null there stops an upload.
 */
package com.caldenex.common.syncdata;

import android.content.Context;

import com.android.volley.VolleyError;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.utils.MD5;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.utils.volley.OnVolleyResponseListener;
import com.caldenex.utils.volley.PostRequest;
import com.caldenex.utils.volley.VolleyManager;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * Uploads one kind of reading of the current member to the data server's synchronize_data (the
 * server keeps one row per reading time) and reads them back with download_data. The listener
 * set after the upload started hears the outcome.
 */
abstract class SyncTask {

    final Context context;
    /**
     * Read only when the reply arrives, not when upload is called, so a listener set just after
     * upload still hears the result.
     */
    private SyncResultListener resultListener;
    /**
     * A second, independent listener; finished notifies both when both are set.
     */
    private DataSyncListener dataListener;

    SyncTask(Context context) {
        this.context = context;
    }

    public void setListener(SyncResultListener listener) {
        resultListener = listener;
    }

    static String url(String table, String action, String userid) {
        // The sign is md5 of "android" followed by the user id, the same value
        // NetAttribute.getWearSign builds.
        return "http://open.cloud.example/api.php?s=/" + table + "/" + action + "/tag/android/sign/"
                + MD5.md5s("android" + userid) + "/xywy_userid/" + userid;
    }

    static String currentUserid(Context context) {
        FamilyUserData user = FamilyUserUtils.getCurrentUser(context);
        // null means no member is signed in; upload and SyncIntentService both stop on it.
        return user == null ? null : user.getUserid();
    }

    void setDataListener(DataSyncListener listener) {
        dataListener = listener;
    }

    /**
     * Posts the rows as the JSON list "datas" and tells whether it did: nothing is sent when there
     * is no row.
     */
    boolean upload(String table, List<?> rows) {
        String userid = currentUserid(context);
        // Returning false means no callback will ever come, so callers that wait must count that
        // case themselves.
        if (userid == null || rows.isEmpty()) {
            return false;
        }
        Map<String, String> params = new HashMap<>();
        // The whole list goes as one JSON string in the form field datas; the rows may be entities
        // or maps.
        params.put("datas", new Gson().toJson(rows));
        PostRequest<String> request = new PostRequest<>(url(table, "synchronize_data", userid), String.class,
                new OnVolleyResponseListener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // A network success still counts as failed unless the body is JSON with
                        // code 200.
                        finished(isOk(response));
                    }

                    @Override
                    public void onError(VolleyError error) {
                        finished(false);
                    }
                });
        request.setParams(params);
        request.setIsParseJson(false);
        VolleyManager.addRequest(request, "sync");
        return true;
    }

    static boolean isOk(String response) {
        try {
            // Non-JSON bodies and a missing code both give false.
            return new JSONObject(response).optInt("code") == 200;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Called once per queued upload, from either the success or the error callback.
     */
    private void finished(boolean ok) {
        if (resultListener != null) {
            if (ok) {
                resultListener.onSuccess();
            } else {
                resultListener.onFailure();
            }
        }
        if (dataListener != null) {
            if (ok) {
                dataListener.onSuccess();
            } else {
                dataListener.onFailed();
            }
        }
    }

    /** The server's rows of the table as JSON text; blocks, so it runs off the main thread. */
    static String download(String table, String userid) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url(table, "download_data", userid)).openConnection();
        // try-with-resources closes the scanner and stream before finally disconnects.
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes the whole body one token; an empty body makes next throw
            // NoSuchElementException.
            JSONObject reply = new JSONObject(scanner.useDelimiter("\\A").next());
            if (reply.optInt("code") != 200) {
                // Any code other than 200 throws with the server's msg, which ends the caller's
                // download.
                throw new IllegalStateException(reply.optString("msg"));
            }
            // Re-serialised as text so each subclass can parse it with Gson or JSONArray as it
            // prefers.
            return reply.getJSONArray("data").toString();
        } finally {
            connection.disconnect();
        }
    }
}
