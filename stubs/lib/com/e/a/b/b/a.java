// Stand-in for the image loader's decoder: BitmapFactory over the downloaded stream.
package com.e.a.b.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;

public class a {
    private final boolean writeLogs;

    public a(boolean writeLogs) {
        this.writeLogs = writeLogs;
    }

    public Bitmap a(InputStream in) {
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        if (bitmap == null && writeLogs) {
            Log.w("ImageLoader", "image can't be decoded");
        }
        return bitmap;
    }
}
