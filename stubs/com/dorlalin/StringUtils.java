// Stand-in for the Waps (万普) AppConnect SDK repackaged as com.dorlalin (its string helper).
package com.dorlalin;

final class StringUtils {
	private StringUtils() {
	}

	static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
