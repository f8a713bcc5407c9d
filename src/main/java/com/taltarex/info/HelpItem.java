package com.taltarex.info;

/**
 * 帮助项
 * 
 */
public final class HelpItem {
	private String title;
	private String message;

	/**
	 * 问题
	 * 
	 * @return the title
	 */
	public final String getTitle() {
		return title;
	}

	/**
	 * 问题
	 * 
	 * @param title
	 *                the title to set
	 */
	public final void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 问题答复
	 * 
	 * @return the message
	 */
	public final String getMessage() {
		return message;
	}

	/**
	 * 问题答复
	 * 
	 * @param message
	 *                the message to set
	 */
	public final void setMessage(String message) {
		// HelpParser sets this with every run of whitespace already replaced by one newline.
		this.message = message;
	}
}
