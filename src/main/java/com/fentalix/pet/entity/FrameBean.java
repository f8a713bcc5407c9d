package com.fentalix.pet.entity;

/**
 * 动画描述文件中的一帧：图片路径 path 与时长 duration
 */
public class FrameBean {
	/** 图片在 assets 中的路径 */
	private String path;
	/** 帧时长（毫秒） */
	private int duration;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}
}
