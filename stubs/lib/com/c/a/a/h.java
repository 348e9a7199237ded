// Stand-in for the track metadata connector: turns an activity result into track data for its
// callback `j`, titled by the result's title extra, else by the title set with a(String).
package com.c.a.a;

import android.content.Intent;
import android.support.v4.app.Fragment;

public class h {
    public g j;
    private String title;

    public h(Fragment fragment, int requestCode) {
    }

    public void a(String title) {
        this.title = title;
    }

    public void a(int requestCode, Intent data) {
        if (data != null && data.hasExtra(Intent.EXTRA_TITLE)) {
            j.a(new c(data.getStringExtra(Intent.EXTRA_TITLE)));
        } else {
            j.a(new c(title));
        }
    }
}
