// Stand-in for the image loader's disk cache: one file per uri in a folder, oldest dropped past the limits.
package com.e.a.a.a;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Comparator;

public class a {
    private final File directory;
    private final com.e.a.a.a.b.b fileNameGenerator;
    private final long maxSize;
    private final int maxFileCount;

    public a(File directory, com.e.a.a.a.b.b fileNameGenerator, long maxSize, int maxFileCount) {
        this.directory = directory;
        this.fileNameGenerator = fileNameGenerator;
        this.maxSize = maxSize;
        this.maxFileCount = maxFileCount;
    }

    public File a(String imageUri) {
        return new File(directory, fileNameGenerator.a(imageUri));
    }

    public synchronized void a(String imageUri, InputStream in) throws IOException {
        directory.mkdirs();
        Files.copy(in, a(imageUri).toPath(), StandardCopyOption.REPLACE_EXISTING);
        File[] files = directory.listFiles();
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        for (int i = 0; i < files.length - 1
                && ((maxSize > 0 && size > maxSize) || (maxFileCount > 0 && files.length - i > maxFileCount)); i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }
}
