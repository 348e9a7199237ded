/*
 * Hosts the equalizer screen: it inflates a layout that holds a container, then puts a new
 * EqualizerFragment into that container.
 */
package com.fenvidex;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.renrano.songdownloader.gmimagesdownload.R;
import com.fenvidex.ui.EqualizerFragment;

/** Shows the equalizer screen, opened by the player's eq button. */
public class EqualizerActivity_songdownload extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equalizer);
        // This runs on every creation, including recreation after a configuration change, and
        // replaces whatever fragment the manager had restored in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.equalizercontainer, new EqualizerFragment()).commit();
    }
}
