/*
 * Keeps the play queue, the current song and one MediaPlayer, and every control ends in playAt,
 * which loads and optionally starts a track. Changes go out as broadcasts: a meta change once a
 * track is prepared, then a play state change. The current track is held as the song itself, and
 * its position is found with indexOf on each call, so shuffling or replacing the queue never
 * leaves a stale index. The static stopPlayback and seekTo act on the service created last.
 */
package com.fenvidex.services_songdownload;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import com.fenvidex.model.SongInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plays the queue's songs with one MediaPlayer. Bound by the player screens and started so it
 * outlives them. The current track is held as a song, so its position follows the queue when the
 * queue is shuffled or restored.
 */
public class MusicService_songdownload extends Service implements MediaPlayer.OnCompletionListener {

    /**
     * The last created service, for the static controls.
     */
    private static MusicService_songdownload instance;

    public final List<SongInfo> queue = new ArrayList<>();
    public List<SongInfo> originalQueue = new ArrayList<>();
    public boolean shuffleEnabled;
    /**
     * The code here never sets playing and paused both true; both false means stopped.
     */
    public boolean playing;
    public boolean paused;
    /**
     * 1 off, 2 repeat the track, 3 repeat the queue.
     */
    public int repeatMode = 1;

    private final IBinder binder = new MusicBinder();
    private MediaPlayer player;
    private SongInfo currentSong;
    /**
     * True only between a successful prepare and the next reset, stop or release; getDuration and
     * getPlayerPosition touch the player only while it holds.
     */
    private boolean prepared;

    public class MusicBinder extends Binder {
        public MusicService_songdownload getService() {
            return MusicService_songdownload.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        prepared = false;
        player.release();
        super.onDestroy();
    }

    /**
     * Copies the songs into the queue; originalQueue keeps their order for when shuffle is
     * turned off.
     */
    public void setQueue(List<SongInfo> songs) {
        // The ArrayList copy means later changes to the caller's list or to queue leave this order
        // as it was.
        originalQueue = new ArrayList<>(songs);
        queue.clear();
        queue.addAll(songs);
    }

    /**
     * Prepares the song at that queue position and, when play is true, starts it.
     */
    public void playAt(int position, boolean play) {
        currentSong = queue.get(position);
        // This is cleared before reset, so a load that fails leaves getDuration returning -1.
        prepared = false;
        player.reset();
        try {
            player.setDataSource(currentSong.path);
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            playing = false;
            paused = false;
            notifyChange("com.rks.musicx.PLAYSTATE_CHANGED");
            return;
        }
        prepared = true;
        notifyChange("com.rks.musicx.META_CHANGED");
        if (play) {
            player.start();
        }
        // When play is false the track is left prepared and counts as paused, so the next
        // togglePlayPause starts it from where it is.
        playing = play;
        paused = !play;
        notifyChange("com.rks.musicx.PLAYSTATE_CHANGED");
    }

    public void shuffleQueue() {
        // Only queue is shuffled and currentSong keeps its song, so getQueuePosition reports that
        // song's new place afterwards.
        Collections.shuffle(queue);
    }

    public void notifyChange(String action) {
        sendBroadcast(new Intent(action));
    }

    /**
     * Pauses or resumes; when stopped, starts the current track (the first one if there is none)
     * again.
     */
    public void togglePlayPause() {
        if (playing) {
            player.pause();
            playing = false;
            paused = true;
        } else if (paused) {
            player.start();
            playing = true;
            paused = false;
        } else {
            if (!queue.isEmpty()) {
                // With no current song, or one no longer in the queue, the position is -1 and max
                // turns it into 0, so the first song plays.
                playAt(Math.max(getQueuePosition(), 0), true);
            }
            return;
        }
        notifyChange("com.rks.musicx.PLAYSTATE_CHANGED");
    }

    /**
     * The next song, the first after the last.
     */
    public void playNext() {
        if (queue.isEmpty()) return;
        // Wraps past the end: in a queue of 5, position 4 gives (4 + 1) % 5 = 0, and position -1
        // also gives 0.
        playAt((getQueuePosition() + 1) % queue.size(), true);
    }

    /**
     * The song before; at the first one, that one from its start.
     */
    public void playPrevious() {
        if (queue.isEmpty()) return;
        // The index never goes below 0, so at position 0 or -1 the first song is replayed.
        playAt(Math.max(getQueuePosition() - 1, 0), true);
    }

    /**
     * At a track's end: repeat one plays it again, otherwise the next plays; after the last,
     * repeat all starts from the first and repeat off stops.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        int position = getQueuePosition();
        // With repeat one but the track gone from the queue, position is -1 and control falls
        // through; the next branch then plays the first song, since 0 < size.
        if (repeatMode == 2 && position >= 0) {
            playAt(position, true);
        } else if (position + 1 < queue.size()) {
            playAt(position + 1, true);
        } else if (repeatMode == 3 && !queue.isEmpty()) {
            playAt(0, true);
        } else {
            // Reached when repeat is off at the end or the queue is empty; the last track stays
            // set as current.
            playing = false;
            paused = false;
            notifyChange("com.rks.musicx.PLAYSTATE_CHANGED");
        }
    }

    /**
     * -1 when the current track is not in the queue.
     */
    public int getQueuePosition() {
        // indexOf compares with equals and returns the first match, so a song queued twice always
        // reports its first position.
        return queue.indexOf(currentSong);
    }

    public String getTrackName() {
        return currentSong == null ? null : currentSong.title;
    }

    public String getArtistName() {
        return currentSong == null ? null : currentSong.artist;
    }

    public String getAlbumName() {
        return currentSong == null ? null : currentSong.album;
    }

    public String getTrackPath() {
        return currentSong == null ? null : currentSong.path;
    }

    /**
     * In ms; -1 until a track is prepared.
     */
    public int getDuration() {
        return prepared ? player.getDuration() : -1;
    }

    public int getPlayerPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public static void stopPlayback() {
        if (instance.prepared) {
            instance.player.stop();
        }
        instance.prepared = false;
        instance.playing = false;
        instance.paused = false;
        instance.notifyChange("com.rks.musicx.PLAYSTATE_CHANGED");
    }

    public static void seekTo(int position) {
        instance.player.seekTo(position);
    }
}
