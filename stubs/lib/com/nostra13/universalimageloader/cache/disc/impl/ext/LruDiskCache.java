// Stand-in for the image loader's disk cache: one file per uri in a folder, oldest dropped past the limits.
package com.nostra13.universalimageloader.cache.disc.impl.ext;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Comparator;

public class LruDiskCache {
    private final File cacheDir;
    private final HashCodeFileNameGenerator fileNameGenerator;
    private final long cacheMaxSize;
    private final int cacheMaxFileCount;

    public LruDiskCache(File cacheDir, HashCodeFileNameGenerator fileNameGenerator, long cacheMaxSize, int cacheMaxFileCount) {
        this.cacheDir = cacheDir;
        this.fileNameGenerator = fileNameGenerator;
        this.cacheMaxSize = cacheMaxSize;
        this.cacheMaxFileCount = cacheMaxFileCount;
    }

    public File get(String imageUri) {
        // Always a File, present or not; the library's LruDiskCache returns null for a uri it has
        // not cached.
        return new File(cacheDir, fileNameGenerator.generate(imageUri));
    }

    public synchronized void save(String imageUri, InputStream imageStream) throws IOException {
        cacheDir.mkdirs();
        Files.copy(imageStream, get(imageUri).toPath(), StandardCopyOption.REPLACE_EXISTING);
        File[] files = cacheDir.listFiles();
        // Oldest write first, since get doesn't touch files; the library evicts by last access
        // instead.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        for (int i = 0; i < files.length - 1
                && ((cacheMaxSize > 0 && size > cacheMaxSize) || (cacheMaxFileCount > 0 && files.length - i > cacheMaxFileCount)); i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }
}
