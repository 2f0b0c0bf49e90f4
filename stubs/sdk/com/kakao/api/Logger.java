// Stand-in for the Kakao SDK's Logger: writes to the Android log.
package com.kakao.api;

import android.util.Log;

public class Logger {
	private static Logger instance = new Logger();

	public static Logger getInstance() {
		return instance;
	}

	public void e(String msg) {
		Log.e("Kakao", msg);
	}
}
