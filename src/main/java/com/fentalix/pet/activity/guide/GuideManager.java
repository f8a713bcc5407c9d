package com.fentalix.pet.activity.guide;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手指引管理（单例），保存指引对话框中显示的提示列表
 */
public class GuideManager {
	private static GuideManager instance;
	// 提示列表
	private List<GuideStep> items = new ArrayList<GuideStep>();

	private GuideManager() {
	}

	public static GuideManager getInstance() {
		if (instance == null) {
			instance = new GuideManager();
		}
		return instance;
	}

	/**
	 * 添加一条新提示
	 */
	public void addStep(GuideStep step) {
		items.add(step);
	}

	public List<GuideStep> getItems() {
		// Returns the live list, so changes made by callers show here.
		return items;
	}

	/**
	 * 把已有的提示都标为已读，之后添加的提示显示为新提示
	 */
	public void clear() {
		// Only marks steps read and keeps them. release() is what empties the list.
		for (GuideStep step : items) {
			step.setRead(true);
		}
	}

	/**
	 * 释放全部提示
	 */
	public void release() {
		items.clear();
	}
}
