package com.fentalix.pet.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 动作配置：动画（id → AnimationDrawable）与动作（name → ActionBean）
 */
public class SettingBean {
	/**
	 * Static, so every caller shares these maps; the constructor does not reset them.
	 */
	private static Map anims = new HashMap();
	private static Map actions = new HashMap();

	public SettingBean() {
	}

	public static Map getAnims() {
		return anims;
	}

	public static Map getActions() {
		return actions;
	}
}
