/*
 * Draws a round dial with one pointer and a label, holding a progress from 0 to 20. setProgress
 * clamps the value and redraws without notifying anyone. A touch turns its angle into a progress
 * and calls the listener only when the value changes. Drawing and touch handling share centerY and
 * radius, so both agree on where the dial sits.
 */
package com.fenvidex.widgets_songdownload;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A dial with progress 0-20: a circle with a pointer and a label under it. The pointer sweeps
 * 270 degrees clockwise from the lower left (0) to the lower right (20); a touch turns it to the
 * touched angle and tells the listener.
 */
public class EqView_songdownload extends View {

    public interface ProgressListener {
        void onProgressChanged(int progress);
    }

    private static final int MAX_PROGRESS = 20;
    /**
     * On a canvas with y pointing down, 135 degrees is the lower left; 135 + 270 = 405, the same
     * as 45 degrees, the lower right.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private String label = "";
    private ProgressListener listener;

    public EqView_songdownload(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(3 * density);
        circlePaint.setColor(Color.LTGRAY);
        pointerPaint.setStrokeWidth(4 * density);
        pointerPaint.setStrokeCap(Paint.Cap.ROUND);
        pointerPaint.setColor(Color.rgb(0xFF, 0x98, 0x00));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        // For example, 25 becomes 20 and -3 becomes 0.
        this.progress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public Paint getTextPaint() {
        return textPaint;
    }

    public void setOnProgressChangedListener(ProgressListener listener) {
        this.listener = listener;
    }

    private float centerY() {
        // The circle is centred in the height that remains after 1.5 text sizes are reserved at
        // the bottom for the label.
        return (getHeight() - textPaint.getTextSize() * 1.5f) / 2f;
    }

    private float radius() {
        // Subtracting the stroke width keeps the drawn ring inside the view.
        return Math.min(getWidth() / 2f, centerY()) - circlePaint.getStrokeWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = centerY();
        float radius = radius();
        canvas.drawCircle(centerX, centerY, radius, circlePaint);
        // Example: progress 10 gives 135 + 135 = 270 degrees, where cos is 0 and sin is -1, so the
        // pointer points straight up.
        double angle = Math.toRadians(START_ANGLE + SWEEP_ANGLE * progress / MAX_PROGRESS);
        canvas.drawLine(centerX, centerY, centerX + (float) (radius * Math.cos(angle)),
                centerY + (float) (radius * Math.sin(angle)), pointerPaint);
        canvas.drawText(label, centerX, getHeight() - textPaint.descent(), textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            // Every action returns true, not only down and move, so this view keeps receiving the
            // rest of the gesture.
            return true;
        }
        // Keeps a parent pager from taking the drag as a page swipe.
        getParent().requestDisallowInterceptTouchEvent(true);
        double angle = Math.toDegrees(Math.atan2(event.getY() - centerY(), event.getX() - getWidth() / 2f));
        // atan2 gives -180 to 180 degrees, and adding 720 before the modulo keeps the result in 0
        // to 360. Example: a touch straight above the centre is -90, so (-90 - 135 + 720) % 360 =
        // 135, which gives progress 10.
        double fromStart = (angle - START_ANGLE + 720) % 360;
        if (fromStart > SWEEP_ANGLE) {
            // In the gap at the bottom: the nearer end.
            fromStart = fromStart > SWEEP_ANGLE + (360 - SWEEP_ANGLE) / 2 ? 0 : SWEEP_ANGLE;
        }
        // Each step is 13.5 degrees, and Math.round rounds halves up, so 6.75 degrees already
        // counts as progress 1.
        int touched = (int) Math.round(fromStart / SWEEP_ANGLE * MAX_PROGRESS);
        if (touched != progress) {
            progress = touched;
            invalidate();
            if (listener != null) {
                listener.onProgressChanged(progress);
            }
        }
        return true;
    }
}
