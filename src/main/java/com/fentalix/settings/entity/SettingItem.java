package com.fentalix.settings.entity;

/**
 * 带值的设置项；直接使用时为字符串设置项(StringSetting)
 */
public class SettingItem<T> extends Setting {
	private T defaultValue;
	private T value;

	public T getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(T defaultValue) {
		this.defaultValue = defaultValue;
	}

	public T getValue() {
		return value;
	}

	public void setValue(T value) {
		this.value = value;
	}

	@Override
	public String getSummary() {
		String summary = super.getSummary();
		// With no summary text, the value itself is shown: prefix "Vol " and value 3 give "Vol 3".
		if (summary == null && value != null) {
			return join(String.valueOf(value));
		}
		return summary;
	}
}
