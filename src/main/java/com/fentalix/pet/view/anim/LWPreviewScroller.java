/*
 * Horizontal scroller nested in an LWPreviewView that turns scrolling and touches into input for
 * the preview animation. The scroll offset divided by the screen width is passed to the parent as
 * a fraction, and every touch is forwarded to the parent before normal scrolling. A placeholder
 * child is sized to two screen widths, so with a scroller as wide as the screen the fraction runs
 * from 0 to 1.
 */
package com.fentalix.pet.view.anim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.fentalix.pet.tools.ResourceUtil;

import java.lang.reflect.Method;

public class LWPreviewScroller extends HorizontalScrollView {

	private Display display;

	public LWPreviewScroller(Context context, AttributeSet attrs) {
		super(context, attrs);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = wm.getDefaultDisplay();
		// disable over-scrolling (OVER_SCROLL_NEVER) through reflection
		try {
			Class<?> scrollerClass = Class.forName(LWPreviewScroller.class
					.getName());
			Method m = scrollerClass.getMethod("setOverScrollMode", int.class);
			m.invoke(this, View.OVER_SCROLL_NEVER);
		} catch (Exception e) {
			// If the call fails it is only logged, and the default over-scroll mode stays.
			e.printStackTrace();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(ResourceUtil.getId(
				getContext(), "lw_preview_null_view")).getLayoutParams();
		params.height = display.getHeight();
		// Twice the screen width, e.g. 960 pixels on a 480-pixel-wide display.
		params.width = display.getWidth() << 1;

	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		// Example: l = 240 on a 480-wide display gives 0.5.
		float fraction = (float) l / display.getWidth();
		// The cast requires the direct parent to be an LWPreviewView.
		LWPreviewView parent = (LWPreviewView) getParent();
		parent.setScrollFraction(fraction);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		LWPreviewView parent = (LWPreviewView) getParent();
		// The parent's result is ignored; the scroller's own handling decides the return value.
		parent.onTouchEvent(ev);
		return super.onTouchEvent(ev);
	}

}
