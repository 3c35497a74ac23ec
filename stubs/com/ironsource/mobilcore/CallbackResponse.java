// Stand-in for the MobileCore ad SDK (not served): no network, never has an ad.
package com.ironsource.mobilcore;

public interface CallbackResponse {
	enum TYPE {
	}

	void onConfirmation(TYPE type);
}
