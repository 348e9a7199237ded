/*
 * Shows a long "Download Complete" toast, using the application it was built with as the toast's
 * context.
 */
package com.renrano.songdownloader.gmimagesdownload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Registered by the application for DOWNLOAD_COMPLETE; tells the user a download finished.
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {
    private DownloadApplication_songdownload application;

    public DownloadCompleteReceiver(DownloadApplication_songdownload application) {
        this.application = application;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent isn't read, so every delivered broadcast shows the same message.
        Toast.makeText(application, "Download Complete", Toast.LENGTH_LONG).show();
    }
}
