// Stand-in for Google Mobile Ads (not served by any registry here): only the members the app calls, showing and loading no ads.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
	public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
		return new AdSize();
	}
}
