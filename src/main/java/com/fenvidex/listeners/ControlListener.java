/*
 * A single callback with no arguments, so the listener learns no detail of what changed.
 */
package com.fenvidex.listeners;

/**
 * Told when the playback controls change.
 */
public interface ControlListener {

    void onControlChanged();
}
