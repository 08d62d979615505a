// Stand-in for Google Mobile Ads (not served by any registry here): only the members the app calls, showing and loading no ads.
// An ad view is an empty View.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String id) {}
	public void setAdSize(AdSize size) {}
	public void loadAd(AdRequest request) {}
	public void setAdListener(AdListener listener) {}
	public void pause() {}
	public void resume() {}
	public void destroy() {}
}
