package com.lecloud.base.common;

import com.lecloud.leutils.LeLog;

/**
 * A background task whose exceptions are logged and swallowed.
 */
public abstract class SilentTask implements ITask {

    private static final String logTag = "SilentTask";
    protected volatile boolean mCanceled = false;

    protected int mStatus = 1;

    protected volatile int mThreadPriority = android.os.Process.THREAD_PRIORITY_BACKGROUND;

    @Override
    public void run() {
        // This priority stays on the pooled thread after this task ends.
        android.os.Process.setThreadPriority(mThreadPriority);
        // Status becomes 2 as soon as run starts, even when a canceled task then does nothing.
        mStatus = 2;
        // Cancel only stops a task that has not started. After that, runInBackground must poll
        // isCanceled.
        if (!mCanceled) {
            try {
                runInBackground();
            } catch (Exception e) {
                LeLog.ePrint(logTag, "run",  e);
            }
        }
    }

    /**
     * Called in the background thread, override with caution.
     * <p>
     * Long running tasks should check {@link #isCanceled()} periodically
     * and stop once it returns true.
     * </p>
     */
    public abstract void runInBackground();

    @Override
    public int getStatus() {

        return mStatus;
    }

    @Override
    public boolean isCanceled() {
        return mCanceled;
    }

    @Override
    public final void cancel() {
        mCanceled = true;
    }

    @Override
    public void setThreadPriority(int priority) {
        this.mThreadPriority = priority;
    }

}
