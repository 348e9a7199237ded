// Stand-in for the image loader's memory cache wrapper: before a put it drops the keys the
// comparator finds equal to the new one, so one bitmap per image is kept.
package com.nostra13.universalimageloader.cache.memory.impl;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;

public class FuzzyKeyMemoryCache implements MemoryCache {
    private final MemoryCache cache;
    private final Comparator<String> keyComparator;

    public FuzzyKeyMemoryCache(MemoryCache cache, Comparator<String> keyComparator) {
        this.cache = cache;
        this.keyComparator = keyComparator;
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }

    /**
     * The library locks the cache and removes only the first matching key, while this removes
     * every match without a lock.
     */
    public void put(String key, Bitmap value) {
        for (String cachedKey : new ArrayList<>(cache.keys())) {
            if (keyComparator.compare(key, cachedKey) == 0) {
                cache.remove(cachedKey);
            }
        }
        cache.put(key, value);
    }

    public void remove(String key) {
        cache.remove(key);
    }

    public Collection<String> keys() {
        return cache.keys();
    }
}
