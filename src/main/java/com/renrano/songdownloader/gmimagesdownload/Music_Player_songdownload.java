/*
 * Plays one song from SongAdapter.displayedSongs, chosen by the "position" extra, which defaults
 * to 0. onCreate shows the title and starts preparing the song's url asynchronously, and the
 * prepared callback starts playback. The button toggles pause and play only once the player is
 * prepared, and onDestroy releases the player.
 */
package com.renrano.songdownloader.gmimagesdownload;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrano.songdownloader.gmimagesdownload.adapter.SongAdapter;
import com.renrano.songdownloader.gmimagesdownload.model.Song;

import java.io.IOException;

/**
 * Streams the song at the "position" extra of SongAdapter.displayedSongs. Playback starts once
 * the player is prepared; the button pauses and resumes it.
 */
public class Music_Player_songdownload extends AppCompatActivity {
    MediaPlayer mediaPlayer;
    ImageView playPauseButton;
    TextView titleView;
    /**
     * Set only in onPrepared. Calling start() or pause() before then would hit an invalid player
     * state, so clicks are ignored until it is true.
     */
    boolean prepared;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player);

        // The extra must be a valid index into displayedSongs when this screen is created.
        Song song = SongAdapter.displayedSongs.get(getIntent().getIntExtra("position", 0));
        titleView = (TextView) findViewById(R.id.player_title);
        titleView.setText(song.title);
        playPauseButton = (ImageView) findViewById(R.id.player_play_pause);

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                mp.start();
                playPauseButton.setImageResource(R.drawable.ic_pause);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // After completion isPlaying() is false, so the next click calls start() and plays
                // the song again from the beginning.
                playPauseButton.setImageResource(R.drawable.ic_play);
            }
        });
        try {
            mediaPlayer.setDataSource(song.url);
            // prepareAsync returns at once while the stream buffers. If setDataSource throws,
            // prepared stays false and the button never acts.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }

        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!prepared) {
                    return;
                }
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playPauseButton.setImageResource(R.drawable.ic_play);
                } else {
                    mediaPlayer.start();
                    playPauseButton.setImageResource(R.drawable.ic_pause);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Frees the player's native resources and stops playback when the screen closes.
        mediaPlayer.release();
        super.onDestroy();
    }
}
