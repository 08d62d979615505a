// Stand-in for Google Mobile Ads (not served by any registry here): only the members the app calls, showing and loading no ads.
package com.google.android.gms.ads.initialization;

public class AdapterStatus {
	public String getDescription() {
		return "";
	}

	public int getLatency() {
		return 0;
	}
}
