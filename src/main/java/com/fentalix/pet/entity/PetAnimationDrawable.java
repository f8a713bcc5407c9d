package com.fentalix.pet.entity;

import android.graphics.drawable.AnimationDrawable;

/**
 * 宠物动画：逐帧动画，带有播放总时长（时长到了以后执行回调）
 */
public class PetAnimationDrawable extends AnimationDrawable {
	/** 播放总时长（毫秒） */
	private long duration;

	/**
	 * Separate from the per-frame durations; AnimationDrawable itself does not read it.
	 */
	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}
}
