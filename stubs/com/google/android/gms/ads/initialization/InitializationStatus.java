// Stand-in for Google Mobile Ads (not served by any registry here): only the members the app calls, showing and loading no ads.
package com.google.android.gms.ads.initialization;

import java.util.Collections;
import java.util.Map;

public class InitializationStatus {
	public Map<String, AdapterStatus> getAdapterStatusMap() {
		return Collections.emptyMap();
	}
}
