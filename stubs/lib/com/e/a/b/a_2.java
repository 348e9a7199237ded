// Stand-in for the image loader's default factories: the task executor and the disk cache.
package com.e.a.b;

import android.content.Context;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class a_2 {

    public static ExecutorService a(int threadPoolSize, final int threadPriority, boolean lastInFirstOut) {
        BlockingQueue<Runnable> queue = lastInFirstOut ? new LinkedBlockingDeque<Runnable>() {
            @Override
            public boolean offer(Runnable task) {
                return offerFirst(task);
            }
        } : new LinkedBlockingDeque<Runnable>();
        ThreadPoolExecutor executor = new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 30, TimeUnit.SECONDS, queue, task -> {
            Thread thread = new Thread(task, "image-loader");
            thread.setDaemon(true);
            thread.setPriority(threadPriority);
            return thread;
        });
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static com.e.a.a.a.a a(Context context, com.e.a.a.a.b.b fileNameGenerator, long maxSize, int maxFileCount) {
        return new com.e.a.a.a.a(new File(context.getCacheDir(), "images"), fileNameGenerator, maxSize, maxFileCount);
    }
}
