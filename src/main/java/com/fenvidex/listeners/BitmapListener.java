/*
 * Two callbacks, each handing the listener a Bitmap of track art.
 */
package com.fenvidex.listeners;

import android.graphics.Bitmap;

/**
 * Receives the current track's art.
 */
public interface BitmapListener {

    void onBitmapLoaded(Bitmap bitmap);

    void onBitmapUpdated(Bitmap bitmap);
}
