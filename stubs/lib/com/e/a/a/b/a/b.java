// Stand-in for the image loader's memory cache: an LruCache limited to a size in bytes.
package com.e.a.a.b.a;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.Collection;

public class b implements com.e.a.a.b.c {
    private final LruCache<String, Bitmap> cache;

    public b(int maxSize) {
        cache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
    }

    public Bitmap a(String key) {
        return cache.get(key);
    }

    public void a(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }

    public void b(String key) {
        cache.remove(key);
    }

    public Collection<String> a() {
        return cache.snapshot().keySet();
    }
}
