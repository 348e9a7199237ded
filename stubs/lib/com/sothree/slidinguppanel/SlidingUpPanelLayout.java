// Stand-in for the sliding up panel library's layout: the first child is the main content, the
// second the panel. Collapsed, the panel shows the top strip (its own first child) at the bottom;
// expanded, it shows whole. A tap on the collapsed panel expands it.
package com.sothree.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class SlidingUpPanelLayout extends ViewGroup {

    /**
     * There are only two states, while the library also has anchored, hidden and dragging.
     */
    public enum PanelState {
        EXPANDED,
        COLLAPSED
    }

    public interface PanelSlideListener {
        void onPanelCollapsed();

        void onPanelExpanded();
    }

    private PanelState panelState = PanelState.COLLAPSED;
    private PanelSlideListener panelSlideListener;

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getChildAt(1).setOnClickListener(view -> {
            if (panelState == PanelState.COLLAPSED) {
                setPanelState(PanelState.EXPANDED);
            }
        });
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        panelSlideListener = listener;
    }

    public PanelState getPanelState() {
        return panelState;
    }

    public void setPanelState(PanelState state) {
        if (state == panelState) {
            return;
        }
        // The panel jumps to its new place at the next layout and the listener is told at once,
        // while the library slides the panel and reports the state once the slide ends.
        panelState = state;
        requestLayout();
        if (panelSlideListener != null) {
            if (state == PanelState.COLLAPSED) {
                panelSlideListener.onPanelCollapsed();
            } else {
                panelSlideListener.onPanelExpanded();
            }
        }
    }

    private int stripHeight() {
        View panel = getChildAt(1);
        if (panel instanceof ViewGroup && ((ViewGroup) panel).getChildCount() > 0) {
            return ((ViewGroup) panel).getChildAt(0).getMeasuredHeight();
        }
        return panel.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        getChildAt(1).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        getChildAt(0).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, height - stripHeight()), MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        View panel = getChildAt(1);
        getChildAt(0).layout(0, 0, width, getChildAt(0).getMeasuredHeight());
        int panelTop = panelState == PanelState.EXPANDED ? 0 : height - stripHeight();
        panel.layout(0, panelTop, width, panelTop + panel.getMeasuredHeight());
    }
}
