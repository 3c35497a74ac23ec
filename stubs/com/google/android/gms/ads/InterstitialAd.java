// Stand-in for the Google Mobile Ads SDK (not served): no network.
// Ready after loadAd until it is shown; show() closes it at once (onAdClosed).
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private AdListener listener = new AdListener() {
	};
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Closes at once here, while the SDK calls onAdClosed only when the user dismisses the ad.
	 */
	public void show() {
		loaded = false;
		listener.onAdClosed();
	}
}
