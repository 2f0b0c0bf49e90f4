// Stand-in for InMobi's interstitial (the rewarded video). Loading succeeds unless system property
// "inmobi.fail" is true (then NO_FILL); showing plays the video to its end at once.
package com.inmobi.monetization;

import android.app.Activity;
import android.util.Log;

public class IMInterstitial {
	public enum State { INIT, UNKNOWN, READY }

	private final String appId;
	private IMInterstitialListener listener;
	private State state = State.INIT;

	public IMInterstitial(Activity activity, String appId) {
		this.appId = appId;
	}

	public void setIMInterstitialListener(IMInterstitialListener listener) {
		this.listener = listener;
	}

	public State getState() {
		return state;
	}

	/**
	 * Calls back at once here; InMobi loads asynchronously.
	 */
	public void loadInterstitial() {
		if (Boolean.getBoolean("inmobi.fail")) {
			Log.i("InMobi", "no video for " + appId);
			state = State.UNKNOWN;
			listener.onInterstitialFailed(this, IMErrorCode.NO_FILL);
			return;
		}
		state = State.READY;
		listener.onInterstitialLoaded(this);
	}

	public void show() {
		listener.onShowInterstitialScreen(this);
		Log.i("InMobi", "video played to the end (" + appId + ")");
		state = State.INIT;
		listener.onDismissInterstitialScreen(this);
	}
}
