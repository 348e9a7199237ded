// Stand-in for the image loader's memory cache helpers: the key comparator. The loader keys bitmaps
// by uri alone, so two keys name the same image when they are equal.
package com.nostra13.universalimageloader.utils;

import java.util.Comparator;

public final class MemoryCacheUtils {
    public static Comparator<String> createFuzzyKeyComparator() {
        return new Comparator<String>() {
            public int compare(String key1, String key2) {
                // The library compares keys only up to their last underscore.
                return key1.compareTo(key2);
            }
        };
    }
}
