/*
 * Builds the equalizer screen. It has a two-page pager of effect dials: bass, virtualizer and
 * loudness on the first page, reverb on the second. It also has five vertical band bars, a preset
 * spinner and an enable switch. On creation each control is loaded from the equalizer preferences,
 * and a saved value that is still nonzero after scaling is also pushed to its effect. The dials
 * report changes to small listener classes, which write this fragment's bassBoost, virtualizer,
 * loudness and reverb fields and the matching effect. The band bars and spinner work with
 * EqualizerEngine directly. setupSeekBars must run before setupPresets, because the spinner's
 * listener moves the bars that setupSeekBars fills in.
 */
package com.fenvidex.ui;

import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renrano.songdownloader.gmimagesdownload.DownloadApplication_songdownload;
import com.renrano.songdownloader.gmimagesdownload.R;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.fenvidex.effects.BassBoostEffect;
import com.fenvidex.effects.EqualizerEngine;
import com.fenvidex.effects.LoudnessEffect;
import com.fenvidex.effects.ReverbEffect;
import com.fenvidex.effects.VirtualizerEffect;
import com.fenvidex.util.EqualizerSettings;
import com.fenvidex.util.ViewPagerAdapter;
import com.fenvidex.widgets_songdownload.EqView_songdownload;

import java.util.ArrayList;
import java.util.List;

public final class EqualizerFragment extends Fragment {
  private final String title = "kkkk..Equalizer";
  private List<View> pages;
  private ViewPagerAdapter pagerAdapter;
  /**
   * Package-private so SwitchClickListener can read its checked state; it stays null when the
   * layout has no switch_button, and then no click listener is attached.
   */
  SwitchCompat enableSwitch;
  private ViewPager effectPager;
  private View firstPage;
  private AppCompatSpinner presetsSpinner;
  private EqView_songdownload bassBoostView;
  private EqView_songdownload virtualizerView;
  private EqView_songdownload loudnessView;
  private ArrayAdapter<String> presetAdapter;
  private View secondPage;
  private EqView_songdownload reverbView;
  /**
   * Last loudness written by LoudnessListener; virtualizer, bassBoost and reverb are written the
   * same way by their own listeners.
   */
  int loudness;
  short virtualizer;
  short bassBoost;
  private VerticalSeekBar seekBar;
  private TextView levelLabel;
  short reverb;
  /**
   * Holds one bar per band for bands 0-4, filled by setupSeekBars; the spinner listener moves only
   * bars whose band index is below this length.
   */
  private VerticalSeekBar[] seekBars =
      new VerticalSeekBar[5];

  public EqualizerFragment() {
  }

