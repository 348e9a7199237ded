/*
 * Builds the library home. Five tab views share one click listener that passes the clicked view's
 * id to showList, which swaps a newly made list fragment into home_container through the
 * activity's fragment manager. The songs list is put in at creation, before any tap. The nested
 * FolderFragment groups the external MediaStore songs by parent directory and shows one row per
 * folder with its song count.
 */
package com.fenvidex.ui;

import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrano.songdownloader.gmimagesdownload.R;
import com.fenvidex.adapter.FolderAdapter;
import com.fenvidex.model.SongInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The library home: a row of five tabs over a container. Each tab replaces the container's content
 * with its list; the songs list is shown first.
 */
public final class HomeFragment extends Fragment {

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // One listener serves all the tabs, and the view id alone decides which list is shown.
        View.OnClickListener tabListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                showList(view.getId());
            }
        };
        for (int tabId : new int[]{R.id.tab_songs, R.id.tab_albums, R.id.tab_artists, R.id.tab_folders, R.id.tab_playlists}) {
            rootView.findViewById(tabId).setOnClickListener(tabListener);
        }
        // Each showList call builds a new fragment, so going back to a tab reloads its list from
        // scratch.
        showList(R.id.tab_songs);
        return rootView;
    }

    /**
     * Puts the list of the given tab into the container.
     */
    void showList(int tabId) {
        Fragment list;
        switch (tabId) {
            case R.id.tab_albums:
                list = new AlbumFragment();
                break;
            case R.id.tab_artists:
                list = new ArtistFragment();
                break;
            case R.id.tab_folders:
                list = new FolderFragment();
                break;
            case R.id.tab_playlists:
                list = PlaylistManager.newInstance();
                break;
            // Any id not matched above, tab_songs included, lands here and shows all songs.
            default:
                list = new AllSongsFragment();
                break;
        }
        ((AppCompatActivity) getActivity()).getSupportFragmentManager().beginTransaction().replace(R.id.home_container, list).commit();
    }

    /**
     * Lists the folders that hold songs, one SongInfo per folder: title is the folder's name and
     * songCount the number of songs in it.
     */
    public static final class FolderFragment extends Fragment {
        FolderAdapter folderAdapter;
        RecyclerView folderList;

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_folder, container, false);
            // Keyed by the folder's full path, in path order.
            Map<String, SongInfo> folders = new LinkedHashMap<>();
            if (ContextCompat.checkSelfPermission(getContext(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                // Only the path column is read; sorting by path keeps each folder's songs together
                // and sets the order in which folders first appear.
                Cursor cursor = getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        new String[]{"_data"}, null, null, "_data");
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // The folder is the file's parent, so /music/rock/a.mp3 gives /music/rock
                        // with the title rock.
                        File folder = new File(cursor.getString(0)).getParentFile();
                        // Folders are keyed by their full path, so two folders with the same name
                        // in different places stay separate.
                        SongInfo folderInfo = folders.get(folder.getPath());
                        if (folderInfo == null) {
                            folderInfo = new SongInfo();
                            folderInfo.title = folder.getName();
                            folderInfo.path = folder.getPath();
                            folders.put(folder.getPath(), folderInfo);
                        }
                        // Each row whose file sits in this folder adds one to the count.
                        folderInfo.songCount++;
                    }
                    cursor.close();
                }
            }
            // Without the permission, or with a null cursor, the adapter gets an empty list.
            folderAdapter = new FolderAdapter(getActivity(), new ArrayList<>(folders.values()));
            folderList = (RecyclerView) rootView.findViewById(R.id.rv_folder);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            folderList.setLayoutManager(layoutManager);
            folderList.setAdapter(folderAdapter);
            return rootView;
        }
    }
}
