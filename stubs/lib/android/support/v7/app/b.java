// Stand-in for the support library's drawer toggle (ActionBarDrawerToggle under a short name):
// listens to the drawer layout, turns its arrow drawable between menu and arrow, and makes the
// toolbar's navigation button open the start drawer or close it when open.
package android.support.v7.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

public class b implements DrawerLayout.c {

    /** Sets the toolbar's navigation icon. */
    public static class Delegate {
        private final Toolbar toolbar;

        Delegate(Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        /** Whether the navigation button can show; a toolbar always has one. */
        public boolean c() {
            return true;
        }

        public void a(Drawable icon, int contentDescriptionId) {
            toolbar.setNavigationIcon(icon);
            toolbar.setNavigationContentDescription(contentDescriptionId);
        }
    }

    public final Delegate a;
    public final DrawerLayout b;
    /** The menu/arrow glyph. */
    public final android.support.v7.d.a.b c_3;
    /** Whether the toggle shows its glyph. */
    public boolean d = true;
    /** Content descriptions (string ids) of the button while the drawer is closed and open; none. */
    public int e;
    public int f;
    /** Whether the missing navigation button was already reported. */
    public boolean h;

    public b(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        a = new Delegate(toolbar);
        b = drawerLayout;
        c_3 = new android.support.v7.d.a.b(activity);
        toolbar.setNavigationOnClickListener(view -> {
            if (b.b()) {
                b.a();
            } else {
                View drawer = b.findDrawerWithGravity(Gravity.START);
                if (drawer != null) {
                    b.a(drawer, true);
                }
            }
        });
    }

    /** Moves the glyph: 0 menu, 1 arrow. */
    public void a(float position) {
        c_3.setProgress(position);
    }

    @Override
    public void a(View drawerView, float slideOffset) {
        a(Math.min(1f, Math.max(0f, slideOffset)));
    }

    @Override
    public void a() {
        a(1f);
    }

    @Override
    public void b() {
        a(0f);
    }
}
