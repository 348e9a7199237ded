// Stand-in for the image loader's file name generator: the uri's hash code.
package com.e.a.a.a.b;

public class b {
    public String a(String imageUri) {
        return String.valueOf(imageUri.hashCode());
    }
}
