/*
 * Scales each loudness dial change by 5, so progress 10 gives 50, keeps it in the fragment's
 * loudness field and applies it as the loudness target gain.
 */
package com.fenvidex.ui;

import com.fenvidex.effects.LoudnessEffect;
import com.fenvidex.widgets_songdownload.EqView_songdownload;

final class LoudnessListener implements EqView_songdownload.ProgressListener {
  final EqualizerFragment fragment;

  LoudnessListener(EqualizerFragment equalizerFragment) {
    fragment = equalizerFragment;
  }

  @Override
  public final void onProgressChanged(int progress) {
    fragment.loudness = (short) (5f * progress);
    LoudnessEffect.setTargetGain(fragment.loudness);
  }
}
