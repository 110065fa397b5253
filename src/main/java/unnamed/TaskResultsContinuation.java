/*
 * Continuation that collects the results of a fixed collection of tasks into a list, in the
 * collection's iteration order; the task passed to then is not read.
 */
package unnamed;

import bolts.Continuation;
import bolts.Task;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class TaskResultsContinuation implements Continuation<Object, List<? super Object>> {
    final Collection<Task<Object>> collection;

    public TaskResultsContinuation(Collection<Task<Object>> collection) {
        this.collection = collection;
    }

    @Override
    public List<? super Object> then(Task<Object> task) throws Exception {
        return collectResults(task);
    }

    public List<? super Object> collectResults(Task<Object> task) throws Exception {
        List<? super Object> results;
        // An empty collection returns the shared immutable empty list, so a caller must not add to
        // that result. Otherwise a new ArrayList is filled.
        if (collection.size() == 0) {
            results = Collections.emptyList();
            return results;
        }

        results = new ArrayList<>();
        for (Task<Object> individualTask : collection) {
            results.add(individualTask.getResult());
        }
        return results;
    }
}
