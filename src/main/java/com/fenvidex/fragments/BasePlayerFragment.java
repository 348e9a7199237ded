/*
 * Base for a playback screen whose subclasses fill in abstract hooks. onCreateView inflates one
 * layout, hands it to bindViews and then setupViews, and loads the shuffle and repeat icons.
 * onStart and onResume bind to MusicService_songdownload; on connect, the binder's service goes
 * into a static field shared by every instance, and onServiceReady runs. A receiver registered in
 * onResume routes playback broadcasts to onPlayStateChanged, onMetaChanged or onQueueChanged, and
 * onStop unbinds and unregisters. ProgressRunnable calls updateProgress once a second on the main
 * thread while the service stays bound.
 */
package com.fenvidex.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.c.a.a.g;
import com.c.a.a.h;
import com.renrano.songdownloader.gmimagesdownload.R;
import com.fenvidex.services_songdownload.MusicService_songdownload;

import java.lang.ref.WeakReference;

public abstract class BasePlayerFragment extends Fragment implements g {


    /**
     * Static so ProgressRunnable can repost through it; each onCreateView replaces it with a new
     * main-looper handler used by all instances.
     */
    static Handler handler;
    /**
     * Shared by every instance and written in onServiceConnected; onServiceDisconnected leaves it
     * as it is and only clears serviceBound.
     */
    public static MusicService_songdownload service;
    /**
     * Taken from the latest data passed to a, and handed to connector when connector is first
     * created.
     */
    String currentTitle;
    com.c.a.a.c metadata;
    private BroadcastReceiver playbackReceiver;
    private ServiceConnection serviceConnection;
    /**
     * True from onServiceConnected until onStop or onServiceDisconnected; it decides whether
     * onResume binds again and whether ProgressRunnable keeps reposting.
     */
    private boolean serviceBound = false;
    private Drawable shuffleOffIcon;
    private Drawable shuffleOnIcon;
    private Drawable repeatOneIcon;
    private Drawable repeatAllIcon;
    private Drawable repeatOffIcon;

    /**
     * Created lazily on the first RESULT_OK result and reused for every later one.
     */
    private h connector;

    private int coverSize;

