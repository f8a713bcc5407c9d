package com.fentalix.pet.sprite;

import android.graphics.RectF;

/**
 * Implementation detail of {@link Sprite}.
 * Unlike {@link RectF}, it keeps the int left and top passed to
 * {@link #setBounds(int, int, int, float)}; a later
 * {@link RectF#offset(float, float)} leaves them unchanged.
 */
public final class SpriteBounds extends RectF {

	/**
	 * Whole number left value.
	 */
	public int layoutLeft;

	/**
	 * Whole number top value.
	 */
	public int layoutTop;

	/**
	 * Keeps left and top as given, before any offset. Sprite.layout needs those unshifted values
	 * for later incremental moves.
	 */
	public final void setBounds(int left, int top, int right, float bottom) {
		super.set(left, top, right, bottom);
		this.layoutLeft = left;
		this.layoutTop = top;
	}
}
