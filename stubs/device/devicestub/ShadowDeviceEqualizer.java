package devicestub;

import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

/**
 * Stand-in for the device's equalizer, under Robolectric (whose Equalizer has no presets, a [0, 0]
 * level range and 0 Hz centres): five bands with a -1500..1500 mB level range and centre
 * frequencies as a device reports them, a few named presets with their band levels, band levels
 * that are kept and read back, and usePreset moving the band levels. Registered for every run and
 * test in src/test/resources/robolectric.properties.
 */
@Implements(Equalizer.class)
public class ShadowDeviceEqualizer extends ShadowEqualizer {

    private static final short[] LEVEL_RANGE = {-1500, 1500};
    private static final int[] CENTER_FREQUENCIES = {60000, 230000, 910000, 3600000, 14000000};
    private static final String[] PRESET_NAMES = {"Normal", "Classical", "Dance", "Flat", "Rock"};
    private static final short[][] PRESET_LEVELS = {
            {300, 0, 0, 0, 300},
            {500, 300, -200, 400, 400},
            {600, 0, 200, 400, 100},
            {0, 0, 0, 0, 0},
            {500, 300, -100, 300, 500},
    };

    private final short[] bandLevels = new short[CENTER_FREQUENCIES.length];
    private short currentPreset = -1;

    @Implementation
    protected short getNumberOfBands() {
        return (short) CENTER_FREQUENCIES.length;
    }

    @Implementation
    protected short[] getBandLevelRange() {
        return LEVEL_RANGE.clone();
    }

    @Implementation
    protected int getCenterFreq(short band) {
        // A band outside 0..4 throws ArrayIndexOutOfBoundsException in this stub, as does a bad
        // band in setBandLevel or getBandLevel or a bad preset in usePreset, where the platform's
        // Equalizer reports a bad band or preset as IllegalArgumentException.
        return CENTER_FREQUENCIES[band];
    }

    @Implementation
    protected void setBandLevel(short band, short level) {
        bandLevels[band] = level;
        currentPreset = -1;
    }

    @Implementation
    protected short getBandLevel(short band) {
        return bandLevels[band];
    }

    @Implementation
    protected short getNumberOfPresets() {
        return (short) PRESET_NAMES.length;
    }

    @Implementation
    protected String getPresetName(short preset) {
        return preset >= 0 && preset < PRESET_NAMES.length ? PRESET_NAMES[preset] : "";
    }

    @Implementation
    protected void usePreset(short preset) {
        System.arraycopy(PRESET_LEVELS[preset], 0, bandLevels, 0, bandLevels.length);
        currentPreset = preset;
    }

    @Implementation
    protected short getCurrentPreset() {
        return currentPreset;
    }
}
