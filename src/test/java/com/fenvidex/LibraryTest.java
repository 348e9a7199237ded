/*
 * Robolectric tests that drive the song library screen, AllSongActivity_songdownload, the way a
 * user would. After each step they check the texts the views show, the state of the shared
 * DeviceStandIns.musicService, and the rows the content resolver returns. setUp builds a fresh,
 * resumed activity for each test after DeviceStandIns.install(), and the tests rely on the five
 * titled songs the media store then holds. Every click or dialog step ends in idle(), because work
 * posted to the main looper runs only when the test drains it. texts, row and assertShows walk the
 * view tree depth-first, so screen order means parent before children.
 */
package com.fenvidex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvidex.dialogs.CreatePlaylistDialog;
import com.fenvidex.model.SongInfo;
import com.fenvidex.services_songdownload.MusicService_songdownload;
import com.fenvidex.ui.AllSongsFragment;
import com.renrano.songdownloader.gmimagesdownload.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import devicestub.DeviceStandIns;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    private Application app;
    /**
     * The one service object shared with DeviceStandIns; tests read its queue, position and flags
     * directly instead of going through the screen.
     */
    private MusicService_songdownload service;
    /**
     * Kept so tests can drive later lifecycle steps such as pause, stop and start on the same
     * activity.
     */
    private ActivityController<AllSongActivity_songdownload> controller;
    private AllSongActivity_songdownload activity;

    @Before
    public void setUp() {
        // Runs before musicService is read and before the activity is built, so both see what
        // install set up.
        DeviceStandIns.install();
        // tall enough that every list shows all its rows
        RuntimeEnvironment.setQualifiers("+h1200dp");
        app = RuntimeEnvironment.getApplication();
        // Granted before the activity is created, so it starts with both storage permissions
        // already held.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        service = DeviceStandIns.musicService;
        // setup() takes the activity through create, start and resume so its views exist before
        // the first assertion.
        controller = Robolectric.buildActivity(AllSongActivity_songdownload.class).setup();
        activity = controller.get();
        // Drains the work the activity posted while starting, so each test begins from a settled
        // screen.
        idle();
    }

    /**
     * Runs every task now due on the main looper; without it, posted UI updates and dialog results
     * are not yet applied when the next assertion runs.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts shown under root, in screen order. */
    private static List<String> texts(View root) {
        // Pre-order walk: a view's own text comes before its children's, so a header precedes the
        // rows under it; any TextView subclass, such as a Button or EditText, counts too.
        List<String> texts = new ArrayList<>();
        if (root instanceof TextView) texts.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return texts;
    }

    /** Asserts that root shows these texts in this order. */
    private static void assertShows(View root, String... expected) {
        // Checks order, not adjacency: other texts may sit between two expected ones.
        List<String> shown = texts(root);
        int at = 0;
        for (String text : expected) {
            // at is the index just past the last match, so each search starts after it. Example:
            // with shown [Total 5, City Rain, Evening Tide], expecting City Rain from at 0 gives
            // indexOf 1 and at 2, and get(1) is City Rain; a miss returns -1, which leaves at
            // where it was.
            at = shown.subList(at, shown.size()).indexOf(text) + at + 1;
            assertTrue(text + " in " + shown, at > 0 && shown.get(at - 1).equals(text));
        }
    }

    private View home() {
        return activity.findViewById(R.id.home_container);
    }

    /**
     * Returns the view of the fragment added under this tag; if no fragment has the tag,
     * findFragmentByTag returns null and this call throws.
     */
    private View screen(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /**
     * Returns the first TextView, depth-first, whose text equals text exactly, not the row that
     * holds it; null when none matches.
     */
    private static View row(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = row(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    /** Taps the row of the list under root that shows text, through its click listener. */
    private static void tapRow(View root, String text) {
        // row returns the title TextView, so the loop climbs to the nearest ancestor that has a
        // click listener; the text must be on screen, or row gives null and this throws.
        View view = row(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        click(view);
    }

    private void tab(int id) {
        click(activity.findViewById(id));
    }

    /** Picks item which of the song row's menu. */
    private void songMenu(String title, int which) {
        // The popup_menu button is looked up among the title view's siblings, under the same
        // parent. The tests use item 0 to add to a playlist, 1 to share, 2 to delete and 3 for
        // details.
        click(((View) row(home(), title).getParent()).findViewById(R.id.popup_menu));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        idle();
    }

    private static void pickInLatestDialog(int position) {
        // The dialog's content view is taken to be a ListView; the item is clicked with no row
        // view, and its position doubles as its id.
        ListView list = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        list.performItemClick(null, position, position);
        idle();
    }

    private static void typeInLatestDialog(String text) {
        // Assumes the latest dialog's content is a single EditText; the name is set before OK is
        // pressed so the positive handler reads it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /**
     * Returns the column as strings in cursor order; a null sortOrder leaves the order to the
     * provider.
     */
    private List<String> column(Uri uri, String column, String sortOrder) {
        List<String> values = new ArrayList<>();
        Cursor cursor = app.getContentResolver().query(uri, new String[]{column}, null, null, sortOrder);
        while (cursor.moveToNext()) values.add(cursor.getString(0));
        cursor.close();
        return values;
    }

    /**
     * Id of the first media row with this exact title; the title must exist, because the cursor is
     * read at its first row without a check.
     */
    private long songId(String title) {
        Cursor cursor = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "title = ?", new String[]{title}, null);
        cursor.moveToFirst();
        long id = cursor.getLong(0);
        cursor.close();
        return id;
    }

    /**
     * Members URI of one playlist on the external volume; the tests read its title and play_order
     * and insert audio_id rows into it.
     */
    private static Uri members(long playlistId) {
        return MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
    }

    /**
     * The songs tab lists by title, so Night Drive is row 3 (City Rain 0, Evening Tide 1, Morning
     * Light 2), and tapping it queues the list from that index. The other tabs show pairs: album
     * then artist, artist then its song count, folder then its count.
     */
    @Test
    public void homeTabsShowTheFiveListsAndASongTapPlaysFromThatRow() {
        assertShows(home(), "Total 5", "City Rain", "Evening Tide", "Morning Light", "Night Drive", "Quiet Fields");
        tapRow(home(), "Night Drive");
        assertEquals("Night Drive", service.getTrackName());
        assertEquals(3, service.getQueuePosition());

        tab(R.id.tab_albums);
        assertShows(home(), "Daybreak", "Aria Stone", "Neon Streets", "The Lanterns", "Open Country", "Milo Grey");
        tab(R.id.tab_artists);
        assertShows(home(), "Aria Stone", "2 Song", "Milo Grey", "1 Song", "The Lanterns", "2 Song");
        tab(R.id.tab_folders);
        assertShows(home(), "Daybreak", "2 Song", "Neon Streets", "2 Song", "Open Country", "1 Song");
        // Made directly, without the dialog, before the playlists tab opens; the tab must still
        // list it with its empty count.
        CreatePlaylistDialog.createPlaylist(activity, "Road");
        tab(R.id.tab_playlists);
        assertShows(home(), "Create playlist", "Road", "0 Songs");
        tab(R.id.tab_songs);
        assertShows(home(), "Total 5");
    }

    /**
     * Shuffle on the album screen must queue only that album's two songs, turn shuffle on and open
     * the Now playing activity.
     */
    @Test
    public void albumRowOpensItsSongsAndShuffleQueuesThem() {
        tab(R.id.tab_albums);
        tapRow(home(), "Neon Streets");
        assertShows(screen("albumsong"), "Neon Streets", "Total 2", "Shuffle", "City Rain", "Night Drive");
        click(screen("albumsong").findViewById(R.id.tv_shuffle));
        assertTrue(service.shuffleEnabled);
        assertEquals(2, service.queue.size());
        assertEquals(NowPlayingActivity_songdownload.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Memo is stored with is_music 0 in an album and artist of its own. Opening a real album or
     * artist first, then Memo's, must not leave the earlier list's City Rain on screen.
     */
    @Test
    public void albumOrArtistWithoutMusicRowsShowsNoneOfTheLastOnesSongs() {
        ContentValues memo = new ContentValues();
        memo.put("title", "Memo");
        memo.put("artist", "Me");
        memo.put("artist_id", 9);
        memo.put("album", "Voice Notes");
        memo.put("album_id", 9);
        memo.put("duration", 1000);
        // A path under the app's external files folder; the test never creates the file itself.
        memo.put("_data", new File(activity.getExternalFilesDir(null), "Memo.m4a").getPath());
        memo.put("_size", 1);
        memo.put("is_music", 0);
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, memo);
        int[] tabs = {R.id.tab_albums, R.id.tab_artists};
        // Each entry holds the row opened first, the row opened second and the tag of the screen
        // both of them open.
        String[][] rows = {{"Neon Streets", "Voice Notes", "albumsong"}, {"The Lanterns", "Me", "ArtistSong"}};
        for (int i = 0; i < 2; i++) {
            tab(tabs[i]);
            tapRow(home(), rows[i][0]);
            assertShows(screen(rows[i][2]), "City Rain");
            // Pops the detail screen so the next tap lands on the home list again.
            activity.onBackPressed();
            idle();
            tapRow(home(), rows[i][1]);
            assertNull(row(screen(rows[i][2]), "City Rain"));
            activity.onBackPressed();
            idle();
        }
    }

    @Test
    public void artistRowOpensItsSongs() {
        tab(R.id.tab_artists);
        tapRow(home(), "Aria Stone");
        assertShows(screen("ArtistSong"), "Aria Stone", "Total 2", "Evening Tide", "Morning Light");
    }

    @Test
    public void folderRowOpensTheSongsInIt() {
        tab(R.id.tab_folders);
        tapRow(home(), "Open Country");
        assertShows(screen("Foldersong"), "Open Country", "Total 1", "Quiet Fields");
    }

    /**
     * Creates the playlist through the dialog, then adds songs through addSongsToPlaylist. The
     * playlist screen must list them in the order they were added, not by title.
     */
    @Test
    public void createdPlaylistIsListedAndItsRowOpensItsSongsInPlayOrder() {
        tab(R.id.tab_playlists);
        click(activity.findViewById(R.id.tv_create_playlist));
        typeInLatestDialog("Road");
        assertEquals("Created playlist", ShadowToast.getTextOfLatestToast());
        assertShows(home(), "Road", "0 Songs");

        // Road is the only playlist in the store, so its id is the first _id returned.
        long id = Long.parseLong(column(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, "_id", null).get(0));
        CreatePlaylistDialog.addSongsToPlaylist(activity, new long[]{songId("Quiet Fields"), songId("City Rain")}, id);
        idle();
        assertShows(home(), "Road", "2 Songs");
        tapRow(home(), "Road");
        assertShows(screen("Playlistsong"), "Road", "Total 2", "Quiet Fields", "City Rain");
    }

    /**
     * Opening a one-song folder list and going back must not replace the songs tab's data: a tap
     * on Night Drive there still queues all five songs.
     */
    @Test
    public void songsTabKeepsItsOwnRowsWhenAnotherSongListOpens() {
        SongInfo folder = new SongInfo();
        folder.title = "Open Country";
        AllSongActivity_songdownload.showFolderSongs(folder);
        idle();
        activity.onBackPressed();
        idle();
        tapRow(home(), "Night Drive");
        assertEquals("Night Drive", service.getTrackName());
        assertEquals(5, service.queue.size());
    }

    @Test
    public void openingAnAudioFilePlaysThatFile() {
        // Row 4 by title is Quiet Fields, the last of the five.
        String path = column(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_data", "title").get(4);
        // A file: Uri for that path, the form another app sends when it asks to open the file.
        Intent open = new Intent(app, AllSongActivity_songdownload.class).setData(Uri.fromFile(new File(path)));
        Robolectric.buildActivity(AllSongActivity_songdownload.class, open).setup();
        idle();
        assertEquals(path, service.getTrackPath());
        // Only the opened file is queued, not the library around it.
        assertEquals(1, service.queue.size());
    }

    /**
     * After setup, both actions have a registered receiver. Stopping unregisters the META_CHANGED
     * receiver and unbinds serviceConnection; starting again registers exactly one, so repeated
     * stop and start cycles do not pile receivers up.
     */
    @Test
    public void stoppedLibraryLetsGoOfItsReceiverAndBindingAndTheMiniPlayerHearsQueueChanges() {
        String[] heard = {"com.rks.musicx.QUEUE_CHANGED", "com.rks.musicx.META_CHANGED"};
        for (String action : heard) assertTrue(action, registeredFor(action) > 0);
        controller.pause().stop();
        assertEquals(0, registeredFor("com.rks.musicx.META_CHANGED"));
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(activity.serviceConnection));
        controller.start();
        idle();
        assertEquals(1, registeredFor("com.rks.musicx.META_CHANGED"));
    }

    /**
     * Counts registered receivers whose filter lists the action; 0 means none, and more than 1
     * means a duplicate.
     */
    private int registeredFor(String action) {
        int n = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getIntentFilter().hasAction(action)) n++;
        }
        return n;
    }

    /**
     * On the first add there are no playlists yet, so the chooser holds only Create new playlist;
     * on the second, Mine sits at position 1 under that entry. Members are then read by
     * play_order, which must follow the order of adding.
     */
    @Test
    public void songMenuAddsToANewThenAnExistingPlaylist() {
        songMenu("Morning Light", 0);
        assertShows(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView(), "Create new playlist");
        pickInLatestDialog(0);
        typeInLatestDialog("Mine");
        long id = Long.parseLong(column(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, "_id", null).get(0));

        songMenu("City Rain", 0);
        assertShows(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView(), "Create new playlist", "Mine");
        pickInLatestDialog(1);
        assertEquals(List.of("Morning Light", "City Rain"), column(members(id), "title", "play_order"));
    }

    /**
     * Item 1 opens a chooser whose wrapped send intent streams the song's content Uri, built from
     * its media id, not its file path.
     */
    @Test
    public void songMenuSharesTheSongsMediaUri() {
        songMenu("City Rain", 1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://media/external/audio/media/" + songId("City Rain")),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * Index 0 by title is City Rain. Confirming must delete the file and remove the song from both
     * the open list and the store, so a reloaded songs tab counts 4.
     */
    @Test
    public void songMenuDeletesTheFileAndTheRowAfterConfirming() {
        String path = column(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_data", "title").get(0);
        songMenu("City Rain", 2);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(new File(path).exists());
        assertNull(row(home(), "City Rain"));
        assertEquals("Song deleted", ShadowToast.getTextOfLatestToast());
        tab(R.id.tab_songs);
        assertShows(home(), "Total 4");
        assertNull(row(home(), "City Rain"));
    }

    /**
     * Item 3 opens the Songdetail screen, which lists title, album, artist, length, size and file
     * path in that order.
     */
    @Test
    public void songMenuShowsTheSongsDetails() {
        String path = column(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_data", "title").get(0);
        songMenu("City Rain", 3);
        assertShows(screen("Songdetail"), "City Rain", "Neon Streets", "The Lanterns", "00:04", "62 KB", path);
    }

    /**
     * The first back only collapses the expanded player panel and leaves the album screen showing;
     * the second pops that screen and leaves the activity open.
     */
    @Test
    public void backCollapsesThePanelFirstThenClosesTheOpenScreen() {
        tab(R.id.tab_albums);
        tapRow(home(), "Daybreak");
        SlidingUpPanelLayout panel = activity.findViewById(R.id.sliding_layout);
        panel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        activity.onBackPressed();
        idle();
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, panel.getPanelState());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("albumsong").isVisible());
        activity.onBackPressed();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("albumsong"));
        assertFalse(activity.isFinishing());
    }

    /**
     * An empty name and a second Road both get the same refusal toast, and the store keeps a
     * single Road.
     */
    @Test
    public void emptyOrTakenPlaylistNameIsRefused() {
        tab(R.id.tab_playlists);
        click(activity.findViewById(R.id.tv_create_playlist));
        typeInLatestDialog("");
        assertEquals("Unable to create playlist", ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.tv_create_playlist));
        typeInLatestDialog("Road");
        click(activity.findViewById(R.id.tv_create_playlist));
        typeInLatestDialog("Road");
        assertEquals("Unable to create playlist", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Road"), column(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, "name", null));
    }

    /**
     * New members take the highest play_order plus one and count up from there: with an existing
     * 7, the two added songs get 8 and 9, not 0 and 1.
     */
    @Test
    public void addedSongsFollowTheHighestPlayOrder() {
        long id = CreatePlaylistDialog.createPlaylist(activity, "Road");
        ContentValues member = new ContentValues();
        member.put("audio_id", songId("City Rain"));
        member.put("play_order", 7);
        app.getContentResolver().insert(members(id), member);
        CreatePlaylistDialog.addSongsToPlaylist(activity, new long[]{songId("Night Drive"), songId("Morning Light")}, id);
        assertEquals(List.of("7", "8", "9"), column(members(id), "play_order", "play_order"));
    }

    /**
     * Deleting a song whose path is a non-empty folder must fail: the failure toast shows, and
     * both the folder and its row stay.
     */
    @Test
    public void failedDeleteKeepsTheSong() {
        File folder = new File(activity.getExternalFilesDir(null), "Locked.mp3");
        // mkdirs makes Locked.mp3 a non-empty directory, which java.io.File.delete does not
        // remove.
        new File(folder, "inside").mkdirs();
        ContentValues values = new ContentValues();
        values.put("title", "Locked");
        values.put("artist_id", 1);
        values.put("album_id", 1);
        values.put("duration", 1000);
        values.put("_data", folder.getPath());
        values.put("_size", 1);
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        // Reopens the songs tab so Locked, added after setup, is listed.
        tab(R.id.tab_songs);
        songMenu("Locked", 2);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("Failed to delete song", ShadowToast.getTextOfLatestToast());
        assertTrue(folder.exists());
        assertShows(home(), "Locked");
    }

    /**
     * 1024 × 1024 bytes is where the size switches to MB. One byte less is 1023.999 KB and shows
     * as 1023 KB, so the value is cut, not rounded.
     */
    @Test
    public void sizeIsShownInKbBelowOneMb() {
        SongInfo song = new SongInfo();
        song.size = 1024 * 1024 - 1;
        AllSongActivity_songdownload.showSongDetail(song);
        idle();
        assertShows(screen("Songdetail"), "1023 KB");
        song.size = 1024 * 1024;
        AllSongActivity_songdownload.showSongDetail(song);
        idle();
        assertShows(screen("Songdetail"), "1 MB");
    }

    /**
     * Worked cases: 215000 ms is 215 s, so 03:35; " 7999 " is trimmed and its 7.999 s cut to 7;
     * 3725000 ms is 3725 s, so 62:05, with no hour field; null gives an empty string.
     */
    @Test
    public void formatDurationGivesMinutesAndSeconds() {
        assertEquals("03:35", AllSongsFragment.formatDuration("215000"));
        assertEquals("00:07", AllSongsFragment.formatDuration(" 7999 "));
        assertEquals("62:05", AllSongsFragment.formatDuration("3725000"));
        assertEquals("", AllSongsFragment.formatDuration(null));
    }
}
