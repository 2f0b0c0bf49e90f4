// Stand-in for Cauly's banner view: a plain placeholder, a solid bar with the word "AD".
package com.fsn.cauly;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class CaulyAdView extends TextView {
	private CaulyAdInfo adInfo;
	private CaulyAdViewListener listener;

	public CaulyAdView(Context context) {
		super(context);
		setText("AD");
		setTextColor(Color.WHITE);
		setTypeface(Typeface.DEFAULT_BOLD);
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.rgb(0x1E, 0x5A, 0xA8));
	}

	public void setAdInfo(CaulyAdInfo adInfo) {
		this.adInfo = adInfo;
	}

	public void setAdViewListener(CaulyAdViewListener listener) {
		this.listener = listener;
	}

	/** Says in the log when the banner shows or hides, so that a run can see it. */
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		Log.i("Cauly", visibility == VISIBLE ? "banner shown" : "banner hidden");
	}

	/** Requests a new banner; the placeholder is always there to show. */
	public void reload() {
		Log.i("Cauly", "banner request (" + adInfo + ")");
		// Always succeeds at once here; Cauly's request can fail with onFailedToReceiveAd.
		listener.onReceiveAd(this, true);
	}
}
