package com.fentalix.pet.entity;

/**
 * 动作配置中的一帧（frame 标签）
 */
public class SettingFrameBean {
	/** 帧时长（毫秒） */
	private long duration;
	/** 图片在 assets 中的路径 */
	private String src;

	/**
	 * Duration is a long here, unlike the int in FrameBean.
	 */
	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}
}
