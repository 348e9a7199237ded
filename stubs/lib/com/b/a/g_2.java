// Stand-in for the image library's entry point: one per process, with a bitmap memory cache.
package com.b.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

public final class g_2 {
    private static g_2 instance;

    private final LruCache<String, Bitmap> memoryCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getByteCount();
                }
            };

    public static synchronized g_2 a(Context context) {
        if (instance == null) {
            instance = new g_2();
        }
        return instance;
    }

    // Clears the memory cache
    public void a() {
        memoryCache.evictAll();
    }
}
