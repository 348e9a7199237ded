/*
 * A single callback with no arguments; the listener must fetch the track details itself.
 */
package com.fenvidex.listeners;

/**
 * Told when the current track's details are ready to be shown.
 */
public interface MetaChangeListener {

    void notifyPlayback();
}
