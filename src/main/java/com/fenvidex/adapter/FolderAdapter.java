/*
 * Shows one row per folder, each carried as a SongInfo whose title and songCount are displayed,
 * and opens that folder's songs through AllSongActivity_songdownload.showFolderSongs when the row
 * layout is tapped. onCreateViewHolder inflates folder_item into a FolderViewHolder.
 * onBindViewHolder fills the texts and attaches the click handler directly to the holder's
 * RelativeLayout.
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
import com.fenvidex.model.SongInfo;

import java.util.ArrayList;

public final class FolderAdapter extends RecyclerView.Adapter {
    /**
     * Kept by reference from the constructor; the click handler looks the folder up in this list
     * again when tapped.
     */
    ArrayList<SongInfo> folders;
    Context context;

    public static final class FolderViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumb;
        TextView title;
        TextView songCount;
        RelativeLayout layout;

        /**
         * Finds the row's views once per inflated row, so binding a recycled holder needs no
         * further findViewById calls.
         */
        FolderViewHolder(View view) {
            super(view);
            this.layout = (RelativeLayout) view.findViewById(R.id.song_item_layout);
            this.title = (TextView) view.findViewById(R.id.tv_title);
            this.songCount = (TextView) view.findViewById(R.id.tv_numsong);
            this.thumb = (ImageView) view.findViewById(R.id.iv_song_thumb);
        }
    }

    public FolderAdapter(Context context, ArrayList<SongInfo> folders) {
        this.context = context;
        this.folders = folders;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FolderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.folder_item, viewGroup, false));
    }

    @Override
    public final int getItemCount() {
        return this.folders.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        FolderViewHolder folderViewHolder = (FolderViewHolder) viewHolder;
        final SongInfo songinfo = this.folders.get(position);
        folderViewHolder.title.setText(songinfo.title);
        // For a songCount of 3 the label reads "3 Song".
        folderViewHolder.songCount.setText(songinfo.songCount + " Song");
        // A new listener replaces the previous one on each bind and captures this bind's position
        // for the lookup in folders.
        folderViewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AllSongActivity_songdownload.showFolderSongs(folders.get(position));
            }
        });
    }
}
