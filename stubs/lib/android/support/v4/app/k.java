// Stand-in for the support library's fragment manager: wraps the activity's
// android.app.FragmentManager.
package android.support.v4.app;

import android.app.FragmentManager;

public class k {

    final FragmentManager fragmentManager;

    public k(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** Begins a transaction. */
    public o a() {
        return new o(fragmentManager.beginTransaction());
    }

    /** The fragment added under this tag, or null. */
    public Fragment a(String tag) {
        return (Fragment) fragmentManager.findFragmentByTag(tag);
    }

    /** The number of entries on the back stack. */
    public int c() {
        return fragmentManager.getBackStackEntryCount();
    }
}
