/*
 * Hands out one lazily built, fixed-size executor for background work, created on first use by
 * double-checked locking on the volatile field.
 */
package com.eldedex.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 全局共用的后台线程池。
 */
public class ThreadPoolUtil {
    /**
     * At least 2 threads, otherwise processors + 1; e.g. 4 cores give 5.
     */
    private static final int CORE_SIZE = Math.max(2, Runtime.getRuntime().availableProcessors() + 1);
    private static volatile ThreadPoolExecutor sPool;

    private ThreadPoolUtil() {
    }

    public static ExecutorService getInstance() {
        if (sPool == null) {
            synchronized (ThreadPoolUtil.class) {
                if (sPool == null) {
                    // Idle threads time out, so the pool holds no threads while the app is quiet.
                    sPool = new ThreadPoolExecutor(CORE_SIZE, CORE_SIZE, 30L, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>());
                    // With the unbounded queue the pool never grows past CORE_SIZE; extra tasks
                    // wait in the queue.
                    sPool.allowCoreThreadTimeOut(true);
                }
            }
        }
        return sPool;
    }

    public static void execute(Runnable runnable) {
        getInstance().execute(runnable);
    }
}
