/*
 * Scales each bass dial change by 50, so progress 10 gives 500, keeps it in the fragment's
 * bassBoost field and applies it as the bass boost strength.
 */
package com.fenvidex.ui;

import com.fenvidex.effects.BassBoostEffect;
import com.fenvidex.widgets_songdownload.EqView_songdownload;

final class BassBoostListener implements EqView_songdownload.ProgressListener {
  final EqualizerFragment fragment;

  BassBoostListener(EqualizerFragment equalizerFragment) {
    fragment = equalizerFragment;
  }

  @Override
  public final void onProgressChanged(int progress) {
    fragment.bassBoost = (short) (50f * progress);
    BassBoostEffect.setStrength(fragment.bassBoost);
  }
}
