/*
 * Filters repeated clicks by comparing each call with the time of the last accepted click; that
 * time starts at zero, so the first call is always accepted and later calls count as rapid if they
 * come under 500 ms after it.
 */
package com.fentalix.pet.activity;

// 防连点处理
final class ClickThrottle {
    // 主窗口对象
    private PetHomeActivity activity;
    // 上一次点击时间
	private long lastClickTime;
	ClickThrottle(PetHomeActivity activity) {
	}
	/**
	 * 判断是否为0.5秒内的连续点击
	 */
	public final boolean isRapidClick() {
	    // 本次点击时间
		long curClickTime = System.currentTimeMillis();
		boolean rapidClick;
		// 判断两次事件间隔时间是否在0.5秒内
		if (curClickTime - this.lastClickTime < 500) {
			rapidClick = true;
		} else {
		    // Only an accepted click moves the baseline: with one accepted at 1000 ms, a click at
		    // 1400 is rapid and one at 1600 is accepted, being 600 ms after 1000.
		    this.lastClickTime = curClickTime;
		    rapidClick = false;
		}
		return rapidClick;
	}
}
