package com.renrano.songdownloader.gmimagesdownload;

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
import android.os.Looper;
import android.support.v7.widget.CardView;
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

/** Issue 4's drawer, menu, settings, drawer styling and downloads screens. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTestScreens {

    @Before
    public void setUp() {
        DeviceStandIns.install();
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().visible().get();
    }

    private static void tapDrawerItem(MainActivity activity, int titleId) {
        ViewGroup rows = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.nav_view)).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i)).getText().toString().equals(activity.getString(titleId))) {
                rows.getChildAt(i).performClick();
            }
        }
    }

    private static View navigationButton(MainActivity activity) {
        ViewGroup toolbar = (ViewGroup) activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }

    private static Intent chosen(ShadowActivity shadow) {
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static String startedClass(ShadowActivity shadow) {
        return shadow.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void drawerStorageItemsOpenTheirScreensOnlyWhenStorageMayBeRead() {
        MainActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);

        tapDrawerItem(activity, R.string.downloads);
        assertEquals(MainActivity.PERMISSION_REQUEST_CODE, shadow.getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
        assertNull(shadow.getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        tapDrawerItem(activity, R.string.downloads);
        assertEquals(My_DownloadActivity_songdownload.class.getName(), startedClass(shadow));
        shadow.clearNextStartedActivities();
        tapDrawerItem(activity, R.string.now_playing);
        assertEquals(AllSongActivity_songdownload.class.getName(), startedClass(shadow));
    }

    @Test
    public void drawerAndOptionsMenuItemsStartTheirIntents() {
        MainActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        AdvanceDrawerLayout_songdownload drawer = (AdvanceDrawerLayout_songdownload) activity.findViewById(R.id.drawer_layout);

        navigationButton(activity).performClick();
        assertTrue(drawer.b());
        tapDrawerItem(activity, R.string.all_songs);
        assertFalse(drawer.b());

        tapDrawerItem(activity, R.string.share);
        Intent share = chosen(shadow);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.renrano.songdownloader.gmimagesdownload"));
        tapDrawerItem(activity, R.string.settings);
        assertEquals(SettingActivity_songdownload.class.getName(), startedClass(shadow));
        tapDrawerItem(activity, R.string.rate);
        assertEquals("market://details?id=" + activity.getPackageName(), shadow.getNextStartedActivity().getDataString());

        shadow.clickMenuItem(R.id.feedback);
        Intent mail = chosen(shadow);
        assertEquals("message/rfc822", mail.getType());
        assertEquals(activity.getString(R.string.developer_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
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
        assertEquals("market://details?id=" + settings.getPackageName(), shadow.getNextStartedActivity().getDataString());

        shadow.clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void openingTheDrawerStylesTheContentCardAndClosingUndoesIt() {
        MainActivity activity = start();
        ViewGroup drawer = (ViewGroup) activity.findViewById(R.id.drawer_layout);
        CardView card = (CardView) ((ViewGroup) drawer.getChildAt(0)).getChildAt(0);

        navigationButton(activity).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0.9f, card.getAlpha(), 0.001f);
        assertEquals(35f, ((GradientDrawable) card.getBackground()).getCornerRadius(), 0.001f);
        assertEquals(20f, card.getElevation(), 0.001f);

        navigationButton(activity).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, card.getAlpha(), 0.001f);
        assertEquals(0f, ((GradientDrawable) card.getBackground()).getCornerRadius(), 0.001f);
        assertEquals(0f, card.getElevation(), 0.001f);
    }

    @Test
    public void myDownloadsListsTheFilesInMusicDownloadWithDurations() throws Exception {
        File folder = Environment.getExternalStoragePublicDirectory("Music_Download");
        folder.mkdirs();
        File song = new File(folder, "Night Drive.mp3");
        Files.copy(new File(DeviceStandIns.SONGS, "Night Drive.mp3").toPath(), song.toPath());
        ShadowMediaMetadataRetriever.addMetadata(song.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");

        My_DownloadActivity_songdownload screen =
                Robolectric.buildActivity(My_DownloadActivity_songdownload.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.download_list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Night Drive.mp3", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("1:05", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
    }
}
