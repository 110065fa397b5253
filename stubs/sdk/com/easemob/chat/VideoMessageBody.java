/* Stand-in for the chat SDK's (easemob 2.x) VideoMessageBody (the app only casts to it; the stand-in server sends text). */
package com.easemob.chat;

public class VideoMessageBody extends MessageBody {
}
