/*
 * Extends DrawerLayout so that the main content slides, fades, rounds and lifts as a drawer opens.
 * Each child that is not a NavigationView is wrapped in a CardView inside one FrameLayout that the
 * constructor creates, while NavigationView children go straight into the DrawerLayout. The slide
 * listener and openDrawer pass each offset to applyDrawerOffset. That method looks up a ViewStyle
 * by the drawer's left or right gravity and scales each card's translation, alpha, radius and
 * elevation by the offset. scrimColor and drawerElevation hold the fallback values used for a side
 * with no style.
 */
package com.cyvinor.drawerbehavior_songdownload;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.design.widget.NavigationView;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import java.util.HashMap;

public class AdvanceDrawerLayout_songdownload extends DrawerLayout {
	private static final String LOG_TAG = AdvanceDrawerLayout_songdownload.class.getSimpleName();
	
	private FrameLayout contentFrame;
	
	/**
	 * Keys must be Gravity.LEFT or Gravity.RIGHT. Lookups use getDrawerViewAbsoluteGravity(view),
	 * which masks to those bits, so a key such as Gravity.START never matches.
	 */
	public HashMap<Integer, ViewStyle> styles = new HashMap<>();
	
	/**
	 * Fallback scrim for sides without a style, 0x99000000 at first and changed only by
	 * setScrimColor.
	 */
	private int scrimColor;
	/**
	 * Contrast ratio against white below which the drawer colour counts as light enough for dark
	 * status-bar icons.
	 */
	private float luminanceThreshold;
	private boolean fitsSystemWindows;
	/**
	 * Captured at construction on Lollipop and later; applyDrawerOffset fades its alpha as a
	 * styled drawer opens.
	 */
	private int originalStatusBarColor;
	private float drawerElevation;
	/**
	 * Last drawer passed to onDrawerSlide; it stays null until the first slide, so
	 * onConfigurationChanged does nothing before then.
	 */
	public View drawerView;
	
	public AdvanceDrawerLayout_songdownload(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		
		scrimColor = 0x99000000;
		luminanceThreshold = 3.0f;
		drawerElevation = super.getDrawerElevation();
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			fitsSystemWindows = getFitsSystemWindows();
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			originalStatusBarColor = getActivity().getWindow().getStatusBarColor();
		}
		
		addDrawerListener(new DrawerListener() {
			@Override
			public final void onDrawerSlide(final View view, final float offset) {
				drawerView = view;
				applyDrawerOffset(view, offset);
			}
			
			@Override
			public final void onDrawerOpened(final View drawerView) {
			
			}
			
			@Override
			public final void onDrawerClosed(final View drawerView) {
			
			}
		});
		
