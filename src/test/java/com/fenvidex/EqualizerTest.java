/*
 * Robolectric tests that open EqualizerActivity_songdownload and drive its switch, band bars,
 * preset spinner, effect dials and hint dialogs with real touches and clicks. Each test then
 * checks the saved preferences and the platform effects on audio session 0. Helpers run the main
 * looper after actions, touch a dial at the angle its pointer would take, and read private fields
 * by reflection. The last group checks that EqualizerSettings.setMode and a reopened screen
 * restore the saved state.
 */
package com.fenvidex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.media.audiofx.PresetReverb;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvidex.effects.BassBoostEffect;
import com.fenvidex.effects.EqualizerEngine;
import com.fenvidex.effects.LoudnessEffect;
import com.fenvidex.effects.ReverbEffect;
import com.fenvidex.effects.VirtualizerEffect;
import com.fenvidex.util.EqualizerSettings;
import com.fenvidex.widgets_songdownload.EqView_songdownload;
import com.renrano.songdownloader.gmimagesdownload.DownloadApplication_songdownload;
import com.renrano.songdownloader.gmimagesdownload.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import devicestub.DeviceStandIns;

@RunWith(RobolectricTestRunner.class)
public class EqualizerTest {
    /**
     * Label ids of the five bands in order; bar() reaches each band's bar through them.
     */
    private static final int[] LABELS = {R.id.level1, R.id.level2, R.id.level3, R.id.level4, R.id.level5};
    private static final int[] DIALS = {R.id.bassboost, R.id.virtualizerboost, R.id.loudboost, R.id.reverb};
    /**
     * The preference key each dial saves under, in the same order as DIALS.
     */
    private static final String[] KEYS = {"BassBoost", "VirtualBoost", "Loud", "PresetReverb"};
    private static final Class<?>[] EFFECTS = {EqualizerEngine.class, BassBoostEffect.class,
            VirtualizerEffect.class, LoudnessEffect.class, ReverbEffect.class};

    @Before
    public void setUp() {
        DeviceStandIns.install();
    }

    private static void idle() {
        // Runs every task queued on the main looper, so posted UI work and listener callbacks
        // finish before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity open() {
        // setup() takes the activity through create, start and resume; idling afterwards runs the
        // work posted during startup.
        Activity activity = Robolectric.buildActivity(EqualizerActivity_songdownload.class).setup().get();
        idle();
        return activity;
    }

    /** The band's bar, above its label (the fragment renumbers the bars' ids to their bands). */
    private static SeekBar bar(Activity activity, int band) {
        return (SeekBar) ((ViewGroup) activity.findViewById(LABELS[band]).getParent()).getChildAt(0);
    }