  @Override
  public final
  View onCreateView(LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {
    final View rootView =
        inflater.inflate(R.layout.fragment_equalizer, container, false);
    enableSwitch = (SwitchCompat) rootView.findViewById(R.id.switch_button);
    effectPager = (ViewPager) rootView.findViewById(R.id.effect_pager);
    // Both pages are inflated against a throwaway LinearLayout just for layout params, without
    // attaching, and go to ViewPagerAdapter in this page order.
    firstPage = LayoutInflater.from(getContext())
        .inflate(R.layout.eq_view, new LinearLayout(getContext()), false);
    bassBoostView = (EqView_songdownload) firstPage.findViewById(R.id.bassboost);
    virtualizerView = (EqView_songdownload) firstPage.findViewById(R.id.virtualizerboost);
    loudnessView = (EqView_songdownload) firstPage.findViewById(R.id.loudboost);
    secondPage = LayoutInflater.from(getContext())
        .inflate(R.layout.eq_views, new LinearLayout(getContext()), false);
    reverbView = (EqView_songdownload) secondPage.findViewById(R.id.reverb);
    pages = new ArrayList<>(2);
    pages.add(firstPage);
    pages.add(secondPage);
    pagerAdapter = new ViewPagerAdapter(pages);
    effectPager.setAdapter(pagerAdapter);
    // The switch starts from the saved "eqswitch" flag, false if absent; setChecked here does not
    // touch the effects, only a click does.
    if (enableSwitch != null) {
      enableSwitch.setChecked(
          DownloadApplication_songdownload.getEqualizerPreferences().getBoolean("eqswitch", false));
      enableSwitch.setOnClickListener(new SwitchClickListener(this));
    }
    bassBoostView.setOnProgressChangedListener(new BassBoostListener(this));
    // Saved effect values are scaled down to the dial's 0-20 range
    int seekProgress =
        20 * DownloadApplication_songdownload.getEqualizerPreferences().getInt("BassBoost", 0) / 1000;

    // Integer division sets the starting point: a saved 500 gives 20*500/1000 = 10, but anything
    // below 50 gives 0, and then the dial is put at 1 and no saved strength is applied here.
    if (seekProgress > 0) {
      bassBoostView.setProgress(seekProgress);
      BassBoostEffect.setStrength((short) DownloadApplication_songdownload.getEqualizerPreferences().getInt("BassBoost", 0));
    } else {
      bassBoostView.setProgress(1);
    }
    Paint paint = bassBoostView.getTextPaint();
    paint.setColor(ContextCompat.getColor(getContext(), R.color.white));
    bassBoostView.setLabel(getString(R.string.Bass));
    setupSeekBars(rootView);
    setupPresets(rootView);

    virtualizerView.setOnProgressChangedListener(new VirtualizerListener(this));
    virtualizerView.setLabel(getString(R.string.Virtual));

    // Virtualizer uses the same 0-1000 scaling as bass, so a saved 750 gives progress 15 and
    // anything below 50 falls back to 1.
    int sprogress =
        20 * DownloadApplication_songdownload.getEqualizerPreferences().getInt("VirtualBoost", 0) /
            1000;
    if (sprogress > 0) {
      virtualizerView.setProgress(sprogress);
      VirtualizerEffect.setStrength((short) DownloadApplication_songdownload.getEqualizerPreferences().getInt("VirtualBoost", 0));
    } else {
      virtualizerView.setProgress(1);
    }
    Paint paint1 = virtualizerView.getTextPaint();
    paint1.setColor(ContextCompat.getColor(getContext(), R.color.white));
    loudnessView.setOnProgressChangedListener(new LoudnessListener(this));

    // Loudness is scaled from 0-100: a saved 50 gives 20*50/100 = 10, matching LoudnessListener's
    // 5 per step, and the saved gain itself is what gets applied.
    int progress =
        20 * DownloadApplication_songdownload.getEqualizerPreferences().getInt("Loud", 0) /
            100;

    if (progress > 0) {
      loudnessView.setProgress(progress);
      LoudnessEffect.setTargetGain(DownloadApplication_songdownload.getEqualizerPreferences().getInt("Loud", 0));
    } else {
      loudnessView.setProgress(1);
    }
    loudnessView.setLabel(getString(R.string.loudness));
    Paint paint2 = loudnessView.getTextPaint();
    paint2.setColor(ContextCompat.getColor(getContext(), R.color.white));


    reverbView.setOnProgressChangedListener(new ReverbListener(this));
    // Reverb is scaled from 0-6: a saved preset 3 gives 20*3/6 = 10, which ReverbListener maps
    // back to 0.3*10 = 3.
    int reverbProgress =
        20 * DownloadApplication_songdownload.getEqualizerPreferences().getInt("PresetReverb", 0) / 6;
    if (reverbProgress > 0) {
      reverbView.setProgress(reverbProgress);
      ReverbEffect.setPreset((short) DownloadApplication_songdownload.getEqualizerPreferences().getInt("PresetReverb", 0));
    } else {
      reverbView.setProgress(1);
    }
    Paint paint3 = reverbView.getTextPaint();
    paint3.setColor(ContextCompat.getColor(getContext(), R.color.white));
    reverbView.setLabel(getString(R.string.reverb));

    uk.co.a.a.i config = new uk.co.a.a.i();
    config.b = 500L;
    config.i = 20;

    uk.co.a.a.e showcase = new uk.co.a.a.e(getActivity(), "800");
    showcase.d = config;

    showcase.a(enableSwitch, "Enabled/Disable equalizer", "GOT IT");
    showcase.a(effectPager, "Slide right/left to see effects", "GOT IT");
    showcase.e = new ShowcaseDismissListener(this, config);
    showcase.a();
    return rootView;
  }

  /**
   * Fills the spinner with the engine's preset names plus a final custom entry, so with 10 presets
   * items 0-9 are presets and item 10 is custom; picking an item applies it to the engine and bars
   * and saves its index.
   */
  private void setupPresets(View view) {
    presetsSpinner = (AppCompatSpinner) view.findViewById(R.id.presets_spinner);
    List<String> presets = new ArrayList<>();
    short numberOfPresets = EqualizerEngine.getNumberOfPresets();
    if (numberOfPresets != 0) {
      for (short i = 0; i < numberOfPresets; i++) {
        presets.add(EqualizerEngine.getPresetName(i));
        new StringBuilder().append(i).append(presets.get(i));
      }
      presets.add(getString(R.string.custom));
    }
    // When the engine reports no presets, the spinner gets no adapter and no listener.
    if (presets.size() == 0) return;
    presetAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item);
    presetAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    int it = 0;
    while (it < presets.size()) {
      presetAdapter.add(presets.get(it));
      presetsSpinner.setAdapter(presetAdapter);
      it++;
    }

    // A stored index past the end of the list is ignored, which leaves the spinner on its first
    // item.
    int spinner_pos = EqualizerSettings.getSelectedPreset();

    if (spinner_pos < presets.size()) {
      presetsSpinner.setSelection(spinner_pos);
    }

    presetsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> adapterView, View v, int i, long l) {
        // The picked index is saved under "spinner_position" in the default preferences with a
        // synchronous commit before the engine is touched.
        if (i < presets.size()) {
          SharedPreferences.Editor e;
          e = DownloadApplication_songdownload.getDefaultPrefs().edit();
          e.putInt("spinner_position", i);
          e.commit();
          short numberOfPresets = EqualizerEngine.getNumberOfPresets();
          short numberOfFrequencyBands = EqualizerEngine.getNumberOfBands();
          // If the engine reports -1 for either count, nothing is applied, though the index has
          // already been saved.
          if (
              numberOfPresets != -1 && numberOfFrequencyBands != -1) {
            // Indexes below the preset count are engine presets: the preset is applied, then each
            // band's resulting level is read back and shown as level minus range minimum, e.g. 300
            // in a -1500..1500 range gives progress 1800; a null range leaves the bars as they
            // were.
            if (i < numberOfPresets) {
              EqualizerEngine.usePreset((short) i);
              for (short band = 0; band < numberOfFrequencyBands; band++) {
                final short[] levels = EqualizerEngine.getBandLevelRange();
                short presetBandLevel = EqualizerEngine.getBandLevel(band);
                if (levels != null) {
                  if (band < seekBars.length) {
                    seekBars[band].setProgress(presetBandLevel - levels[0]);
                  }
                }
              }
            } else {
              // The custom entry restores each band from its saved "level"+band value, 0 if
              // absent.
              for (short band = 0; band < numberOfFrequencyBands; band++) {
                final short[] levels = EqualizerEngine.getBandLevelRange();
                if (levels != null) {
                  // The bars move from code, which their listener does not apply, so the engine is
                  // set here.
                  EqualizerEngine.setBandLevel(band,
                      (short) DownloadApplication_songdownload.getEqualizerPreferences().getInt("level" + band, 0));
                  if (band < seekBars.length) {
                    seekBars[band].setProgress(
                        DownloadApplication_songdownload.getEqualizerPreferences().getInt("level" + band, 0) - levels[0]);
                  }
                }
              }
            }
          }
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> adapterView) {
      }
    });
  }

  /**
   * Wires the layout's five bars to bands 0-4. Each bar spans the engine's band level range and
   * starts at the engine's level when a preset is selected, or at the saved level otherwise. Each
   * label shows the band's centre frequency. Any exception is printed and ends the loop, so the
   * remaining bands are skipped.
   */
  private void setupSeekBars(View view) {
    try {
      for (short i = 0; i < EqualizerEngine.getNumberOfBands(); i++) {
        final short[] levels = EqualizerEngine.getBandLevelRange();
        seekBar = new VerticalSeekBar(getContext());
        levelLabel = new TextView(getContext());
        // Only bands 0-4 have a bar and label in the layout; for them the fresh views made above
        // are swapped for the layout's own.
        switch (i) {
          case 0:
            seekBar = (VerticalSeekBar) view.findViewById(R.id.seek_bar1);
            levelLabel = (TextView) view.findViewById(R.id.level1);
            break;
          case 1:
            seekBar = (VerticalSeekBar) view.findViewById(R.id.seek_bar2);
            levelLabel = (TextView) view.findViewById(R.id.level2);
            break;
          case 2:
            seekBar = (VerticalSeekBar) view.findViewById(R.id.seek_bar3);
            levelLabel = (TextView) view.findViewById(R.id.level3);
            break;
          case 3:
            seekBar = (VerticalSeekBar) view.findViewById(R.id.seek_bar4);
            levelLabel = (TextView) view.findViewById(R.id.level4);
            break;
          case 4:
            seekBar = (VerticalSeekBar) view.findViewById(R.id.seek_bar5);
            levelLabel = (TextView) view.findViewById(R.id.level5);
            break;
        }

        seekBars[i] = seekBar;

        seekBars[i].setId(i);
        if (levels != null) {
          // Progress is the level offset from the range minimum: a -1500..1500 range gives max
          // 3000, and level 0 shows as 1500.
          seekBars[i].setMax(levels[1] - levels[0]);
          // The same preset-or-custom test as the spinner listener decides where the starting
          // level comes from.
          if (EqualizerSettings.getSelectedPreset() < EqualizerEngine.getNumberOfPresets()) {
            seekBars[i].setProgress(EqualizerEngine.getBandLevel(i) - levels[0]);
          } else {
            seekBars[i].setProgress(
                DownloadApplication_songdownload.getEqualizerPreferences().getInt("level" + i, 0) - levels[0]);
          }
        }
        int centerfrequency = EqualizerEngine.getCenterFreq(i);
        // The engine value is divided by 1000 and shown with "Hz", so 60000 reads "60Hz"; from
        // 1000000 up it is divided by 1000000 and shown with "kHz", so 14000000 reads "14kHz".
        if (centerfrequency < 1000000) {
          this.levelLabel.setText((centerfrequency / 1000) + "Hz");
        } else {
          this.levelLabel.setText((centerfrequency / 1000000) + "kHz");
        }

        // The band index is copied to a final local because the listener cannot capture the
        // changing loop variable.
        final short x = i;

        seekBars[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
          @Override
          public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            /**
             * Getting progress for each seekbar and Setting level for each freq range
             * so this function will fire when there is slide event on any equalizer freq range
             */
            try {
              if (fromUser) {
                if (levels != null) {
                  // A user drag maps back by adding the range minimum, e.g. progress 1800 in a
                  // -1500..1500 range sets level 300, which is applied to and saved for this band.
                  int new_value = seekBar.getProgress() + levels[0];
                  EqualizerEngine.setBandLevel(x, (short) new_value);
                  EqualizerEngine.saveBandLevel(x, new_value);
                }
              }
            } catch (Exception ex) {
              ex.printStackTrace();
            }
          }

          @Override
          public void onStartTrackingTouch(SeekBar seekBar) {

          }

          @Override
          public void onStopTrackingTouch(SeekBar seekBar) {

          }
        });
      }
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }
}
