package com.fentalix.settings.entity;

/**
 * 开关设置项
 */
public class BooleanSetting extends SettingItem<Boolean> {
	private String summaryOn;
	private String summaryOff;

	public void setSummaryOn(String summaryOn) {
		this.summaryOn = summaryOn;
	}

	public void setSummaryOff(String summaryOff) {
		this.summaryOff = summaryOff;
	}

	/**
	 * 开时取 summary_on，关时取 summary_off，没有时取 summary
	 */
	@Override
	public String getSummary() {
		// A null value counts as off.
		String text = Boolean.TRUE.equals(getValue()) ? summaryOn : summaryOff;
		if (text != null) {
			return join(text);
		}
		return super.getSummary();
	}
}
