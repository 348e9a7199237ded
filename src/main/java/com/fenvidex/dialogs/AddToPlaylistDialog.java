/*
 * Shows a list dialog whose first item is "Create new playlist" and whose other items are the
 * existing playlists. It acts on the song ids stored under "songs" in the fragment arguments.
 * Picking the first item opens CreatePlaylistDialog with those ids. Picking any other item appends
 * them to that playlist through CreatePlaylistDialog.addSongsToPlaylist. Build it with newInstance
 * so the arguments exist before onCreateDialog and the selection callback read them.
 */
package com.fenvidex.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fenvidex.model.GenreInfo;
import com.fenvidex.model.SongInfo;
import com.fenvidex.ui.PlaylistManager;

import java.util.List;

public final class AddToPlaylistDialog extends DialogFragment {
    PlaylistManager playlistManager = PlaylistManager.newInstance();

    /**
     * Wraps the single song id in a one-element array, so this dialog and CreatePlaylistDialog
     * share the same long[] argument format.
     */
    public static AddToPlaylistDialog newInstance(SongInfo song) {
        long[] songIds = {song.id};
        AddToPlaylistDialog dialog = new AddToPlaylistDialog();
        Bundle bundle = new Bundle();
        bundle.putLongArray("songs", songIds);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The items are cast to GenreInfo below, and only their name and id are read.
        List playlists = PlaylistManager.getPlaylists(getActivity());
        CharSequence[] chars = new CharSequence[(playlists.size() + 1)];
        // First entry creates a new playlist, the rest are the existing playlists
        chars[0] = "Create new playlist";
        for (int i = 0; i < playlists.size(); i++) {
            chars[i + 1] = ((GenreInfo) playlists.get(i)).name;
        }
        return new MaterialDialog.Builder(getActivity()).title("Add to playlist").items(chars).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public final void onSelection(MaterialDialog materialDialog, int which) {
                long[] songIds = AddToPlaylistDialog.this.getArguments().getLongArray("songs");
                if (which == 0) {
                    CreatePlaylistDialog.newInstance(songIds).show(((AppCompatActivity) AddToPlaylistDialog.this.getActivity()).getSupportFragmentManager(), "CREATE_PLAYLIST");
                    return;
                }
                // Items are shifted by one for the create entry, so which = 2 maps to
                // playlists.get(1).
                CreatePlaylistDialog.addSongsToPlaylist(AddToPlaylistDialog.this.getActivity(), songIds, ((GenreInfo) playlists.get(which - 1)).id);
                materialDialog.dismiss();
            }
        }).show();
    }
}
