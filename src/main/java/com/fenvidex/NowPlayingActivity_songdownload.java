/*
 * Shows a PlayerFragment in the playing container and stores the launching intent's shuffle extra
 * in a static field. When the "playing_selection" preference is "0", which is also its default, it
 * writes isplayingView3 = false; both branches show the same fragment. Back hides PlayerFragment's
 * queue container when it is visible, and only otherwise leaves the activity.
 */
package com.fenvidex;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.renrano.songdownloader.gmimagesdownload.DownloadApplication_songdownload;
import com.renrano.songdownloader.gmimagesdownload.R;
import com.fenvidex.fragments.PlayerFragment;

public class NowPlayingActivity_songdownload extends AppCompatActivity {

    public static FragmentManager fragmentManager;
    /**
     * Read from the "shuffle" extra on each onCreate, falling back to 0 when the extra is missing.
     */
    public static int shuffleMode = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_now_playing);

        shuffleMode = getIntent().getIntExtra("shuffle", 0);
        String playingtheme = DownloadApplication_songdownload.getDefaultPrefs().getString("playing_selection", "0");
        PlayerFragment fragment = new PlayerFragment();

        if (playingtheme.equals("0")) {
            showFragment(fragment);
            SharedPreferences.Editor editor = DownloadApplication_songdownload.getDefaultPrefs().edit();
            editor.putBoolean("isplayingView3", false);
            editor.commit();
        } else {
            showFragment(fragment);
        }

        fragmentManager = getSupportFragmentManager();
    }

    private void showFragment(Fragment f) {
        getSupportFragmentManager().beginTransaction().replace(R.id.playingcontainer, f).commit();
    }

    @Override
    public void onBackPressed() {

        // queueContainer is a static field of PlayerFragment, so it has to be set before back is
        // pressed.
        if (PlayerFragment.queueContainer.getVisibility() == View.VISIBLE) {
            PlayerFragment.queueContainer.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
