package com.fenvidex.listeners;

/**
 * Marks a host that follows the play queue.
 */
public interface QueueListener {
}
