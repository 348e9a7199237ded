// Stand-in for the image loader's configuration and its builder, whose fields the caller fills.
package com.nostra13.universalimageloader.core;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.util.concurrent.ExecutorService;

public final class ImageLoaderConfiguration {
    final ExecutorService taskExecutor;
    final ExecutorService taskExecutorForCachedImages;
    final MemoryCache memoryCache;
    final LruDiskCache diskCache;
    final BaseImageDownloader downloader;
    final BaseImageDecoder decoder;
    final DisplayImageOptions defaultDisplayImageOptions;

    /**
     * The fields are copied as they stand, so any left unset stay null, while the library's
     * build() first fills them with defaults.
     */
    public ImageLoaderConfiguration(Builder builder) {
        taskExecutor = builder.taskExecutor;
        taskExecutorForCachedImages = builder.taskExecutorForCachedImages;
        memoryCache = builder.memoryCache;
        diskCache = builder.diskCache;
        downloader = builder.downloader;
        decoder = builder.decoder;
        defaultDisplayImageOptions = builder.defaultDisplayImageOptions;
    }

    /**
     * Public fields stand in for the library's chained setter methods.
     */
    public static class Builder {
        public final Context context;
        // executor for downloads, executor for images already in the disk cache
        public ExecutorService taskExecutor;
        public ExecutorService taskExecutorForCachedImages;
        // set when taskExecutor or taskExecutorForCachedImages was supplied by the caller
        public boolean customExecutor;
        public boolean customExecutorForCachedImages;
        public int threadPoolSize = 3;
        public int threadPriority = Thread.NORM_PRIORITY - 2;
        // wrap the memory cache so it keeps one bitmap per image
        public boolean denyCacheImageMultipleSizesInMemory;
        // true: the executors take the newest task first (the library's LIFO), false: the oldest
        public boolean tasksProcessingType;
        // memory cache size in bytes, 0 picks one from the memory class
        public int memoryCacheSize;
        // disk cache limits in bytes and files, 0 for none
        public long diskCacheSize;
        public int diskCacheFileCount;
        public MemoryCache memoryCache;
        public LruDiskCache diskCache;
        public HashCodeFileNameGenerator diskCacheFileNameGenerator;
        public BaseImageDownloader downloader;
        public BaseImageDecoder decoder;
        public DisplayImageOptions defaultDisplayImageOptions;
        // log images that fail to decode
        public boolean writeLogs;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }
    }
}
