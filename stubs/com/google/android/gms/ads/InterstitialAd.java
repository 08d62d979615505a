// Stand-in for Google Mobile Ads (not served by any registry here): only the members the app calls, showing and loading no ads.
// An interstitial never loads.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public InterstitialAd(Context context) {}
	public void setAdUnitId(String id) {}
	public void setAdListener(AdListener listener) {}
	public void loadAd(AdRequest request) {}
	public boolean isLoaded() {
		return false;
	}
	public void show() {}
}
