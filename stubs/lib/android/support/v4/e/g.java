// Stand-in for the support library's LruCache: the platform's android.util.LruCache.
package android.support.v4.e;

import android.util.LruCache;

public class g<K, V> extends LruCache<K, V> {

    public g(int maxSize) {
        super(maxSize);
    }
}
