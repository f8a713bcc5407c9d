package com.fentalix.pet.entity;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 动画描述文件（xml）：oneShot、duration 与帧列表 frames
 */
@Root(name = "anim")
public class AnimBean {
	/** 是否只播放一次 */
	@Attribute
	private boolean oneShot;
	/** 播放总时长（毫秒） */
	@Attribute
	private long duration;
	/** 帧 */
	@ElementList(entry = "frame", inline = true)
	private List<FrameBean> frames = new ArrayList<FrameBean>();

	/**
	 * Simple XML treats both attributes as required by default, so an anim tag without oneShot or
	 * duration fails to parse. The frame tags sit directly under anim because the list is inline.
	 */
	public boolean isOneShot() {
		return oneShot;
	}

	public void setOneShot(boolean oneShot) {
		this.oneShot = oneShot;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public List<FrameBean> getFrames() {
		return frames;
	}

	public void setFrames(List<FrameBean> frames) {
		this.frames = frames;
	}
}
