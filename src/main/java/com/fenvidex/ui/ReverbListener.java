/*
 * Scales each reverb dial change by 0.3 and truncates it, so progress 10 gives preset 3 while
 * progress 1 to 3 give 0, then applies it.
 */
package com.fenvidex.ui;

import com.fenvidex.effects.ReverbEffect;
import com.fenvidex.widgets_songdownload.EqView_songdownload;

final class ReverbListener implements EqView_songdownload.ProgressListener {
  final EqualizerFragment fragment;

  ReverbListener(EqualizerFragment equalizerFragment) {
    fragment = equalizerFragment;
  }

  @Override
  public void onProgressChanged(int progress) {
    fragment.reverb = (short) (.3f * progress);
    ReverbEffect.setPreset(fragment.reverb);
  }
}
