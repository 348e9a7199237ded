/*
 * Asks for a name and creates a MediaStore audio playlist with it. If song ids came in the "songs"
 * argument, it then appends them to the new playlist; otherwise it only shows a confirmation
 * toast. createPlaylist and addSongsToPlaylist are static, and AddToPlaylistDialog also calls them
 * directly. addSongsToPlaylist appends after the playlist's highest play_order and writes rows in
 * batches of up to 1000 through one static ContentValues buffer that is kept between calls.
 */
package com.fenvidex.dialogs;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fenvidex.ui.PlaylistManager;

public final class CreatePlaylistDialog extends DialogFragment {
    /**
     * Shared by every addSongsToPlaylist call. It is reallocated only when the batch length
     * changes, and reused entries get both keys overwritten before each bulk insert.
     */
    private static ContentValues[] valueBuffer;

    public static CreatePlaylistDialog newInstance(long[] songIds) {
        CreatePlaylistDialog dialog = new CreatePlaylistDialog();
        Bundle bundle = new Bundle();
        bundle.putLongArray("songs", songIds);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        return new MaterialDialog.Builder(getActivity()).positiveText("Create").negativeText("Cancel").input("Enter playlist name", "", new MaterialDialog.InputCallback() {
            @Override
            public final void onInput(CharSequence input) {
                long[] songIds = CreatePlaylistDialog.this.getArguments().getLongArray("songs");
                long id = CreatePlaylistDialog.createPlaylist(CreatePlaylistDialog.this.getActivity(), input.toString());
                // -1 is createPlaylist's signal for an empty name or a name that already exists.
                if (id != -1) {
                    // With no ids the user gets a toast; with ids the songs are added and no toast
                    // is shown.
                    if (songIds == null || songIds.length == 0) {
                        Toast.makeText(CreatePlaylistDialog.this.getActivity(), "Created playlist", Toast.LENGTH_SHORT).show();
                    } else {
                        CreatePlaylistDialog.addSongsToPlaylist(CreatePlaylistDialog.this.getActivity(), songIds, id);
                    }
                    if (CreatePlaylistDialog.this.getTargetFragment() instanceof PlaylistManager) {
                        return;
                    }
                    return;
                }
                Toast.makeText(CreatePlaylistDialog.this.getActivity(), "Unable to create playlist", Toast.LENGTH_SHORT).show();
            }
        }).show();
    }

    // Returns the id of the new playlist, or -1 if the name is empty or already taken
    public static final long createPlaylist(Context context, String name) {
        if (name == null || name.length() <= 0) {
            return -1;
        }
        ContentResolver resolver = context.getContentResolver();
        // Looks for an existing playlist whose name matches exactly, so a duplicate name is
        // rejected rather than inserted twice.
        Cursor cursor = resolver.query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, new String[]{"name"}, "name = ?", new String[]{name}, null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            ContentValues values = new ContentValues(1);
            values.put("name", name);
            // The new row's id is read from the last segment of the returned URI, e.g. a URI
            // ending in "/42" yields 42.
            return Long.parseLong(resolver.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values).getLastPathSegment());
        } else if (cursor != null) {
            cursor.close();
            return -1;
        } else {
            return -1;
        }
    }

    public static void addSongsToPlaylist(Context context, long[] songIds, long playlistId) {
        int numSongs = songIds.length;
        ContentResolver resolver = context.getContentResolver();
        String[] projection = {"max(play_order)"};
        Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        Cursor cursor = null;
        int base;
        try {
            cursor = resolver.query(uri, projection, null, null, null);
            // New rows start one past the current highest play_order. If the cursor is missing or
            // has no row, they start at 0.
            base = cursor != null && cursor.moveToFirst() ? cursor.getInt(0) + 1 : 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Insert the songs in chunks of at most 1000 rows
        int offSet = 0;
        // Example with 2500 ids: batches of 1000, 1000 and 500 start at offsets 0, 1000 and 2000.
        // The last batch length is 2500 - 2000 = 500.
        while (offSet < numSongs) {
            int end;
            if (offSet + 1000 > songIds.length) {
                end = songIds.length - offSet;
            } else {
                end = 1000;
            }
            // end is the batch length, not an index. A new array is needed only when that length
            // differs from the buffer's.
            if (CreatePlaylistDialog.valueBuffer == null || CreatePlaylistDialog.valueBuffer.length != end) {
                CreatePlaylistDialog.valueBuffer = new ContentValues[end];
            }
            for (int i = 0; i < end; i++) {
                if (CreatePlaylistDialog.valueBuffer[i] == null) {
                    CreatePlaylistDialog.valueBuffer[i] = new ContentValues();
                }
                // Example with base 5: the first row of the second batch (offSet 1000, i 0) gets
                // play_order 1005, so order continues across batches.
                CreatePlaylistDialog.valueBuffer[i].put("play_order", Integer.valueOf((base + offSet) + i));
                CreatePlaylistDialog.valueBuffer[i].put("audio_id", Long.valueOf(songIds[offSet + i]));
            }
            resolver.bulkInsert(uri, CreatePlaylistDialog.valueBuffer);
            // The offset grows by a full 1000 even after a short final batch, which pushes it past
            // numSongs and ends the loop.
            offSet += 1000;
        }
    }
}
