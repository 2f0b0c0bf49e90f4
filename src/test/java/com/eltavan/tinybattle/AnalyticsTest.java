package com.eltavan.tinybattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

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
		Phone.run("Natives.IGAW_buy item_moon_shield");
		assertEquals("event stage_clear (timed)", logged("Flurry").get(0));
		assertTrue(logged("Flurry").get(1).startsWith("end stage_clear after "));
		assertTrue(logged("IgaworksMgr").contains("push true"));
		assertTrue(logged("IgaworksMgr").toString(), logged("IgaworksMgr").contains("buy item_moon_shield"));

		// Play's install broadcast: the referrer is kept and the install event goes to the analytics server.
		Phone.run("referrer utm_source=shop&ref=friend7");
		Context app = RuntimeEnvironment.getApplication();
		assertEquals("utm_source=shop&ref=friend7",
				app.getSharedPreferences("obdadex_prefs", Context.MODE_PRIVATE).getString("ref_key", null));
		String install = Phone.server.posted.get(0);
		assertTrue(install, install.startsWith("POST http://fingra.ph/sdk/v09/android {\"q\":\"#$"));
		assertTrue(install, install.contains("#$0INSTALL#$") && install.contains("#$YOUR_OBDADEX_APP_KEY#$"));
	}
}
