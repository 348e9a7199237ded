/*
 * Runs the player screen for the music service. It binds views, shows the service's track, play
 * state, shuffle, repeat and position, and sends button clicks back to the service. onServiceReady
 * does a full refresh, while the onPlayStateChanged, onMetaChanged and onQueueChanged hooks each
 * refresh only what they touch. refreshControls must run before showNotification, because it
 * creates the bitmap and control listeners that the notification receives. updateUi starts an
 * artwork load and hands it a PlaybackNotifier that can repost the notification.
 */
package com.fenvidex.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renrano.songdownloader.gmimagesdownload.R;
import com.fenvidex.EqualizerActivity_songdownload;
import com.fenvidex.listeners.BitmapListener;
import com.fenvidex.listeners.ControlListener;
import com.fenvidex.listeners.MetaChangeListener;
import com.fenvidex.listeners.QueueListener;
import com.fenvidex.model.SongInfo;
import com.fenvidex.services_songdownload.MusicService_songdownload;
import com.fenvidex.utils.NotificationHelper;
import com.fenvidex.widgets_songdownload.ArtworkLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for player screen
 */
public final class PlayerFragment extends BasePlayerFragment {

    /**
     * Static, so it can be reached without the fragment instance; onDestroyView clears it when
     * this fragment's view goes away.
     */
    public static FrameLayout queueContainer;
    private ImageView shuffleButton, playPauseButton, nextButton, closeButton, backButton, equalizerButton;
    private ImageView previousButton;
    private TextView titleView, artistView;
    private TextView currentTimeView, totalTimeView;
    private SeekBar seekBar;
    private ImageView repeatButton;
    private ImageView albumCover;
    private MetaChangeListener metaListener;
    /**
     * Package-private so PlaybackNotifier can read them; onAttach sets them from the host, and
     * each run of refreshControls replaces them.
     */
    BitmapListener bitmapListener;
    ControlListener controlListener;
    private QueueListener queueListener;
    private ArtworkLoader artworkLoader;
    private RecyclerView queueList;

    /**
     * queueItems is the service's own queue list, not a copy. queueSnapshot is pointed at that
     * same list whenever it is non-empty, and it is what scrollQueueTo checks positions against.
     */
    private List<SongInfo> queueItems=new ArrayList<>();
    private List<SongInfo> queueSnapshot=new ArrayList<>();



    /**
     * Does nothing until the service is bound. An empty queue leaves the snapshot from the last
     * non-empty queue in place, so the scroll at the end is checked against that older list.
     */
    private void refreshQueue() {
        if(service ==null)
            return;



        queueItems = service.queue;
        new StringBuilder("...........................queueList ::: ").append(queueItems);

        int pos = service.getQueuePosition();


        if (queueItems.size() > 0) {
            queueSnapshot = queueItems;

            // Set up once: another decoration would stack the dividers, and another layout manager
            // would reset the scroll.
            if (queueList.getItemDecorationCount() == 0) {
                final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                mLayoutManager.setSmoothScrollbarEnabled(true);
                queueList.setLayoutManager(mLayoutManager);
                queueList.addItemDecoration(new DividerItemDecoration(getContext(),
                        LinearLayoutManager.VERTICAL));
                queueList.setHasFixedSize(true);
            }
        }


        scrollQueueTo(pos);
    }

    /**
     * Ignores positions outside the snapshot, such as -1 or 5 in a 5-item queue, so
     * scrollToPosition only ever gets a valid index.
     */
    private void scrollQueueTo(int position) {
        if (position < 0 || position >= queueSnapshot.size()) {
            return;
        }


         queueList.scrollToPosition(position);


    }





    @Override
    protected void onServiceReady() {
        // refreshControls goes first: it builds bitmapListener and controlListener, which
        // showNotification passes on, and it sets the seek bar range before progress updates
        // start.
        refreshControls();
        updatePlayPauseIcon();
        updateShuffleIcon();
        updateRepeatIcon();
        showNotification();
        startProgressUpdates();
        refreshQueue();

    }

    @Override
    protected void onPlayStateChanged() {
        updatePlayPauseIcon();
    }

    @Override
    protected void onMetaChanged() {
        // Same order as onServiceReady, without the icon and queue refresh.
        refreshControls();
        startProgressUpdates();
        showNotification();
    }

    @Override
    protected void onQueueChanged() {
        refreshQueue();
    }

