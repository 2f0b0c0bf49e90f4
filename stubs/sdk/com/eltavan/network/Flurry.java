// Stand-in for the app's Flurry analytics wrapper: events and timed events go to the Android log.
package com.eltavan.network;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;

public class Flurry {
	private static final String TAG = "Flurry";
	private static Flurry instance = null;
	private HashMap<String, Long> mTimedStart = new HashMap<String, Long>();

	private Flurry() {}

	public static Flurry GetInstance()
	{
		if(instance == null)
		{
			instance = new Flurry();
		}
		return instance;
	}

	public void logEvent(String eventId, boolean bTimeCheck)
	{
		log(eventId, "", bTimeCheck);
	}

	public void logEvent(String eventId, String key, String value, boolean bSend, boolean bTimeCheck)
	{
		log(eventId, " {" + key + "=" + value + "} send " + bSend, bTimeCheck);
	}

	public void endTimedEvent(String eventId)
	{
		Long start = mTimedStart.remove(eventId);
		if(start == null)
		{
			Log.i(TAG, "end " + eventId + ": not timed");
			return;
		}
		Log.i(TAG, "end " + eventId + " after " + (SystemClock.elapsedRealtime() - start) + " ms");
	}

	private void log(String eventId, String params, boolean bTimeCheck)
	{
		if(bTimeCheck)
		{
			mTimedStart.put(eventId, SystemClock.elapsedRealtime());
		}
		Log.i(TAG, "event " + eventId + params + (bTimeCheck ? " (timed)" : ""));
	}
}
