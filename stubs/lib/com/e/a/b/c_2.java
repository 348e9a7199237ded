// Stand-in for the image loader's display options: the loading image and whether to cache.
package com.e.a.b;

public final class c_2 {
    // drawable resource shown while loading (and kept when loading fails)
    final int a;
    // keep the downloaded image in the disk cache
    final boolean g;
    // keep the decoded bitmap in the memory cache
    final boolean h;

    private c_2(a builder) {
        a = builder.a;
        g = builder.g;
        h = builder.h;
    }

    public static class a {
        public int a;
        public boolean g;
        public boolean h;

        public c_2 a() {
            return new c_2(this);
        }
    }
}
