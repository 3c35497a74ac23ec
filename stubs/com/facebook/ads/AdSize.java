// Stand-in for the Facebook Audience Network SDK (not served): no network, never has an ad.
package com.facebook.ads;

public enum AdSize {
	BANNER_HEIGHT_50, BANNER_HEIGHT_90
}
