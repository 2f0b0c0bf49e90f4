/*
 * Sends error and debug messages to Android Log under one fixed tag, but only while DEBUG is true.
 */
package com.jalbevel.utils;

import android.util.Log;

public class nzLog 
{
	private static final String TAG = "every_test";
	/**
	 * While this constant is false, e and d log nothing.
	 */
	private static final boolean DEBUG = false;
	
	public static void e(String msg)
	{
		if(DEBUG)
		{
			Log.e(TAG, msg);
		}
	}
	
	public static void d(String msg)
	{
		if(DEBUG)
		{
			Log.d(TAG, msg);
		}
	}
}
