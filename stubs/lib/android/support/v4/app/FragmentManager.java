// Stand-in for the support library's fragment manager: wraps the activity's
// android.app.FragmentManager.
package android.support.v4.app;

public class FragmentManager {

    final android.app.FragmentManager fragmentManager;

    public FragmentManager(android.app.FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** Begins a transaction. */
    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(fragmentManager.beginTransaction());
    }

    /** The fragment added under this tag, or null. */
    public Fragment findFragmentByTag(String tag) {
        return (Fragment) fragmentManager.findFragmentByTag(tag);
    }

    /** The number of entries on the back stack. */
    public int getBackStackEntryCount() {
        return fragmentManager.getBackStackEntryCount();
    }
}
