/*
 * Runs background tasks on one fixed pool of five daemon threads, shared by the whole process and
 * created on the first getInstance() call. Tasks beyond five wait in the pool's queue.
 */
package com.game.sdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 线程池
 */
public class ThreadPoolManager {

	private static ThreadPoolManager instance;
	private final ExecutorService pool;

	private ThreadPoolManager() {
		pool = Executors.newFixedThreadPool(5, new ThreadFactory() {
			private int count = 0;

			@Override
			public synchronized Thread newThread(Runnable r) {
				Thread t = new Thread(r, "yxf-pool-" + (++count));
				// Daemon threads do not keep the JVM running at exit.
				t.setDaemon(true);
				return t;
			}
		});
	}

	public static synchronized ThreadPoolManager getInstance() {
		if (instance == null) {
			instance = new ThreadPoolManager();
		}
		return instance;
	}

	public void addTask(Runnable runnable) {
		// A null task is skipped; execute(null) would throw.
		if (runnable != null) {
			pool.execute(runnable);
		}
	}
}
