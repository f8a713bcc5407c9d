// Stand-in for the Waps (万普) AppConnect SDK repackaged as com.dorlalin (server addresses). There is no ad server
// here: the address is a placeholder, and AppConnect's connector sends nothing to it.
package com.dorlalin;

final class Urls {
	private Urls() {
	}

	static String getServerUrl() {
		return "http://ads.example/action/";
	}
}
