/*
 * Wraps one LoudnessEnhancer on audio session 0, the global output mix, made on first use.
 * setTargetGain applies the gain and then stores it, while setEnabled only switches the effect.
 */
package com.fenvidex.effects;

import android.media.audiofx.LoudnessEnhancer;

import com.renrano.songdownloader.gmimagesdownload.DownloadApplication_songdownload;

/** Loudness enhancer on audio session 0, made on first use; the gain (0-100 mB) is saved as "Loud". */
public final class LoudnessEffect {

    private static LoudnessEnhancer loudnessEnhancer;

    private LoudnessEffect() {
    }

    private static LoudnessEnhancer loudnessEnhancer() {
        if (loudnessEnhancer == null) {
            // Unlike the other effects here, this constructor takes only the session id and no
            // priority.
            loudnessEnhancer = new LoudnessEnhancer(0);
        }
        return loudnessEnhancer;
    }

    public static void setTargetGain(int gain) {
        loudnessEnhancer().setTargetGain(gain);
        // This runs only when setTargetGain returned normally, so a rejected gain is never saved.
        DownloadApplication_songdownload.getEqualizerPreferences().edit().putInt("Loud", gain).apply();
    }

    public static void setEnabled(boolean enabled) {
        loudnessEnhancer().setEnabled(enabled);
    }
}
