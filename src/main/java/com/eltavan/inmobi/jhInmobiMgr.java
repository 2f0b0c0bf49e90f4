/*
 * Manages in-game ads through one shared instance: a Cauly banner that is created, sized, anchored
 * and attached once, then toggled between hidden and visible, and interstitials shown through
 * Cauly or InMobi depending on the kind passed in. InitAndAttachADView must run before any other
 * call, because it stores the activity and creates the banner view that the show, hide and gravity
 * methods use. When no InMobi interstitial is shown, or one is dismissed or fails, control goes
 * back to the game through Natives.OnInfiniteGameStart. The class also receives the Cauly listener
 * callbacks, most of which do nothing.
 */
package com.eltavan.inmobi;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyAdView;
import com.fsn.cauly.CaulyAdViewListener;
import com.fsn.cauly.CaulyInterstitialAd;
import com.fsn.cauly.CaulyInterstitialAdListener;
import com.eltavan.network.Natives;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;

import java.util.Map;

public class jhInmobiMgr implements CaulyAdViewListener, CaulyInterstitialAdListener{
	// BANNER AD
	public static final int TOP = Gravity.TOP; 
	public static final int BOTTOM = Gravity.BOTTOM; 
	public static final int CENTER_HORIZONTAL = Gravity.CENTER_HORIZONTAL; 
	private static final String TAG = "JH_LOG";

	private static jhInmobiMgr m_Instance = null;
	
	/**
	 * Creates the single instance on the first call and returns that same object on every later
	 * call.
	 */
	public static jhInmobiMgr GetInstance()
	{
		if(m_Instance == null)
			m_Instance = new jhInmobiMgr();
		
		return m_Instance;
	}
	
	/**
	 * Activity given to InitAndAttachADView; it supplies the display density and is the context
	 * for Cauly interstitial requests.
	 */
	private Activity mInitactivity = null;
	/**
	 * Set true when an InMobi interstitial finishes loading and false after one is dismissed.
	 */
	private boolean m_bImbobi = false;
	private CaulyAdView cauly_AdView;
	
	///////////////////////////////////////////////
	// select AD package
	private static final int CAULY = 0;
	private static final int INMOBI = 1;
	
	// cauly&inmobi AppID
	private static final String CAULY_KEY = "YOUR_CAULY_APP_CODE";
    private static final String INMOBI_KEY = "YOUR_INMOBI_APP_ID";
	///////////////////////////////////////////////
	
    // inmobi
	private AdBannerListener adBannerListener;
	private IMBanner inmobi_bannerAdView = null;
	/**
	 * Its load state is checked in ShowIntersititial, and the dismiss handler reloads it for the
	 * next showing.
	 */
	private IMInterstitial inmobi_interstitial = null;
	private AdInterstitialListener adInterstitialListener;


	private jhInmobiMgr()
	{
		
	}
	
	/**
	 * Builds the Cauly banner with a right-slide effect and proportional height, anchors it at
	 * bottom centre, hides it and adds it to the layout. Gravity in FrameLayout.LayoutParams takes
	 * effect only when _layout_ is a FrameLayout.
	 */
	public void InitAndAttachADView(Activity initActivity, ViewGroup _layout_)
	{
		// Must be set before SetGravityBanner below, which reads the display density from this
		// activity.
		mInitactivity = initActivity;
        ///////////////////////////////////////////////////////////////////////////
		CaulyAdInfo adInfo = new CaulyAdInfoBuilder(CAULY_KEY).effect("RightSlide").bannerHeight("Proportional").build();
		cauly_AdView = new CaulyAdView(initActivity);
		cauly_AdView.setAdInfo(adInfo);
		cauly_AdView.setAdViewListener(this);
		SetGravityBanner(BOTTOM|CENTER_HORIZONTAL);
		// The banner is added already hidden, so nothing appears until ShowBannerAD is called.
		HideBannerAD(CAULY);
		_layout_.addView(cauly_AdView);
        ///////////////////////////////////////////////////////////////////////////
	}
	
	
	/**
	 * Reloads the Cauly banner and then hides it whatever the outcome of that reload.
	 */
	public void HideBannerAD(int nKind)
	{
        Log.d(TAG, "HideBannerAD");
        // 광고 리로딩
        cauly_AdView.reload();
        // 광고 수신 여부와 관계없이 하이드함.
        cauly_AdView.setVisibility(View.GONE);
	}
	