		// Added through super.addView so it skips the wrapping override; every later content child
		// ends up inside this frame.
		contentFrame = new FrameLayout(context);
		contentFrame.setPadding(0, 0, 0, 0);
		super.addView(contentFrame);
	}
	
	@Override
	public void addView(final View child, final ViewGroup.LayoutParams params) {
		// Routes through addView(View) so the child gets the same CardView wrapping; the params
		// stay on the child, not on the card.
		child.setLayoutParams(params);
		addView(child);
	}
	
	@Override
	public void addView(final View child) {
		if (child instanceof NavigationView) {
			super.addView(child);
		} else {
			// applyDrawerOffset casts every child of contentFrame to CardView, so each content
			// view has to be wrapped here.
			final CardView cardView = new CardView(getContext());
			cardView.setRadius(0);
			cardView.addView(child);
			cardView.setCardElevation(0);
			if (Build.VERSION.SDK_INT < 21) {
				cardView.setContentPadding(-6, -9, -6, -9);
			}
			contentFrame.addView(cardView);
		}
	}
	
	@Override
	public void setDrawerElevation(final float elevation) {
		// Stored so it can be restored for sides without a style, because styled elevations are
		// set through super and leave this field alone.
		drawerElevation = elevation;
		super.setDrawerElevation(elevation);
	}
	
	@Override
	public void setScrimColor(final int color) {
		scrimColor = color;
		super.setScrimColor(color);
	}
	
	@Override
	public final void openDrawer(final View drawerView, final boolean newState) {
		super.openDrawer(drawerView, newState);
		// Posted so it runs after the current message; it then applies offset 1 if isDrawerOpen
		// reports the drawer open, and 0 otherwise.
		post(new Runnable() {
			@Override
			public final void run() {
				applyDrawerOffset(drawerView, isDrawerOpen(drawerView) ? 1 : 0);
			}
		});
	}
	
	private void applyDrawerOffset(final View view, final float offset) {
		// START resolved with this layout's own direction: LEFT in LTR and RIGHT in RTL.
		final int absGravityLeft = resolveGravity(Gravity.START);
		
		final int position = getDrawerViewAbsoluteGravity(view);
		final Window window = getActivity().getWindow();
		
		boolean isRTL = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			isRTL = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ||
					window.getDecorView().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ||
					getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
		}

		for (int i = 0; i < contentFrame.getChildCount(); i++) {
			final CardView childAt = (CardView) contentFrame.getChildAt(i);
			ViewStyle style = styles.get(position);
			if (style != null) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					if (style.alpha < 1 && view.getBackground() instanceof ColorDrawable) {
						final int color = ((ColorDrawable) view.getBackground()).getColor();
						// Alpha falls from 255 to 0 as the drawer opens, e.g. offset 0.5 gives
						// (int) 127.5 = 127.
						window.setStatusBarColor(ColorUtils.setAlphaComponent(originalStatusBarColor, (int) (255f - offset * 255f)));
						window.getDecorView().setBackgroundColor(color);

						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							final double c = ColorUtils.calculateContrast(Color.WHITE, color);
							// Dark icons are asked for only when the drawer colour contrasts with
							// white below the threshold and the drawer is more than 40% open.
							final boolean supposedToBeLightStatusBar = c < luminanceThreshold && offset > 0.4;
							setSystemUiVisibility(supposedToBeLightStatusBar ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
						}
					}
				}
				
				// Radius, alpha and card elevation scale linearly with offset: radius 20 at offset
				// 0.5 gives 10, and alpha 0.5 at offset 0.6 gives 1 - 0.5 × 0.6 = 0.7.
				childAt.setRadius((int) (style.radius * offset));
				// super is called so the fallback fields keep their values for sides without a
				// style.
				super.setScrimColor(style.scrimColor);
				super.setDrawerElevation(style.drawerElevation);

				ViewCompat.setAlpha(childAt, 1 - (1 - style.alpha) * offset);
				childAt.setCardElevation(style.cardElevation * offset);

				// Slide the content away from the side the drawer opens from
				float offsetX = (style.cardElevation);
				// The shift is the drawer width plus the card elevation, times offset: a 300 px
				// drawer, elevation 10 and offset 0.5 give 155 px. In LTR a left drawer shifts the
				// content right and a right drawer shifts it left.
				ViewCompat.setTranslationX(childAt, (isRTL ? (position != absGravityLeft) : (position == absGravityLeft)) ?
						(view.getWidth() + offsetX) * offset : (-view.getWidth() - offsetX) * offset);
			} else {
				// Without a style the cards are left as they are and only the fallback scrim and
				// elevation are restored.
				super.setScrimColor(scrimColor);
				super.setDrawerElevation(drawerElevation);
			}
		}
	}
	
	/**
	 * Walks the ContextWrapper base-context chain to the first Activity, returning null if the
	 * chain reaches a non-wrapper or null first.
	 */
	Activity getActivity() {
		for (Context context = getContext(); context != null; context = ((ContextWrapper) context).getBaseContext()) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
			if (!(context instanceof ContextWrapper)) {
				break;
			}
		}
		return null;
	}
	
	@Override
	protected void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		if (drawerView != null) {
			applyDrawerOffset(drawerView, isDrawerOpen(drawerView) ? 1 : 0);
		}
	}
	
	public final int resolveGravity(final int gravity) {
		// Maps START/END to LEFT/RIGHT using this layout's direction and drops all other bits,
		// such as vertical gravity.
		return GravityCompat.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(this)) & (Gravity.LEFT | Gravity.RIGHT);
	}
	
	@Override
	public final int getDrawerViewAbsoluteGravity(final View drawerView) {
		// Reads gravity from the drawer's DrawerLayout.LayoutParams, so the view must carry that
		// type of params.
		return resolveGravity(((android.support.v4.widget.DrawerLayout.LayoutParams) drawerView.getLayoutParams()).gravity);
	}
	
	public final ViewStyle createStyle() {
		return new ViewStyle();
	}
	
	/**
	 * Per-side look for the content, stored in styles under LEFT or RIGHT. scrimColor and
	 * drawerElevation copy the layout's fallbacks when the style is created, so a later
	 * setScrimColor leaves existing styles unchanged.
	 */
	public final class ViewStyle {
		
		public float alpha = 1;

		public int scrimColor = AdvanceDrawerLayout_songdownload.this.scrimColor;
		public float radius;
		public float cardElevation = 0;
		public float drawerElevation = AdvanceDrawerLayout_songdownload.this.drawerElevation;
		
		ViewStyle() {
		}
		
	}
	
}
