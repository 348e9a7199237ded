/*
 * Loads a track's art with NotificationHelper.loadArt on a background thread, then calls the
 * listener's notifyPlayback back on the main thread.
 */
package com.fenvidex.widgets_songdownload;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.fenvidex.listeners.MetaChangeListener;
import com.fenvidex.utils.NotificationHelper;

/**
 * Loads the track's art off the main thread, then tells the listener the track is ready to show.
 */
public class ArtworkLoader extends AsyncTask<Void, Void, Bitmap> {

    private final Context context;
    private final String path;
    private final MetaChangeListener listener;

    public ArtworkLoader(String title, String album, Context context, String path, MetaChangeListener listener) {
        this.context = context;
        this.path = path;
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        // Reading the embedded picture touches the file, so it stays off the main thread.
        return NotificationHelper.loadArt(context, path);
    }

    @Override
    protected void onPostExecute(Bitmap art) {
        // onPostExecute runs on the main thread, so the listener may update views.
        listener.notifyPlayback();
    }
}
