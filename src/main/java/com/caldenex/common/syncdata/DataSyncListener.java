/*
 * SyncTask.finished calls onSuccess after a code-200 reply, and onFailed otherwise.
 */
package com.caldenex.common.syncdata;

/** Hears whether an upload reached the server (the weighing screens' form). */
public interface DataSyncListener {
    void onSuccess();

    void onFailed();
}
