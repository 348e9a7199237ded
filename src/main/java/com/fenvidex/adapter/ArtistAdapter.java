/*
 * Binds PlaylistInfo entries to artist rows that show a name and a song count, and sends a tap on
 * a row to AllSongActivity_songdownload.showArtistSongs. onCreateViewHolder inflates
 * artist_item_list into an ArtistViewHolder that listens for clicks on its whole view.
 * onBindViewHolder fills the two texts and stores a new ItemClickListener in the holder, which the
 * holder's onClick then calls.
 */
package com.fenvidex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrano.songdownloader.gmimagesdownload.R;
import com.fenvidex.AllSongActivity_songdownload;
import com.fenvidex.model.PlaylistInfo;

import java.util.List;

public final class ArtistAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference from the constructor; getItemCount and the click listener both read this
     * same list.
     */
    List<PlaylistInfo> artists;
    private Context context;

    public ArtistAdapter(Context context, List<PlaylistInfo> artists) {
        this.context = context;
        this.artists = artists;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ArtistViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.artist_item_list, viewGroup, false));
    }

    @Override
    public final int getItemCount() {
        return this.artists.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ArtistViewHolder artistViewHolder = (ArtistViewHolder) viewHolder;
        final PlaylistInfo playlistInfo = this.artists.get(position);
        // The count gets a fixed suffix: a songCount of 12 shows as "12 Song".
        artistViewHolder.albumCount.setText(playlistInfo.songCount + " Song");
        artistViewHolder.artistName.setText(playlistInfo.name);
        // Each bind overwrites the holder's listener, so a recycled holder opens the artist at the
        // index it was last bound to.
        artistViewHolder.listener = new ArtistViewHolder.ItemClickListener() {
            @Override
            public final void onItemClick() {
                AllSongActivity_songdownload.showArtistSongs(artists.get(position));
            }
        };
    }

    static final class ArtistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView albumCount;
        TextView artistName;
        ImageView artwork;
        ItemClickListener listener;

        ArtistViewHolder(View view) {
            super(view);
            this.artistName = (TextView) view.findViewById(R.id.artist_name1);
            this.albumCount = (TextView) view.findViewById(R.id.album_count);
            this.artwork = (ImageView) view.findViewById(R.id.artist_artwork);
            // The row's root view is the click target, so a tap anywhere in the row reaches
            // onClick.
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            ItemClickListener listener = this.listener;
            getLayoutPosition();
            listener.onItemClick();
        }

        public interface ItemClickListener {
            void onItemClick();
        }
    }
}
