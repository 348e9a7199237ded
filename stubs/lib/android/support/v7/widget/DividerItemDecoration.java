// Stand-in for the support library's DividerItemDecoration: the RecyclerView stand-in is a
// ListView, which draws dividers between its rows itself.
package android.support.v7.widget;

import android.content.Context;

public class DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
    }
}
