/*
 * Shows one song's details. newInstance copies the song's fields into static fields, and
 * onCreateView reads them back to fill the text views. It also loads album art by album id through
 * Universal Image Loader and wires a back button that returns through the host activity.
 */
package com.fenvidex.ui;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrano.songdownloader.gmimagesdownload.R;
import com.fenvidex.model.SongInfo;

public final class SongDetailsFragment extends Fragment {


    /**
     * These are static rather than per instance, so each newInstance call overwrites them and
     * every SongDetailsFragment shows the most recent song.
     */
    public static long songId;
    public static String title;
    public static String duration;
    public static String artistName;
    public static String albumName;
    public static String path;
    public static Long size;
    public static long albumId;
    ImageView backButton,albumArt;
    TextView titleView, albumView, durationView, artistView, sizeView, pathView;

    /**
     * songInfo must be non-null; the fragment gets no arguments, only the static fields are set.
     */
    public static SongDetailsFragment newInstance(final SongInfo songInfo) {
        SongDetailsFragment fragment = new SongDetailsFragment();

        songId = songInfo.id;
        title = songInfo.title;
        albumName = songInfo.album;
        duration = songInfo.duration;
        artistName = songInfo.artist;
        // The long size is boxed into the Long field.
        size = songInfo.size;
        path = songInfo.path;
        albumId = songInfo.albumId;
        new StringBuilder().append("..................AlbumWiseSongFragment.......................\n.........id............").append(songId).append("\n.......albumName......").append(albumName).append("\n.......artistName.....").append(artistName).append("\n.......count..........").append(size);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View v = layoutInflater.inflate(R.layout.fragment_song_details, viewGroup, false);
        backButton = (ImageView) v.findViewById(R.id.iv_back);
        albumArt = (ImageView) v.findViewById(R.id.album_art);
        titleView = (TextView) v.findViewById(R.id.song_title);
        albumView = (TextView) v.findViewById(R.id.tv_album);
        durationView = (TextView) v.findViewById(R.id.tv_due);
        artistView = (TextView) v.findViewById(R.id.tv_artist);
        sizeView = (TextView) v.findViewById(R.id.tv_size);
        pathView = (TextView) v.findViewById(R.id.tv_path);
        albumArt = (ImageView) v.findViewById(R.id.album_art);
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The URI is the albumart base with albumId appended as a last segment, e.g. albumId 42
        // gives the base followed by /42.
        String artUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId).toString();
        // Art is cached in memory and on disk, with music_icon1 shown while it loads.
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
        options.cacheInMemory = true;
        options.imageResOnLoading = R.drawable.music_icon1;
        options.cacheOnDisk = true;
        imageLoader.displayImage(artUri, albumArt, options.build());
        // show the size in MB, or in KB when it is below one MB
        long size1 = size / (1024 * 1024);
        // Integer division truncates. 5,000,000 bytes gives 4 MB, while 500,000 bytes gives 0 MB
        // and falls through to 500,000 / 1024 = 488 KB. Anything under 1024 bytes shows 0 KB.
        if (size1 != 0)
            sizeView.setText(String.valueOf(size1 + " MB"));
        else {
            size1 = size / 1024;
            sizeView.setText(String.valueOf(size1 + " KB"));
        }
        titleView.setText(title);
        albumView.setText(albumName);
        durationView.setText(duration);
        artistView.setText(artistName);
        pathView.setText(path);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Back is handed to the host activity's own back handling.
                SongDetailsFragment.this.getActivity().onBackPressed();
            }
        });
        return v;
    }

}
