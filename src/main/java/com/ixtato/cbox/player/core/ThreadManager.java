/*
 * Hands out one shared thread pool wrapper, created on first use. Its methods start tasks and find
 * or drop tasks that are still waiting in its queue.
 */
package com.ixtato.cbox.player.core;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * P2P 初始化与缓冲查询用的线程池
 */
public class ThreadManager {
    private static ThreadPoolProxy mLongPool;

    /**
     * 长耗时任务的线程池（轮询核心状态）
     */
    public static synchronized ThreadPoolProxy getLongPool() {
        // Synchronized on the class, so first calls made at the same time still create only one
        // pool.
        if (mLongPool == null) {
            mLongPool = new ThreadPoolProxy(3, 5, 5000L);
        }
        return mLongPool;
    }

    public static class ThreadPoolProxy {
        private final ThreadPoolExecutor mPool;

        private ThreadPoolProxy(int core, int max, long keepAlive) {
            // With an unbounded queue, the executor adds threads beyond the core size only when
            // the queue refuses a task, so three tasks run at once and the others wait in order.
            mPool = new ThreadPoolExecutor(core, max, keepAlive, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        }

        public void execute(Runnable run) {
            if (run != null) {
                mPool.execute(run);
            }
        }

        /**
         * 任务是否还在排队
         */
        public boolean contains(Runnable run) {
            // Only queued tasks are found; a task already taken by a worker gives false.
            return run != null && mPool.getQueue().contains(run);
        }

        /**
         * 取消排队中的任务
         */
        public void cancel(Runnable run) {
            if (run != null) {
                // Removing a task from the queue does not stop a task that is already running.
                mPool.getQueue().remove(run);
            }
        }
    }
}
