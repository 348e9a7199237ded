/*
 * Binds a list of AlbumInfo entries to RecyclerView rows that show album name, artist name and
 * album artwork, and sends a tap on a row to AllSongActivity_songdownload.showAlbumSongs.
 * onCreateViewHolder inflates album_item_list into an AlbumViewHolder, which registers itself as
 * the click and long-click handler of the whole row. onBindViewHolder fills the texts, starts an
 * asynchronous artwork load and stores a fresh ItemClickListener in the holder. The holder's
 * onClick forwards to that stored listener, so a tap acts on whatever the most recent bind put
 * there.
 */
package com.fenvidex.adapter;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrano.songdownloader.gmimagesdownload.R;
import com.fenvidex.AllSongActivity_songdownload;
import com.fenvidex.model.AlbumInfo;

import java.util.List;

public final class AlbumAdapter extends RecyclerView.Adapter {
    /**
     * Kept by reference from the constructor; getItemCount and the click listener both read this
     * same list.
     */
    List<AlbumInfo> albums;
    private Context context;

    public AlbumAdapter(Context context, List<AlbumInfo> albums) {
        this.context = context;
        this.albums = albums;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new AlbumViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.album_item_list, viewGroup, false));
    }

    @Override
    public final int getItemCount() {
        return this.albums.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        AlbumViewHolder albumViewHolder = (AlbumViewHolder) viewHolder;
        final AlbumInfo albumInfo = this.albums.get(position);
        albumViewHolder.albumName.setText(albumInfo.albumName);
        albumViewHolder.artistName.setText(albumInfo.artistName);
        ImageLoader imageLoader = ImageLoader.getInstance();
        String artworkUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumInfo.id).toString();
        // Artwork is cached in memory and on disk, and music_icon1 is shown in the ImageView until
        // the load finishes.
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
        options.cacheInMemory = true;
        options.imageResOnLoading = R.drawable.music_icon1;
        options.cacheOnDisk = true;
        imageLoader.displayImage(artworkUri, albumViewHolder.artwork, options.build());
        // Replaced on every bind because holders are recycled; at tap time the listener looks up
        // albums.get(position) using the index captured in this bind.
        albumViewHolder.listener = new AlbumViewHolder.ItemClickListener() {
            @Override
            public final void onItemClick() {
                AllSongActivity_songdownload.showAlbumSongs(albums.get(position));
            }
        };
    }

    /**
     * Listens on the row's root view, so a tap anywhere in the row reaches onClick, which
     * delegates to the listener set during binding.
     */
    static final class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView albumName;
        TextView artistName;
        ImageView artwork;
        ItemClickListener listener;

        AlbumViewHolder(View view) {
            super(view);
            this.albumName = (TextView) view.findViewById(R.id.album_name);
            this.artistName = (TextView) view.findViewById(R.id.artist_name);
            this.artwork = (ImageView) view.findViewById(R.id.album_artwork);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            ItemClickListener listener = this.listener;
            getLayoutPosition();
            listener.onItemClick();
        }

        @Override
        public final boolean onLongClick(View view) {
            getLayoutPosition();
            // Returning true consumes the long press, so Android does not also deliver a click for
            // it.
            return true;
        }

        public interface ItemClickListener {
            void onItemClick();
        }
    }
}
