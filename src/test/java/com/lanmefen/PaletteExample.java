/*
 * Feeds RequestBuilder a solid red 40×40 bitmap as if its load had finished, then waits for the
 * completion callback and prints the colours the ColorTransition gave the View's background and
 * the TextView's text.
 */
package com.lanmefen;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Example of the palette helper: plays the image library's part by handing RequestBuilder a loaded
 * cover bitmap, then prints the colours the palette gave a view and a title. Run it with
 * `mvn -q test -Dtest=PaletteExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class PaletteExample {

    @Test
    public void run() throws Exception {
        Bitmap cover = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        cover.eraseColor(Color.rgb(200, 40, 40));
        View background = new View(RuntimeEnvironment.getApplication());
        TextView title = new TextView(RuntimeEnvironment.getApplication());

        ColorTransition transition = new ColorTransition();
        transition.viewColors = new ArrayList<>();
        transition.viewColors.add(new Pair<>(background, 0));
        transition.textColors = new ArrayList<>();
        transition.textColors.add(new Pair<>(title, 1));

        // An array, so the lambda can set the flag.
        final boolean[] done = new boolean[1];
        RequestBuilder<String, Bitmap> request = RequestBuilder.create("cover.png");
        request.colorTransitions.add(transition);
        request.addCompletionCallback(() -> done[0] = true);
        // what the image library calls when the cover is ready
        request.onResourceReady(cover, "cover.png", null, false, true);
        // Polls at most 100 times, about 2 s in all. The sleep gives any background work time to
        // run, and the idle runs whatever it posted to the main looper; if the callback never
        // comes, done stays false.
        for (int i = 0; i < 100 && !done[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The cast expects the transition to have given the view a plain colour background.
        System.out.printf("palette ready: %b, background #%08x, title text #%08x%n", done[0],
                ((ColorDrawable) background.getBackground()).getColor(), title.getCurrentTextColor());
    }
}
