package com.lanmefen;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.e.g;
import android.support.v4.e.j;
import android.support.v7.d.b$a$1;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Create for image loading customization - detecting color from image, etc...
 */

public abstract class PaletteRequest {

    protected LinkedList<ColorTransition> colorTransitions = new LinkedList<>();

    public interface ResetListener {
        void onReset();
    }

    protected ArrayList<ResetListener> resetListeners = new ArrayList<>();

    protected String cacheKey;

    public interface PaletteBuilderProvider {
        android.support.v7.d.b.a providePaletteBuilder();
    }

    private PaletteBuilderProvider paletteProvider;

    private boolean skipCache = false;

    private static final g<String, android.support.v7.d.b> paletteCache
            = new g<>(40);

    private static int swatchColor(android.support.v7.d.b.d swatch, int color) {
        if (swatch == null) {
            return 0;
        }
        switch (color) {
            case 0:
                return swatch.a;
            case 1:
                return swatch.b();
            case 2:
                return swatch.c();
        }
        return 0;
    }

    protected PaletteRequest() {
    }

    protected PaletteRequest addResetListener(ResetListener when) {
        if (when != null) {
            resetListeners.add(when);
        }
        return this;
    }

    protected final void applyPalette(android.support.v7.d.b palette, boolean applyImmediately) {
        for (ResetListener listener : resetListeners) {
            listener.onReset();
        }
        if (palette == null) {
            return;
        }

        for (ColorTransition transition : colorTransitions) {
            android.support.v7.d.b.d swatch = null;
            switch (transition.swatchType) {
                case 0:
                    swatch = palette.a(android.support.v7.d.c.b);
                    break;
                case 1:
                    swatch = palette.a(android.support.v7.d.c.c);
                    break;
                case 2:
                    swatch = palette.a(android.support.v7.d.c.a);
                    break;
                case 3:
                    swatch = palette.a(android.support.v7.d.c.e);
                    break;
                case 4:
                    swatch = palette.a(android.support.v7.d.c.f);
                    break;
                case 5:
                    swatch = palette.a(android.support.v7.d.c.d);
                    break;
            }

            if (swatch == null) {
                continue;
            }

            // apply view colors
            for (j<View, Integer> viewColor : transition.viewColors) {
                int color = swatchColor(swatch, viewColor.b);
                if (applyImmediately || !transition.animate) {
                    viewColor.a.setBackgroundColor(color);
                    continue;
                }

                Drawable oldBackground = viewColor.a.getBackground();
                if (oldBackground == null) {
                    oldBackground = new ColorDrawable(viewColor.a.getSolidColor());
                }
                TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{
                        oldBackground,
                        new ColorDrawable(color)
                });
                //noinspection deprecation
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    viewColor.a.setBackground(transitionDrawable);
                } else {
                    viewColor.a.setBackgroundDrawable(transitionDrawable);
                }
                transitionDrawable.startTransition(transition.duration);
            }

            // apply text colors
            for (j<TextView, Integer> textColor : transition.textColors) {
                int color = swatchColor(swatch, textColor.b);
                textColor.a.setTextColor(color);
            }
            transition.reset();
            resetListeners = null;
        }
    }

    protected final void generatePalette(Bitmap bitmap) {
        // try to get palette from cache
        final boolean tmpSkipCache = this.skipCache;
        if (!tmpSkipCache && cacheKey != null) {
            android.support.v7.d.b tmpPalette = paletteCache.get(cacheKey);
            if (tmpPalette != null) {
                applyPalette(tmpPalette, true);
                return;
            }
        }

        // create palette builder
        android.support.v7.d.b.a paletteBuilder = new android.support.v7.d.b.a(bitmap);
        if (paletteProvider != null) {
            paletteBuilder = paletteProvider.providePaletteBuilder();
        }

        // create callback
        android.support.v7.d.b.c callback = new android.support.v7.d.b.c() {
            @Override
            public final void a(android.support.v7.d.b palette) {
                if (!tmpSkipCache && cacheKey != null && palette != null) {
                    paletteCache.put(cacheKey, palette);
                }
                if (palette != null) {
                    applyPalette(palette, false);
                }
            }
        };

        // generate palette by AsyncTask
        new b$a$1(paletteBuilder, callback)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Bitmap[]{paletteBuilder.b_3});
    }
}
