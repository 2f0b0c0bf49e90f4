/*
 * Writes error logs under the tag "MY_TINY" only when BuildConfig.DEBUG is true.
 */
package com.eltavan.tinybattle;

import android.util.Log;

public class L {

	private final static String TAG = "MY_TINY";
	private static final boolean DEBUG = BuildConfig.DEBUG;

	public static void e(String msg) {
		if (DEBUG) {
			Log.e(TAG, msg);
		}
	}
}
