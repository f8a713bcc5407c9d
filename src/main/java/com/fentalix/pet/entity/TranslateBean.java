package com.fentalix.pet.entity;

/**
 * 位移动画（translate 标签）
 */
public class TranslateBean {
	/**
	 * Plain holder for one translate tag. Values are kept as read, with no check that duration or
	 * delay are non-negative.
	 */
	private int delayTime;
	private int duration;
	private int fromXDelta;
	private int fromYDelta;
	private int toXDelta;
	private int toYDelta;

	public int getDelayTime() {
		return delayTime;
	}

	public void setDelayTime(int delayTime) {
		this.delayTime = delayTime;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	/**
	 * Deltas are ints, so fractional offsets cannot be stored.
	 */
	public int getFromXDelta() {
		return fromXDelta;
	}

	public void setFromXDelta(int fromXDelta) {
		this.fromXDelta = fromXDelta;
	}

	public int getFromYDelta() {
		return fromYDelta;
	}

	public void setFromYDelta(int fromYDelta) {
		this.fromYDelta = fromYDelta;
	}

	public int getToXDelta() {
		return toXDelta;
	}

	public void setToXDelta(int toXDelta) {
		this.toXDelta = toXDelta;
	}

	public int getToYDelta() {
		return toYDelta;
	}

	public void setToYDelta(int toYDelta) {
		this.toYDelta = toYDelta;
	}
}
