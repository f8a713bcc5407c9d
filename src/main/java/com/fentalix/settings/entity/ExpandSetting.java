package com.fentalix.settings.entity;

/**
 * 展开项：点击后打开另一个界面，本身没有值
 */
public class ExpandSetting extends Setting {
}
