/*
 * Shows the audio files whose path contains a chosen name, with that name as the title and a total
 * count. newInstance stores the name and count in static fields, so the latest call sets them for
 * every instance. onCreateView reads them to query MediaStore, builds SongInfo objects and hands
 * them to SongAdapter. The back button defers to the activity's back handling, and the shuffle
 * label queues the loaded list and opens the now-playing screen.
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
import com.fenvidex.model.SongInfo;

import java.util.ArrayList;

public final class SongListFragment extends Fragment {
  public static String songPath;
  public static int totalCount;
  public ArrayList<SongInfo> songs;
  TextView totalView;
  ImageView backButton;
  RecyclerView songList;
  SongAdapter songAdapter;
  TextView shuffleView;
  TextView titleView;

  /**
   * Factory method to create a new {@link SongListFragment}; the name and total count are
   * kept in static fields.
   */
  public static SongListFragment newInstance(SongInfo songInfo) {
    SongListFragment fragment = new SongListFragment();
    // The song's title becomes the name that onCreateView matches against file paths.
    songPath = songInfo.title;
    totalCount = songInfo.songCount;
    return fragment;
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_wise_song, container, false);

    Context context = getActivity();
    String path = songPath;
    songs = new ArrayList<>();
    String[] projection = {"_id", "title", "artist", "artist_id", "album", "album_id", "track", "duration",
        "_data", "_size"};
    // Songs whose file path contains the selected name
    Cursor cursor = context.getContentResolver()
        .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, "_data like ?",
            new String[] {"%" + path + "%"}, "title DESC");
    // Rows arrive in descending title order, and the % on both sides lets the name match anywhere
    // in the path; an empty result leaves songs empty.
    if (cursor.moveToFirst()) {
      do {
        SongInfo song = new SongInfo();
        // Numeric columns are read as text and parsed with Long.parseLong, so each of them must
        // hold a non-null number.
        song.id = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow("_id")));
        song.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        song.album = cursor.getString(cursor.getColumnIndexOrThrow("album"));
        song.artist = cursor.getString(cursor.getColumnIndexOrThrow("artist"));
        song.path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        song.albumId = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow("album_id")));
        song.artistId = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow("artist_id")));
        song.duration = AllSongsFragment.formatDuration(cursor.getString(cursor.getColumnIndexOrThrow("duration")));
        song.size = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow("_size")));
        songs.add(song);
      } while (cursor.moveToNext());
    }
    cursor.close();

    songAdapter = new SongAdapter(getActivity(), songs);
    titleView = (TextView) view.findViewById(uk.co.chrisjenx.calligraphy.R.id.title);
    totalView = (TextView) view.findViewById(R.id.tv_total);
    backButton = (ImageView) view.findViewById(R.id.iv_back);

    titleView.setText(songPath);
    // The total is the count passed to newInstance, not the number of rows found, so the two can
    // differ.
    totalView.setText("Total " + totalCount);
    songList = (RecyclerView) view.findViewById(R.id.rv_songs);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    songList.setLayoutManager(layoutManager);
    songList.setAdapter(songAdapter);


    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        getActivity().onBackPressed();
      }
    });

    shuffleView = (TextView) view.findViewById(R.id.tv_shuffle);

    shuffleView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The list is queued in query order, since this class does not reorder it, and the
        // now-playing screen starts right after.
        AllSongActivity_songdownload.queueSongs(songs);
        Intent nowPlaying = new Intent(getActivity(), NowPlayingActivity_songdownload.class);
        startActivity(nowPlaying);
      }
    });

    return view;
  }
}
