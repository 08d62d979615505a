// Stand-in for Google Mobile Ads (not served by any registry here): only the members the app calls, showing and loading no ads.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {}
	public void onAdLoaded() {}
	public void onAdFailedToLoad(LoadAdError error) {}
	public void onAdFailedToLoad(int errorCode) {}
}
