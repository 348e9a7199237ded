// Stand-in for the support library's AppCompatDelegate: reaches the activity's platform action
// bar and makes a Toolbar the action bar.
package android.support.v7.app;

import android.app.Activity;
import android.widget.Toolbar;

public class AppCompatDelegate {

    private final Activity activity;

    AppCompatDelegate(Activity activity) {
        this.activity = activity;
    }

    /** The window's action bar, or null when the theme has none. */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar actionBar = activity.getActionBar();
        // Wraps anew on every call; the support library returns one kept action bar object.
        return actionBar == null ? null : new ActionBar(actionBar);
    }

    /** Makes the toolbar the activity's action bar (the theme must have no window action bar). */
    public void setSupportActionBar(Toolbar toolbar) {
        activity.setActionBar(toolbar);
    }
}
