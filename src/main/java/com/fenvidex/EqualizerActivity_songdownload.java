package com.fenvidex;

import android.os.Bundle;
import android.support.v7.app.e;

import com.renrano.songdownloader.gmimagesdownload.R;
import com.fenvidex.ui.EqualizerFragment;

/** Shows the equalizer screen, opened by the player's eq button. */
public class EqualizerActivity_songdownload extends e {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equalizer);
        b_().a().b(R.id.equalizercontainer, new EqualizerFragment()).b();
    }
}
