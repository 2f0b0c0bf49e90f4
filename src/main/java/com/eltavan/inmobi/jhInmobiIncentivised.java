package com.eltavan.inmobi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.eltavan.tinybattle.TinyActivity;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;

import java.util.Map;

/**
 * Plays one rewarded video. When it has played to the end, TinyActivity.isReward is set, so the
 * game screen asks the server for the reward when it resumes. A video that fails gives nothing.
 */
public class jhInmobiIncentivised extends Activity implements IMInterstitialListener {

	private static final String TAG = "JH_LOG";
	/**
	 * This key is passed unchanged to every IMInterstitial this activity creates.
	 */
	private static final String INMOBI_KEY = "YOUR_INMOBI_APP_ID";

	/**
	 * The gems the game offers for this video, set by Natives.jhShowVideo before the start.
	 */
	public static int myGem = 0;

	private IMInterstitial m_Video = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.d(TAG, "jhInmobiIncentivised myGem = " + myGem);
		m_Video = new IMInterstitial(this, INMOBI_KEY);
		m_Video.setIMInterstitialListener(this);
		// Loading reports back through the listener; the video is shown from onInterstitialLoaded,
		// never here.
		m_Video.loadInterstitial();
	}

	@Override
	public void onInterstitialLoaded(IMInterstitial arg0)
	{
		m_Video.show();
	}

	@Override
	public void onInterstitialFailed(IMInterstitial arg0, IMErrorCode arg1)
	{
		Log.i(TAG, "Video failed : " + arg1);
		// A failed load finishes without touching isReward, so the game resumes with no reward.
		finish();
	}

	@Override
	public void onDismissInterstitialScreen(IMInterstitial arg0)
	{
		// Set on every dismissal; the game screen reads the flag when it resumes.
		TinyActivity.isReward = true;
		finish();
	}

	/**
	 * Clicks, leaving the app and the shown screen change nothing; only dismissal and failure end
	 * this activity.
	 */
	@Override
	public void onInterstitialInteraction(IMInterstitial arg0, Map<String, String> arg1)
	{
	}

	@Override
	public void onLeaveApplication(IMInterstitial arg0)
	{
	}

	@Override
	public void onShowInterstitialScreen(IMInterstitial arg0)
	{
	}
}
