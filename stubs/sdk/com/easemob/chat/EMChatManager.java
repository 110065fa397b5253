/*
 * Stand-in for the chat SDK's (easemob 2.x) EMChatManager. Not the real SDK: it talks HTTP to a
 * small chat server (the backend stand-in answers SERVER) that keeps each account's session and
 * messages. While logged in it syncs every half second, as the real SDK's push link would: it
 * refills each held conversation (a message to this account counts unread until read), tells event
 * listeners about new messages and changed unread counts, and connection listeners when the
 * account logged in elsewhere.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMError;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    static final String SERVER = "http://im.chat.example/";
    private static final EMChatManager instance = new EMChatManager();

    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final List<EMEventListener> eventListeners = new CopyOnWriteArrayList<>();
    private Hashtable<String, EMConversation> conversations = new Hashtable<>();
    private volatile String token;
    private volatile String currentUser;
    /** Counts logins and logouts; a sync loop ends when it changes. */
    private volatile int session;
    private int messageCount;

    public static EMChatManager getInstance() {
        return instance;
    }

    synchronized void reset() {
        logout();
        connectionListeners.clear();
        eventListeners.clear();
    }

    boolean isLoggedIn() {
        return token != null;
    }

    /**
     * Listeners here only ever hear onDisconnected(CONNECTION_CONFLICT) from a sync and never
     * onConnected, whereas the SDK reports each connect and each lost link.
     */
    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    /**
     * Every listener gets every event, and EventOfflineMessage is never sent. Messages waiting at
     * login raise no event because the first sync runs without notify, whereas the SDK reports
     * them as offline messages.
     */
    public void registerEventListener(EMEventListener listener) {
        eventListeners.add(listener);
    }

    /** Signs in on a background thread; the callback runs there after the first sync. */
    public void login(final String username, final String password, final EMCallBack callback) {
        final int mine;
        synchronized (this) {
            mine = ++session;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject reply = call("POST", "login", "username=" + enc(username) + "&password=" + enc(password));
                    synchronized (EMChatManager.this) {
                        if (mine != session) {
                            return;
                        }
                        token = reply.getString("token");
                        currentUser = username;
                        messageCount = 0;
                    }
                    sync(mine, false);
                } catch (Exception e) {
                    // Every failure, a wrong password included, reports GENERAL_ERROR here, where
                    // the SDK gives distinct codes.
                    callback.onError(EMError.GENERAL_ERROR, String.valueOf(e.getMessage()));
                    return;
                }
                callback.onSuccess();
                syncLoop(mine);
            }
        }, "chat-login").start();
    }

    private synchronized void logout() {
        session++;
        token = null;
        currentUser = null;
        conversations = new Hashtable<>();
        messageCount = 0;
    }

    public Hashtable<String, EMConversation> getAllConversations() {
        return new Hashtable<>(conversations);
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /** Sends the read ack of one received message. */
    public void ackMessageRead(String from, String msgId) {
        // from is ignored here and the server marks the message by msg_id alone, unlike the SDK,
        // which sends the ack to from.
        sendRead("msg_id", msgId);
    }

    /** Fetches the message's conversation again from the server. */
    public void asyncFetchMessage(EMMessage message) {
        // Ignores message and resyncs all conversations on the calling thread, blocking on HTTP,
        // unlike the SDK's asyncFetchMessage, which returns at once and fetches in the background.
        int mine = session;
        try {
            sync(mine, true);
        } catch (Exception e) {
            com.easemob.util.EMLog.d("EMChatManager", "fetch failed: " + e);
        }
    }

    /** Downloads a chat file on a background thread, with the given headers, into localPath. */
    public void downloadFile(final String remoteUrl, final String localPath, final Map<String, String> headers,
                             final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(localPath);
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(remoteUrl).openConnection();
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        conn.setRequestProperty(header.getKey(), header.getValue());
                    }
                    if (conn.getResponseCode() != 200) {
                        throw new IOException("HTTP " + conn.getResponseCode());
                    }
                    int total = conn.getContentLength();
                    file.getParentFile().mkdirs();
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int done = 0;
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                            done += n;
                            if (total > 0) {
                                callback.onProgress(done * 100 / total, "");
                            }
                        }
                    }
                } catch (Exception e) {
                    file.delete();
                    callback.onError(EMError.GENERAL_ERROR, String.valueOf(e.getMessage()));
                    return;
                }
                callback.onSuccess();
            }
        }, "chat-download").start();
    }

    void sendRead(final String key, final String value) {
        final String t = token;
        if (t == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    call("POST", "read", "token=" + enc(t) + "&" + key + "=" + enc(value));
                } catch (Exception e) {
                    com.easemob.util.EMLog.d("EMChatManager", "read failed: " + e);
                }
            }
        }, "chat-read").start();
    }

    private void syncLoop(int mine) {
        while (mine == session) {
            try {
                Thread.sleep(500);
                sync(mine, true);
            } catch (Exception e) {
                com.easemob.util.EMLog.d("EMChatManager", "sync failed: " + e);
            }
        }
    }

    /** Refills the conversations from the server; tells event listeners of new messages or unread changes when notify. */
    private void sync(int mine, boolean notify) throws Exception {
        String t = token;
        if (t == null) {
            return;
        }
        JSONObject reply = call("GET", "sync?token=" + enc(t), null);
        if (reply.optBoolean("conflict")) {
            synchronized (this) {
                if (mine != session) {
                    return;
                }
                logout();
            }
            for (EMConnectionListener listener : connectionListeners) {
                listener.onDisconnected(EMError.CONNECTION_CONFLICT);
            }
            return;
        }
        JSONArray rows = reply.getJSONArray("messages");
        Map<String, List<EMMessage>> fresh = new Hashtable<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            boolean sent = row.getString("from").equals(currentUser);
            String peer = sent ? row.getString("to") : row.getString("from");
            EMMessage message = new EMMessage(row.getString("msg_id"), row.getString("from"),
                    row.getLong("time"), new TextMessageBody(row.getString("text")),
                    sent ? EMMessage.Direct.SEND : EMMessage.Direct.RECEIVE, sent || row.getBoolean("read"));
            if (!fresh.containsKey(peer)) {
                fresh.put(peer, new ArrayList<EMMessage>());
            }
            fresh.get(peer).add(message);
        }
        boolean arrived;
        boolean changed;
        synchronized (this) {
            if (mine != session) {
                return;
            }
            int unread = getUnreadMsgsCount();
            Hashtable<String, EMConversation> held = new Hashtable<>();
            for (Map.Entry<String, List<EMMessage>> peer : fresh.entrySet()) {
                EMConversation conversation = conversations.get(peer.getKey());
                held.put(peer.getKey(), conversation == null ? new EMConversation(peer.getKey()) : conversation);
                held.get(peer.getKey()).refill(peer.getValue());
            }
            conversations = held;
            arrived = rows.length() > messageCount;
            changed = getUnreadMsgsCount() != unread;
            messageCount = rows.length();
        }
        if ((arrived || changed) && notify) {
            for (EMEventListener listener : eventListeners) {
                listener.onEvent(new EMNotifierEvent(arrived ? EMNotifierEvent.Event.EventNewMessage
                        : EMNotifierEvent.Event.EventConversationListChanged));
            }
        }
    }

    private static JSONObject call(String method, String path, String form) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(SERVER + path).openConnection();
        conn.setRequestMethod(method);
        if (form != null) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
        }
        if (conn.getResponseCode() != 200) {
            throw new IOException("HTTP " + conn.getResponseCode());
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                body.write(buf, 0, n);
            }
        }
        try {
            return new JSONObject(body.toString("UTF-8"));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static String enc(String s) throws IOException {
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }
}
