/*
 * Runnable that completes the given Bolts task source with a null result when run.
 */
package unnamed;

import bolts.Task;

public final class TaskResultRunnable implements Runnable {
    final Task.TaskCompletionSource source;

    public TaskResultRunnable(Task.TaskCompletionSource value) {
        source = value;
    }

    public void run() {
        source.setResult(null);
    }
}
