package com.fentalix.settings.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选设置项，值是选项的序号
 */
public class IntSetting extends SettingItem<Integer> {
	/** 选项文字，来自 &lt;summary&gt; 子节点 */
	private List<String> summaryTexts = new ArrayList<String>();

	public void setSummaryText(String text) {
		// Options keep insertion order. The position in this list is the stored value.
		summaryTexts.add(text);
	}

	public List<String> getSummaryTexts() {
		return summaryTexts;
	}

	/**
	 * 说明文字为当前选中的选项，没有选项时取 summary
	 */
	@Override
	public String getSummary() {
		Integer index = getValue();
		// A null or out-of-range index falls back to the plain summary, e.g. index 3 with 3
		// options.
		if (index != null && index.intValue() >= 0 && index.intValue() < summaryTexts.size()) {
			return join(summaryTexts.get(index.intValue()));
		}
		return super.getSummary();
	}
}
