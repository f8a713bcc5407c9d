package com.fentalix.pet.entity;

/**
 * 透明度动画（alpha 标签）
 */
public class AlphaBean {
	/**
	 * Holds the values of one alpha tag as read. Nothing here checks the alpha range, or that
	 * duration and delay are non-negative.
	 */
	private int duration;
	private int delayTime;
	private float fromAlpha;
	private float toAlpha;

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getDelayTime() {
		return delayTime;
	}

	public void setDelayTime(int delayTime) {
		this.delayTime = delayTime;
	}

	public float getFromAlpha() {
		return fromAlpha;
	}

	public void setFromAlpha(float fromAlpha) {
		this.fromAlpha = fromAlpha;
	}

	public float getToAlpha() {
		return toAlpha;
	}

	public void setToAlpha(float toAlpha) {
		this.toAlpha = toAlpha;
	}
}
