/*
 * Runs submitted ITask objects on one shared thread pool held by a lazily created singleton;
 * callers obtain it with getInstance, call submit, and a shutdown call stops the pool for every
 * user.
 */
package com.lecloud.base.common;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.TaskThreadFactory;

/**
 *
 * 任务引擎，用于执行后台可自动释放的轻量级任务
 */
public class TaskEngine implements IEngine {

    private static final String logTag = "TaskEngine";
    // singletone instance
    private static TaskEngine instance;

    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors the pool keeps 5 core threads and grows to at most 9. Threads beyond the
     * core are only added once the 128-slot queue is full; with 9 threads busy and the queue full,
     * execute rejects the task with RejectedExecutionException under the default policy, and extra
     * threads idle for 1 second are reclaimed.
     */
    private static final int corePoolSize = cpuCount + 1;
    private static final int maxPoolSize = 2 * cpuCount + 1;
    private static final int keepAliveSeconds = 1;// 对于pool中idle longer than
    // this timeout将会被回收
    private static final int queueCapacity = 128;// 任务队列大小

    // threadFactory
    private static final ThreadFactory threadFactory = new TaskThreadFactory();

    // work queue
    private final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(queueCapacity);

    public ExecutorService mThreadPoolExecutor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveSeconds, TimeUnit.SECONDS,
            workQueue, threadFactory);

    // executor
    private final ExecutorService executor = mThreadPoolExecutor;

    private TaskEngine() {

    }

    public static TaskEngine getInstance() {
        if (instance == null) {
            synchronized (TaskEngine.class) {
                if (instance == null) {
                    instance = new TaskEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public void submit(ITask task) {
        executor.execute(task);
    }

    @Override
    public void shutdown() {
        // shutdownNow interrupts running tasks and discards queued ones; later submit calls are
        // rejected, because the singleton keeps holding the stopped pool.
        if (executor != null) {
            executor.shutdownNow();
        }
    }

}
