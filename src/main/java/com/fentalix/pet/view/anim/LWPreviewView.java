/*
 * Container that draws the preview animation scene behind its children: it builds an
 * AnimPreviewSource for PetConfig.animPath, starts it with the always_run event, and redraws every
 * 10 ms through InvalidateRunnable. Scroll fractions and touches from LWPreviewScroller are passed
 * on to the scene, and a sprite update fires a click event named after that sprite's id. release
 * stops the redraw loop and frees the scene.
 */
package com.fentalix.pet.view.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.fentalix.anim.AnimationScene;
import com.fentalix.pet.sprite.Sprite;
import com.fentalix.pet.sprite.SpriteListener;
import com.fentalix.pet.state.PetConfig;

public class LWPreviewView extends LinearLayout implements SpriteListener {
	private Paint paint = new Paint();

	private AnimationScene previewSource;

	private Runnable invalidateTask = new InvalidateRunnable(this);

	public LWPreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		previewSource = new AnimPreviewSource(context);
		previewSource.setScene(PetConfig.animPath);
		previewSource.setSpriteListener(this);
		previewSource.triggerEvent("always_run");

		post(invalidateTask);
		// LinearLayout skips onDraw by default; without this the scene would never be drawn.
		setWillNotDraw(false);

	}

	public final void release() {
		previewSource.release();
		previewSource = null;
		// After release the null checks in setScrollFraction, onDraw and onTouchEvent turn later
		// calls into no-ops.
		removeCallbacks(invalidateTask);
	}

	public final void setScrollFraction(float fraction) {
		if (previewSource != null) {
			previewSource.setScrollFraction(fraction);
		}
	}

	@Override
	public void onSpriteUpdated(Sprite sprite) {
		// Example: a sprite with id 3 triggers the event "click3".
		previewSource.triggerEvent("click" + sprite.getId());
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeAllViews();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// onDraw runs before the children are drawn, so the scroller appears on top of the scene.
		if (previewSource != null)
			previewSource.draw(canvas);

		super.onDraw(canvas);

	}

	public boolean onTouchEvent(MotionEvent event) {
		if (previewSource != null)
			previewSource.handleTouch(event);
		return super.onTouchEvent(event);
	}

}
