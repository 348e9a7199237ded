// Stand-in for the image loader's file name generator: the uri's hash code.
package com.nostra13.universalimageloader.cache.disc.naming;

public class HashCodeFileNameGenerator {
    public String generate(String imageUri) {
        return String.valueOf(imageUri.hashCode());
    }
}
