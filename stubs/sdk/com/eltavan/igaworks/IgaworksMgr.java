// Stand-in for the app's IGAWorks wrapper (ads and analytics): events go to the Android log,
// the interstitial and the ending ad are plain dialogs.
package com.eltavan.igaworks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.eltavan.libraryInterface.hdUtil;
import com.eltavan.tinybattle.TinyActivity;

public class IgaworksMgr {
	private static final String TAG = "IgaworksMgr";
	private static IgaworksMgr instance = null;

	private IgaworksMgr() {}

	public static IgaworksMgr GetInstance()
	{
		if (instance == null)
		{
			instance = new IgaworksMgr();
		}
		return instance;
	}

	public void initialize(Activity activity)
	{
		Log.i(TAG, "initialize " + activity.getPackageName());
	}

	public void onResume(Activity activity)
	{
		Log.i(TAG, "session resume");
	}

	public void onPause(Activity activity)
	{
		Log.i(TAG, "session pause");
	}

	public void onDestroy(Activity activity)
	{
		Log.i(TAG, "session end");
	}

	public void setUser(String userId)
	{
		Log.i(TAG, "user " + userId);
	}

	public void retention(String activityName)
	{
		Log.i(TAG, "retention " + activityName);
	}

	public void firstTimeExperience(String name)
	{
		Log.i(TAG, "first time " + name);
	}

	public void buy(String item)
	{
		Log.i(TAG, "buy " + item);
	}

	public void setPushAble(boolean able)
	{
		Log.i(TAG, "push " + able);
	}

	/** A placeholder ad over the game screen; closing it only dismisses it. */
	public void showInterstitial()
	{
		final Activity activity = TinyActivity.m_Instance;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.i(TAG, "interstitial shown");
				new AlertDialog.Builder(activity)
						.setMessage("AD")
						.setPositiveButton("Close", null)
						.show();
			}
		});
	}

	/** The ending popup: OK ends the app, Cancel returns to the game. */
	public void showEndingAd(final Activity activity)
	{
		Log.i(TAG, "ending ad shown");
		new AlertDialog.Builder(activity)
				.setMessage("Quit the game?")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						hdUtil.DestroyApplication(activity);
					}
				})
				.setNegativeButton("Cancel", null)
				.show();
	}
}
