/* Stand-in for the chat SDK's (easemob 2.x) EMError: the codes its callbacks report. */
package com.easemob;

public class EMError {

    /** The account logged in on another device; this one is signed out. */
    public static final int CONNECTION_CONFLICT = 1;
    /** The account no longer exists on the chat server. */
    public static final int USER_REMOVED = 2;
    /** The chat server could not be reached or refused the call. */
    public static final int GENERAL_ERROR = 3;
}
