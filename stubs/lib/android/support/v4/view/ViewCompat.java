// Stand-in for the support library's ViewCompat: hands on to View.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {

    public static void setAlpha(View view, float value) {
        view.setAlpha(value);
    }

    public static void setTranslationX(View view, float value) {
        view.setTranslationX(value);
    }

    public static int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }
}
