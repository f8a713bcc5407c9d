package com.fentalix.pet.entity;

import java.util.List;

/**
 * 动作配置中的一个动画（anim 标签）
 */
public class SettingAnimBean {
	/**
	 * Null until setFrames is called; nothing here creates an empty list.
	 */
	private List<SettingFrameBean> frames;

	public List<SettingFrameBean> getFrames() {
		return frames;
	}

	public void setFrames(List<SettingFrameBean> frames) {
		this.frames = frames;
	}
}