    @Override
    protected void bindViews(View v) {
        titleView = v.findViewById(R.id.song_title);
        artistView = v.findViewById(R.id.song_artist);

        shuffleButton = v.findViewById(R.id.shuffle_song);

        repeatButton = v.findViewById(R.id.repeat_song);
        equalizerButton = v.findViewById(R.id.eq_button);
        queueContainer = v.findViewById(R.id.fl_queue);
        queueList=v.findViewById(R.id.commonrv);
        nextButton = v.findViewById(R.id.next);
        previousButton = v.findViewById(R.id.previous);
        closeButton = v.findViewById(R.id.iv_back);
        backButton = v.findViewById(R.id.selected_track_image_sp_AB);
        playPauseButton = v.findViewById(R.id.play_pause_toggle);
        // The play/pause listener is set here and the other buttons get theirs in setupViews;
        // clickListener is a field initialised with the instance, so it already exists at this
        // point.
        playPauseButton.setOnClickListener(clickListener);
        albumCover = v.findViewById(R.id.album_cover);
        seekBar = v.findViewById(R.id.circular_seekbar);
        currentTimeView = v.findViewById(R.id.currentDur);
        totalTimeView = v.findViewById(R.id.totalDur);

        // Hands the click to the activity's back handling, so it behaves like the system back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    protected void setupViews() {
        // Hardware volume keys then change the music stream while this activity is in front.
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);

        nextButton.setOnClickListener(clickListener);
        previousButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        equalizerButton.setOnClickListener(clickListener);

