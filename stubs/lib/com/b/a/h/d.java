// Stand-in for the image library's load listener: told when a load fails or its resource is ready.
package com.b.a.h;

import com.b.a.h.b.e;

public interface d<M, T> {
    boolean a(Exception exception, M model, e<T> target, boolean isFirstResource);

    boolean a(T resource, M model, e<T> target, boolean isFromMemoryCache, boolean isFirstResource);
}
