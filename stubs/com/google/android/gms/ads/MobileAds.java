// Stand-in for Google Mobile Ads (not served by any registry here): only the members the app calls, showing and loading no ads.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
	public static void initialize(Context context, OnInitializationCompleteListener listener) {
		if (listener != null) listener.onInitializationComplete(new InitializationStatus());
	}
}
