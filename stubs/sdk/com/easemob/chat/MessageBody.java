/* Stand-in for the chat SDK's (easemob 2.x) MessageBody: the content of an EMMessage. */
package com.easemob.chat;

public abstract class MessageBody {
}
