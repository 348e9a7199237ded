// Stand-in for the support library's CardView: a FrameLayout on a white rounded background,
// clipped to it, with elevation and content padding.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {

    private final GradientDrawable card = new GradientDrawable();

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        card.setColor(Color.WHITE);
        setBackground(card);
        setClipToOutline(true);
    }

    public void setRadius(float radius) {
        card.setCornerRadius(radius);
    }

    public void setCardElevation(float elevation) {
        setElevation(elevation);
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        // Uses the view's own padding; the support CardView keeps content padding apart and
        // ignores setPadding.
        setPadding(left, top, right, bottom);
    }
}
