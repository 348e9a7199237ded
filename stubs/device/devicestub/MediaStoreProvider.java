// Stand-in for the device's media store (authority "media") under Robolectric: audio rows, the
// albums and artists computed from them, playlists and their members, kept in SQLite.
package devicestub;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {
    private static final int AUDIO = 1, AUDIO_ID = 2, ALBUMS = 3, ARTISTS = 4, PLAYLISTS = 5, PLAYLIST_ID = 6, MEMBERS = 7;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // The "*" segment matches any volume name, so internal and external uris read and write
        // the same tables, whereas the real media store keeps each volume's rows apart.
        MATCHER.addURI("media", "*/audio/media", AUDIO);
        MATCHER.addURI("media", "*/audio/media/#", AUDIO_ID);
        MATCHER.addURI("media", "*/audio/albums", ALBUMS);
        MATCHER.addURI("media", "*/audio/artists", ARTISTS);
        MATCHER.addURI("media", "*/audio/playlists", PLAYLISTS);
        MATCHER.addURI("media", "*/audio/playlists/#", PLAYLIST_ID);
        MATCHER.addURI("media", "*/audio/playlists/#/members", MEMBERS);
    }

    /** The store of the current test; its database is closed when the next test installs a new one. */
    private static MediaStoreProvider current;
    private SQLiteDatabase database;

    /** Registers the store for authority "media" once per test and seeds it from stubs/media/library.tsv. */
    public static void install() {
        if (ShadowContentResolver.getProvider(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI) instanceof MediaStoreProvider) {
            return;
        }
        if (current != null) {
            current.database.close();
        }
        MediaStoreProvider provider = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        current = provider;
        try {
            provider.seed(new File("stubs/media/library.tsv"), new File("stubs/songs"));
        } catch (IOException e) {
            throw new IllegalStateException("cannot seed the media store", e);
        }
    }

    private void seed(File library, File songs) throws IOException {
        Map<String, Long> artistIds = new HashMap<>();
        Map<String, Long> albumIds = new HashMap<>();
        for (String line : Files.readAllLines(library.toPath(), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] field = line.split("\t");
            File folder = new File(Environment.getExternalStorageDirectory(), field[6]);
            folder.mkdirs();
            File file = new File(folder, field[0]);
            Files.copy(new File(songs, field[0]).toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            artistIds.putIfAbsent(field[2], artistIds.size() + 1L);
            albumIds.putIfAbsent(field[3], albumIds.size() + 1L);
            ContentValues values = new ContentValues();
            values.put("title", field[1]);
            values.put("artist", field[2]);
            values.put("artist_id", artistIds.get(field[2]));
            values.put("album", field[3]);
            values.put("album_id", albumIds.get(field[3]));
            values.put("track", Integer.parseInt(field[4]));
            values.put("duration", Long.parseLong(field[5]));
            values.put("_data", file.getAbsolutePath());
            values.put("_size", file.length());
            database.insert("audio", null, values);
        }
    }

    @Override
    public boolean onCreate() {
        database = SQLiteDatabase.create(null);
        database.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, artist TEXT,"
                + " artist_id INTEGER, album TEXT, album_id INTEGER, duration INTEGER, track INTEGER, _data TEXT,"
                + " _size INTEGER, is_music INTEGER DEFAULT 1)");
        // album_art is always NULL here, whereas the real albums table can hold the path of an art
        // file.
        database.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album, min(artist) AS artist,"
                + " NULL AS album_art, count(*) AS numsongs FROM audio GROUP BY album_id");
        database.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist,"
                + " count(DISTINCT album_id) AS number_of_albums, count(*) AS number_of_tracks FROM audio GROUP BY artist_id");
        database.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
        database.execSQL("CREATE TABLE playlist_members (_id INTEGER PRIMARY KEY AUTOINCREMENT, playlist_id INTEGER,"
                + " audio_id INTEGER, play_order INTEGER)");
        database.execSQL("CREATE VIEW members AS SELECT m._id AS _id, m.playlist_id AS playlist_id, m.audio_id AS audio_id,"
                + " m.play_order AS play_order, a.title AS title, a.artist AS artist, a.artist_id AS artist_id,"
                + " a.album AS album, a.album_id AS album_id, a.duration AS duration, a.track AS track,"
                + " a._data AS _data, a._size AS _size, a.is_music AS is_music"
                + " FROM playlist_members m JOIN audio a ON a._id = m.audio_id");
        return true;
    }

    /** The table a uri names, for reading or for writing, with the row or playlist id it holds. */
    private static String table(Uri uri, boolean writing) {
        switch (MATCHER.match(uri)) {
            case AUDIO:
            case AUDIO_ID:
                return "audio";
            case ALBUMS:
                return "albums";
            case ARTISTS:
                return "artists";
            case PLAYLISTS:
            case PLAYLIST_ID:
                return "playlists";
            case MEMBERS:
                return writing ? "playlist_members" : "members";
            default:
                throw new IllegalArgumentException("Unknown uri " + uri);
        }
    }

    /** The playlist id of a members uri, or the row id a uri ends with; null for a whole table. */
    private static String ownId(Uri uri) {
        List<String> segments = uri.getPathSegments();
        switch (MATCHER.match(uri)) {
            case AUDIO_ID:
            case PLAYLIST_ID:
                return segments.get(segments.size() - 1);
            case MEMBERS:
                return segments.get(segments.size() - 2);
            default:
                return null;
        }
    }

    /** Puts the uri's own id, as a parameter, in front of the caller's selection. */
    private static String where(Uri uri, String selection) {
        if (ownId(uri) == null) {
            return selection;
        }
        String own = MATCHER.match(uri) == MEMBERS ? "playlist_id = ?" : "_id = ?";
        return selection == null || selection.isEmpty() ? own : own + " AND (" + selection + ")";
    }

    private static String[] whereArgs(Uri uri, String[] selectionArgs) {
        if (ownId(uri) == null) {
            return selectionArgs;
        }
        List<String> args = new ArrayList<>();
        args.add(ownId(uri));
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        return args.toArray(new String[0]);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return database.query(table(uri, false), projection, where(uri, selection), whereArgs(uri, selectionArgs),
                null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        if (MATCHER.match(uri) == MEMBERS) {
            row.put("playlist_id", Long.parseLong(ownId(uri)));
        }
        long id = database.insert(table(uri, true), null, row);
        if (id == -1) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = database.delete(table(uri, true), where(uri, selection), whereArgs(uri, selectionArgs));
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Every update throws here, whereas the real media store updates rows, for example the
        // play order of playlist members.
        throw new UnsupportedOperationException("update is not used by the app");
    }

    @Override
    public String getType(Uri uri) {
        // Returns null for every uri, whereas the real media store answers with a MIME type for
        // its audio uris.
        return null;
    }
}
