package com.eltavan.tinybattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.eltavan.host.Engine;
import com.eltavan.host.Phone;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Engine.class, Engine.Sound.class})
public class AnalyticsTest {

	private static List<String> logged(String tag) {
		List<String> msgs = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			msgs.add(item.msg);
		return msgs;
	}

	@Test
	public void eventsAndInstallReferrer() throws Exception {
		Phone.boot(null);
		Phone.run("Natives.FlurryAgent_logEvent stage_clear true");
		Phone.run("Natives.FlurryAgent_endTimedEvent stage_clear");
		Phone.run("Natives.IGAW_setPushAble true");
		assertEquals("event stage_clear (timed)", logged("Flurry").get(0));
		assertTrue(logged("Flurry").get(1).startsWith("end stage_clear after "));
		assertTrue(logged("IgaworksMgr").contains("push true"));

		// Play's install broadcast: the referrer is kept and the install event is sent, which
		// fails here for want of a network, so the agent logs its attempt with the data.
		Context app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
				.putExtra("referrer", "utm_source=shop&ref=friend7"));
		Phone.settle();
		assertEquals("utm_source=shop&ref=friend7",
				app.getSharedPreferences("obdadex_prefs", Context.MODE_PRIVATE).getString("ref_key", null));
		long end = SystemClock.uptimeMillis() + 15000;
		while (!logged("obdadex").toString().contains("error(1) ->") && SystemClock.uptimeMillis() < end)
			Thread.sleep(50);
		String attempt = "";
		for (String msg : logged("obdadex"))
			if (msg.startsWith("error(1) ->"))
				attempt = msg;
		assertTrue(attempt, attempt.contains("#$0INSTALL#$"));
	}
}
