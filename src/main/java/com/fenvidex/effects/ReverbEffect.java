/*
 * Wraps one PresetReverb on audio session 0, made on first use. setPreset applies a preset and
 * then stores its number, while setEnabled only switches the reverb.
 */
package com.fenvidex.effects;

import android.media.audiofx.PresetReverb;

import com.renrano.songdownloader.gmimagesdownload.DownloadApplication_songdownload;

/** Preset reverb on audio session 0, made on first use; the preset (0-6) is saved as "PresetReverb". */
public final class ReverbEffect {

    private static PresetReverb presetReverb;

    private ReverbEffect() {
    }

    private static PresetReverb presetReverb() {
        if (presetReverb == null) {
            // Session 0 applies the reverb to the global output mix; the first argument is the
            // priority.
            presetReverb = new PresetReverb(0, 0);
        }
        return presetReverb;
    }

    public static void setPreset(short preset) {
        presetReverb().setPreset(preset);
        // This is reached only after the reverb took the preset; the short preset number is stored
        // as an int.
        DownloadApplication_songdownload.getEqualizerPreferences().edit().putInt("PresetReverb", preset).apply();
    }

    public static void setEnabled(boolean enabled) {
        presetReverb().setEnabled(enabled);
    }
}
