// Stand-in for the support library's Fragment: an android.app.Fragment, whose view building,
// lifecycle hooks, arguments, target fragment and accessors serve as the support library's.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
