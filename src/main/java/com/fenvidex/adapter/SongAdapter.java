/*
 * Binds SongInfo entries to rows that show album artwork, title and album name. A tap on the row
 * starts playback, and a tap on the menu icon opens a four-item action dialog. The dialog's
 * choices add the song to a playlist, share it through shareSong, delete its file after a further
 * step, or show its details. Deletion edits the songs list in place and notifies the adapter so
 * the RecyclerView drops the row. Both row handlers are recreated on every bind and capture that
 * bind's position and SongInfo.
 */
package com.fenvidex.adapter;

import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.f;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrano.songdownloader.gmimagesdownload.R;
import com.fenvidex.AllSongActivity_songdownload;
import com.fenvidex.dialogs.AddToPlaylistDialog;
import com.fenvidex.model.SongInfo;
import com.fenvidex.util.EqualizerSettings;

import java.io.File;
import java.util.List;

/**
 * Shows song rows with artwork, title and album, plus a menu for each row. context is static, so
 * the newest adapter's context is used by every instance and by shareSong.
 */
public final class SongAdapter extends RecyclerView.Adapter {
    public static Context context;
    /**
     * Passed whole to playSongs and edited in place by the delete action; getItemCount reads its
     * size.
     */
    public List<SongInfo> songs;
    private SparseBooleanArray selectedItems = new SparseBooleanArray();

    public static final class SongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {

        RelativeLayout layout;
        TextView title;
        TextView album;
        public ImageView thumb;
        public ImageView menuIcon;

        SongViewHolder(View view) {
            super(view);
            this.layout = (RelativeLayout) view.findViewById(R.id.song_item_layout);
            this.title = (TextView) view.findViewById(R.id.tv_title);
            this.album = (TextView) view.findViewById(R.id.tv_album);
            this.thumb = (ImageView) view.findViewById(R.id.iv_song_thumb);
            this.menuIcon = (ImageView) view.findViewById(R.id.popup_menu);
        }

        @Override
        public final void onClick(View view) {
            getLayoutPosition();
        }

        @Override
        public final boolean onLongClick(View view) {
            getLayoutPosition();
            return true;
        }
    }

