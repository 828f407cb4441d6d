// Stand-in for the ads SDK's AdListener: there is no ad network here (see README).
package com.google.android.gms.ads;

public class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
