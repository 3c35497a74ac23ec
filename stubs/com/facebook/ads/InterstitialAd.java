// Stand-in for the Facebook Audience Network SDK (not served): no network, never has an ad.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
	}

	public void loadAd() {
	}

	/**
	 * Always false here, unlike the SDK after a successful load.
	 */
	public boolean isAdLoaded() {
		return false;
	}

	public boolean show() {
		return false;
	}
}
