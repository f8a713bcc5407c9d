// Stand-in for the Waps (万普) AppConnect SDK repackaged as com.dorlalin (cn.waps.AdInfo): one ad, with the
// address its display is reported to (AdReportTask).
package com.dorlalin;

public class AdInfo {
	private final String reportUrl;

	AdInfo(String reportUrl) {
		this.reportUrl = reportUrl;
	}

	public String getReportUrl() {
		return reportUrl;
	}
}
