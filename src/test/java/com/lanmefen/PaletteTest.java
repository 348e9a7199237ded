/*
 * Checks that a RequestBuilder given a one-colour bitmap runs its ColorTransitions and paints each
 * target view's background in that colour. load builds the request with a completion callback that
 * sets the shared done flag, then hands it the bitmap. Each test polls, sleeping and idling the
 * main looper, until done turns true or about 2 s pass, because the colour arrives through posted
 * work. The cache test depends on the palette that the first load stored under its key.
 */
package com.lanmefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.util.Pair;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PaletteTest {

    /**
     * One-element array so that the lambda in load can write it; a single flag is shared by every
     * load in a test, and load resets it.
     */
    private final boolean[] done = new boolean[1];

    /** Loads with the given transitions ahead of the one that colours the returned view. */
    private View load(String key, int color, ColorTransition... before) {
        // A 20×20 bitmap filled with one colour, so the palette has only that colour and the
        // assertions can expect the fill value exactly.
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        View view = new View(RuntimeEnvironment.getApplication());
        ColorTransition transition = new ColorTransition();
        transition.viewColors = new ArrayList<>();
        transition.viewColors.add(new Pair<>(view, 0));
        transition.textColors = new ArrayList<>();
        RequestBuilder<String, Bitmap> request = RequestBuilder.create(key);
        // The caller's transitions go first and the colouring one goes last, so a failing earlier
        // transition must not stop the later one from running.
        request.colorTransitions.addAll(Arrays.asList(before));
        request.colorTransitions.add(transition);
        request.addCompletionCallback(() -> done[0] = true);
        // Reset before onResourceReady, since on a cache hit the callback has already fired when
        // load returns, as the cached test asserts without idling.
        done[0] = false;
        request.onResourceReady(bitmap, key, null, false, true);
        return view;
    }

    @Test
    public void readyBitmapColoursTheViewInTheBackground() throws Exception {
        View view = load("first", Color.rgb(10, 120, 200));
        // At most 100 rounds of 20 ms, about 2 s; a timeout falls through to the assertions, which
        // then fail.
        for (int i = 0; i < 100 && !done[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done[0]);
        assertEquals(Color.rgb(10, 120, 200), ((ColorDrawable) view.getBackground()).getColor());
    }

    @Test
    public void aTransitionWhoseSwatchThePaletteLacksLeavesTheNextOnesColoured() throws Exception {
        ColorTransition missing = new ColorTransition();
        // no swatch profile has this number
        missing.swatchType = 6;
        View view = load("missing", Color.RED, missing);
        for (int i = 0; i < 100 && !done[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Color.RED, ((ColorDrawable) view.getBackground()).getColor());
    }

    @Test
    public void secondLoadUnderTheSameKeyTakesTheCachedPalette() throws Exception {
        load("cached", Color.GREEN);
        for (int i = 0; i < 100 && !done[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // a different bitmap under the same key: the cached palette is applied at once
        View view = load("cached", Color.BLUE);
        // No idling is needed here, because the cached palette completes the request inside load.
        assertTrue(done[0]);
        assertEquals(Color.GREEN, ((ColorDrawable) view.getBackground()).getColor());
    }
}
