/*
 * Builds the artist list screen. If read-storage permission is granted, it queries MediaStore
 * artists sorted by name. Each row becomes a PlaylistInfo used as an artist record, holding id,
 * name, album count and track count. The list goes into the static artists field, which backs an
 * ArtistAdapter on a vertical RecyclerView. Without permission the query is skipped, and the
 * adapter gets the list left from earlier builds.
 */
package com.fenvidex.ui;

import android.content.Context;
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

import com.fenvidex.adapter.ArtistAdapter;
import com.fenvidex.model.PlaylistInfo;

import java.util.ArrayList;
import java.util.List;

public final class ArtistFragment extends Fragment {
    /**
     * Static and shared. It is replaced only when the query yields at least one row, so an empty
     * or null cursor leaves the previous artists in place.
     */
    public static List<PlaylistInfo> artists = new ArrayList<>();
    ArtistAdapter artistAdapter;
    RecyclerView artistList;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.renrano.songdownloader.gmimagesdownload.R.layout.fragment_artist, container, false);
        Context context = getActivity();
        ArrayList<PlaylistInfo> artistInfos = new ArrayList<>();
        Cursor cursor;
        // Checked against the activity context, and the query runs only when permission is
        // granted.
        if (ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            cursor = context.getContentResolver().query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, new String[]{"_id", "artist", "number_of_albums", "number_of_tracks"}, null, null, "artist");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    PlaylistInfo artistInfo = new PlaylistInfo();
                    artistInfo.id = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow("_id")));
                    artistInfo.name = cursor.getString(cursor.getColumnIndexOrThrow("artist"));
                    // These counts fill albumCount and songCount, which
                    // ArtistSongsFragment.newInstance copies into its static fields.
                    artistInfo.albumCount = cursor.getInt(cursor.getColumnIndexOrThrow("number_of_albums"));
                    artistInfo.songCount = cursor.getInt(cursor.getColumnIndexOrThrow("number_of_tracks"));
                    artistInfos.add(artistInfo);
                    // Assigned inside the loop, so after the first row artists refers to the list
                    // still being filled.
                    artists = artistInfos;
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        new StringBuilder("........ArtistFragment...............artist.toString()..................onCreateView............................ :").append(artists.toString());
        artistAdapter = new ArtistAdapter(getActivity(), artists);
        artistList = (RecyclerView) rootView.findViewById(com.renrano.songdownloader.gmimagesdownload.R.id.rv_artist);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // 1 is LinearLayoutManager.VERTICAL.
        layoutManager.setOrientation(1);
        artistList.setLayoutManager(layoutManager);
        artistList.setAdapter(artistAdapter);

        return rootView;
    }
}
