// Stand-in for the iFlytek "语音+" SpeechService SDK (com.iflytek.speech.SpeechUtility, vendor jar, not available).
// Whether the speech service ("语音+" app) is installed comes from the system property
// "deskpet.speech.installed" ("false" = not installed; unset or anything else = installed).
// When installed, queryAvailableEngines() lists the one engine this stand-in offers, "cloud".
package com.iflytek.speech;

import android.content.Context;

public class SpeechUtility {
	/** system property: "false" when the speech service is not installed */
	public static final String PROPERTY_INSTALLED = "deskpet.speech.installed";

	/** code given when the speech service is not installed */
	static final int ERROR_NOT_INSTALLED = 21001;
	/** code given when a module is used after destory() */
	static final int ERROR_DESTROYED = 20999;
	/** code given when nothing was heard */
	static final int ERROR_NO_SPEECH = 10118;

	private static SpeechUtility utility;

	private String appId;

	private SpeechUtility() {
	}

	public static synchronized SpeechUtility getUtility(Context context) {
		if (utility == null) {
			utility = new SpeechUtility();
		}
		return utility;
	}

	public int setAppid(String appId) {
		this.appId = appId;
		return 0;
	}

	/** null when the speech service is not installed, else the names of the installed engines */
	public String[] queryAvailableEngines() {
		if (!isInstalled()) {
			return null;
		}
		return new String[] { "cloud" };
	}

	static boolean isInstalled() {
		return !"false".equalsIgnoreCase(System.getProperty(PROPERTY_INSTALLED));
	}

	/** what the user said, from the system property "deskpet.speech.heard"; null when nothing was heard */
	static String heard() {
		String heard = System.getProperty("deskpet.speech.heard");
		if (heard == null || heard.trim().length() == 0) {
			return null;
		}
		return heard.trim();
	}
}
