// Stand-in for the image loader's loader singleton: shows the loading image, loads off the main
// thread through the configured downloader and decoder, and sets the bitmap on the main thread.
package com.nostra13.universalimageloader.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;

public class ImageLoader {
    private static ImageLoader instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // The uri each view was last asked to show; a load that finishes after a newer request is dropped
    private final Map<ImageView, String> requestedUris = new WeakHashMap<>();
    private ImageLoaderConfiguration configuration;

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    // Each call replaces the configuration: the activity that calls it sets it up on every create
    public synchronized void init(ImageLoaderConfiguration configuration) {
        // The library keeps its first configuration and only logs a warning on later calls, but
        // this stub takes each new one.
        this.configuration = configuration;
    }

    public void displayImage(final String uri, final ImageView imageView, DisplayImageOptions options) {
        // Without init this fails with a NullPointerException, where the library throws
        // IllegalStateException.
        final ImageLoaderConfiguration config = configuration;
        final DisplayImageOptions shown = options != null ? options : config.defaultDisplayImageOptions;
        requestedUris.put(imageView, uri);
        if (shown.cacheInMemory) {
            // The key is the bare uri, while the library's memory key also holds the target size.
            Bitmap cached = config.memoryCache.get(uri);
            if (cached != null) {
                imageView.setImageBitmap(cached);
                return;
            }
        }
        imageView.setImageResource(shown.imageResOnLoading);
        final File cacheFile = shown.cacheOnDisk ? config.diskCache.get(uri) : null;
        boolean onDisk = cacheFile != null && cacheFile.exists();
        (onDisk ? config.taskExecutorForCachedImages : config.taskExecutor).execute(() -> {
            final Bitmap bitmap;
            try {
                bitmap = load(config, uri, cacheFile);
            } catch (IOException e) {
                // The loading image stays
                return;
            }
            if (bitmap == null) {
                return;
            }
            if (shown.cacheInMemory) {
                config.memoryCache.put(uri, bitmap);
            }
            mainHandler.post(() -> {
                if (uri.equals(requestedUris.get(imageView))) {
                    imageView.setImageBitmap(bitmap);
                }
            });
        });
    }

    private static Bitmap load(ImageLoaderConfiguration config, String uri, File cacheFile) throws IOException {
        if (cacheFile != null && !cacheFile.exists()) {
            try (InputStream in = config.downloader.getStream(uri)) {
                config.diskCache.save(uri, in);
            }
        }
        try (InputStream in = cacheFile != null ? new FileInputStream(cacheFile) : config.downloader.getStream(uri)) {
            return config.decoder.decode(in);
        }
    }
}
