/*
 * Tests MainActivity's song search screen against the local song server that the app reaches
 * through the http.proxyPort property. idleUntil polls the main looper, because the song list,
 * search results and download completion arrive from background work. The failure tests point the
 * proxy port at a closed port or at their own HttpServer, then call SongServer.start again in
 * finally. The static lists MainActivity.songs and SongAdapter.displayedSongs carry the loaded
 * state that the assertions read and edit. The helpers are static because MainActivityScreensTest
 * imports text.
 */
package com.renrano.songdownloader.gmimagesdownload;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvidex.util.EqualizerSettings;
import com.renrano.songdownloader.gmimagesdownload.Activity_songdownload.My_DownloadActivity_songdownload;
import com.renrano.songdownloader.gmimagesdownload.adapter.SongAdapter;
import com.sun.net.httpserver.HttpServer;

import devicestub.DeviceStandIns;
import devicestub.SongServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

/** The song search screen through MainActivity: list, errors, search, download, play. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;

    @Before
    public void setUp() {
        DeviceStandIns.install();
        // Read after install so every test uses the application that Robolectric created for that
        // test.
        app = RuntimeEnvironment.getApplication();
    }

    /** Idles the main looper, at most 5 s, until a background answer shows. */
    static void idleUntil(BooleanSupplier shown) throws InterruptedException {
        // Waits at most 100 rounds of 50 ms, 5 s in all, and returns quietly on timeout; callers
        // assert afterwards.
        for (int i = 0; i < 100 && !shown.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
    }

    static MainActivity startWithRows() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // A first child in recyclerView means the server's answer has been turned into rows.
        idleUntil(() -> activity.recyclerView.getChildCount() > 0);
        return activity;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void startLoadsTheServersSongsAsRows() throws Exception {
        MainActivity activity = startWithRows();
        assertNotNull(EqualizerSettings.instance);
        // Startup stores 100 under position_x in the default preferences.
        assertEquals(100, DownloadApplication_songdownload.getDefaultPrefs().getInt("position_x", 0));
        assertTrue(activity.findViewById(R.id.toolbar).isShown());

        // The server offers five songs, and all five become rows.
        assertEquals(5, activity.recyclerView.getAdapter().getCount());
        View first = activity.recyclerView.getChildAt(0);
        assertEquals("City Rain", text(first, R.id.tv_audio_title));
        // The fileduration view holds the song's stream URL, the base URL plus the file name with
        // its space written as %20.
        assertEquals(MainActivity.imageBaseUrl + "City%20Rain.mp3", text(first, R.id.fileduration));
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void withoutNetworkTheDialogsOkClosesTheScreen() {
        // Reports a wifi network that is DISCONNECTED, available but not connected, so startup
        // sees no connection.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, false));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("No Internet connection!", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet Connection", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work that the OK click posted, after which the activity is finishing.
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serverErrorDismissesProgressAndSearchThenToastsNoSong() throws Exception {
        int closedPort;
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening there,
        // so requests through that proxy are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // System properties are global to the JVM; the finally block calls SongServer.start again,
        // as install does, whether or not the assertions pass.
        System.setProperty("http.proxyPort", String.valueOf(closedPort));
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
            idleUntil(() -> !activity.progressDialog.isShowing());
            assertTrue(shadowOf(activity.progressDialog).hasBeenDismissed());
            assertFalse(activity.progressDialog.isShowing());
            assertTrue(MainActivity.songs.isEmpty());

            // With no songs loaded, a search shows the toast "No Song " with its trailing space.
            activity.searchView.setQuery("rain", false);
            assertEquals("No Song ", ShadowToast.getTextOfLatestToast());
        } finally {
            SongServer.start(DeviceStandIns.SONGS);
        }
    }

    @Test
    public void answerWithoutSongsDismissesProgress() throws Exception {
        // Listens on loopback on a free port and answers every path with the two-byte JSON object
        // {}, an answer that holds no songs.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The declared length of 2 matches the two bytes written, so the client reads a
            // complete body.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
            idleUntil(() -> !activity.progressDialog.isShowing());
            assertFalse(activity.progressDialog.isShowing());
            assertTrue(MainActivity.songs.isEmpty());
        } finally {
            server.stop(0);
            SongServer.start(DeviceStandIns.SONGS);
        }
    }

    @Test
    public void searchKeepsTitlesContainingTheQueryIgnoringCase() throws Exception {
        MainActivity activity = startWithRows();
        // The uppercase "RAIN" still matches "City Rain", so matching ignores case and keeps one
        // of the five songs.
        activity.searchView.setQuery("RAIN", false);
        // The filtered list can show after the query call returns, so the test polls for the
        // count.
        idleUntil(() -> activity.recyclerView.getAdapter().getCount() == 1);
        assertEquals(1, activity.recyclerView.getAdapter().getCount());
        assertEquals("City Rain", text(activity.recyclerView.getChildAt(0), R.id.tv_audio_title));
    }

    @Test
    public void downloadAsksForStorageThenFetchesIntoMusicDownloadAndListsIt() throws Exception {
        MainActivity activity = startWithRows();
        DownloadManager downloads = app.getSystemService(DownloadManager.class);
        View download = activity.recyclerView.getChildAt(0).findViewById(R.id.download);

        // The first click, made without write permission, only asks for it; the zero count proves
        // no download was queued.
        download.performClick();
        assertEquals(MainActivity.PERMISSION_REQUEST_CODE, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(0, shadowOf(downloads).getRequestCount());

        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // The file name keeps the title's first 20 characters
        SongAdapter.displayedSongs.get(0).title = "City Rain at the harbour";
        download.performClick();
        assertEquals("Download Start !!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertEquals(MainActivity.imageBaseUrl + "City%20Rain.mp3", shadowOf(request).getUri().toString());
        File file = new File(Environment.getExternalStoragePublicDirectory("Music_Download"), "City Rain at the har.mp3");
        assertEquals(file, new File(shadowOf(request).getDestination().getPath()));

        // The completion toast comes after the fetch; the equal lengths then show the whole file
        // reached the destination.
        idleUntil(() -> "Download Complete".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Download Complete", ShadowToast.getTextOfLatestToast());
        assertEquals(new File(DeviceStandIns.SONGS, "City Rain.mp3").length(), file.length());
        ListView list = Robolectric.buildActivity(My_DownloadActivity_songdownload.class).setup().get()
                .findViewById(R.id.download_list);
        // The downloads screen built afterwards lists the new file by its cut name.
        assertEquals("City Rain at the har.mp3", text(list.getAdapter().getView(0, null, list), android.R.id.text1));
    }

    @Test
    public void rowOrPlayIconOpensThePlayerStreamingThatRow() throws Exception {
        MainActivity activity = startWithRows();
        // The play icon on row 2 starts an intent carrying position 2; a click on row 1 itself
        // opens Music_Player_songdownload.
        activity.recyclerView.getChildAt(2).findViewById(R.id.play).performClick();
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("position", -1));
        activity.recyclerView.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Music_Player_songdownload.class.getName(), intent.getComponent().getClassName());

        ActivityController<Music_Player_songdownload> controller =
                Robolectric.buildActivity(Music_Player_songdownload.class, intent).setup();
        // Idles so the player's posted start work runs before its state is read.
        shadowOf(getMainLooper()).idle();
        Music_Player_songdownload player = controller.get();
        ShadowMediaPlayer shadowPlayer = shadowOf(player.mediaPlayer);
        // Row 1 is "Evening Tide", and the player streams its URL. The player is already STARTED
        // because the media info registered for that URL has no preparation delay.
        assertEquals(DataSource.toDataSource(MainActivity.imageBaseUrl + "Evening%20Tide.mp3"), shadowPlayer.getDataSource());
        assertEquals("Evening Tide", player.titleView.getText().toString());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowPlayer.getState());

        // The play/pause button moves the player to PAUSED, and destroying the activity releases
        // it, which leaves the player in END.
        player.playPauseButton.performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowPlayer.getState());
        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowPlayer.getState());
    }
}
