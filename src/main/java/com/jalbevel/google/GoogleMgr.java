/*
 * Holds one lazily created instance that keeps the Activity and Context passed to initialize and
 * hands the Activity back through getActivity. Of the lifecycle, sign-in and achievement hooks,
 * only onLogin does anything: it calls Natives.RunNetWork. Call initialize before getActivity.
 */
package com.jalbevel.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.eltavan.network.Natives;

public class GoogleMgr {
	private static GoogleMgr instance = null;
	private Activity	mActivity = null;
	private Context		mContext = null;
	
	private GoogleMgr(){}
	
	/**
	 * The first call creates the instance, and every later call returns that same object.
	 */
	public static GoogleMgr getInstance() 
	{
		if(instance == null)
		{
			instance = new GoogleMgr();
		}
		
		return instance;
	}

	public void initialize(Activity activity, Context context)
	{
		mActivity = activity;
		mContext = context;
	}
	
	public Activity getActivity()
	{
		// Returns null until initialize has stored an Activity.
		return mActivity;
	}
	
	public void onStart()
	{
		
	}
	public void onStop()
	{
		
	}
	
	public void onActivityResult(int requestCode, int responseCode, Intent intent)
	{
		
	}
	
	/**
	 * Sign-in ends the network queue's login step, so the queue goes on with its next request.
	 */
	public void onLogin()
	{
		Natives.RunNetWork();
	}
	public void onLogout()
	{
		
	}
	
	public void onAchievementList()
	{
		
	}
	
	public void onAchievementUnlock(String achievementID)
	{
		
	}
	
	public void onAchievementIncrement(String achievementID, int increaseValue)
	{
		
	}
}
