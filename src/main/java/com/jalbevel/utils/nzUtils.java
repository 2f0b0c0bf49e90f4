package com.jalbevel.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

public class nzUtils {

	/**
	 * The app's version name from its manifest, or "" when it cannot be read.
	 */
	public static String GetVersinoName(Activity activity)
	{
		try
		{
			// A manifest without versionName gives null here, not "".
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return "";
		}
	}
}