    public SongAdapter(Context context, List<SongInfo> songs) {
        SongAdapter.context = context;
        this.songs = songs;
        StringBuilder sb = new StringBuilder("..songs.toString()...... :");
        sb.append(this.songs.toString());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SongViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.song_item, viewGroup, false));
    }

    @Override
    public final int getItemCount() {
        return this.songs.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        SongViewHolder songViewHolder = (SongViewHolder) viewHolder;
        final SongInfo songinfo = this.songs.get(position);
        ImageLoader imageLoader = ImageLoader.getInstance();
        String artworkUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), songinfo.albumId).toString();
        // Enables memory and disk caching and shows music_icon1 until the artwork arrives.
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
        options.cacheInMemory = true;
        options.imageResOnLoading = R.drawable.music_icon1;
        options.cacheOnDisk = true;
        imageLoader.displayImage(artworkUri, songViewHolder.thumb, options.build());
        songViewHolder.title.setText(songinfo.title);
        songViewHolder.album.setText(songinfo.album);
        songViewHolder.layout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                Context context = SongAdapter.context;
                // Hands over this adapter's whole list together with this row's bind-time index.
                AllSongActivity_songdownload.playSongs(songs, position);
                // Runs right after playSongs is handed the list, so every row tap also passes 0 to
                // EqualizerSettings.setMode.
                EqualizerSettings.setMode(0);
            }
        });
        songViewHolder.menuIcon.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                new StringBuilder("..onClickItem....rt.. :").append(songs);
                // The title comes from songs.get(position) at tap time, while the actions below
                // use songinfo captured at bind time. Both refer to the same entry as long as the
                // list has not changed since this row was bound.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                dialogBuilder.setTitle(songs.get(position).title);
                // The array order fixes the indices the switch below tests: 0 add to playlist, 1
                // share, 2 delete, 3 details.
                String[] items = {"Add to playlist", "Share", "Delete", "Details"};
                DialogInterface.OnClickListener itemClickListener = new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case 0:
                                // Requires the static context to be an
                                // AllSongActivity_songdownload, whose fragment manager hosts the
                                // dialog; any other context makes this cast throw
                                // ClassCastException.
                                AddToPlaylistDialog.newInstance(songinfo).show(((AllSongActivity_songdownload) context).getSupportFragmentManager(), "ADD_PLAYLIST");
                                return;
                            case 1:
                                // Shares by media id; shareSong does nothing when read permission
                                // is missing or the id is 0.
                                SongAdapter.shareSong(songinfo.id);
                                return;
                            case 2:
                                // Copies the adapter, song and index into final locals so the
                                // nested callback can use them.
                                final SongAdapter adapter = SongAdapter.this;
                                final SongInfo songInfo = songinfo;
                                final int itemPosition = position;
                                // The file removal lives only in deleteCallback, which is handed
                                // to confirmBuilder below; this case itself touches no file.
                                f.a confirmBuilder = new f.a(context);
                                confirmBuilder.a(songInfo.title);
                                confirmBuilder.b();
                                confirmBuilder.c();
                                // Deletes the song file, rescans it and removes it from the list
                                f.i deleteCallback = new f.i() {
                                    public final void a() {
                                        // A null path ends the callback with no message and no
                                        // list change.
                                        if (songInfo.path != null) {
                                            File file = new File(songInfo.path);
                                            if (file.exists()) {
                                                // File.delete reports failure through its return
                                                // value, and a false result leads to the failure
                                                // toast below.
                                                if (file.delete()) {
                                                    StringBuilder sb = new StringBuilder("file Deleted :");
                                                    sb.append(songInfo.path);
                                                    // The path is scanned after deletion so the media
                                                    // database can drop its entry for the missing file.
                                                    // The scan runs asynchronously, and the list is
                                                    // updated without waiting for it.
                                                    MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"audio/*"}, new MediaScannerConnection.MediaScannerConnectionClient() {
                                                        public final void onScanCompleted(String str, Uri uri) {
                                                            StringBuilder sb = new StringBuilder("......file Deleted :");
                                                            sb.append(songInfo.title);
                                                        }

                                                        public final void onMediaScannerConnected() {
                                                        }
                                                    });
                                                    // This removes the song from the adapter's list,
                                                    // which is the same list the caller passed in.
                                                    songs.remove(itemPosition);
                                                    // Order matters: the entry is already gone from
                                                    // songs when notifyItemRemoved fires, so
                                                    // getItemCount agrees with the removal being
                                                    // animated.
                                                    adapter.notifyItemRemoved(itemPosition);
                                                    // Rebinds the rows from itemPosition onward so their
                                                    // handlers capture new indices. For example,
                                                    // deleting index 2 of 6 leaves 5 songs, and the
                                                    // former index 3 is rebound as 2.
                                                    adapter.notifyItemRangeChanged(itemPosition, songs.size());
                                                    Toast.makeText(context, "Song deleted", Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                                StringBuilder notDeletedLog = new StringBuilder("file not Deleted :");
                                                notDeletedLog.append(songInfo.title);
                                                Toast.makeText(context, "Failed to delete song", Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            // A path that no longer exists ends the callback
                                            // without a toast or list change.
                                            StringBuilder missingLog = new StringBuilder("file not exits :");
                                            missingLog.append(songInfo.title);
                                        }
                                    }
                                };
                                confirmBuilder.a(deleteCallback);
                                confirmBuilder.d();
                                confirmBuilder.f();
                                return;
                            case 3:
                                AllSongActivity_songdownload.showSongDetail(songinfo);
                                return;
                            default:
                                return;
                        }
                    }
                };
                dialogBuilder.P.mItems = items;
                dialogBuilder.P.mOnClickListener = itemClickListener;
                dialogBuilder.create().show();
            }
        });
    }

    // Opens a share chooser for the song with the given media id when storage may be read
    public static void shareSong(long songId) {
        // Without READ_EXTERNAL_STORAGE granted, the method returns quietly and shows no prompt.
        if (ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            // An id of 0 is skipped, so no share is started for it.
            if (songId != 0) {
                // For songId 7 the stream URI is MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                // followed by /7.
                Uri uri = Uri.parse(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString() + "/" + songId);
                Intent intent = new Intent("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.STREAM", uri);
                intent.setType("audio/*");
                // Wraps the send intent in a chooser titled with the share string resource and
                // starts it from the static context.
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
            }
        }
    }
}
