// Stand-in for the support library's drawer arrow drawable: draws the menu glyph (three bars)
// while the drawer is mostly closed and an arrow to the start edge while it is mostly open.
package android.support.v7.graphics.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class DrawerArrowDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    private float progress;

    public DrawerArrowDrawable(Context context) {
        size = Math.round(24 * context.getResources().getDisplayMetrics().density);
        // Black by default; the support library takes the glyph colour from the theme.
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size / 12f);
    }

    /** Sets the glyph's colour. */
    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    /** 0 shows the menu glyph, 1 the arrow. */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float centerX = bounds.exactCenterX();
        float centerY = bounds.exactCenterY();
        float half = bounds.width() / 3f;
        // Snaps between the two glyphs at 0.5; the support library morphs the bars into the arrow
        // smoothly across the whole range.
        if (progress < 0.5f) {
            for (int bar = -1; bar <= 1; bar++) {
                float y = centerY + bar * bounds.height() / 4f;
                canvas.drawLine(centerX - half, y, centerX + half, y, paint);
            }
        } else {
            canvas.drawLine(centerX - half, centerY, centerX + half, centerY, paint);
            canvas.drawLine(centerX - half, centerY, centerX, centerY - half, paint);
            canvas.drawLine(centerX - half, centerY, centerX, centerY + half, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
