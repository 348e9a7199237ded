// Stand-in for the image loader's memory cache type: bitmaps by key.
package com.nostra13.universalimageloader.cache.memory;

import android.graphics.Bitmap;

import java.util.Collection;

/**
 * The library's put and remove return values, and it also has clear.
 */
public interface MemoryCache {
    Bitmap get(String key);

    void put(String key, Bitmap value);

    void remove(String key);

    Collection<String> keys();
}
