package com.fentalix.pet.entity;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * 动画描述文件中的一帧：图片路径 path 与时长 duration
 */
@Root(name = "frame")
public class FrameBean {
	/** 图片在 assets 中的路径 */
	@Attribute
	private String path;
	/** 帧时长（毫秒） */
	@Attribute
	private int duration;

	/**
	 * Simple XML treats both attributes as required by default, so a frame without path or
	 * duration fails to parse.
	 */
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
