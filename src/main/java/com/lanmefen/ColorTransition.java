/*
 * Holds one pending palette assignment: which swatch to read, the views and text views to color
 * from it, and whether and how long to animate.
 */
package com.lanmefen;

import android.support.v4.util.Pair;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Create for image loading customization - detecting color from image, etc...
 */

 public final class ColorTransition {

    protected ArrayList<Pair<View, Integer>> viewColors;
    protected ArrayList<Pair<TextView, Integer>> textColors;
    protected int swatchType;
    protected boolean animate;
    protected int duration;

    /**
     * Called by PaletteRequest.applyPalette once a transition is applied; it turns animation off
     * and puts duration back to 300 ms.
     */
    public void reset() {
        this.viewColors.clear();
        this.textColors.clear();
        this.viewColors = null;
        this.textColors = null;
        this.animate = false;
        this.duration = 300;
    }
}
