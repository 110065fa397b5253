/*
 * SyncTask.finished calls onSuccess after a code-200 reply and onFailure otherwise;
 * SyncIntentService counts both.
 */
package com.caldenex.common.syncdata;

/** Hears whether an upload reached the server. */
public interface SyncResultListener {
    void onSuccess();

    void onFailure();
}
