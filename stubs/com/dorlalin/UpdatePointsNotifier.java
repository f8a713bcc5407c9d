// Stand-in for the Waps (万普) AppConnect SDK repackaged as com.dorlalin (cn.waps.UpdatePointsNotifier):
// the answer to AppConnect.getPoints / spendPoints.
package com.dorlalin;

public interface UpdatePointsNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
