// Stand-in for the Facebook Audience Network SDK (not served): no network, never has an ad.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
	void onInterstitialDisplayed(Ad ad);

	void onInterstitialDismissed(Ad ad);
}
