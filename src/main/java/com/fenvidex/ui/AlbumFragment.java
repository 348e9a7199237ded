/*
 * Builds the album list screen. If read-storage permission is granted, it queries MediaStore
 * albums sorted by album name and turns each row into an AlbumInfo with id, name, artist and song
 * count. That list goes into the static albums field, which then backs an AlbumAdapter on a
 * vertical RecyclerView. Without permission the query is skipped, and the adapter receives
 * whatever albums already held.
 */
package com.fenvidex.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvidex.adapter.AlbumAdapter;
import com.fenvidex.model.AlbumInfo;

import java.util.ArrayList;
import java.util.List;

public final class AlbumFragment extends Fragment {
    /**
     * Static and shared across instances. It is replaced only when the query returns at least one
     * row, so an empty result keeps the earlier list.
     */
    public static List<AlbumInfo> albums = new ArrayList<>();
    AlbumAdapter albumAdapter;
    RecyclerView albumList;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.renrano.songdownloader.gmimagesdownload.R.layout.fragment_album, container, false);
        Context context = getActivity();
        ArrayList<AlbumInfo> albumInfos = new ArrayList<>();
        Uri uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
        String[] projection = {"_id", "album", "artist", "album_art", "numsongs"};
        Cursor cursor;
        if (ContextCompat.checkSelfPermission(getContext(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            cursor = context.getContentResolver().query(uri, projection, null, null, "album");
            if (cursor.moveToFirst()) {
                do {
                    AlbumInfo albumInfo = new AlbumInfo();
                    albumInfo.id = cursor.getLong(cursor.getColumnIndex("_id"));
                    albumInfo.albumName = cursor.getString(cursor.getColumnIndex("album"));
                    albumInfo.artistName = cursor.getString(cursor.getColumnIndex("artist"));
                    albumInfo.songCount = cursor.getInt(cursor.getColumnIndex("numsongs"));
                    albumInfos.add(albumInfo);
                    // Assigned on every row, so after the first row albums points to the list
                    // being filled.
                    albums = albumInfos;
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        new StringBuilder(".......AlbumFragment................albums.toString()..................onCreateView............................ :").append(albums.toString());
        albumAdapter = new AlbumAdapter(getActivity(), albums);
        albumList = (RecyclerView) rootView.findViewById(com.renrano.songdownloader.gmimagesdownload.R.id.rv_album);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // 1 is LinearLayoutManager.VERTICAL.
        layoutManager.setOrientation(1);
        albumList.setLayoutManager(layoutManager);
        albumList.setAdapter(albumAdapter);

        return rootView;
    }
}
