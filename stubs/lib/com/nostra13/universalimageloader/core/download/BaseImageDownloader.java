// Stand-in for the image loader's downloader: opens content:// and file:// uris through the
// ContentResolver and http(s) uris through HttpURLConnection.
package com.nostra13.universalimageloader.core.download;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class BaseImageDownloader {
    protected final Context context;

    public BaseImageDownloader(Context context) {
        this.context = context;
    }

    public InputStream getStream(String imageUri) throws IOException {
        Uri uri = Uri.parse(imageUri);
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            return new URL(imageUri).openConnection().getInputStream();
        }
        return context.getContentResolver().openInputStream(uri);
    }
}
