/*
 * Lists GenreInfo entries as playlist rows with a name and a song count, and opens a tapped
 * playlist via AllSongActivity_songdownload.showPlaylistSongs. Its context, PlaylistManager and
 * list live in static fields that each constructor call overwrites, so every instance, including
 * an older one still attached to a RecyclerView, reads the most recently supplied list.
 * onCreateViewHolder inflates playlist_item into a PlaylistViewHolder, and onBindViewHolder fills
 * it and wires the click on its layout.
 */
package com.fenvidex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrano.songdownloader.gmimagesdownload.R;
import com.fenvidex.AllSongActivity_songdownload;
import com.fenvidex.model.GenreInfo;
import com.fenvidex.ui.PlaylistManager;

import java.util.List;

public final class PlaylistAdapter extends RecyclerView.Adapter {
    public static Context context;
    static PlaylistManager helper;
    /**
     * Static, so getItemCount and the click handlers of all PlaylistAdapter instances see
     * whichever list was passed last.
     */
    static List<GenreInfo> playlists;

    public static final class PlaylistViewHolder extends RecyclerView.ViewHolder {

        public ImageView moreIcon;
        TextView title;
        TextView count;
        RelativeLayout layout;

        PlaylistViewHolder(View view) {
            super(view);
            this.layout = (RelativeLayout) view.findViewById(R.id.play_item_layout);
            this.title = (TextView) view.findViewById(R.id.tv_playlisttitle);
            this.count = (TextView) view.findViewById(R.id.tv_count);
            this.moreIcon = (ImageView) view.findViewById(R.id.iv_playlist_more);
        }
    }

    public PlaylistAdapter(Context context, List<GenreInfo> playlists) {
        PlaylistAdapter.context = context;
        // A new PlaylistManager is created on each construction and replaces the shared one.
        helper = new PlaylistManager();
        PlaylistAdapter.playlists = playlists;
        StringBuilder sb = new StringBuilder("..playlist.toString()...................................... :");
        sb.append(PlaylistAdapter.playlists.size());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PlaylistViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.playlist_item, viewGroup, false));
    }

    @Override
    public final int getItemCount() {
        return playlists.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        PlaylistViewHolder CircularImageView = ((PlaylistViewHolder) viewHolder);
        final GenreInfo playlistModel = playlists.get(position);
        CircularImageView.title.setText(playlistModel.name);
        // A songCount of 5 shows as "5 Songs".
        CircularImageView.count.setText(playlistModel.songCount + " Songs");
        // The click reads the static playlists at tap time, using the position captured in this
        // bind.
        CircularImageView.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AllSongActivity_songdownload.showPlaylistSongs(playlists.get(position));
            }
        });
    }
}