        shuffleButton.setOnClickListener(clickListener);
        // Starts with the alpha icons; updateShuffleIcon and updateRepeatIcon show the real state
        // once the service is ready.
        shuffleButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_shuffle_alpha));

        repeatButton.setOnClickListener(clickListener);
        repeatButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_repeat_alpha));

        // With this divider already added, the decoration count check in refreshQueue skips its
        // own setup.
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        queueList.setLayoutManager(mLayoutManager);
        queueList.addItemDecoration(new DividerItemDecoration(getContext(),
                LinearLayoutManager.VERTICAL));
        queueList.setHasFixedSize(true);

        if (getActivity() == null)
            return;
    }

    /**
     * Formats milliseconds as mm:ss after dropping whole hours. For example, 3,725,000 ms becomes
     * 125,000, which is 2 minutes and 5 seconds, giving 02:05. Adding 0 to a string puts a leading
     * '0' before values below 10.
     */
    private static String formatTime(long ms) {
        ms = ms % (3600 * 1000);
        int minute = (int) (ms / (60 * 1000));
        int second = (int) ((ms % (60 * 1000)) / 1000);
        String ss = second < 10 ? 0 + String.valueOf(second) : String.valueOf(second);
        String mm = minute < 10 ? 0 + String.valueOf(minute) : String.valueOf(minute);
        return mm + ":" + ss;
    }


    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks made before the service is bound are ignored.
            if (getService() == null)
                return;

            switch (v.getId()) {
                case R.id.previous:
                    getService().playPrevious();
                    break;
                case R.id.next:
                    getService().playNext();
                    break;
                case R.id.play_pause_toggle:
                    getService().togglePlayPause();
                    break;
                case R.id.shuffle_song:
                    // Flips shuffle. Enabling it shuffles the live queue, disabling it refills the
                    // queue from originalQueue, and either way ORDER_CHANGED is sent through
                    // notifyChange.
                    boolean flage = getService().shuffleEnabled;
                    MusicService_songdownload musicService = getService();
                    boolean shuffle = !flage;
                    if (musicService.shuffleEnabled != shuffle) {
                        musicService.shuffleEnabled = shuffle;
                        if (shuffle) {
                            musicService.shuffleQueue();
                            musicService.shuffleEnabled = true;
                        } else {
                            if (musicService.queue.size() >= 0) {
                                // The queue is cleared before addAll so it ends up exactly as
                                // originalQueue, not both lists joined end to end.
                                musicService.queue.clear();
                            }
                            musicService.queue.addAll(musicService.originalQueue);
                        }
                        musicService.notifyChange("com.rks.musicx.ORDER_CHANGED");
                    }
                    updateShuffleIcon();

                    break;
                case R.id.repeat_song:
                    // Cycles the repeat mode 1 -> 2 -> 3 -> 1
                    final int repeatMode;
                    // Any value other than 1 or 2, such as 3 or 0, goes to 1.
                    switch (getService().repeatMode) {
                        case 1:
                            repeatMode = 2;
                            break;
                        case 2:
                            repeatMode = 3;
                            break;
                        default:
                            repeatMode = 1;
                            break;
                    }
                    getService().repeatMode = repeatMode;
                    getService().notifyChange("com.rks.musicx.REPEAT_MODE_CHANGED");
                    updateRepeatIcon();
                    break;
                case R.id.eq_button:

                    Intent in = new Intent(getActivity(),
                            EqualizerActivity_songdownload.class);
                    startActivity(in);
                    break;
            }
        }
    };


    @Override
    protected void refreshControls() {
        if (service == null)
            return;
        // A fresh seek listener is set on every call.
        String title = service.getTrackName();
        String artist = service.getArtistName();
        titleView.setText(title);
        titleView.setSelected(true);
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);

        artistView.setText(artist);


        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Only user drags seek, and only while the service is playing or paused. The
                // setProgress calls from updateProgress therefore never seek back into the track.
                if (fromUser){
                    if (getService() != null && (getService().playing || getService().paused)) {
                        // The bar's max is the track duration and its progress is the player
                        // position, so the progress value goes to seekTo unchanged.
                        MusicService_songdownload.seekTo(PlayerFragment.this.seekBar.getProgress());

                    }



                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        int duration = service.getDuration();
        // A duration of -1 means none is available; the bar range and the total label then keep
        // their previous values.
        if (duration != -1) {
            seekBar.setMax(duration);
            totalTimeView.setText(formatTime(duration));
        }
        // Keeps the queue list on the current track whenever the metadata changes.
        scrollQueueTo(service.getQueuePosition());

        // Recreated on every refresh. These replace any listeners taken from the host in onAttach,
        // and they are what showNotification and PlaybackNotifier pass on.
        bitmapListener = new BitmapListener() {
            @Override
            public void onBitmapLoaded(Bitmap b) {
                albumCover.setImageBitmap(b);
            }

            @Override
            public void onBitmapUpdated(Bitmap b) {
                albumCover.setImageBitmap(b);
            }
        };

        controlListener = new ControlListener() {
            @Override
            public void onControlChanged() {

            }


        };
    }

    @Override
    protected ImageView getShuffleButton() {
        return shuffleButton;
    }

    @Override
    protected ImageView getRepeatButton() {
        return repeatButton;
    }

    private int progress;

    @Override
    protected void updateProgress() {
        // Only updates while playing, so a paused track keeps showing its last position.
        if (service == null || !service.playing)
            return;

        progress = service.getPlayerPosition();

        seekBar.setProgress(progress);
        currentTimeView.setText(formatTime(progress));
    }

    // SHOW NOTIFICATION
    private void showNotification() {

        if (getActivity() == null)
            return;
        // Posted to the UI thread. The service and listeners are read when the task runs, not when
        // it is posted.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NotificationHelper.show(
                        getContext(),
                        getService().getTrackName(),
                        getService().getTrackPath(),
                        controlListener,
                        bitmapListener
                );
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        // Takes each listener role the host context implements; a role it lacks leaves that field
        // unchanged.
        if (context instanceof ControlListener)
            controlListener = (ControlListener) context;

        if (context instanceof BitmapListener)
            bitmapListener = (BitmapListener) context;

        if (context instanceof MetaChangeListener)
            metaListener = (MetaChangeListener) context;
        if (context instanceof QueueListener) {
            queueListener = (QueueListener) context;
        }
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared after detaching so the fragment holds no reference to the old host.
        bitmapListener = null;
        controlListener = null;
        metaListener = null;
        queueListener = null;

    }

    // UPDATE PLAY/PAUSE ICON
    private void updatePlayPauseIcon() {
        if (service == null)
            return;
        if (service.playing) {
            playPauseButton.setImageResource(R.drawable.ic_pause);

        } else {
            playPauseButton.setImageResource(R.drawable.ic_play);

        }

    }

    @Override
    public void onDestroyView() {
        // Lets go of the static queue view with this view, unless a newer player view holds it.
        if (getView() != null && queueContainer == getView().findViewById(R.id.fl_queue))
            queueContainer = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Stops the artwork load started by updateUi, if one exists.
        if (artworkLoader != null)
            artworkLoader.cancel(true);
        ProgressRunnable progressRunnable=new ProgressRunnable(this);
        handler.removeCallbacks(progressRunnable);
        // A null token removes every pending callback and message on the handler.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void updateUi() {

        // The title is read before the null check. When the service or metadata is missing, no
        // artwork is loaded and no broadcast is sent.
        String trackTitle = currentTitle;
        if (service == null || metadata == null)
            return;

        // Replaces any host metaListener with one that reposts the notification under this title,
        // and passes it to the artwork loader.
        metaListener = new PlaybackNotifier(this, trackTitle);

        // Start new artwork loading
        artworkLoader = new ArtworkLoader(
                trackTitle,
                service.getAlbumName(),
                getContext(),
                service.getTrackPath(),
                metaListener
        );
        artworkLoader.execute();

        if (getActivity() != null) {
            // The META_CHANGED broadcast is sent only while the fragment is attached to an
            // activity.
            Intent intent = new Intent("com.rks.musicx.META_CHANGED");
            if("com.rks.musicx.META_CHANGED".equals(intent.getAction())) {
                getActivity().sendBroadcast(intent);
            }
        }

    }
}
