/*
 * One process-wide fixed pool that upload tasks are handed to; getInstance creates it on first
 * use.
 */
package com.caldenex.circle.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 上传任务的线程池
 */
public class ThreadPoolManager {

    private static ThreadPoolManager instance;
    /**
     * Three worker threads; further tasks wait in the pool's queue, and nothing here ever shuts
     * the pool down.
     */
    private final ExecutorService service = Executors.newFixedThreadPool(3);

    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public void executeTask(Runnable task) {
        service.execute(task);
    }
}
