/*
 * Runs one continuation step of a bolts Task chain and settles taskSource with the outcome. The
 * token is checked once, before the continuation runs, and a cancelled token cancels the source
 * without calling the continuation.
 */
package unnamed;

import bolts.CancellationToken;
import bolts.Continuation;
import bolts.Task;

import java.util.concurrent.CancellationException;

public final class ContinuationRunnable implements Runnable {
    final CancellationToken cancellationToken;
    final Task.TaskCompletionSource taskSource;
    final Continuation continuation;
    final Task task;

    public ContinuationRunnable(CancellationToken token, Task.TaskCompletionSource source, Continuation continuation, Task task) {
        this.cancellationToken = token;
        this.taskSource = source;
        this.continuation = continuation;
        this.task = task;
    }

    @Override
    public void run() {
        if (cancellationToken != null && cancellationToken.isCancellationRequested()) {
            taskSource.setCancelled();
        } else {
            try {
                // The continuation must return a Task or null. Null completes the source with a
                // null result. A returned task passes completion to TaskResultContinuation, which
                // receives this runnable.
                Task result = (Task) continuation.then(task);
                if (result == null) {
                    taskSource.setResult(null);
                } else {
                    result.continueWith(new TaskResultContinuation(this));
                }
            } catch (CancellationException e) {
                // A CancellationException means the step was cancelled, not that it failed. Any
                // other exception becomes the source's error.
                taskSource.setCancelled();
            } catch (Exception e) {
                taskSource.setError(e);
            }
        }
    }
}
