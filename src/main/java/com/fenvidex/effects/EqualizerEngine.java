/*
 * Gives static access to one Equalizer on audio session 0, the global output mix, which the first
 * call to any method creates. Reads and writes go straight to that instance. Saving is kept apart
 * from applying: saveBandLevel only stores a level and setBandLevel only applies one, so a caller
 * that wants both must call both.
 */
package com.fenvidex.effects;

import android.media.audiofx.Equalizer;

import com.renrano.songdownloader.gmimagesdownload.DownloadApplication_songdownload;

/**
 * The equalizer on audio session 0, made on first use. Band levels are in millibels; a band's
 * level is saved as "level<band>" in the equalizer preferences.
 */
public final class EqualizerEngine {

    private static Equalizer equalizer;

    private EqualizerEngine() {
    }

    private static Equalizer equalizer() {
        if (equalizer == null) {
            equalizer = new Equalizer(0, 0);
        }
        return equalizer;
    }

    public static short getNumberOfPresets() {
        return equalizer().getNumberOfPresets();
    }

    public static String getPresetName(short preset) {
        return equalizer().getPresetName(preset);
    }

    public static short getNumberOfBands() {
        return equalizer().getNumberOfBands();
    }

    public static short[] getBandLevelRange() {
        // Returns two values, the lowest and then the highest level a band accepts, both in
        // millibels.
        return equalizer().getBandLevelRange();
    }

    public static short getBandLevel(short band) {
        return equalizer().getBandLevel(band);
    }

    /** The band's centre frequency in milliHertz. */
    public static int getCenterFreq(short band) {
        return equalizer().getCenterFreq(band);
    }

    public static void usePreset(short preset) {
        equalizer().usePreset(preset);
    }

    public static void setBandLevel(short band, short level) {
        // This changes the sound only; nothing is written to the preferences.
        equalizer().setBandLevel(band, level);
    }

    public static void saveBandLevel(short band, int level) {
        // The key is the band number appended to "level", so band 2 is saved as "level2", and the
        // value is stored as an int.
        DownloadApplication_songdownload.getEqualizerPreferences().edit().putInt("level" + band, level).apply();
    }

    public static void setEnabled(boolean enabled) {
        equalizer().setEnabled(enabled);
    }
}
