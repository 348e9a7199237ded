// Stand-in for the support library's DrawerLayout: a FrameLayout whose children with
// layout_gravity start or end (left or right) are drawers, hidden until opened. Opening and
// closing report offsets 1 and 0 to every listener; an open drawer dims the rest with the scrim.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends FrameLayout {

    /** Listener of the drawers: a(View, float) slide offset, a() opened, b() closed. */
    public interface c {
        void a(View drawerView, float slideOffset);

        void a();

        void b();
    }

    /** Layout params whose field a is the child's layout_gravity. */
    public static class d extends FrameLayout.LayoutParams {
        public int a = Gravity.NO_GRAVITY;

        public d(Context context, AttributeSet attrs) {
            super(context, attrs);
            if (gravity != UNSPECIFIED_GRAVITY) {
                a = gravity;
            }
        }

        public d(int width, int height) {
            super(width, height);
        }
    }

    private final List<c> listeners = new ArrayList<>();
    private float drawerElevation;
    private int scrimColor = 0x99000000;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawerElevation = 10 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected FrameLayout.LayoutParams generateDefaultLayoutParams() {
        return new d(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new d(getContext(), attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (isDrawer(child)) {
            // Invisible rather than gone, so the drawer is measured and has its width when opened
            child.setVisibility(INVISIBLE);
            child.setElevation(drawerElevation);
        }
    }

    private boolean isDrawer(View child) {
        if (!(child.getLayoutParams() instanceof d)) {
            return false;
        }
        int side = c(child) & (Gravity.LEFT | Gravity.RIGHT);
        return side == Gravity.LEFT || side == Gravity.RIGHT;
    }

    /** The drawer on the side of the gravity (START, LEFT, ...), or null. */
    public View findDrawerWithGravity(int gravity) {
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & (Gravity.LEFT | Gravity.RIGHT);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawer(child) && (c(child) & (Gravity.LEFT | Gravity.RIGHT)) == side) {
                return child;
            }
        }
        return null;
    }

    public void a(c listener) {
        listeners.add(listener);
    }

    /** Opens the drawer. */
    public void a(View drawerView, boolean animate) {
        if (f(drawerView)) {
            return;
        }
        drawerView.setVisibility(VISIBLE);
        invalidate();
        for (c listener : new ArrayList<>(listeners)) {
            listener.a(drawerView, 1f);
            listener.a();
        }
    }

    /** Closes every open drawer. */
    public void a() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawer(child) && f(child)) {
                child.setVisibility(INVISIBLE);
                invalidate();
                for (c listener : new ArrayList<>(listeners)) {
                    listener.a(child, 0f);
                    listener.b();
                }
            }
        }
    }

    /** Whether the start drawer is open. */
    public boolean b() {
        View drawer = findDrawerWithGravity(Gravity.START);
        return drawer != null && f(drawer);
    }

    /** Whether the drawer is open. */
    public boolean f(View drawerView) {
        return drawerView.getVisibility() == VISIBLE;
    }

    /** The drawer's absolute gravity. */
    public int c(View drawerView) {
        return Gravity.getAbsoluteGravity(((d) drawerView.getLayoutParams()).a, getLayoutDirection());
    }

    public float getDrawerElevation() {
        return drawerElevation;
    }

    public void setDrawerElevation(float elevation) {
        drawerElevation = elevation;
        for (int i = 0; i < getChildCount(); i++) {
            if (isDrawer(getChildAt(i))) {
                getChildAt(i).setElevation(elevation);
            }
        }
    }

    public void setScrimColor(int color) {
        scrimColor = color;
        invalidate();
    }

    /**
     * This layout does not draw behind the status bar, so it has no status bar area to paint.
     */
    public void setStatusBarBackground(Drawable drawable) {
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean invalidated = super.drawChild(canvas, child, drawingTime);
        if (!isDrawer(child)) {
            for (int i = 0; i < getChildCount(); i++) {
                if (isDrawer(getChildAt(i)) && f(getChildAt(i))) {
                    // Dims the content under the open drawer, which is drawn after it
                    canvas.drawColor(scrimColor);
                    break;
                }
            }
        }
        return invalidated;
    }
}
