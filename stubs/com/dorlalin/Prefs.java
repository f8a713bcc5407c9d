// Stand-in for the Waps (万普) AppConnect SDK repackaged as com.dorlalin (its saved flags): whether the install
// report is still to be sent again.
package com.dorlalin;

final class Prefs {
	static boolean installRetryPending;

	private Prefs() {
	}
}
