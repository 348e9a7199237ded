// Stand-in for the image library's bitmap drawable: a BitmapDrawable whose state `a` holds the Bitmap.
package com.b.a.d.d.a;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class j extends BitmapDrawable {
    public final a a;

    public j(Resources resources, Bitmap bitmap) {
        super(resources, bitmap);
        a = new a(bitmap);
    }

    public static final class a {
        public final Bitmap a;

        a(Bitmap bitmap) {
            a = bitmap;
        }
    }
}
