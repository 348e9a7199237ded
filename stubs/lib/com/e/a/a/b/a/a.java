// Stand-in for the image loader's memory cache wrapper: before a put it drops the keys the
// comparator finds equal to the new one, so one bitmap per image is kept.
package com.e.a.a.b.a;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;

public class a implements com.e.a.a.b.c {
    private final com.e.a.a.b.c cache;
    private final Comparator<String> keyComparator;

    public a(com.e.a.a.b.c cache, Comparator<String> keyComparator) {
        this.cache = cache;
        this.keyComparator = keyComparator;
    }

    public Bitmap a(String key) {
        return cache.a(key);
    }

    public void a(String key, Bitmap bitmap) {
        for (String cachedKey : new ArrayList<>(cache.a())) {
            if (keyComparator.compare(key, cachedKey) == 0) {
                cache.b(cachedKey);
            }
        }
        cache.a(key, bitmap);
    }

    public void b(String key) {
        cache.b(key);
    }

    public Collection<String> a() {
        return cache.a();
    }
}
