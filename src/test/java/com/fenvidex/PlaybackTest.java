/*
 * Robolectric tests for playback. Songs reach MusicService_songdownload through
 * AllSongActivity_songdownload's static entry points, or directly through setQueue and playAt, and
 * the screens' controls then act on that shared service. setUp reads every media row into SongInfo
 * objects sorted by title, so list indices match queue positions in the assertions. The checks
 * cover the service's fields, broadcast intents, the icon resource each view was given and the
 * posted notification. idle and idleFor drive the main looper, so timed work such as track
 * completion or time updates runs only when a test advances it.
 */
package com.fenvidex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvidex.fragments.PlayerFragment;
import com.fenvidex.model.SongInfo;
import com.fenvidex.services_songdownload.MusicService_songdownload;
import com.renrano.songdownloader.gmimagesdownload.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import devicestub.DeviceStandIns;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    private Application app;
    private MusicService_songdownload service;
    /**
     * Media rows in title order, so index 0 is City Rain, as the mini player check below confirms.
     */
    private List<SongInfo> songs;

    @Before
    public void setUp() {
        DeviceStandIns.install();
        app = RuntimeEnvironment.getApplication();
        service = DeviceStandIns.musicService;
        songs = new ArrayList<>();
        Cursor c = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"title", "artist", "album", "_data"}, null, null, "title");
        while (c.moveToNext()) {
            SongInfo s = new SongInfo();
            s.title = c.getString(0);
            s.artist = c.getString(1);
            s.album = c.getString(2);
            s.path = c.getString(3);
            songs.add(s);
        }
        c.close();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the looper clock forward by ms and runs the tasks that fall due, so delayed work such
     * as a track ending fires without real waiting.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The resource id the drawable was created from, so icons can be compared with R.drawable ids.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private AllSongActivity_songdownload allSongs() {
        AllSongActivity_songdownload activity = Robolectric.buildActivity(AllSongActivity_songdownload.class).setup().get();
        idle();
        return activity;
    }

    private NowPlayingActivity_songdownload nowPlaying() {
        NowPlayingActivity_songdownload activity = Robolectric.buildActivity(NowPlayingActivity_songdownload.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Counts broadcasts with this action sent since the test began; the count shows each one goes
     * out exactly once, not merely that it went out.
     */
    private int sent(String action) {
        int n = 0;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) n++;
        }
        return n;
    }

    /**
     * Before any play, the duration reads -1. playSongs(songs, 2) must play row 2 and send
     * META_CHANGED and PLAYSTATE_CHANGED exactly once. queueSongs then turns shuffle on, starts at
     * position 0 of the shuffled queue and keeps the unshuffled list as originalQueue.
     */
    @Test
    public void playingFromAListStartsTheChosenSongAndAnnouncesIt() {
        allSongs();
        assertEquals(-1, service.getDuration());

        AllSongActivity_songdownload.playSongs(songs, 2);
        idle();
        SongInfo song = songs.get(2);
        assertTrue(service.playing);
        assertEquals(2, service.getQueuePosition());
        assertEquals(song.title, service.getTrackName());
        assertEquals(song.artist, service.getArtistName());
        assertEquals(song.album, service.getAlbumName());
        assertEquals(song.path, service.getTrackPath());
        assertEquals(2011, service.getDuration());
        assertEquals(1, sent("com.rks.musicx.META_CHANGED"));
        assertEquals(1, sent("com.rks.musicx.PLAYSTATE_CHANGED"));

        AllSongActivity_songdownload.queueSongs(songs);
        idle();
        assertTrue(service.shuffleEnabled);
        assertEquals(0, service.getQueuePosition());
        assertEquals(service.queue.get(0).title, service.getTrackName());
        assertEquals(songs, service.originalQueue);
    }

    /**
     * The mini player takes its title, artist and progress maximum from the playing track, and its
     * button swaps between ic_pause and ic_play as it toggles. Expanding the panel shows the big
     * view; tapping the track image switches back to the small one.
     */
    @Test
    public void miniPlayerFollowsTheTrackAndTogglesPlayback() {
        AllSongActivity_songdownload activity = allSongs();
        AllSongActivity_songdownload.playSongs(songs, 0);
        idle();
        assertEquals("City Rain", activity.titleView.getText().toString());
        assertEquals("The Lanterns", activity.artistView.getText().toString());
        assertEquals(4022, ((ProgressBar) activity.findViewById(R.id.songProgress)).getMax());
        assertEquals(R.drawable.ic_pause, icon(activity.playPauseButton));

        activity.playPauseButton.performClick();
        idle();
        assertTrue(service.paused);
        assertEquals(R.drawable.ic_play, icon(activity.playPauseButton));
        activity.playPauseButton.performClick();
        idle();
        assertTrue(service.playing);
        assertEquals(R.drawable.ic_pause, icon(activity.playPauseButton));

        SlidingUpPanelLayout panel = activity.findViewById(R.id.sliding_layout);
        panel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        assertEquals(View.VISIBLE, activity.bigPlayingView.getVisibility());
        assertEquals(View.GONE, activity.smallPlayingView.getVisibility());
        activity.selectedTrackImage.performClick();
        assertEquals(View.GONE, activity.bigPlayingView.getVisibility());
        assertEquals(View.VISIBLE, activity.smallPlayingView.getVisibility());
    }

    /**
     * Even after the library stops, the service must keep answering Now playing's controls.
     */
    @Test
    public void nowPlayingControlsDriveTheServiceAfterTheLibraryStops() {
        // The platform's order: the library pauses, Now playing starts and binds, the library stops
        ActivityController<AllSongActivity_songdownload> library =
                Robolectric.buildActivity(AllSongActivity_songdownload.class).setup();
        AllSongActivity_songdownload.playSongs(songs, 0);
        library.pause();
        NowPlayingActivity_songdownload activity = nowPlaying();
        library.stop();
        ImageView playPause = activity.findViewById(R.id.play_pause_toggle);
        ImageView shuffle = activity.findViewById(R.id.shuffle_song);
        ImageView repeat = activity.findViewById(R.id.repeat_song);

        playPause.performClick();
        idle();
        assertTrue(service.paused);
        assertEquals(R.drawable.ic_play, icon(playPause));
        activity.findViewById(R.id.next).performClick();
        assertEquals(1, service.getQueuePosition());
        activity.findViewById(R.id.previous).performClick();
        assertEquals(0, service.getQueuePosition());
        // Next and previous leave the service playing, even though it was paused before them.
        assertTrue(service.playing);

        shuffle.performClick();
        assertTrue(service.shuffleEnabled);
        assertEquals(R.drawable.ic_shuffle_filled, icon(shuffle));
        // Shuffle reorders but keeps the same songs: every one is present and the size is
        // unchanged.
        assertTrue(service.queue.containsAll(songs) && service.queue.size() == songs.size());
        shuffle.performClick();
        assertFalse(service.shuffleEnabled);
        // Turning shuffle off restores title order, and the position follows the current track
        // into that order.
        assertEquals(songs, service.queue);
        assertEquals(R.drawable.ic_shuffle_alpha, icon(shuffle));
        assertEquals(service.getTrackName(), songs.get(service.getQueuePosition()).title);

        // Each click steps the mode from 1 to 2 to 3 and back to 1, showing ic_repeat_once,
        // ic_repeat_filled and ic_repeat_alpha in turn.
        int[] modes = {2, 3, 1};
        int[] icons = {R.drawable.ic_repeat_once, R.drawable.ic_repeat_filled, R.drawable.ic_repeat_alpha};
        for (int i = 0; i < 3; i++) {
            repeat.performClick();
            assertEquals(modes[i], service.repeatMode);
            assertEquals(icons[i], icon(repeat));
        }
    }

    /**
     * A track over an hour long exercises the time fields, seeking, the notification, the fallback
     * cover, back handling and cleanup.
     */
    @Test
    public void nowPlayingShowsTrackTimesNotificationAndArt() {
        SongInfo longSong = new SongInfo();
        longSong.title = "Long Night";
        longSong.artist = "Milo Grey";
        longSong.path = "/sdcard/Music/long.mp3";
        // 1 h 2 min 5 s
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(longSong.path),
                new ShadowMediaPlayer.MediaInfo(3725000, 0));
        List<SongInfo> queue = new ArrayList<>();
        queue.add(longSong);
        service.setQueue(queue);
        service.playAt(0, true);
        ActivityController<NowPlayingActivity_songdownload> controller =
                Robolectric.buildActivity(NowPlayingActivity_songdownload.class).setup();
        idle();
        NowPlayingActivity_songdownload activity = controller.get();

        assertEquals("Long Night", ((TextView) activity.findViewById(R.id.song_title)).getText().toString());
        assertEquals("Milo Grey", ((TextView) activity.findViewById(R.id.song_artist)).getText().toString());
        // The total shows minutes and seconds only: 3725 s is 1 h 2 min 5 s, and with the hour
        // dropped it reads 02:05, unlike formatDuration's 62:05.
        assertEquals("02:05", ((TextView) activity.findViewById(R.id.totalDur)).getText().toString());

        SeekBar seekBar = activity.findViewById(R.id.circular_seekbar);
        seekBar.setProgress(3665000);
        // setProgress alone reports fromUser as false, so the listener is called directly with
        // true, as a drag would do.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 3665000, true);
        idleFor(1000);
        // Uses >= because playback moves on during the second of looper time after the seek.
        assertTrue(service.getPlayerPosition() >= 3665000);
        // 3665000 ms is 1 h 1 min 5 s; with the hour dropped and up to two seconds of ticking, it
        // shows 01:05 to 01:07.
        assertTrue(((TextView) activity.findViewById(R.id.currentDur)).getText().toString().matches("01:0[5-7]"));

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The service posts a notification titled with the track, and tapping it opens Now
        // playing.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Long Night", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(NowPlayingActivity_songdownload.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        ImageView cover = activity.findViewById(R.id.album_cover);
        // With no art found for this path, the cover must be the music_icon1 bitmap.
        assertTrue(((BitmapDrawable) cover.getDrawable()).getBitmap()
                .sameAs(BitmapFactory.decodeResource(app.getResources(), R.drawable.music_icon1)));

        PlayerFragment.queueContainer.setVisibility(View.VISIBLE);
        // Back first hides an open queue view and keeps the activity; only the next back finishes
        // it.
        activity.onBackPressed();
        assertEquals(View.GONE, PlayerFragment.queueContainer.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // Stopped, the screen's time no longer ticks; destroyed, it leaves no queue view behind
        controller.pause().stop();
        TextView current = activity.findViewById(R.id.currentDur);
        String shown = current.getText().toString();
        // Three seconds of looper time would change the shown time if updates still ran.
        idleFor(3000);
        assertEquals(shown, current.getText().toString());
        controller.destroy();
        // Destroy must clear the static queueContainer, so no view of the destroyed activity stays
        // reachable through it.
        assertNull(PlayerFragment.queueContainer);
    }

    @Test
    public void nowPlayingBeforeAnyTrackKeepsItsTimes() {
        // No track has played, so the duration is -1 and the total keeps 00:00 rather than showing
        // a negative time.
        NowPlayingActivity_songdownload activity = nowPlaying();
        assertEquals(-1, service.getDuration());
        assertEquals("00:00", ((TextView) activity.findViewById(R.id.totalDur)).getText().toString());
    }

    @Test
    public void equalizerButtonOpensTheEqualizer() {
        NowPlayingActivity_songdownload activity = nowPlaying();
        activity.findViewById(R.id.eq_button).performClick();
        assertEquals(EqualizerActivity_songdownload.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * stopPlaybackService ends playback without leaving a paused state and shows ic_play; it keeps
     * position 1, and ten seconds later nothing has restarted playback.
     */
    @Test
    public void stopPlaybackServiceStopsPlayback() {
        AllSongActivity_songdownload activity = allSongs();
        AllSongActivity_songdownload.playSongs(songs, 1);
        idle();
        AllSongActivity_songdownload.stopPlaybackService();
        idle();
        assertFalse(service.playing);
        assertFalse(service.paused);
        assertEquals(R.drawable.ic_play, icon(activity.playPauseButton));
        idleFor(10000);
        assertFalse(service.playing);
        assertEquals(1, service.getQueuePosition());
    }

    /**
     * In a two-song queue, previous at position 0 stays there and keeps playing. When the last
     * track ends, the mode decides what follows: 1 stops on it, 2 plays it again, and 3 wraps to
     * position 0 and plays.
     */
    @Test
    public void trackEndFollowsRepeatModeAndPreviousStaysAtTheStart() {
        service.setQueue(songs.subList(0, 2));
        service.playAt(0, true);
        service.playPrevious();
        assertEquals(0, service.getQueuePosition());
        assertTrue(service.playing);

        int[] modes = {1, 2, 3};
        int[] after = {1, 1, 0};
        boolean[] playingAfter = {false, true, true};
        for (int i = 0; i < 3; i++) {
            service.repeatMode = modes[i];
            service.playAt(1, true);
            // Advances by exactly the track's length, so the track reaches its end before the
            // check.
            idleFor(service.getDuration());
            assertEquals(after[i], service.getQueuePosition());
            assertEquals(playingAfter[i], service.playing);
        }
    }
}
