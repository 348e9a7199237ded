// Stand-in for the support library's AppCompatActivity: a platform Activity whose delegate hands
// on to the platform action bar; getSupportFragmentManager() wraps the platform fragment manager.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

public class AppCompatActivity extends Activity {

    private AppCompatDelegate delegate;

    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }

    public AppCompatDelegate getDelegate() {
        if (delegate == null) {
            delegate = new AppCompatDelegate(this);
        }
        return delegate;
    }
}
