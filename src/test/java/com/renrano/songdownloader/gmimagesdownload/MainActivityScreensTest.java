package com.renrano.songdownloader.gmimagesdownload;

import static android.os.Looper.getMainLooper;
import static com.renrano.songdownloader.gmimagesdownload.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvinor.drawerbehavior_songdownload.AdvanceDrawerLayout_songdownload;
import com.fenvidex.AllSongActivity_songdownload;
import com.renrano.songdownloader.gmimagesdownload.Activity_songdownload.My_DownloadActivity_songdownload;
import com.renrano.songdownloader.gmimagesdownload.Activity_songdownload.SettingActivity_songdownload;

import devicestub.DeviceStandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;

/** MainActivity's drawer, menus, settings, drawer styling and downloads screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityScreensTest {

    @Before
    public void setUp() {
        DeviceStandIns.install();
    }

    /**
     * Rows are the children of nav_view's first child and are matched by text equal to the string
     * resource; every matching row is clicked. When nothing matches, nothing is clicked and the
     * failure shows up in the next assertion.
     */
    private static void tapDrawerItem(MainActivity activity, int titleId) {
        ViewGroup rows = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.nav_view)).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i)).getText().toString().equals(activity.getString(titleId))) {
                rows.getChildAt(i).performClick();
            }
        }
    }

    /**
     * Clicks every ImageButton directly inside the toolbar, which the tests expect to toggle the
     * drawer. It then idles the main looper so the drawer's posted work runs before the caller
     * checks its state.
     */
    private static void tapToolbarButton(MainActivity activity) {
        ViewGroup toolbar = (ViewGroup) activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Intent.createChooser stores the real intent in EXTRA_INTENT, so this takes the next queued
     * intent and unwraps it; that intent is removed from the queue.
     */
    private static Intent chosen(ShadowActivity shadow) {
        return shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Explicit intents give their target class name, and implicit ones their data uri, for example
     * the market link. An empty queue gives null here and then a NullPointerException.
     */
    private static String started(ShadowActivity shadow) {
        Intent intent = shadow.getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    @Test
    public void drawerAndOptionsMenuItemsStartTheirScreensAndIntents() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ShadowActivity shadow = shadowOf(activity);
        AdvanceDrawerLayout_songdownload drawer = activity.findViewById(R.id.drawer_layout);
        tapToolbarButton(activity);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        tapDrawerItem(activity, R.string.all_songs);
        // Tapping any drawer row also closes the drawer.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // Without storage access only the permissions are asked for
        tapDrawerItem(activity, R.string.downloads);
        // Without storage permission, Robolectric records the request and queues it as an
        // ACTION_REQUEST_PERMISSIONS intent. The null that follows proves the downloads screen
        // itself was not started.
        assertEquals(MainActivity.PERMISSION_REQUEST_CODE, shadow.getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
        assertNull(shadow.getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        tapDrawerItem(activity, R.string.downloads);
        assertEquals(My_DownloadActivity_songdownload.class.getName(), started(shadow));
        // Drops anything else the tap queued, so the next started() call reads the intent of the
        // next tap.
        shadow.clearNextStartedActivities();
        tapDrawerItem(activity, R.string.now_playing);
        assertEquals(AllSongActivity_songdownload.class.getName(), started(shadow));
        shadow.clearNextStartedActivities();

        tapDrawerItem(activity, R.string.share);
        // The share text carries the store link built from this package's name.
        assertTrue(chosen(shadow).getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + activity.getPackageName()));
        tapDrawerItem(activity, R.string.settings);
        assertEquals(SettingActivity_songdownload.class.getName(), started(shadow));
        tapDrawerItem(activity, R.string.rate);
        assertEquals("market://details?id=" + activity.getPackageName(), started(shadow));
        shadow.clickMenuItem(R.id.feedback);
        Intent mail = chosen(shadow);
        assertEquals(activity.getString(R.string.developer_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Song Downloader1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The mail body embeds the device name that SettingActivity reports.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Device :" + SettingActivity_songdownload.getDeviceName()));
    }

    @Test
    public void settingsShowsItsTitleRowsStartIntentsAndUpArrowCloses() {
        SettingActivity_songdownload settings = Robolectric.buildActivity(SettingActivity_songdownload.class).setup().get();
        ShadowActivity shadow = shadowOf(settings);
        assertEquals("Settings", settings.getActionBar().getTitle().toString());

        settings.findViewById(R.id.feedback).performClick();
        assertEquals("message/rfc822", chosen(shadow).getType());
        settings.findViewById(R.id.share).performClick();
        assertEquals("text/plain", chosen(shadow).getType());
        settings.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=" + settings.getPackageName(), started(shadow));
        // android.R.id.home is the action bar's up arrow, and clicking it finishes the settings
        // screen.
        shadow.clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void openingTheDrawerStylesTheContentCardAndClosingUndoesIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // The content card is the first child of the drawer layout's first child.
        View card = ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.drawer_layout)).getChildAt(0)).getChildAt(0);

        tapToolbarButton(activity);
        // style() gives alpha, corner radius and elevation. An open drawer gives 0.9, 35.0 and
        // 20.0; a second toggle brings back 1.0, 0.0 and 0.0.
        assertEquals("0.9 35.0 20.0", style(card));
        tapToolbarButton(activity);
        assertEquals("1.0 0.0 0.0", style(card));
    }

    private static String style(View card) {
        // Casts the background to GradientDrawable, so a card with any other background fails with
        // ClassCastException rather than an assertion error.
        return card.getAlpha() + " " + ((GradientDrawable) card.getBackground()).getCornerRadius() + " " + card.getElevation();
    }

    @Test
    public void myDownloadsListsTheFilesInMusicDownloadWithDurations() throws Exception {
        // The downloads screen lists this public Music_Download folder, so the test copies a
        // sample song there.
        File folder = Environment.getExternalStoragePublicDirectory("Music_Download");
        folder.mkdirs();
        File song = new File(folder, "Night Drive.mp3");
        Files.copy(new File(DeviceStandIns.SONGS, "Night Drive.mp3").toPath(), song.toPath());
        // Registers a duration of 65000 ms with the shadow retriever; the row shows it as
        // minutes:seconds, 65 s = 1:05.
        ShadowMediaMetadataRetriever.addMetadata(song.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");

        ListView list = (ListView) Robolectric.buildActivity(My_DownloadActivity_songdownload.class).setup().get()
                .findViewById(R.id.download_list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Night Drive.mp3", text(row, android.R.id.text1));
        assertEquals("1:05", text(row, android.R.id.text2));
    }
}
