/*
 * Reads playlists from external MediaStore into GenreInfo records, using one query for the
 * playlists and one per playlist for its member count. As a screen it shows them through a
 * PlaylistAdapter and opens CreatePlaylistDialog to add one. A ContentObserver, registered in
 * onStart and removed in onStop, calls showPlaylists on each change so the list is rebuilt from a
 * fresh read.
 */
package com.fenvidex.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrano.songdownloader.gmimagesdownload.R;
import com.fenvidex.adapter.PlaylistAdapter;
import com.fenvidex.dialogs.CreatePlaylistDialog;
import com.fenvidex.model.GenreInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's playlists, and as a screen lists them and creates new ones. The list is read
 * again whenever the store's playlists change while the screen is started.
 */
public final class PlaylistManager extends Fragment {
    PlaylistAdapter playlistAdapter;
    RecyclerView playlistList;
    /**
     * The handler is on the main looper, so onChange and the adapter swap it triggers both run on
     * the UI thread.
     */
    private final ContentObserver playlistObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public final void onChange(boolean selfChange) {
            showPlaylists();
        }
    };

    public static PlaylistManager newInstance() {
        return new PlaylistManager();
    }

    /**
     * Every playlist by name, with its id and the number of songs in it.
     */
    public static List<GenreInfo> getPlaylists(Context context) {
        List<GenreInfo> playlists = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        // Rows are sorted by name, and only id and name are read from this cursor.
        Cursor cursor = resolver.query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, new String[]{"_id", "name"}, null, null, "name");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                GenreInfo playlist = new GenreInfo();
                playlist.id = cursor.getLong(0);
                playlist.name = cursor.getString(1);
                // The row count of the members cursor becomes songCount; a null cursor leaves
                // songCount at its default.
                Cursor members = resolver.query(MediaStore.Audio.Playlists.Members.getContentUri("external", playlist.id), new String[]{"audio_id"}, null, null, null);
                if (members != null) {
                    playlist.songCount = members.getCount();
                    members.close();
                }
                playlists.add(playlist);
            }
            cursor.close();
        }
        return playlists;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_playlist, container, false);
        playlistList = (RecyclerView) rootView.findViewById(R.id.rv_playlist);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        playlistList.setLayoutManager(layoutManager);
        showPlaylists();
        rootView.findViewById(R.id.tv_create_playlist).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // An empty id array opens the dialog with no songs to add.
                CreatePlaylistDialog dialog = CreatePlaylistDialog.newInstance(new long[0]);
                dialog.setTargetFragment(PlaylistManager.this, 0);
                dialog.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "CREATE_PLAYLIST");
            }
        });
        return rootView;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Descendants are included, so changes under a playlist's own URIs, such as its members,
        // also refresh the list.
        getActivity().getContentResolver().registerContentObserver(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, true, playlistObserver);
    }

    @Override
    public final void onStop() {
        // Paired with onStart, so the observer is registered only while the fragment is started.
        getActivity().getContentResolver().unregisterContentObserver(playlistObserver);
        super.onStop();
    }

    void showPlaylists() {
        // Builds a new adapter from a fresh read each time. It needs playlistList, which
        // onCreateView sets before onStart can register the observer.
        playlistAdapter = new PlaylistAdapter(getActivity(), getPlaylists(getActivity()));
        playlistList.setAdapter(playlistAdapter);
    }
}
