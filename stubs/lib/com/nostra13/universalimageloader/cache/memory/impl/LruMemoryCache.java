// Stand-in for the image loader's memory cache: an LruCache limited to a size in bytes.
package com.nostra13.universalimageloader.cache.memory.impl;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;

import java.util.Collection;

public class LruMemoryCache implements MemoryCache {
    private final LruCache<String, Bitmap> cache;

    public LruMemoryCache(int maxSize) {
        cache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public void put(String key, Bitmap value) {
        cache.put(key, value);
    }

    public void remove(String key) {
        cache.remove(key);
    }

    public Collection<String> keys() {
        return cache.snapshot().keySet();
    }
}
