/*
 * Keeps the equalizer state in preferences and pushes it onto the five effect wrappers. The
 * switch, band levels and effect values live in the equalizer preferences, but the preset position
 * comes from the default preferences. setEqualizerEnabled saves the switch and flips every effect.
 * setMode replays the whole saved state through it, so the effects must exist before it runs.
 */
package com.fenvidex.util;

import android.content.SharedPreferences;

import com.fenvidex.effects.BassBoostEffect;
import com.fenvidex.effects.EqualizerEngine;
import com.fenvidex.effects.LoudnessEffect;
import com.fenvidex.effects.ReverbEffect;
import com.fenvidex.effects.VirtualizerEffect;
import com.renrano.songdownloader.gmimagesdownload.DownloadApplication_songdownload;

/**
 * The saved equalizer state: the switch ("eqswitch"), the chosen preset ("spinner_position", saved
 * by EqualizerFragment), the Custom band levels and the effect values, applied to audio session 0.
 */
public class EqualizerSettings {

    public static EqualizerSettings instance;

    public static void setEqualizerEnabled(boolean enabled) {
        // The value is stored before any effect is toggled. apply() makes it readable at once,
        // while the disk write finishes in the background.
        DownloadApplication_songdownload.getEqualizerPreferences().edit().putBoolean("eqswitch", enabled).apply();
        EqualizerEngine.setEnabled(enabled);
        BassBoostEffect.setEnabled(enabled);
        VirtualizerEffect.setEnabled(enabled);
        LoudnessEffect.setEnabled(enabled);
        ReverbEffect.setEnabled(enabled);
    }

    public static int getSelectedPreset() {
        return DownloadApplication_songdownload.getDefaultPrefs().getInt("spinner_position", 0);
    }

    /**
     * Applies the saved state as playback starts: the switch, the chosen preset or, past the
     * presets (Custom), the saved band levels, then the four effect values. The effects live on
     * audio session 0, the one the callers pass.
     */
    public static void setMode(int audioSession) {
        SharedPreferences prefs = DownloadApplication_songdownload.getEqualizerPreferences();
        setEqualizerEnabled(prefs.getBoolean("eqswitch", false));
        // With N presets, positions 0 to N-1 are presets and position N is Custom, so only Custom
        // falls through to the stored band levels.
        short preset = (short) getSelectedPreset();
        if (preset < EqualizerEngine.getNumberOfPresets()) {
            EqualizerEngine.usePreset(preset);
        } else {
            for (short band = 0; band < EqualizerEngine.getNumberOfBands(); band++) {
                // Each band has its own key, "level0", "level1" and so on; a band that was never
                // saved reads as 0.
                EqualizerEngine.setBandLevel(band, (short) prefs.getInt("level" + band, 0));
            }
        }
        BassBoostEffect.setStrength((short) prefs.getInt("BassBoost", 0));
        VirtualizerEffect.setStrength((short) prefs.getInt("VirtualBoost", 0));
        LoudnessEffect.setTargetGain(prefs.getInt("Loud", 0));
        ReverbEffect.setPreset((short) prefs.getInt("PresetReverb", 0));
    }
}
