/*
 * Shows every song by one artist. newInstance copies the artist record's fields into static
 * fields, so the most recent call decides what the next onCreateView shows for any instance.
 * onCreateView queries MediaStore for music rows with a non-empty title and the stored artist id,
 * sorted by title, builds SongInfo objects, and stores them in the static songs field used by the
 * adapter and the shuffle button. The header shows the artist name and the stored song count, and
 * back defers to the activity.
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
import com.fenvidex.model.PlaylistInfo;
import com.fenvidex.model.SongInfo;

import java.util.ArrayList;

/**
 * PlaylistInfo serves as the artist record here: id is the artist id and songCount the artist's
 * song count.
 */
public final class ArtistSongsFragment extends Fragment {
    /**
     * Written only in newInstance and read in onCreateView, so newInstance must be called first.
     */
    public static long artistId;
    public static int albumCount;
    public static String artistName;
    public static int songCount;

    /**
     * Static, so the shuffle handler queues whatever the latest onCreateView loaded.
     */
    static ArrayList<SongInfo> songs = new ArrayList<>();
    SongAdapter songAdapter;
    RecyclerView songList;
    TextView titleView;
    TextView totalView;
    TextView shuffleView;
    ImageView backButton;

    public static ArtistSongsFragment newInstance(PlaylistInfo playlist) {
        ArtistSongsFragment fragment = new ArtistSongsFragment();
        artistId = playlist.id;
        albumCount = playlist.albumCount;
        artistName = playlist.name;
        songCount = playlist.songCount;
        new StringBuilder("..................ArtistAlbumFragment.......................\n.........id............").append(artistId).append("\n.......albumcount......").append(albumCount).append("\n.......artistName.....").append(artistName).append("\n.......count..........").append(songCount);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.renrano.songdownloader.gmimagesdownload.R.layout.fragment_wise_song, container, false);
        Context context = getActivity();
        // The local copy shadows the static field and holds the id used for the query and for each
        // song's artistId.
        long artistId = this.artistId;
        // The numeric id is concatenated into the selection. Only rows flagged as music with a
        // non-empty title match.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "title", "artist", "album", "duration", "track", "album_id", "_size", "_data"}, "is_music=1 AND title != '' AND artist_id=" + String.valueOf(artistId), null, "title");
        new StringBuilder("..................ArtistAlbumFragment............cursor...........").append(cursor);
        ArrayList<SongInfo> songInfos = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                SongInfo songInfo = new SongInfo();
                // Column 0 is _id because _id is first in the projection, so getLong(0) reads the
                // song id.
                songInfo.id = cursor.getLong(0);
                songInfo.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                songInfo.album = cursor.getString(cursor.getColumnIndexOrThrow("album"));
                songInfo.artist = cursor.getString(cursor.getColumnIndexOrThrow("artist"));
                songInfo.path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                // album_id is read as an int and widened to long for albumId.
                songInfo.albumId = cursor.getInt(cursor.getColumnIndexOrThrow("album_id"));
                songInfo.artistId = artistId;
                // The raw duration string is passed through AllSongsFragment.formatDuration before
                // being stored.
                songInfo.duration = AllSongsFragment.formatDuration(cursor.getString(cursor.getColumnIndexOrThrow("duration")));
                songInfo.size = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow("_size")));
                songInfos.add(songInfo);
            } while (cursor.moveToNext());
        }
        // Replaced on every build, so an artist with no rows shows none of the last artist's songs.
        songs = songInfos;
        if (cursor != null) {
            cursor.close();
        }

        titleView = (TextView) rootView.findViewById(uk.co.chrisjenx.calligraphy.R.id.title);
        backButton = (ImageView) rootView.findViewById(com.renrano.songdownloader.gmimagesdownload.R.id.iv_back);
        totalView = (TextView) rootView.findViewById(com.renrano.songdownloader.gmimagesdownload.R.id.tv_total);
        titleView.setText(artistName);
        // Shows the track count copied from the artist record, e.g. "Total 30". It is not the
        // number of rows loaded, which the music and title filter can reduce.
        totalView.setText("Total " + songCount);
        songAdapter = new SongAdapter(getActivity(), songs);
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
                // Queues the static songs list from the latest build, then opens the now-playing
                // screen.
                AllSongActivity_songdownload.queueSongs(songs);
                Intent intent = new Intent(getActivity(), NowPlayingActivity_songdownload.class);
                startActivity(intent);
            }
        });
        return rootView;
    }
}
