// Stand-in for the support library's drawer toggle (ActionBarDrawerToggle):
// listens to the drawer layout, turns its arrow drawable between menu and arrow, and makes the
// toolbar's navigation button open the start drawer or close it when open.
package android.support.v7.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

    /** Sets the toolbar's navigation icon. */
    public static class Delegate {
        private final Toolbar toolbar;

        Delegate(Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        /** Whether the navigation button can show; a toolbar always has one. */
        public boolean isNavigationVisible() {
            return true;
        }

        public void setActionBarUpIndicator(Drawable upDrawable, int contentDescRes) {
            toolbar.setNavigationIcon(upDrawable);
            toolbar.setNavigationContentDescription(contentDescRes);
        }
    }

    public final Delegate mActivityImpl;
    public final DrawerLayout mDrawerLayout;
    /** The menu/arrow glyph. */
    public final DrawerArrowDrawable mSlider;
    /** Whether the toggle shows its glyph. */
    public boolean mDrawerIndicatorEnabled = true;
    /** Content descriptions (string ids) of the button while the drawer is closed and open; none. */
    public int mOpenDrawerContentDescRes;
    public int mCloseDrawerContentDescRes;
    /** Whether the missing navigation button was already reported. */
    public boolean mWarnedForDisplayHomeAsUp;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        mActivityImpl = new Delegate(toolbar);
        mDrawerLayout = drawerLayout;
        mSlider = new DrawerArrowDrawable(activity);
        // Unlike the support library's toggle, this ignores the drawer lock mode and closes every
        // drawer, not just the start one.
        toolbar.setNavigationOnClickListener(view -> {
            if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                mDrawerLayout.closeDrawers();
            } else {
                View drawer = mDrawerLayout.findDrawerWithGravity(Gravity.START);
                if (drawer != null) {
                    mDrawerLayout.openDrawer(drawer, true);
                }
            }
        });
    }

    /** Moves the glyph: 0 menu, 1 arrow. */
    public void setPosition(float position) {
        mSlider.setProgress(position);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        setPosition(Math.min(1f, Math.max(0f, slideOffset)));
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // The support library also sets the close content description here when the indicator is
        // on; this only moves the glyph.
        setPosition(1f);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        setPosition(0f);
    }
}
