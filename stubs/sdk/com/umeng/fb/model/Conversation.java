/*
 * Stand-in for Umeng feedback's Conversation (com.umeng.fb, not served). The replies are kept in
 * the preferences "umeng_fb" under a device id; sync() sends the user's unsent replies to the
 * feedback service (fb.umeng.example/feedback/reply/, answered by the backend stand-in) and takes
 * the developer's replies from feedback/list/, then tells the listener on the main thread.
 */
package com.umeng.fb.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.fb.SyncListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Conversation {

    private static final String SERVICE = "http://fb.umeng.example/feedback/";
    private final SharedPreferences preferences;
    private final String device;
    private final List<Reply> replies = new ArrayList<>();

    private Conversation(SharedPreferences preferences) {
        this.preferences = preferences;
        String id = preferences.getString("device", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("device", id).commit();
        }
        device = id;
        try {
            JSONArray saved = new JSONArray(preferences.getString("replies", "[]"));
            for (int i = 0; i < saved.length(); i++) {
                JSONObject r = saved.getJSONObject(i);
                replies.add(new Reply(r.getString("type"), r.getString("content"), r.getString("status"), r.getLong("created_at")));
            }
        } catch (Exception e) {
            replies.clear();
        }
    }

    public static Conversation load(Context context) {
        return new Conversation(context.getSharedPreferences("umeng_fb", Context.MODE_PRIVATE));
    }

    public List<Reply> getReplyList() {
        return replies;
    }

    public void addUserReply(String content) {
        synchronized (replies) {
            replies.add(new Reply("user_reply", content, "sending", System.currentTimeMillis()));
        }
        save();
    }

    public void sync(final SyncListener listener) {
        new Thread() {
            @Override
            public void run() {
                final List<Reply> sent = new ArrayList<>();
                final List<Reply> received = new ArrayList<>();
                List<Reply> snapshot;
                synchronized (replies) {
                    snapshot = new ArrayList<>(replies);
                }
                for (Reply r : snapshot) {
                    if ("user_reply".equals(r.type) && !"sent".equals(r.status)) {
                        boolean ok = call("reply/", "content=" + encode(r.content) + "&created_at=" + r.created_at) != null;
                        r.status = ok ? "sent" : "not_sent";
                        if (ok) {
                            sent.add(r);
                        }
                    }
                }
                String list = call("list/", "");
                try {
                    JSONArray all = list == null ? new JSONArray() : new JSONArray(list);
                    for (int i = 0; i < all.length(); i++) {
                        JSONObject r = all.getJSONObject(i);
                        if ("dev_reply".equals(r.getString("type")) && !has(snapshot, r.getLong("created_at"))) {
                            received.add(new Reply("dev_reply", r.getString("content"), "sent", r.getLong("created_at")));
                        }
                    }
                } catch (Exception e) {
                    received.clear();
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (replies) {
                            replies.addAll(received);
                        }
                        save();
                        listener.onSendUserReply(sent);
                        listener.onReceiveDevReply(received);
                    }
                });
            }
        }.start();
    }

    private static boolean has(List<Reply> list, long createdAt) {
        for (Reply r : list) {
            if (r.created_at == createdAt && "dev_reply".equals(r.type)) {
                return true;
            }
        }
        return false;
    }

    private void save() {
        JSONArray out = new JSONArray();
        try {
            synchronized (replies) {
                for (Reply r : replies) {
                    out.put(new JSONObject().put("type", r.type).put("content", r.content).put("status", r.status)
                            .put("created_at", r.created_at));
                }
            }
        } catch (Exception e) {
            return;
        }
        preferences.edit().putString("replies", out.toString()).commit();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    /** POSTs the form (with the device id) and returns the reply body, or null when it failed. */
    private String call(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(SERVICE + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = c.getOutputStream();
            out.write(("device=" + device + (form.isEmpty() ? "" : "&" + form)).getBytes("UTF-8"));
            out.close();
            if (c.getResponseCode() != 200) {
                return null;
            }
            InputStream in = c.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
