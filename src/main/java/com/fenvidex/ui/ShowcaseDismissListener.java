/*
 * Keeps the fragment and the config it was built with; when its a() callback runs, it sets the
 * config's b field back to 500.
 */
package com.fenvidex.ui;

final class ShowcaseDismissListener implements uk.co.a.a.e.a {
  final EqualizerFragment fragment;
  final uk.co.a.a.i config;

  ShowcaseDismissListener(EqualizerFragment equalizerFragment, uk.co.a.a.i showcaseConfig) {
    fragment = equalizerFragment;
    config = showcaseConfig;
  }

  @Override
  public final void a() {
    config.b = 500L;
  }
}
