/*
 * Joins a group of tasks into one outcome: one shared instance is attached to every task, records
 * each fault and cancellation in shared state, and settles allFinished when the shared countdown
 * reaches zero. The counter must start at the number of tasks. Errors win over cancellation, which
 * wins over success.
 */
package unnamed;

import bolts.AggregateException;
import bolts.Continuation;
import bolts.Task;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class AllTasksContinuation implements Continuation<Object, Void> {
    /**
     * Monitor that guards additions to the shared error list, since continuations for different
     * tasks can finish concurrently.
     */
    final Object lock;
    final ArrayList<Exception> errors;
    final AtomicBoolean cancelled;
    final AtomicInteger remaining;
    final Task.TaskCompletionSource allFinished;

    public AllTasksContinuation(Object lock, ArrayList<Exception> errors, AtomicBoolean cancelled, AtomicInteger remaining, Task.TaskCompletionSource allFinished) {
        this.lock = lock;
        this.errors = errors;
        this.cancelled = cancelled;
        this.remaining = remaining;
        this.allFinished = allFinished;
    }

    @Override
    public Void then(Task<Object> task) throws Exception {
        return onTaskComplete(task);
    }

    public Void onTaskComplete(Task<Object> task) {
        if (task.isFaulted()) {
            synchronized (lock) {
                errors.add(task.getError());
            }
        }
        if (task.isCancelled()) {
            cancelled.set(true);
        }

        // Only the call that drops the count to zero reports. With 3 tasks, the third completion
        // settles allFinished; two faults give an AggregateException reading "There were 2
        // exceptions.".
        if (remaining.decrementAndGet() == 0) {
            if (errors.size() != 0) {
                if (errors.size() == 1) {
                    // One exception
                    allFinished.setError(errors.get(0));
                } else {
                    // Aggregate exceptions
                    Exception error = new AggregateException(String.format("There were %d exceptions.", errors.size()), errors);
                    allFinished.setError(error);
                }
            } else if (cancelled.get()) {
                allFinished.setCancelled();
            } else {
                allFinished.setResult(null);
            }
        }
        return null;
    }
}
