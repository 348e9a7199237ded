// Stand-in for the support library's GravityCompat under a short name: hands on to Gravity.
package android.support.v4.view;

import android.view.Gravity;

public class d {

    public static int a(int gravity, int layoutDirection) {
        return Gravity.getAbsoluteGravity(gravity, layoutDirection);
    }
}
