/*
 * Reads one playlist's members from MediaStore, ordered by play_order, into SongInfo records and
 * shows them in a SongAdapter with the playlist's name and song count. The playlist's id and name
 * travel in the arguments Bundle that newInstance fills, and onCreateView reads them back, so the
 * fragment must be made through newInstance. Shuffle queues the loaded list and opens the
 * now-playing screen; back defers to the activity.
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

import com.renrano.songdownloader.gmimagesdownload.R;
import com.fenvidex.AllSongActivity_songdownload;
import com.fenvidex.NowPlayingActivity_songdownload;
import com.fenvidex.adapter.SongAdapter;
import com.fenvidex.model.GenreInfo;
import com.fenvidex.model.SongInfo;

import java.util.ArrayList;

/**
 * Lists one playlist's songs in play order, with back and shuffle-play actions.
 */
public final class PlaylistSongFragment extends Fragment {
    ArrayList<SongInfo> songs;
    SongAdapter songAdapter;
    RecyclerView songList;
    TextView titleView;
    TextView totalView;
    TextView shuffleView;
    ImageView backButton;

    /**
     * Only the id and name are kept; onCreateView queries everything else.
     */
    public static PlaylistSongFragment newInstance(GenreInfo playlist) {
        PlaylistSongFragment fragment = new PlaylistSongFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("id", playlist.id);
        bundle.putString("name", playlist.name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wise_song, container, false);
        Context context = getActivity();
        // The member's audio_id is the song's own id.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Playlists.Members.getContentUri("external", getArguments().getLong("id")),
                new String[]{"audio_id", "title", "artist", "album", "duration", "track", "album_id", "artist_id", "_size", "_data"},
                null, null, "play_order");
        // A new list is made for each view even when the cursor is null, so the count then reads
        // "Total 0".
        songs = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                SongInfo songInfo = new SongInfo();
                // Numeric columns are read with getLong, so no string parsing happens here, unlike
                // in AllSongsFragment's load.
                songInfo.id = cursor.getLong(cursor.getColumnIndexOrThrow("audio_id"));
                songInfo.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                songInfo.album = cursor.getString(cursor.getColumnIndexOrThrow("album"));
                songInfo.artist = cursor.getString(cursor.getColumnIndexOrThrow("artist"));
                songInfo.path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                songInfo.albumId = cursor.getLong(cursor.getColumnIndexOrThrow("album_id"));
                songInfo.artistId = cursor.getLong(cursor.getColumnIndexOrThrow("artist_id"));
                // Uses AllSongsFragment's formatter, so the duration is stored as mm:ss text, and
                // a null duration becomes an empty string.
                songInfo.duration = AllSongsFragment.formatDuration(cursor.getString(cursor.getColumnIndexOrThrow("duration")));
                songInfo.size = cursor.getLong(cursor.getColumnIndexOrThrow("_size"));
                songs.add(songInfo);
            }
            cursor.close();
        }
        songAdapter = new SongAdapter(getActivity(), songs);
        titleView = (TextView) rootView.findViewById(uk.co.chrisjenx.calligraphy.R.id.title);
        totalView = (TextView) rootView.findViewById(R.id.tv_total);
        backButton = (ImageView) rootView.findViewById(R.id.iv_back);
        // The name comes from the arguments as stored by newInstance.
        titleView.setText(getArguments().getString("name"));
        totalView.setText("Total " + songs.size());
        songList = (RecyclerView) rootView.findViewById(R.id.rv_songs);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        songList.setLayoutManager(layoutManager);
        songList.setAdapter(songAdapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Leaves the step back to the activity's own back handling instead of removing
                // this fragment itself.
                getActivity().onBackPressed();
            }
        });
        shuffleView = (TextView) rootView.findViewById(R.id.tv_shuffle);
        shuffleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The list goes in play order as loaded, and each member row is its own entry, so
                // a song listed twice appears twice.
                AllSongActivity_songdownload.queueSongs(songs);
                Intent intent = new Intent(getActivity(), NowPlayingActivity_songdownload.class);
                startActivity(intent);
            }
        });
        return rootView;
    }
}
