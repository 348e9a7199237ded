// Stand-in for the image loader's memory cache type: bitmaps by key.
package com.e.a.a.b;

import android.graphics.Bitmap;

import java.util.Collection;

public interface c {
    Bitmap a(String key);

    void a(String key, Bitmap bitmap);

    void b(String key);

    Collection<String> a();
}
