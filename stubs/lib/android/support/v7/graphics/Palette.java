// Stand-in for the support library's Palette: colours taken from a bitmap. This plain palette
// uses the bitmap's average colour as the swatch of every target.
package android.support.v7.graphics;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v4.graphics.ColorUtils;

public final class Palette {

    /** Receives a palette made in the background. */
    public interface PaletteAsyncListener {
        void onGenerated(Palette palette);
    }

    /** A colour and text colours readable on it. */
    public static final class Swatch {
        /** The colour. */
        private final int mRgb;

        Swatch(int rgb) {
            mRgb = rgb;
        }

        public int getRgb() {
            return mRgb;
        }

        /** The title text colour: white or black, whichever contrasts more with the colour. */
        public int getTitleTextColor() {
            // Always opaque white or black; the support library's title colour is white or black
            // with the lowest alpha that still keeps enough contrast.
            return ColorUtils.calculateContrast(Color.WHITE, mRgb) >= ColorUtils.calculateContrast(Color.BLACK, mRgb)
                    ? Color.WHITE : Color.BLACK;
        }

        /** The body text colour: the title colour, slightly translucent. */
        public int getBodyTextColor() {
            // A fixed alpha; the support library picks the lowest alpha that reaches a higher
            // minimum contrast for body text.
            return ColorUtils.setAlphaComponent(getTitleTextColor(), 0xB3);
        }
    }

    /** Makes a palette from a bitmap. */
    public static final class Builder {
        private final Bitmap mBitmap;

        public Builder(Bitmap bitmap) {
            mBitmap = bitmap;
        }

        /** Averages up to about 100 x 100 evenly spaced pixels of the bitmap. */
        public Palette generate() {
            int step = Math.max(1, Math.max(mBitmap.getWidth(), mBitmap.getHeight()) / 100);
            long red = 0, green = 0, blue = 0, count = 0;
            for (int y = 0; y < mBitmap.getHeight(); y += step) {
                for (int x = 0; x < mBitmap.getWidth(); x += step) {
                    int pixel = mBitmap.getPixel(x, y);
                    red += Color.red(pixel);
                    green += Color.green(pixel);
                    blue += Color.blue(pixel);
                    count++;
                }
            }
            return new Palette(new Swatch(Color.rgb((int) (red / count), (int) (green / count), (int) (blue / count))));
        }

        /** Makes the palette in the background and hands it to the listener on the main thread. */
        public AsyncTask<Bitmap, Void, Palette> generate(final PaletteAsyncListener listener) {
            return new AsyncTask<Bitmap, Void, Palette>() {
                @Override
                protected Palette doInBackground(Bitmap... bitmaps) {
                    return generate();
                }

                @Override
                protected void onPostExecute(Palette palette) {
                    listener.onGenerated(palette);
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mBitmap);
        }
    }

    private final Swatch swatch;

    Palette(Swatch swatch) {
        this.swatch = swatch;
    }

    /** The swatch for the target. */
    public Swatch getSwatchForTarget(Target target) {
        // The target is ignored and the swatch is never null; the support library returns null
        // when no colour fits the target.
        return swatch;
    }
}
