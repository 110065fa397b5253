/*
 * Bolts Continuation that keeps a task, a completion source, a follow-up continuation, an executor
 * and a cancellation token. When the awaited task completes, then() calls transferResult, which
 * passes the source, the continuation, the completed task, the executor and the token to Task.b
 * and returns null.
 */
package unnamed;

import bolts.CancellationToken;
import bolts.Continuation;
import bolts.Task;

import java.util.concurrent.Executor;

public class TaskContinuation implements Continuation {


    public TaskContinuation(Task task, Task.TaskCompletionSource taskcompletionsource, Continuation continuation, Executor executor, CancellationToken cancellationtoken) {
        this.task = task;
        source = taskcompletionsource;
        this.continuation = continuation;
        this.executor = executor;
        token = cancellationtoken;
    }

    public Void transferResult(Task task) {
        Task.b(source, continuation, task, executor, token);
        return null;
    }

    @Override
    public Object then(Task task) throws Exception {
        return transferResult(task);
    }

    final Executor executor;
    final CancellationToken token;
    final Task.TaskCompletionSource source;
    final Task task;
    final Continuation continuation;

}