	public void ShowBannerAD(int nKind)
	{

		cauly_AdView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Replaces the banner's layout params with a fixed 320x50 dp box converted to pixels, placed
	 * by the given Gravity flags such as BOTTOM|CENTER_HORIZONTAL.
	 */
	public void SetGravityBanner(int nLayoutParam)
	{
        Log.i(TAG, "SetGravityBanner");
        // Cauly
        ///////////////////////////////////////////////////////////////////////////
    	float				__dipScale = mInitactivity.getResources().getDisplayMetrics().density;
    	// Adding 0.5 before the int cast rounds to the nearest pixel: at density 1.5, width is
    	// 320*1.5+0.5 = 480.5, giving 480, and height is 50*1.5+0.5 = 75.5, giving 75.
    	int widthPixels = (int) (320 * __dipScale + 0.5f);
    	int heightPixels = (int) (50 * __dipScale + 0.5f);
    	FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(widthPixels, heightPixels);
    	
    	lp.gravity = nLayoutParam;
    	cauly_AdView.setLayoutParams(lp);        
        ///////////////////////////////////////////////////////////////////////////
	}
	
	
	/**
	 * Shows a full-screen ad from the network chosen by nKind; values other than CAULY and INMOBI
	 * do nothing.
	 */
	public void ShowIntersititial(int nKind)
	{
        Log.d(TAG, "ShowIntersititial");
		switch(nKind)
		{
			case CAULY:
			{
				Log.i(TAG, "Cauly ShowIntersititial");
				// A new interstitial object is built on every call, so each call makes a fresh
				// request whose results arrive at this class's CaulyInterstitialAdListener
				// methods.
				CaulyAdInfo adInfo = new CaulyAdInfoBuilder(CAULY_KEY).build();
				CaulyInterstitialAd cauly_interstial = new CaulyInterstitialAd();
				cauly_interstial.setAdInfo(adInfo);
				cauly_interstial.setInterstialAdListener(this);
				cauly_interstial.requestInterstitialAd(mInitactivity);
				showInterstitial = true;
				break;
			}
     
			case INMOBI:
			{
				Log.i(TAG, "Inmobi ShowIntersititial");
				boolean bIsInmobi = false;
				// An interstitial still in INIT or UNKNOWN state starts loading here; loading
				// finishes later through the listener, so this call shows it only if it is already
				// READY.
				if (inmobi_interstitial != null && (inmobi_interstitial.getState() == IMInterstitial.State.INIT || inmobi_interstitial.getState() == IMInterstitial.State.UNKNOWN))
				{
					inmobi_interstitial.loadInterstitial();
				}
					
		       	if(inmobi_interstitial != null && inmobi_interstitial.getState() == IMInterstitial.State.READY)
		       	{
					inmobi_interstitial.show();
					bIsInmobi = true;
		       	}
		       	// With no InMobi interstitial shown, the game resumes at once; when one is shown,
		       	// the listener's dismiss or failure handler resumes it instead.
		       	if(!bIsInmobi)
		       	{
       				Natives.OnInfiniteGameStart();
		       	}
				break;				
			}
		}

	}
	/**
	 * Logs each InMobi banner event and takes no other action.
	 */
	class AdBannerListener implements IMBannerListener
	{

		@Override
		public void onBannerInteraction(IMBanner arg0,
				Map<String, String> arg1) {
	        Log.i(TAG, "onBannerInteraction");
		}

		@Override
		public void onBannerRequestFailed(IMBanner arg0, IMErrorCode arg1) {
	        Log.i(TAG, "onBannerRequestFailed");
		}

		@Override
		public void onBannerRequestSucceeded(IMBanner arg0) {
	        Log.i(TAG, "onBannerRequestSucceeded");
		}

		@Override
		public void onDismissBannerScreen(IMBanner arg0) {
	        Log.i(TAG, "onDismissBannerScreen");
		}

		@Override
		public void onLeaveApplication(IMBanner arg0) {
	        Log.i(TAG, "onLeaveApplication");
		}

		@Override
		public void onShowBannerScreen(IMBanner arg0) {
	        Log.i(TAG, "onShowBannerScreen");
		}
		
	};
	
	
	public void onCancelInterstitial(final View button) {

	}
	
	private boolean showInterstitial = false;
   @Override
    public void onReceiveInterstitialAd(CaulyInterstitialAd caulyInterstitialAd, boolean b) {
    }

    @Override
    public void onFailedToReceiveInterstitialAd(CaulyInterstitialAd interstitialAd, int errorCode, String errorMsg) {
    }

    @Override
    public void onClosedInterstitialAd(CaulyInterstitialAd caulyInterstitialAd) {
    }

    @Override
    public void onLeaveInterstitialAd(CaulyInterstitialAd caulyInterstitialAd) {
    }

    @Override
    public void onReceiveAd(CaulyAdView adView, boolean isChargeableAd) {
    }

    @Override
    public void onFailedToReceiveAd(CaulyAdView adView, int errorCode, String errorMsg) {
    }

    @Override
    public void onShowLandingScreen(CaulyAdView adView) {
       Log.d(TAG, "banner AD landing screen opened.");
    }

    @Override
    public void onCloseLandingScreen(CaulyAdView adView) {
    }
	
	// inmobi Screen listener
	class AdInterstitialListener implements IMInterstitialListener
	{

		/**
		 * After the ad closes, the next one starts loading for a later ShowIntersititial, the
		 * loaded flag is cleared and the game resumes.
		 */
		@Override
		public void onDismissInterstitialScreen(IMInterstitial arg0) {
			inmobi_interstitial.loadInterstitial();
			m_bImbobi = false;
	       	Natives.OnInfiniteGameStart();
		}

		/**
		 * A failed interstitial returns control to the game the same way a dismissed one does.
		 */
		@Override
		public void onInterstitialFailed(IMInterstitial arg0, IMErrorCode arg1) {
        	Natives.OnInfiniteGameStart();

		}

		@Override
		public void onInterstitialInteraction(IMInterstitial arg0,
				Map<String, String> arg1) {
		}

		@Override
		public void onInterstitialLoaded(IMInterstitial arg0) {
			m_bImbobi = true;
		}

		@Override
		public void onLeaveApplication(IMInterstitial arg0) {
		}

		@Override
		public void onShowInterstitialScreen(IMInterstitial arg0) {
		}
		
	}
}
