/*
 * Turns a bitmap into a Palette and applies its swatch colors to registered views. generatePalette
 * first looks in a process-wide LRU cache keyed by cacheKey. A hit is applied at once without
 * animation. A miss builds the palette asynchronously, stores it, and applies it with animation
 * where a transition asks for it. applyPalette first notifies every reset listener, then for each
 * ColorTransition picks a swatch by its swatchType, sets background and text colors, and resets
 * the transition. Subclasses set cacheKey and call generatePalette when an image is ready.
 */
package com.lanmefen;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.support.v4.util.LruCache;
import android.support.v4.util.Pair;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Create for image loading customization - detecting color from image, etc...
 */

public abstract class PaletteRequest {

    /**
     * Walked in insertion order by applyPalette; each applied transition is reset afterwards.
     */
    protected LinkedList<ColorTransition> colorTransitions = new LinkedList<>();

    public interface ResetListener {
        void onReset();
    }

    /**
     * Every listener is called at the start of applyPalette, before the palette is checked for
     * null.
     */
    protected ArrayList<ResetListener> resetListeners = new ArrayList<>();

    protected String cacheKey;

    public interface PaletteBuilderProvider {
        Palette.Builder providePaletteBuilder();
    }

    private PaletteBuilderProvider paletteProvider;

    /**
     * When true, generatePalette neither reads from nor writes to paletteCache.
     */
    private boolean skipCache = false;

    /**
     * Static, so palettes are shared by all requests in the process. With LruCache's default
     * sizeOf each entry counts as 1, so at most 40 palettes are kept and the least recently used
     * one is evicted first.
     */
    private static final LruCache<String, Palette> paletteCache
            = new LruCache<>(40);

    /**
     * Selector 0 gives the swatch RGB, 1 the title text color and 2 the body text color. A null
     * swatch or any other selector yields 0, which as an ARGB int is fully transparent. For
     * example, selector 2 returns getBodyTextColor().
     */
    private static int swatchColor(Palette.Swatch swatch, int color) {
        if (swatch == null) {
            return 0;
        }
        switch (color) {
            case 0:
                return swatch.getRgb();
            case 1:
                return swatch.getTitleTextColor();
            case 2:
                return swatch.getBodyTextColor();
        }
        return 0;
    }

    protected PaletteRequest() {
    }

    /**
     * Null listeners are ignored; returns this so calls can be chained.
     */
    protected PaletteRequest addResetListener(ResetListener when) {
        if (when != null) {
            resetListeners.add(when);
        }
        return this;
    }

    protected final void applyPalette(Palette palette, boolean applyImmediately) {
        for (ResetListener listener : resetListeners) {
            listener.onReset();
        }
        if (palette == null) {
            return;
        }

        for (ColorTransition transition : colorTransitions) {
            Palette.Swatch swatch = null;
            // swatchType 0 to 5 select vibrant, dark vibrant, light vibrant, muted, dark muted and
            // light muted. Any other value leaves swatch null, so that transition is skipped.
            switch (transition.swatchType) {
                case 0:
                    swatch = palette.getSwatchForTarget(Target.VIBRANT);
                    break;
                case 1:
                    swatch = palette.getSwatchForTarget(Target.DARK_VIBRANT);
                    break;
                case 2:
                    swatch = palette.getSwatchForTarget(Target.LIGHT_VIBRANT);
                    break;
                case 3:
                    swatch = palette.getSwatchForTarget(Target.MUTED);
                    break;
                case 4:
                    swatch = palette.getSwatchForTarget(Target.DARK_MUTED);
                    break;
                case 5:
                    swatch = palette.getSwatchForTarget(Target.LIGHT_MUTED);
                    break;
            }

            // Palette returns null when the image has no swatch for the target; the transition is
            // then skipped and is not reset.
            if (swatch == null) {
                continue;
            }

            // apply view colors
            for (Pair<View, Integer> viewColor : transition.viewColors) {
                int color = swatchColor(swatch, viewColor.second);
                // Cached palettes arrive with applyImmediately true, so colors are set directly
                // even when animate is set.
                if (applyImmediately || !transition.animate) {
                    viewColor.first.setBackgroundColor(color);
                    continue;
                }

                Drawable oldBackground = viewColor.first.getBackground();
                // A view with no background drawable fades from a ColorDrawable of its
                // getSolidColor() value.
                if (oldBackground == null) {
                    oldBackground = new ColorDrawable(viewColor.first.getSolidColor());
                }
                // TransitionDrawable cross-fades from layer 0 to layer 1 when startTransition
                // runs; with duration 300 the fade takes 300 ms.
                TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{
                        oldBackground,
                        new ColorDrawable(color)
                });
                //noinspection deprecation
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    viewColor.first.setBackground(transitionDrawable);
                } else {
                    viewColor.first.setBackgroundDrawable(transitionDrawable);
                }
                transitionDrawable.startTransition(transition.duration);
            }

            // apply text colors
            for (Pair<TextView, Integer> textColor : transition.textColors) {
                // Text colors are always set directly and never animated.
                int color = swatchColor(swatch, textColor.second);
                textColor.first.setTextColor(color);
            }
            transition.reset();
            resetListeners = null;
        }
    }

    protected final void generatePalette(Bitmap bitmap) {
        // try to get palette from cache
        final boolean tmpSkipCache = this.skipCache;
        // tmpSkipCache is a final copy so the anonymous callback below checks the same flag value
        // as this lookup.
        if (!tmpSkipCache && cacheKey != null) {
            Palette tmpPalette = paletteCache.get(cacheKey);
            if (tmpPalette != null) {
                applyPalette(tmpPalette, true);
                return;
            }
        }

        // create palette builder
        Palette.Builder paletteBuilder = new Palette.Builder(bitmap);
        // A provider replaces the builder entirely, so the bitmap passed in is not used; the
        // provider must build from its own bitmap.
        if (paletteProvider != null) {
            paletteBuilder = paletteProvider.providePaletteBuilder();
        }

        // create callback
        Palette.PaletteAsyncListener callback = new Palette.PaletteAsyncListener() {
            @Override
            public final void onGenerated(Palette palette) {
                // Only non-null palettes are cached. A null result leaves the views unchanged and
                // calls no reset listener.
                if (!tmpSkipCache && cacheKey != null && palette != null) {
                    paletteCache.put(cacheKey, palette);
                }
                if (palette != null) {
                    // Palette.Builder.generate runs the work in the background and calls
                    // onGenerated on the main thread, which is where the view updates in
                    // applyPalette have to happen.
                    applyPalette(palette, false);
                }
            }
        };

        // generate palette by AsyncTask
        paletteBuilder.generate(callback);
    }
}