    {
        serviceConnection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(final ComponentName className,
                                                 final IBinder serIBinder) {
                // The cast assumes the bound service returns a
                // MusicService_songdownload.MusicBinder; any other binder throws
                // ClassCastException here.
                final MusicService_songdownload.MusicBinder binder = (MusicService_songdownload.MusicBinder) serIBinder;

                BasePlayerFragment.service = binder.getService();
                serviceBound = true;

                // onServiceReady runs only after a non-null service is stored, so subclasses can
                // read getService inside it.
                if (BasePlayerFragment.service != null) {
                    onServiceReady();
                }


            }

            @Override
            public final void onServiceDisconnected(final ComponentName arg0) {
                serviceBound = false;
            }
        };
    }

    {
        playbackReceiver = new BroadcastReceiver() {

            @Override
            public final void onReceive(final Context context, final Intent intent) {
                // Broadcasts that arrive before binding are ignored.
                if (BasePlayerFragment.service == null) {
                    return;
                }
                // Actions not listed are ignored, and the four queue-related actions share
                // onQueueChanged.
                switch (intent.getAction()) {
                    case "com.rks.musicx.PLAYSTATE_CHANGED":
                        onPlayStateChanged();
                        break;
                    case "com.rks.musicx.META_CHANGED":
                        onMetaChanged();
                        break;
                    case "com.rks.musicx.QUEUE_CHANGED":
                    case "com.rks.musicx.POSITION_CHANGED":
                    case "com.rks.musicx.ITEM_ADDED":
                    case "com.rks.musicx.ORDER_CHANGED":
                        onQueueChanged();
                        break;
                }
            }
        };
    }


    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle savedInstanceState) {

        View v;

        v = layoutInflater.inflate(R.layout.fragment_playing1, viewGroup, false);

        // bindViews runs first so setupViews can use the views it found.
        bindViews(v);
        setupViews();
        coverSize = getResources().getDimensionPixelSize(R.dimen.cover_size);
        handler = new Handler(Looper.getMainLooper());
        shuffleOffIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_shuffle_alpha);
        shuffleOnIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_shuffle_filled);
        repeatOneIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_repeat_once);
        repeatAllIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_repeat_filled);
        repeatOffIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_repeat_alpha);
        // When the fragment is detached, the inflated view is dropped and null is returned.
        if (getActivity() == null) {
            return null;
        }


        return v;
    }


    @Override
    public final void onStart() {
        super.onStart();

        if (getActivity() == null) {
            return;
        }
        // start musicService if it is not running
        Intent intent = new Intent(getActivity(), MusicService_songdownload.class);
        getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

    }


    @Override
    public final void onResume() {
        super.onResume();

        if (getActivity() == null) {
            return;
        }
        // sync with musicService state
        if (!serviceBound) {
            // Starting the service as well as binding it keeps the service running after onStop
            // unbinds.
            final Intent intent = new Intent(getActivity(), MusicService_songdownload.class);
            getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            getActivity().startService(intent);

            // The filter lists the same six actions that the receiver's switch handles.
            IntentFilter intentFilter = new IntentFilter();


            intentFilter.addAction("com.rks.musicx.META_CHANGED");
            intentFilter.addAction("com.rks.musicx.PLAYSTATE_CHANGED");
            intentFilter.addAction("com.rks.musicx.QUEUE_CHANGED");
            intentFilter.addAction("com.rks.musicx.POSITION_CHANGED");
            intentFilter.addAction("com.rks.musicx.ITEM_ADDED");
            intentFilter.addAction("com.rks.musicx.ORDER_CHANGED");

            // Registration happens only on this unbound branch; a resume that finds the service
            // bound registers nothing.
            try {
                getActivity().registerReceiver(playbackReceiver, intentFilter);
            } catch (Exception ignored) {

            }

        } else if (service != null) {
            // Already bound, so the subclass resyncs with the service directly.
            onServiceReady();
        }

        // Glide's memory cache is emptied on each resume, as it is in onLowMemory.
        Glide.get(getContext()).clearMemory();

    }

    @Override
    public final void onPause(){
        super.onPause();

    }


    @Override
    public final void onStop() {
        super.onStop();

        if (getActivity() == null) {
            return;
        }
        // onStart() bound at start, so this also releases a binding that has not connected yet
        getActivity().unbindService(serviceConnection);
        serviceBound = false;
        // The catch covers the case where onResume never registered the receiver, since
        // unregisterReceiver throws for an unregistered one.
        try {
            getActivity().unregisterReceiver(playbackReceiver);
        } catch (Exception ignored) {
        }

    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(getContext()).clearMemory();
    }

    @Override
    public final void a(final com.c.a.a.c data) {
        // metadata and currentTitle are stored before the activity check, so they are kept even
        // when no UI update follows.
        metadata = data;
        currentTitle = metadata.a;
        if (getActivity() == null) {
            return;
        }
        // updateUi runs on the UI thread, whatever thread delivered the data.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                updateUi();
            }
        });


    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, final Intent data) {
        getClass().getName();
        new StringBuilder().append(requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. connector is built once, with the first such request
        // code and the current title. Each result, the first included, is then passed to it with
        // its own request code.
        if (resultCode == Activity.RESULT_OK) {
            if (connector == null) {
                connector = new h(this, requestCode);
                connector.j = this;
                connector.a(currentTitle);
            }
            connector.a(requestCode, data);
        }
    }

    /**
     * Returns null until a service has connected.
     */
    public static MusicService_songdownload getService() {
        return service;
    }


    /**
     * Requires a bound service; it throws NullPointerException before one has connected.
     */
    public final void updateShuffleIcon() {
        if (getService().shuffleEnabled) {
            getShuffleButton().setImageDrawable(shuffleOnIcon);
        } else {
            getShuffleButton().setImageDrawable(shuffleOffIcon);
        }
    }


    /**
     * repeatMode 1 shows the off icon, 3 the all icon and 2 the one icon; any other value leaves
     * the button unchanged. Like updateShuffleIcon, it needs a connected service.
     */
    public final void updateRepeatIcon() {
        int repeatMode = getService().repeatMode;
        if (repeatMode == 1) {
            getRepeatButton().setImageDrawable(repeatOffIcon);
        } else if (repeatMode == 3) {
            getRepeatButton().setImageDrawable(repeatAllIcon);
        } else if (repeatMode == 2) {
            getRepeatButton().setImageDrawable(repeatOneIcon);
        }
    }


    /**
     * The first update runs at once on the main thread. Each call starts its own repeating chain,
     * and handler must already exist from onCreateView.
     */
    public final void startProgressUpdates() {
        ProgressRunnable runnable = new ProgressRunnable(this);
        handler.post(runnable);
    }


    /**
     * These are the views that updateShuffleIcon and updateRepeatIcon write their icons to.
     */
    protected abstract ImageView getShuffleButton();

    protected abstract ImageView getRepeatButton();

    protected abstract void refreshControls();

    protected abstract void setupViews();

    protected abstract void updateUi();

    /**
     * Called once a second by ProgressRunnable while the service is bound.
     */
    protected abstract void updateProgress();

    protected abstract void bindViews(View v);

    /**
     * The receiver calls this and the next two hooks only after a service has connected.
     */
    protected abstract void onPlayStateChanged();

    protected abstract void onMetaChanged();

    protected abstract void onQueueChanged();

    /**
     * Called when the service connects, and again on each resume that finds it already bound.
     */
    protected abstract void onServiceReady();

    // reposts itself every second while its fragment is bound, which ends at stop; holds the
    // fragment weakly so it can be collected
    static final class ProgressRunnable implements Runnable {

        private final WeakReference<BasePlayerFragment> ownerRef;

        public ProgressRunnable(BasePlayerFragment fragment) {
            this.ownerRef = new WeakReference<>(fragment);
        }

        @Override
        public final void run() {
            BasePlayerFragment fragment = ownerRef.get();
            // The chain stops for good once the fragment is collected or serviceBound is false;
            // startProgressUpdates must be called to start it again.
            if (fragment != null && fragment.serviceBound) {
                fragment.updateProgress();
                handler.postDelayed(this, 1000);
            }
        }
    }


}
