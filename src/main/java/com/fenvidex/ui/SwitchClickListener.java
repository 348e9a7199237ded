/*
 * Applies the enable switch to all the effects on each click. It reads the checked state as the
 * click lands and passes that one flag to EqualizerSettings, the engine and the bass boost,
 * virtualizer, loudness and reverb effects, so all of them turn on or off together.
 */
package com.fenvidex.ui;

import android.view.View;

import com.fenvidex.effects.BassBoostEffect;
import com.fenvidex.effects.EqualizerEngine;
import com.fenvidex.effects.LoudnessEffect;
import com.fenvidex.effects.ReverbEffect;
import com.fenvidex.effects.VirtualizerEffect;
import com.fenvidex.util.EqualizerSettings;

final class SwitchClickListener implements View.OnClickListener {
  final EqualizerFragment fragment;

  SwitchClickListener(EqualizerFragment equalizerFragment) {
    fragment = equalizerFragment;
  }

  @Override
  public void onClick(View v) {
    if (fragment.enableSwitch.isChecked()) {
      EqualizerSettings.setEqualizerEnabled(true);
      EqualizerEngine.setEnabled(true);
      BassBoostEffect.setEnabled(true);
      VirtualizerEffect.setEnabled(true);
      LoudnessEffect.setEnabled(true);
      ReverbEffect.setEnabled(true);
    } else {
      EqualizerSettings.setEqualizerEnabled(false);
      EqualizerEngine.setEnabled(false);
      BassBoostEffect.setEnabled(false);
      VirtualizerEffect.setEnabled(false);
      LoudnessEffect.setEnabled(false);
      ReverbEffect.setEnabled(false);
    }
  }
}
