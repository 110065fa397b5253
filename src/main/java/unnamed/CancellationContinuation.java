/*
 * Bolts continuation that runs the wrapped continuation only when the previous task succeeded and
 * no cancellation was requested. In every other case it returns a finished task that carries the
 * cancellation or the error forward.
 */
package unnamed;

import bolts.CancellationToken;
import bolts.Continuation;
import bolts.Task;

public class CancellationContinuation implements Continuation {

    final Task task;
    final CancellationToken token;
    final Continuation continuation;

    public CancellationContinuation(Task task, CancellationToken token, Continuation continuation) {
        this.task = task;
        this.token = token;
        this.continuation = continuation;
    }

    @Override
    public Object then(Task task) throws Exception {
        return continueOrCancel(task);
    }

    public Task continueOrCancel(Task task) {
        // The token is checked first, so a requested cancellation wins even over a faulted task; a
        // null token counts as never cancelled.
        if (token != null && token.isCancellationRequested()) {
            return Task.cancelled();
        } else if (task.isFaulted()) {
            return Task.forError(task.getError());
        } else if (task.isCancelled()) {
            return Task.cancelled();
        } else {
            return task.continueWith(continuation);
        }
    }
}
