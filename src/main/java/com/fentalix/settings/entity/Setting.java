package com.fentalix.settings.entity;

/**
 * 设置项（settings.xml 中的一个节点）
 */
public class Setting {
	private String key;
	private String parentKey;
	private String title;
	private String icon;
	private String summary;
	private String summaryPrefix;
	private String summarySuffix;
	/** 父设置项(parent_key)关闭时为 false */
	private boolean enabled = true;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getParentKey() {
		return parentKey;
	}

	public void setParentKey(String parentKey) {
		this.parentKey = parentKey;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * 显示的说明文字：前缀 + 说明 + 后缀
	 */
	public String getSummary() {
		return join(summary);
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setSummaryPrefix(String summaryPrefix) {
		this.summaryPrefix = summaryPrefix;
	}

	public void setSummarySuffix(String summarySuffix) {
		this.summarySuffix = summarySuffix;
	}

	/**
	 * Reflects only the parent's switch. SettingsPrefs keeps it in step.
	 */
	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * 给说明文字加上前缀和后缀，没有说明时返回 null
	 */
	protected String join(String text) {
		// Null text gives null, not the prefix alone, so callers can tell there is no summary.
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		if (summaryPrefix != null) {
			sb.append(summaryPrefix);
		}
		sb.append(text);
		if (summarySuffix != null) {
			sb.append(summarySuffix);
		}
		return sb.toString();
	}
}
