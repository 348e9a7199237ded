/*
 * Wraps one BassBoost, made on first use. setStrength applies a strength and then stores it, while
 * setEnabled only switches the effect on or off and stores nothing.
 */
package com.fenvidex.effects;

import android.media.audiofx.BassBoost;

import com.renrano.songdownloader.gmimagesdownload.DownloadApplication_songdownload;

/** Bass boost on audio session 0, made on first use; the strength (0-1000) is saved as "BassBoost". */
public final class BassBoostEffect {

    private static BassBoost bassBoost;

    private BassBoostEffect() {
    }

    private static BassBoost bassBoost() {
        if (bassBoost == null) {
            // Audio session 0 is the global output mix, so the boost is not tied to any one
            // player; the first argument is the priority.
            bassBoost = new BassBoost(0, 0);
        }
        return bassBoost;
    }

    public static void setStrength(short strength) {
        bassBoost().setStrength(strength);
        // This is reached only if the effect accepted the strength without throwing; the short is
        // widened and stored as an int.
        DownloadApplication_songdownload.getEqualizerPreferences().edit().putInt("BassBoost", strength).apply();
    }

    public static void setEnabled(boolean enabled) {
        bassBoost().setEnabled(enabled);
    }
}
