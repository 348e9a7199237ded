/*
 * Shows the songs of one album. newInstance copies the album's id, name, artist and song count
 * into static fields, not into fragment arguments. Those values are shared by every instance, and
 * the latest newInstance call decides what the next view shows. onCreateView queries MediaStore
 * for music rows with a non-empty title in that album, sorted by title, and stores the resulting
 * SongInfo list in the static songs field for the adapter and the shuffle button. The back button
 * defers to the activity's back handling.
 */
package com.fenvidex.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvidex.AllSongActivity_songdownload;
import com.fenvidex.NowPlayingActivity_songdownload;
import com.fenvidex.adapter.SongAdapter;
import com.fenvidex.model.AlbumInfo;
import com.fenvidex.model.SongInfo;

import java.util.ArrayList;

public final class AlbumSongsFragment extends Fragment {
    /**
     * Static and set only by newInstance, so it must run before onCreateView reads them.
     */
    public static long albumId;
    public static String albumName;
    public static String artistName;
    public static int songCount;
    /**
     * Static, so the shuffle click queues the list from the most recent build, not a per-instance
     * copy.
     */
    static ArrayList<SongInfo> songs = new ArrayList<>();
    SongAdapter songAdapter;
    RecyclerView songList;
    TextView titleView;
    TextView totalView;
    TextView shuffleView;
    ImageView backButton;

    public static AlbumSongsFragment newInstance(AlbumInfo album) {
        AlbumSongsFragment fragment = new AlbumSongsFragment();
        albumId = album.id;
        albumName = album.albumName;
        artistName = album.artistName;
        songCount = album.songCount;
        new StringBuilder("..................AlbumWiseSongFragment.......................\n.........id............").append(albumId).append("\n.......albumName......").append(albumName).append("\n.......artistName.....").append(artistName).append("\n.......count..........").append(songCount);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.renrano.songdownloader.gmimagesdownload.R.layout.fragment_wise_song, container, false);

        Context context = getActivity();
        // This local shadows the static field and freezes the id read at build time for the query
        // and for each SongInfo.
        long albumId = this.albumId;
        // The album id is concatenated into the selection. Because it is a long, it contributes
        // only digits and possibly a minus sign.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "title", "artist", "album", "duration", "track", "artist_id", "_size", "_data"}, "is_music=1 AND title != '' AND album_id=" + String.valueOf(albumId), null, "title");
        ArrayList<SongInfo> arrayList = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                SongInfo songInfo = new SongInfo();
                songInfo.id = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow("_id")));
                songInfo.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                songInfo.album = cursor.getString(cursor.getColumnIndexOrThrow("album"));
                songInfo.artist = cursor.getString(cursor.getColumnIndexOrThrow("artist"));
                songInfo.path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                songInfo.albumId = albumId;
                songInfo.artistId = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow("artist_id")));
                // The raw duration string is converted by AllSongsFragment.formatDuration before
                // being stored.
                songInfo.duration = AllSongsFragment.formatDuration(cursor.getString(cursor.getColumnIndexOrThrow("duration")));
                songInfo.size = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow("_size")));
                arrayList.add(songInfo);
            } while (cursor.moveToNext());
        }
        // Replaced on every build, so an album with no rows shows none of the last album's songs.
        songs = arrayList;
        if (cursor != null) {
            cursor.close();
        }
        songAdapter = new SongAdapter(getActivity(), songs);
        titleView = (TextView) rootView.findViewById(uk.co.chrisjenx.calligraphy.R.id.title);
        totalView = (TextView) rootView.findViewById(com.renrano.songdownloader.gmimagesdownload.R.id.tv_total);

        backButton = (ImageView) rootView.findViewById(com.renrano.songdownloader.gmimagesdownload.R.id.iv_back);
        titleView.setText(albumName);
        // Shows the album record's numsongs count, e.g. "Total 12". This can differ from the rows
        // listed, since the query drops non-music rows and blank titles.
        totalView.setText("Total " + songCount);
        songList = (RecyclerView) rootView.findViewById(com.renrano.songdownloader.gmimagesdownload.R.id.rv_songs);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(1);
        songList.setLayoutManager(layoutManager);
        songList.setAdapter(songAdapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        shuffleView = (TextView) rootView.findViewById(com.renrano.songdownloader.gmimagesdownload.R.id.tv_shuffle);
        shuffleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Hands the static songs list to the activity's queue, then opens the now-playing
                // screen.
                AllSongActivity_songdownload.queueSongs(songs);
                Intent intent = new Intent(getActivity(), NowPlayingActivity_songdownload.class);
                startActivity(intent);
            }
        });
        return rootView;
    }
}
