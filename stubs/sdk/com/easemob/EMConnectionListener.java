/* Stand-in for the chat SDK's (easemob 2.x) EMConnectionListener: the state of the link to the chat server. */
package com.easemob;

public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int error);
}
