package com.fentalix.pet.activity.guide;

import android.graphics.drawable.Drawable;

/**
 * 新手指引中的一条提示（图片 + 文字），带已读状态
 */
public class GuideStep {
	// 提示图片
	private Drawable drawable;
	// 提示文字
	private String text;
	// 是否已读（已读显示已读图标，否则显示新提示图标）
	private boolean read;

	public GuideStep() {
	}

	public Drawable getDrawable() {
		return drawable;
	}

	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * False by default, so a new step shows the new icon until GuideManager.clear() marks it read.
	 */
	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}
}
