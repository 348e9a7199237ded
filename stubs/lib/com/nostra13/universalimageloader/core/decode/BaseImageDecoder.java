// Stand-in for the image loader's decoder: BitmapFactory over the downloaded stream.
package com.nostra13.universalimageloader.core.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;

public class BaseImageDecoder {
    private final boolean loggingEnabled;

    public BaseImageDecoder(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
    }

    public Bitmap decode(InputStream in) {
        // There is no downsampling or EXIF rotation, which the library's decoder can apply.
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        if (bitmap == null && loggingEnabled) {
            Log.w("ImageLoader", "image can't be decoded");
        }
        return bitmap;
    }
}
