package com.cn.caldevio.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池：startThread 在后台线程运行任务，endThread 关闭当前线程池（已提交的任务仍会执行完），
 * 之后的 startThread 使用新的线程池
 */
public class ThreadPools {

	private static final int POOL_SIZE = 5;
	private static ExecutorService pool;

	/**
	 * Synchronized so that start and end cannot interleave on pool. At most POOL_SIZE tasks run at
	 * once, and the rest wait in the queue.
	 */
	public static synchronized void startThread(final ThreadPool threadPool) {
		// A pool is created on first use and again after endThread.
		if (pool == null || pool.isShutdown()) {
			pool = Executors.newFixedThreadPool(POOL_SIZE);
		}
		pool.execute(new Runnable() {
			@Override
			public void run() {
				threadPool.start();
			}
		});
	}

	public static synchronized void endThread() {
		if (pool != null) {
			pool.shutdown();
			pool = null;
		}
	}
}
