// Stand-in for the support library's LinearLayoutManager: the RecyclerView stand-in always stacks
// its rows vertically; this keeps the scrollbar setting it applies.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {

    public static final int VERTICAL = 1;

    boolean smoothScrollbar = true;

    public LinearLayoutManager(Context context) {
    }

    /** Rows are always vertical here, the only orientation callers ask for. */
    public void setOrientation(int orientation) {
    }

    public void setSmoothScrollbarEnabled(boolean enabled) {
        smoothScrollbar = enabled;
    }
}
