/*
 * Scans the public Music_Download directory once in onCreate. For each file it reads the duration
 * and album with MediaMetadataRetriever, then lists the name and formatted duration in a two-line
 * list. The scan runs on the main thread, so the list shows only the files present when the screen
 * opened.
 */
package com.renrano.songdownloader.gmimagesdownload.Activity_songdownload;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renrano.songdownloader.gmimagesdownload.R;
import com.renrano.songdownloader.gmimagesdownload.model.DurationFormat;
import com.renrano.songdownloader.gmimagesdownload.model.MediaInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the files in the public Music_Download folder, where the song list's downloads go, with
 * their durations.
 */
public class My_DownloadActivity_songdownload extends AppCompatActivity {
    ListView listView;
    List<MediaInfo> downloads = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_download);

        // The folder is missing until the first download.
        File[] files = Environment.getExternalStoragePublicDirectory("Music_Download").listFiles();
        // listFiles returns null when the directory is missing or unreadable; the list then stays
        // empty and the empty view shows.
        if (files != null) {
            for (File file : files) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(file.getPath());
                // The duration comes back as a string of milliseconds, or null when the file has
                // none; null becomes 0 before formatting.
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                String album = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
                try {
                    // Releasing right after both reads frees each retriever before the next file
                    // is opened.
                    retriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                downloads.add(new MediaInfo(file.getName(), file.getPath(),
                        DurationFormat.formatDuration(duration == null ? 0 : Long.parseLong(duration)), album));
            }
        }

        listView = (ListView) findViewById(R.id.download_list);
        listView.setEmptyView(findViewById(R.id.download_empty));
        listView.setAdapter(new ArrayAdapter<MediaInfo>(this, android.R.layout.simple_list_item_2, android.R.id.text1, downloads) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView fills text1 with the item's toString(). The override then puts the
                // name in text1 and the duration in text2.
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).name);
                ((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).duration);
                return row;
            }
        });
    }
}