    private static SharedPreferences eq() {
        return DownloadApplication_songdownload.getEqualizerPreferences();
    }

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /** Drags a band bar to the given height, 0 the bottom and 1 the top. */
    private static void drag(SeekBar bar, float height) {
        // y counts down from the top, so 0.75 touches a quarter of the way down. With a maximum of
        // 3000 that gives progress 2250, which the band test expects as level 2250 - 1500 = 750.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() * (1 - height));
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2f, bar.getHeight() * (1 - height));
    }

    /** Touches a dial where its pointer stands at that progress: 270 degrees from the lower left. */
    private static void turn(Activity activity, int dialId, int progress) {
        EqView_songdownload dial = activity.findViewById(dialId);
        if (dial.getWidth() == 0) {
            // The reverb dial is on the pager's second page: a fling to the left brings it in
            View pager = activity.findViewById(R.id.effect_pager);
            long t = SystemClock.uptimeMillis();
            for (int i = 0; i < 3; i++) {
                // Three events 10 ms apart move from x 400 to 250 to 100 at y 50, a 300-pixel
                // swipe to the left.
                pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i,
                        i == 0 ? MotionEvent.ACTION_DOWN : i == 1 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP,
                        400 - 150 * i, 50, 0));
            }
            idle();
        }
        // Same formula as the dial's onDraw: progress 10 gives 270 degrees, straight up.
        double angle = Math.toRadians(135 + 270 * progress / 20.0);
        float centreY = (dial.getHeight() - dial.getTextPaint().getTextSize() * 1.5f) / 2;
        // The touch lies 20 pixels from the centre along that angle; the dial reads only the
        // direction, not the distance.
        touch(dial, MotionEvent.ACTION_DOWN, dial.getWidth() / 2f + (float) (20 * Math.cos(angle)),
                centreY + (float) (20 * Math.sin(angle)));
    }

    private static int dial(Activity activity, int dialId) throws Exception {
        Field progress = EqView_songdownload.class.getDeclaredField("progress");
        progress.setAccessible(true);
        return progress.getInt(activity.findViewById(dialId));
    }

    /** The platform effect a wrapper made on audio session 0. */
    private static AudioEffect effect(Class<?> wrapper) throws Exception {
        for (Field field : wrapper.getDeclaredFields()) {
            // Takes the first field whose type is an AudioEffect; get(null) requires that field to
            // be static.
            if (AudioEffect.class.isAssignableFrom(field.getType())) {
                field.setAccessible(true);
                return (AudioEffect) field.get(null);
            }
        }
        throw new AssertionError(wrapper);
    }

    @Test
    public void switchTurnsEqualizerAndEffectsOnAndOffAndIsRemembered() throws Exception {
        CompoundButton sw = open().findViewById(R.id.switch_button);
        // A fresh start has the switch off, matching the false default for "eqswitch".
        assertFalse(sw.isChecked());
        sw.performClick();
        assertTrue(eq().getBoolean("eqswitch", false));
        for (Class<?> wrapper : EFFECTS) assertTrue(wrapper.getSimpleName(), effect(wrapper).getEnabled());
        // A second opening must show the saved value.
        sw = open().findViewById(R.id.switch_button);
        assertTrue(sw.isChecked());
        sw.performClick();
        assertFalse(eq().getBoolean("eqswitch", true));
        for (Class<?> wrapper : EFFECTS) assertFalse(wrapper.getSimpleName(), effect(wrapper).getEnabled());
    }

    @Test
    public void bandBarsTakeTheRangeShowTheirFrequencyAndADragSetsAndSavesTheLevel() {
        Activity activity = open();
        String[] frequencies = {"60Hz", "230Hz", "910Hz", "3kHz", "14kHz"};
        for (int band = 0; band < 5; band++) {
            // A maximum of 3000 covers levels -1500 to 1500, which the bars show as level + 1500.
            assertEquals(3000, bar(activity, band).getMax());
            assertEquals(frequencies[band], ((TextView) activity.findViewById(LABELS[band])).getText().toString());
        }
        drag(bar(activity, 2), 0.75f);
        assertEquals(750, EqualizerEngine.getBandLevel((short) 2));
        assertEquals(750, eq().getInt("level2", 0));
    }

    @Test
    public void presetSpinnerListsPresetsThenCustomMovesTheBarsAndIsSaved() {
        Activity activity = open();
        Spinner spinner = activity.findViewById(R.id.presets_spinner);
        SeekBar bar1 = bar(activity, 0);
        int custom = EqualizerEngine.getNumberOfPresets();
        assertEquals(custom + 1, spinner.getCount());
        assertEquals("Dance", spinner.getItemAtPosition(2));
        assertEquals("Custom", spinner.getItemAtPosition(custom));
        drag(bar1, 0.25f);
        spinner.setSelection(2);
        idle();
        // Dance puts band 0 at 600, which the bar shows as 600 + 1500 = 2100.
        assertEquals(600 + 1500, bar1.getProgress());
        assertEquals(600, EqualizerEngine.getBandLevel((short) 0));
        spinner.setSelection(custom);
        idle();
        // Back on Custom, the earlier drag returns: 0.25 of 3000 is 750, and 750 - 1500 = -750.
        assertEquals(-750 + 1500, bar1.getProgress());
        assertEquals(-750, EqualizerEngine.getBandLevel((short) 0));
        assertEquals(custom, EqualizerSettings.getSelectedPreset());
        assertEquals(custom, ((Spinner) open().findViewById(R.id.presets_spinner)).getSelectedItemPosition());
    }

    @Test
    public void dialsSetTheirEffectsAndSaveThemInTheirOwnScale() throws Exception {
        Activity activity = open();
        // Progress 10 is the middle of each dial. The expected saved values show each effect's own
        // scale: 500 for bass and virtualizer, 50 for loudness and 3 for reverb.
        for (int dial : DIALS) turn(activity, dial, 10);
        int[] saved = {500, 500, 50, 3};
        for (int i = 0; i < 4; i++) assertEquals(KEYS[i], saved[i], eq().getInt(KEYS[i], -1));
        assertEquals(500, ((BassBoost) effect(BassBoostEffect.class)).getRoundedStrength());
        assertEquals(3, ((PresetReverb) effect(ReverbEffect.class)).getPreset());
    }

    @Test
    public void reopeningTwiceShowsTheSavedDialsAndAppliesTheSavedValues() throws Exception {
        Activity activity = open();
        turn(activity, R.id.bassboost, 16);
        turn(activity, R.id.reverb, 4);
        // The second reopen must show what the first showed. After touches at 16 and 4, the test
        // expects dials at 16 and 3, saved values 800 and 1, and reverb preset 1 applied.
        for (int reopen = 0; reopen < 2; reopen++) {
            activity = open();
            assertEquals(16, dial(activity, R.id.bassboost));
            assertEquals(3, dial(activity, R.id.reverb));
            assertEquals(800, eq().getInt("BassBoost", -1));
            assertEquals(1, eq().getInt("PresetReverb", -1));
            assertEquals(1, ((PresetReverb) effect(ReverbEffect.class)).getPreset());
        }
    }

    @Test
    public void hintsShowOnceTheFirstTimeTheScreenOpens() {
        open();
        String[] hints = {"Enabled/Disable equalizer", "Slide right/left to see effects"};
        for (String hint : hints) {
            // Each hint is expected after a delay, so 500 ms of looper time pass before the test
            // looks for it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(hint, shadowOf(dialog).getMessage().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
        open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds on the second opening add no dialog, so the two from the first opening stay
        // the only ones shown.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void startingPlaybackAppliesTheSavedState() throws Exception {
        Activity activity = open();
        ((View) activity.findViewById(R.id.switch_button)).performClick();
        Spinner spinner = activity.findViewById(R.id.presets_spinner);
        spinner.setSelection(EqualizerEngine.getNumberOfPresets());
        idle();
        drag(bar(activity, 0), 1f);
        turn(activity, R.id.bassboost, 10);
        // These calls undo the applied state directly on the effects, so the checks below pass
        // only if setMode restores it.
        EqualizerEngine.setEnabled(false);
        EqualizerEngine.usePreset((short) 1);
        ((BassBoost) effect(BassBoostEffect.class)).setStrength((short) 0);

        EqualizerSettings.setMode(0);
        assertTrue(effect(EqualizerEngine.class).getEnabled());
        // Dragging band 0 to the top saved level 1500, the upper end of the range.
        assertEquals(1500, EqualizerEngine.getBandLevel((short) 0));
        assertEquals(500, ((BassBoost) effect(BassBoostEffect.class)).getRoundedStrength());
    }

    @Test
    public void savedCustomPositionOpensWithTheSavedLevels() {
        DownloadApplication_songdownload.getDefaultPrefs().edit()
                .putInt("spinner_position", EqualizerEngine.getNumberOfPresets()).commit();
        eq().edit().putInt("level0", -600).commit();
        Activity activity = open();
        assertEquals("Custom", ((Spinner) activity.findViewById(R.id.presets_spinner)).getSelectedItem());
        // The saved level -600 shows as -600 + 1500 = 900.
        assertEquals(900, bar(activity, 0).getProgress());
    }

    @Test
    public void savedPositionPastTheListIsIgnored() {
        // 9 lies past the end of the spinner's list; the test expects both the spinner and the
        // stored position to fall back to 0.
        DownloadApplication_songdownload.getDefaultPrefs().edit().putInt("spinner_position", 9).commit();
        Spinner spinner = open().findViewById(R.id.presets_spinner);
        assertEquals(0, spinner.getSelectedItemPosition());
        assertEquals(0, EqualizerSettings.getSelectedPreset());
    }
}
