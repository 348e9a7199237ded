// Stand-in for the image loader's memory cache key comparator. The loader keys bitmaps by uri
// alone, so two keys name the same image when they are equal.
package com.e.a.c;

import java.util.Comparator;

public class d$1 implements Comparator<String> {
    public int compare(String key, String otherKey) {
        return key.compareTo(otherKey);
    }
}
