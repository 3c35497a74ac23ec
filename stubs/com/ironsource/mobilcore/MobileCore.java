// Stand-in for the MobileCore ad SDK (not served): no network, never has an ad.
package com.ironsource.mobilcore;

import android.app.Activity;

public class MobileCore {
	public enum AD_UNITS {
		INTERSTITIAL, DIRECT_TO_MARKET, NATIVE_ADS
	}

	public enum AD_UNIT_SHOW_TRIGGER {
		APP_EXIT
	}

	public static void init(Activity activity, String devHash, Object logType, AD_UNITS... units) {
	}

	/**
	 * Never ready here, unlike the SDK once an interstitial has loaded.
	 */
	public static boolean isInterstitialReady() {
		return false;
	}

	public static void showInterstitial(Activity activity, AD_UNIT_SHOW_TRIGGER trigger, CallbackResponse callback) {
	}
}
