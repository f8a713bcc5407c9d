package com.fentalix.pet.view;

/**
 * 界面控件的布局配置（xml/location.xml 的 widget 元素）：宽高（dp），横竖屏下的位置（屏幕宽高的百分比）。
 */
public final class WidgetConfig {
	/**
	 * Values are stored as given. Nothing here converts dp to pixels or percentages to positions.
	 */
	private int portraitX;
	private int landscapeY;
	private int landscapeX;
	private int portraitY;
	private int height;
	private int width;
	/**
	 * name identifies the widget element and stays null until setName.
	 */
	private String name;

	public final int getWidth() {
		return width;
	}

	public final void setWidth(int width) {
		this.width = width;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final int getHeight() {
		return height;
	}

	public final void setHeight(int height) {
		this.height = height;
	}

	public final int getLandscapeX() {
		return landscapeX;
	}

	public final void setLandscapeX(int landscapeX) {
		this.landscapeX = landscapeX;
	}

	public final int getLandscapeY() {
		return landscapeY;
	}

	public final void setLandscapeY(int landscapeY) {
		this.landscapeY = landscapeY;
	}

	public final int getPortraitX() {
		return portraitX;
	}

	public final void setPortraitX(int portraitX) {
		this.portraitX = portraitX;
	}

	public final int getPortraitY() {
		return portraitY;
	}

	public final void setPortraitY(int portraitY) {
		this.portraitY = portraitY;
	}

	public final String getName() {
		return name;
	}
}
