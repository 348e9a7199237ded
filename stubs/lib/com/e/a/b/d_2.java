// Stand-in for the image loader's loader singleton: shows the loading image, loads off the main
// thread through the configured downloader and decoder, and sets the bitmap on the main thread.
package com.e.a.b;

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

public class d_2 {
    private static d_2 instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // The uri each view was last asked to show; a load that finishes after a newer request is dropped
    private final Map<ImageView, String> requestedUris = new WeakHashMap<>();
    private e_2 configuration;

    public static synchronized d_2 a() {
        if (instance == null) {
            instance = new d_2();
        }
        return instance;
    }

    // Each call replaces the configuration: the activity that calls it sets it up on every create
    public synchronized void a(e_2 configuration) {
        this.configuration = configuration;
    }

    public void a(final String uri, final ImageView imageView, c_2 options) {
        final e_2 config = configuration;
        final c_2 shown = options != null ? options : config.s;
        requestedUris.put(imageView, uri);
        if (shown.h) {
            Bitmap cached = config.n.a(uri);
            if (cached != null) {
                imageView.setImageBitmap(cached);
                return;
            }
        }
        imageView.setImageResource(shown.a);
        final File cacheFile = shown.g ? config.o.a(uri) : null;
        boolean onDisk = cacheFile != null && cacheFile.exists();
        (onDisk ? config.d : config.c).execute(() -> {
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
            if (shown.h) {
                config.n.a(uri, bitmap);
            }
            mainHandler.post(() -> {
                if (uri.equals(requestedUris.get(imageView))) {
                    imageView.setImageBitmap(bitmap);
                }
            });
        });
    }

    private static Bitmap load(e_2 config, String uri, File cacheFile) throws IOException {
        if (cacheFile != null && !cacheFile.exists()) {
            try (InputStream in = config.q.a(uri)) {
                config.o.a(uri, in);
            }
        }
        try (InputStream in = cacheFile != null ? new FileInputStream(cacheFile) : config.q.a(uri)) {
            return config.r.a(in);
        }
    }
}
