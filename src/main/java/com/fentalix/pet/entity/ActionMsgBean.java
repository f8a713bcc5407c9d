package com.fentalix.pet.entity;

import android.graphics.drawable.Drawable;

/**
 * 动作中的一个动画（anim_msg 标签）：位置与大小（屏幕的百分比）、延时、时长，以及透明度和位移动画
 */
public class ActionMsgBean {
	/** 动画 id，对应 SettingBean.getAnims() 中的键 */
	private String animID;
	private long delayTime;
	private int x;
	private int y;
	private int width;
	private int height;
	private long duration;
	private AlphaBean alpha;
	private TranslateBean translate;

	/**
	 * Only a setter exists. The id is read through getAnimationDrawable.
	 */
	public void setAnimID(String animID) {
		this.animID = animID;
	}

	public long getDelayTime() {
		return delayTime;
	}

	public void setDelayTime(long delayTime) {
		this.delayTime = delayTime;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public AlphaBean getAlpha() {
		return alpha;
	}

	public void setAlpha(AlphaBean alpha) {
		this.alpha = alpha;
	}

	public TranslateBean getTranslate() {
		return translate;
	}

	public void setTranslate(TranslateBean translate) {
		this.translate = translate;
	}

	/** 按 animID 取配置中的动画 */
	public Drawable getAnimationDrawable() {
		// Returns null when animID is unset or not a key in the map. The cast throws if the stored
		// value is not a Drawable.
		return (Drawable) SettingBean.getAnims().get(animID);
	}
}
