// Stand-in for the support library's ViewPager: a FrameLayout that holds every page of its
// adapter, shows one at a time and turns to the next or previous page on a horizontal fling, unless
// a page asked to keep the gesture (requestDisallowInterceptTouchEvent).
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {

    private PagerAdapter adapter;
    private final List<Object> pages = new ArrayList<>();
    private int current;
    private final GestureDetector swipeDetector;
    private boolean pageKeepsGesture;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                // A fling to the left brings in the next page
                showPage(current + (velocityX < 0 ? 1 : -1));
                return true;
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        // Every page is made at once and none destroyed; the library makes only the current page
        // and its neighbours.
        for (int position = 0; position < adapter.getCount(); position++) {
            pages.add(adapter.instantiateItem(this, position));
        }
        showPage(0);
    }

    private void showPage(int position) {
        if (position < 0 || position >= pages.size()) {
            return;
        }
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(adapter.isViewFromObject(child, pages.get(position)) ? VISIBLE : GONE);
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        pageKeepsGesture = disallow;
        super.requestDisallowInterceptTouchEvent(disallow);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            pageKeepsGesture = false;
        }
        // The pages get every touch first; the pager keeps the gesture so it sees the fling, unless
        // a page asked to keep it
        super.dispatchTouchEvent(event);
        if (!pageKeepsGesture) {
            swipeDetector.onTouchEvent(event);
        }
        return true;
    }
}
