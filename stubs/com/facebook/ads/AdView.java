// Stand-in for the Facebook Audience Network SDK (not served): no network, never has an ad.
// Its banner stays empty, so the app's fallback banner is never asked for.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, String placementId, AdSize size) {
		super(context);
	}

	public void setAdListener(AdListener listener) {
	}

	/**
	 * Loads nothing, unlike the SDK, which requests a banner.
	 */
	public void loadAd() {
	}
}
