// Stand-in for the image loader's display options: the loading image and whether to cache.
package com.nostra13.universalimageloader.core;

public final class DisplayImageOptions {
    // drawable resource shown while loading (and kept when loading fails)
    final int imageResOnLoading;
    // keep the downloaded image in the disk cache
    final boolean cacheOnDisk;
    // keep the decoded bitmap in the memory cache
    final boolean cacheInMemory;

    private DisplayImageOptions(Builder builder) {
        imageResOnLoading = builder.imageResOnLoading;
        cacheOnDisk = builder.cacheOnDisk;
        cacheInMemory = builder.cacheInMemory;
    }

    /**
     * The fields are set directly, where the library's builder uses chained setter methods.
     */
    public static class Builder {
        public int imageResOnLoading;
        public boolean cacheOnDisk;
        public boolean cacheInMemory;

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
