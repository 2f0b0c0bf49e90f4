// Stand-in for Cauly's interstitial ad: a request that always receives its placeholder ad.
package com.fsn.cauly;

import android.app.Activity;
import android.util.Log;

public class CaulyInterstitialAd {
	private CaulyAdInfo adInfo;
	private CaulyInterstitialAdListener listener;

	public CaulyInterstitialAd() {
	}

	public void setAdInfo(CaulyAdInfo adInfo) {
		this.adInfo = adInfo;
	}

	public void setInterstialAdListener(CaulyInterstitialAdListener listener) {
		this.listener = listener;
	}

	public void requestInterstitialAd(Activity activity) {
		Log.i("Cauly", "interstitial request (" + adInfo + ")");
		// Never fails here, unlike Cauly's request.
		listener.onReceiveInterstitialAd(this, true);
	}
}
