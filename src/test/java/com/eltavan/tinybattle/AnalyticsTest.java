/*
 * Calls the analytics entry points through Phone and checks the lines they log. It then sends an
 * install referrer and checks that the referrer is saved under ref_key in obdadex_prefs and posted
 * to Phone.server as an install event.
 */
package com.eltavan.tinybattle;

import static com.eltavan.host.Jobs.lastLog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.eltavan.host.Engine;
import com.eltavan.host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Engine.class, Engine.Sound.class})
public class AnalyticsTest {

	@Test
	public void eventsAndInstallReferrer() throws Exception {
		Phone.boot(null);
		// The true argument makes the event timed, which the log shows as "(timed)". Only the
		// start of the end line is fixed by the test.
		Phone.run("Natives.FlurryAgent_logEvent stage_clear true");
		Phone.run("Natives.FlurryAgent_endTimedEvent stage_clear");
		Phone.run("Natives.IGAW_setPushAble true");
		Phone.run("Natives.IGAW_buy item_moon_shield");
		assertEquals("event stage_clear (timed)", lastLog("Flurry", "event"));
		assertTrue(lastLog("Flurry", "end").startsWith("end stage_clear after "));
		assertEquals("push true", lastLog("IgaworksMgr", "push"));
		assertEquals("buy item_moon_shield", lastLog("IgaworksMgr", "buy"));

		// Play's install broadcast: the referrer is kept and the install event goes to the analytics server.
		Context app = RuntimeEnvironment.getApplication();
		// ANDROID_ID is set before the referrer arrives, because the install id checked below is
		// derived from it.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		Phone.run("referrer utm_source=shop&ref=friend7");
		assertEquals("utm_source=shop&ref=friend7",
				app.getSharedPreferences("obdadex_prefs", Context.MODE_PRIVATE).getString("ref_key", null));
		String install = Phone.server.posted.get(0);
		// The posted body is JSON with a q field whose values are joined with #$.
		assertTrue(install, install.startsWith("POST http://fingra.ph/sdk/v09/android {\"q\":\"#$"));
		assertTrue(install, install.contains("#$0INSTALL#$") && install.contains("#$YOUR_OBDADEX_APP_KEY#$"));
		// The fixed Wi-Fi address that every phone reports (02:00:00:00:00:00) is passed over: the id is the MD5 of ANDROID_ID.
		assertTrue(install, install.contains("#$0INSTALL#$cf95dc53f383f9a836fd749f3ef439cd#$"));
	}
}
