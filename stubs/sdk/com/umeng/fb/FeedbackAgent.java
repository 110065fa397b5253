/*
 * Stand-in for Umeng feedback's FeedbackAgent (com.umeng.fb, not served): the app's feedback
 * conversation with its developer, kept on the phone.
 */
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;

public class FeedbackAgent {

    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public Conversation getDefaultConversation() {
        return Conversation.load(context);
    }
}
