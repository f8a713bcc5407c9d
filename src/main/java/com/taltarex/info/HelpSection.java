package com.taltarex.info;

import java.util.List;

/**
 * 帮助段落
 * 
 */
public final class HelpSection {
	private String title;
	private String type;
	private String buttonText;
	private String spaceLine;
	private List items;

	private String getTitle() {
		return title;
	}

	private String getType() {
		return type;
	}

	private String getButtonText() {
		return buttonText;
	}

	private String getSpaceLine() {
		return spaceLine;
	}

	/**
	 * 段落条目
	 * 
	 * @return the items
	 */
	public final List getItems() {
		// Holds HelpItem objects in document order. It is null until HelpParser reaches the
		// closing help tag.
		return items;
	}

	/**
	 * 段落标题
	 * 
	 * @param title
	 *                the title to set
	 */
	public final void setTitle(String title) {
		// Title, type, buttonText and spaceLine are attribute values of the help tag, kept as
		// strings and null when absent.
		this.title = title;
	}

	/**
	 * 段落条目
	 * 
	 * @param items
	 *                the items to set
	 */
	public final void setItems(List items) {
		this.items = items;
	}

	/**
	 * 段落类型
	 * 
	 * @param type
	 *                the type to set
	 */
	public final void setType(String type) {
		this.type = type;
	}

	/**
	 * 设置Button按钮文本
	 * 
	 * @param buttonText
	 *                the buttonText to set
	 */
	public final void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}

	/**
	 * 设置spaceLine属性
	 * 
	 * @param spaceLine
	 *                the spaceLine to set
	 */
	public final void setSpaceLine(String spaceLine) {
		this.spaceLine = spaceLine;
	}
}
