// Stand-in for the support library's PagerAdapter: supplies the pages a ViewPager shows.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    /** Adds the page for the position to the container and returns its key. */
    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("instantiateItem was not overridden");
    }

    /**
     * Does nothing; the library's default throws UnsupportedOperationException.
     */
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
