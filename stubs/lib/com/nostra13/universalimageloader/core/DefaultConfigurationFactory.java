// Stand-in for the image loader's default factories: the task executor and the disk cache.
package com.nostra13.universalimageloader.core;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DefaultConfigurationFactory {

    public static ExecutorService createExecutor(int threadPoolSize, final int threadPriority, boolean tasksProcessingType) {
        BlockingQueue<Runnable> queue = tasksProcessingType ? new LinkedBlockingDeque<Runnable>() {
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
        // The library's pool keeps its idle threads, but here they end after 30 seconds.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static LruDiskCache createDiskCache(Context context, HashCodeFileNameGenerator diskCacheFileNameGenerator, long diskCacheSize, int diskCacheFileCount) {
        // This is always an LRU cache, while the library builds an unlimited cache when both
        // limits are 0.
        return new LruDiskCache(new File(context.getCacheDir(), "images"), diskCacheFileNameGenerator, diskCacheSize, diskCacheFileCount);
    }
}
