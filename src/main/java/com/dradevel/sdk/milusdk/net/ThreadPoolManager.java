package com.dradevel.sdk.milusdk.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the SDK's background work (requests, payment) one task after another. */
public class ThreadPoolManager {
    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
    /**
     * One thread, so tasks run in order and a slow request delays those after it; this class never
     * shuts the thread down.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public void addTask(Runnable task) {
        executor.execute(task);
    }
}
