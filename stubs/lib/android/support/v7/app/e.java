// Stand-in for the support library's activity base of the app's screens (AppCompatActivity under
// a short name): b_() wraps the platform fragment manager, d() is the delegate.
package android.support.v7.app;

import android.support.v4.app.k;

public class e extends AppCompatActivity {

    public k b_() {
        return new k(getFragmentManager());
    }

    public AppCompatDelegate d() {
        return getDelegate();
    }
}
