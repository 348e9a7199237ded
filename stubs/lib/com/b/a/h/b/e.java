// Stand-in for the image library's target type: what a load delivers its resource to.
package com.b.a.h.b;

public interface e<T> {
}
