// Stand-in for the support library's Palette: colours taken from a bitmap. This plain palette
// uses the bitmap's average colour as the swatch of every target.
// The builder b.a must hold no anonymous classes: `b$a$1` is a top-level class of this package.
package android.support.v7.d;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class b {

    /** Receives a palette made in the background. */
    public interface c {
        void a(b palette);
    }

    /** A colour and text colours readable on it. */
    public static final class d {
        /** The colour. */
        public final int a;

        d(int rgb) {
            a = rgb;
        }

        /** The title text colour: white or black, whichever contrasts more with the colour. */
        public int b() {
            return android.support.v4.a.a_2.b(Color.WHITE, a) >= android.support.v4.a.a_2.b(Color.BLACK, a)
                    ? Color.WHITE : Color.BLACK;
        }

        /** The body text colour: the title colour, slightly translucent. */
        public int c() {
            return android.support.v4.a.a_2.c(b(), 0xB3);
        }
    }

    /** Makes a palette from a bitmap. */
    public static final class a {
        public final Bitmap b_3;

        public a(Bitmap bitmap) {
            b_3 = bitmap;
        }

        /** Averages up to about 100 x 100 evenly spaced pixels of the bitmap. */
        public b generate() {
            int step = Math.max(1, Math.max(b_3.getWidth(), b_3.getHeight()) / 100);
            long red = 0, green = 0, blue = 0, count = 0;
            for (int y = 0; y < b_3.getHeight(); y += step) {
                for (int x = 0; x < b_3.getWidth(); x += step) {
                    int pixel = b_3.getPixel(x, y);
                    red += Color.red(pixel);
                    green += Color.green(pixel);
                    blue += Color.blue(pixel);
                    count++;
                }
            }
            return new b(new d(Color.rgb((int) (red / count), (int) (green / count), (int) (blue / count))));
        }
    }

    private final d swatch;

    b(d swatch) {
        this.swatch = swatch;
    }

    /** The swatch for the target. */
    public d a(android.support.v7.d.c target) {
        return swatch;
    }
}
