/* Stand-in for the chat SDK's (easemob 2.x) EMEventListener: told when messages arrive. */
package com.easemob;

public interface EMEventListener {

    void onEvent(EMNotifierEvent event);
}
