/*
 * Wraps one Virtualizer on audio session 0, made on first use. setStrength applies and then stores
 * the strength, while setEnabled only switches the effect and saves nothing.
 */
package com.fenvidex.effects;

import android.media.audiofx.Virtualizer;

import com.renrano.songdownloader.gmimagesdownload.DownloadApplication_songdownload;

/** Virtualizer on audio session 0, made on first use; the strength (0-1000) is saved as "VirtualBoost". */
public final class VirtualizerEffect {

    private static Virtualizer virtualizer;

    private VirtualizerEffect() {
    }

    private static Virtualizer virtualizer() {
        if (virtualizer == null) {
            // Session 0 places the virtualizer on the global output mix rather than on one player;
            // the first argument is the priority.
            virtualizer = new Virtualizer(0, 0);
        }
        return virtualizer;
    }

    public static void setStrength(short strength) {
        virtualizer().setStrength(strength);
        // This is stored only after the virtualizer accepted the strength, widened from short to
        // int.
        DownloadApplication_songdownload.getEqualizerPreferences().edit().putInt("VirtualBoost", strength).apply();
    }

    public static void setEnabled(boolean enabled) {
        virtualizer().setEnabled(enabled);
    }
}
