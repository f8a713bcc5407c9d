package com.fentalix.scene;

/**
 * 精灵坐标到屏幕坐标的缩放
 */
public interface ScreenScaler {
	/**
	 * X and Y scale separately, so their ratios may differ.
	 */
	int scaleX(int x);

	int scaleY(int y);

	/** 场景水平滚动的偏移 */
	float getOffsetX();
}
