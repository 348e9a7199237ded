/*
 * Loads the audio library each time the view is created. It queries MediaStore with the
 * projection, builds one SongInfo per row with formatDuration for the length, and replaces the
 * static songs list whole. The view then gets a new SongAdapter over that list, a total count, and
 * a button that queues the list and opens the now-playing screen. Because songs and the views are
 * static, the newest instance decides what anything reading AllSongsFragment.songs sees.
 */
package com.fenvidex.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrano.songdownloader.gmimagesdownload.R;
import com.fenvidex.AllSongActivity_songdownload;
import com.fenvidex.NowPlayingActivity_songdownload;
import com.fenvidex.adapter.SongAdapter;
import com.fenvidex.model.SongInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists every audio file in external MediaStore, sorted by title. The list and views are static,
 * so one load is shared by all instances.
 */
public final class AllSongsFragment extends Fragment {
    /**
     * Replaced rather than edited on each successful load, so a reference taken earlier keeps
     * pointing at the old list.
     */
    public static List<SongInfo>songs = new ArrayList<>();
    /**
     * Rebuilt in every onCreateView over whatever songs holds at that moment.
     */
    public static SongAdapter songAdapter;
    AllSongActivity_songdownload activity;
    /**
     * These and the other static views point at the newest instance's views only.
     */
    static RecyclerView songsList;
    static TextView totalText;
    static TextView shuffleButton;
    /**
     * Every column read below must be listed here, or getColumnIndexOrThrow throws
     * IllegalArgumentException.
     */
    private static String[] projection = new String[]{
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ARTIST_ID,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.TRACK,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.SIZE
    };

    /**
     * Turns a millisecond string into minutes and seconds, e.g. "215000" gives "03:35". Minutes
     * are not folded into hours, so 3,725,000 gives "62:05". null gives "", and non-numeric text
     * throws NumberFormatException. hr holds whole seconds.
     */
    public static String formatDuration(String duration) {
        if (duration == null) {
            return "";
        }
        long longDuration = Long.parseLong(duration.trim());
        // Integer division already drops the remainder, so floor changes nothing; 215000 / 1000 =
        // 215.
        long hr = (long) Math.floor(longDuration / 1000);
        // 215 / 60 = 3 minutes and 215 % 60 = 35 seconds, which format as "03:35".
        long min = (long) Math.floor(hr / 60);
        long sec = hr % 60;
        return twoDigits((int) min) + ":" + twoDigits((int) sec);
    }

    /**
     * Pads values below 10 with one leading zero, e.g. 7 gives "07".
     */
    private static String twoDigits(int val) {
        // Negative values are also below 10 and get the zero; values of 10 and above keep all
        // their digits, so 62 stays "62".
        if (val < 10) {
            return "0" + String.valueOf(val);
        }
        return String.valueOf(val);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View v = layoutInflater.inflate(R.layout.fragment_song, viewGroup, false);
        setHasOptionsMenu(false);

        activity = new AllSongActivity_songdownload();
        // If this check fails or the cursor is null, songs keeps whatever list it held before,
        // possibly one from an earlier load.
        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            // No selection is given, so every external audio row is read, and sorting by title
            // here is the only thing that orders the list.
            Cursor cursor = getActivity().getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    null,
                    null,
                    MediaStore.Audio.Media.TITLE);

            if (cursor != null) {
                // Rows are collected separately and swapped in after the loop, so the shared list
                // is replaced whole rather than filled row by row.
                List<SongInfo> temp = new ArrayList<>();

                // An empty cursor leaves temp empty, so songs becomes an empty list, unlike a null
                // cursor, which keeps the old one.
                while (cursor.moveToNext()) {
                    SongInfo song = new SongInfo();
                    // Id, album id, artist id and size are parsed from strings. A null or
                    // non-numeric value throws NumberFormatException and ends the load.
                    song.id = Long.parseLong(cursor.getString(
                            cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))
                    );
                    song.title = cursor.getString(
                            cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)
                    );
                    song.album = cursor.getString(
                            cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)
                    );
                    song.artist = cursor.getString(
                            cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)
                    );
                    // DATA holds the file path, which the player service later passes to
                    // setDataSource.
                    song.path = cursor.getString(
                            cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)
                    );
                    song.albumId = Long.parseLong(cursor.getString(
                            cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID))
                    );
                    song.artistId = Long.parseLong(cursor.getString(
                            cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST_ID))
                    );
                    // The duration is stored as mm:ss text such as "03:35", not as milliseconds.
                    song.duration = formatDuration(cursor.getString(
                            cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION))
                    );
                    song.size = Long.parseLong(cursor.getString(
                            cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE))
                    );
                    temp.add(song);
                }
                cursor.close();
                songs = temp;
            }
        }
        totalText = (TextView) v.findViewById(R.id.tv_total);
        new StringBuilder().append("........SongFragment...............songs.toString()..................onCreateView............................ :").append(songs.toString());
        // songs is handed over as the same list reference that the static field holds.
        songAdapter = new SongAdapter(getActivity(), songs);
        songsList = (RecyclerView) v.findViewById(R.id.rv_songs);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        songsList.setLayoutManager(linearLayoutManager);
        songsList.setAdapter(songAdapter);
        // The count reflects the list handed to the adapter, e.g. "Total 0" when nothing was
        // loaded.
        totalText.setText("Total " + songs.size());
        shuffleButton = (TextView) v.findViewById(R.id.tv_shuffle);
        shuffleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Queues the whole list in title order and opens the now-playing screen. No
                // reordering happens here.
                AllSongActivity_songdownload.queueSongs(songs);
                Intent openPlayerIntent = new Intent(getActivity(), NowPlayingActivity_songdownload.class);
                AllSongsFragment.this.startActivity(openPlayerIntent);
            }
        });
        return v;
    }
}
