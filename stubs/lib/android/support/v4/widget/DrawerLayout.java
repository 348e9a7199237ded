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

    /** Listener of the drawers. */
    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    /**
     * Layout params whose field gravity is the child's layout_gravity. It hides FrameLayout's own
     * gravity field, which keeps the parsed value (UNSPECIFIED_GRAVITY when none is given).
     */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public int gravity = Gravity.NO_GRAVITY;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            if (super.gravity != UNSPECIFIED_GRAVITY) {
                this.gravity = super.gravity;
            }
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    private final List<DrawerListener> listeners = new ArrayList<>();
    private float drawerElevation;
    private int scrimColor = 0x99000000;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawerElevation = 10 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected FrameLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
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
        if (!(child.getLayoutParams() instanceof LayoutParams)) {
            return false;
        }
        int side = getDrawerViewAbsoluteGravity(child) & (Gravity.LEFT | Gravity.RIGHT);
        return side == Gravity.LEFT || side == Gravity.RIGHT;
    }

    /** The drawer on the side of the gravity (START, LEFT, ...), or null. */
    public View findDrawerWithGravity(int gravity) {
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & (Gravity.LEFT | Gravity.RIGHT);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawer(child) && (getDrawerViewAbsoluteGravity(child) & (Gravity.LEFT | Gravity.RIGHT)) == side) {
                return child;
            }
        }
        return null;
    }

    public void addDrawerListener(DrawerListener listener) {
        listeners.add(listener);
    }

    /** Opens the drawer. */
    public void openDrawer(View drawerView, boolean animate) {
        // The animate flag is ignored, so the drawer appears at once, and a child that is not a
        // drawer is shown too; the library slides it in when animating and throws
        // IllegalArgumentException for a view that is not a drawer.
        if (isDrawerOpen(drawerView)) {
            return;
        }
        drawerView.setVisibility(VISIBLE);
        invalidate();
        for (DrawerListener listener : new ArrayList<>(listeners)) {
            listener.onDrawerSlide(drawerView, 1f);
            listener.onDrawerOpened(drawerView);
        }
    }

    /** Closes every open drawer. */
    public void closeDrawers() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawer(child) && isDrawerOpen(child)) {
                child.setVisibility(INVISIBLE);
                invalidate();
                for (DrawerListener listener : new ArrayList<>(listeners)) {
                    listener.onDrawerSlide(child, 0f);
                    listener.onDrawerClosed(child);
                }
            }
        }
    }

    /** Whether the drawer on the side of the gravity is open. */
    public boolean isDrawerOpen(int drawerGravity) {
        View drawer = findDrawerWithGravity(drawerGravity);
        return drawer != null && isDrawerOpen(drawer);
    }

    /** Whether the drawer is open. */
    public boolean isDrawerOpen(View drawerView) {
        // Any visible child counts as open; the library throws IllegalArgumentException for a view
        // that is not a drawer.
        return drawerView.getVisibility() == VISIBLE;
    }

    /** The drawer's absolute gravity (package-private in the library; public here for subclasses). */
    public int getDrawerViewAbsoluteGravity(View drawerView) {
        return Gravity.getAbsoluteGravity(((LayoutParams) drawerView.getLayoutParams()).gravity, getLayoutDirection());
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

    /**
     * No touch is handled: the library also opens a drawer on an edge swipe and closes it on a tap
     * on the scrim, which here does nothing.
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean invalidated = super.drawChild(canvas, child, drawingTime);
        if (!isDrawer(child)) {
            for (int i = 0; i < getChildCount(); i++) {
                if (isDrawer(getChildAt(i)) && isDrawerOpen(getChildAt(i))) {
                    // Dims the content under the open drawer, which is drawn after it
                    canvas.drawColor(scrimColor);
                    break;
                }
            }
        }
        return invalidated;
    }
}
