/*
 * Stand-in for Umeng feedback's SyncListener (com.umeng.fb, not served): hears, on the main thread,
 * what a sync of the conversation received and sent.
 */
package com.umeng.fb;

import com.umeng.fb.model.Reply;

import java.util.List;

public interface SyncListener {
    void onReceiveDevReply(List<Reply> replies);

    void onSendUserReply(List<Reply> replies);
}
