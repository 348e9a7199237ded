// Stand-in for the support library's ViewCompat under a short name: hands on to View.
package android.support.v4.view;

import android.view.View;

public class q {

    public static void e(View view, float alpha) {
        view.setAlpha(alpha);
    }

    public static void c(View view, float translationX) {
        view.setTranslationX(translationX);
    }

    public static int e(View view) {
        return view.getLayoutDirection();
    }
}
