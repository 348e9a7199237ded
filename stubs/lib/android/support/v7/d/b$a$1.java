// Stand-in for the support library's palette task: makes the palette from the builder's bitmap in
// the background and hands it to the listener on the main thread.
package android.support.v7.d;

import android.graphics.Bitmap;
import android.os.AsyncTask;

public class b$a$1 extends AsyncTask<Bitmap, Void, b> {

    private final b.a builder;
    private final b.c listener;

    public b$a$1(b.a builder, b.c listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    protected b doInBackground(Bitmap... bitmaps) {
        return builder.generate();
    }

    @Override
    protected void onPostExecute(b palette) {
        listener.a(palette);
    }
}
