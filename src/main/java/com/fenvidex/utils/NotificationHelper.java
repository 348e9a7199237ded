/*
 * Posts the single ongoing playback notification and loads a track's embedded art. show creates
 * the channel where the platform needs one and wraps an intent to the player screen. It then loads
 * the art on the calling thread through loadArt, posts the notification and hands the same bitmap
 * to the listener. ArtworkLoader also calls loadArt on its own, from a background thread.
 */
package com.fenvidex.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Build;

import com.fenvidex.NowPlayingActivity_songdownload;
import com.fenvidex.listeners.BitmapListener;
import com.fenvidex.listeners.ControlListener;
import com.renrano.songdownloader.gmimagesdownload.R;

import java.io.IOException;

/**
 * The now-playing notification. Tapping it opens the player screen.
 */
public final class NotificationHelper {

    private static final String CHANNEL_ID = "playback";
    /**
     * A fixed id means each show replaces the earlier notification instead of adding another.
     */
    private static final int NOTIFICATION_ID = 1;

    private NotificationHelper() {
    }

    /**
     * Posts the notification for the track and hands its art to the bitmap listener.
     */
    public static void show(Context context, String title, String path,
                            ControlListener controlListener, BitmapListener bitmapListener) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // Channels exist from API 26 on. Creating an existing channel again keeps its
            // settings, so repeating this on every show is allowed.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Now playing",
                    NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent intent = new Intent(context, NowPlayingActivity_songdownload.class);
        // FLAG_UPDATE_CURRENT reuses one pending intent for request code 0; newer Android releases
        // require FLAG_IMMUTABLE or FLAG_MUTABLE.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Bitmap art = loadArt(context, path);
        // Ongoing means the user can't swipe it away.
        builder.setSmallIcon(R.drawable.music_icon1)
                .setContentTitle(title)
                .setLargeIcon(art)
                .setContentIntent(contentIntent)
                .setOngoing(true);
        manager.notify(NOTIFICATION_ID, builder.build());
        bitmapListener.onBitmapLoaded(art);
    }

    /**
     * The picture embedded in the file, else music_icon1.
     */
    public static Bitmap loadArt(Context context, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // setDataSource throws a RuntimeException for a path it can't open; the catch below
            // turns that into the default icon.
            retriever.setDataSource(path);
            byte[] picture = retriever.getEmbeddedPicture();
            if (picture != null) {
                return BitmapFactory.decodeByteArray(picture, 0, picture.length);
            }
        } catch (RuntimeException e) {
            // an unreadable or missing file has no art of its own
        } finally {
            try {
                // release() declares a checked IOException, hence the inner catch. The finally
                // frees the retriever on every path, including the early return.
                retriever.release();
            } catch (IOException ignored) {
            }
        }
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.music_icon1);
    }
}
