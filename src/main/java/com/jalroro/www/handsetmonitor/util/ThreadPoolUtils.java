package com.jalroro.www.handsetmonitor.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on a single worker thread or on a fixed pool of threads.
 */
public class ThreadPoolUtils {

    public enum Type {
        SingleThread,
        FixedThread
    }

    private ExecutorService exec;

    /**
     * corePoolSize is the number of threads of a FixedThread pool; a SingleThread pool always has
     * one.
     */
    public ThreadPoolUtils(Type type, int corePoolSize) {
        if (type == Type.SingleThread) {
            exec = Executors.newSingleThreadExecutor();
        } else {
            exec = Executors.newFixedThreadPool(corePoolSize);
        }
    }

    public void execute(Runnable command) {
        exec.execute(command);
    }

    public void shutdown() {
        exec.shutdown();
    }
}
