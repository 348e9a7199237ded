/*
 * Carries a fixed title so that, when notified, it posts the playback notification with that
 * title, the service's current track path and the fragment's current control and bitmap listeners.
 */
package com.fenvidex.fragments;

import com.fenvidex.listeners.MetaChangeListener;
import com.fenvidex.utils.NotificationHelper;

final class PlaybackNotifier implements MetaChangeListener {

    final PlayerFragment fragment;
    final String title;

    PlaybackNotifier(PlayerFragment context, String title) {
        this.fragment = context;
        this.title = title;
    }

    @Override
    public void notifyPlayback() {
        // Reads both listeners from the fragment at call time, so whatever refreshControls or
        // onAttach set last is used.
        NotificationHelper.show(
                fragment.getContext(),
                title,
                PlayerFragment.getService().getTrackPath(),
                fragment.controlListener,
                fragment.bitmapListener
        );
    }
}
