/*
 * Covers the ad paths the native game drives through Natives: the Cauly banner in the frame around
 * the GL view, the interstitial dialog, and the InMobi rewarded video. For the video, the reward
 * is claimed from the game server only after the video activity ends and the game resumes. Each
 * test checks views, recorded engine calls, the net-message queue and what the server got.
 */
package com.eltavan.inmobi;

import static com.eltavan.host.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.eltavan.host.Engine;
import com.eltavan.host.Phone;
import com.eltavan.network.Natives;
import com.eltavan.tinybattle.TinyActivity;
import com.fsn.cauly.CaulyAdView;

import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The Engine shadows record the calls into the native game that Engine.named and Engine.calls
 * return.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Engine.class, Engine.Sound.class})
public class AdsTest {

	@Test
	public void bannerAndInterstitial() throws Exception {
		TinyActivity game = Phone.boot(null);
		ViewGroup frame = (ViewGroup) game.m_hdSurfaceView.getParent();
		// The banner is the last child of the view that holds the GL surface. It starts hidden and
		// at the bottom centre.
		View banner = frame.getChildAt(frame.getChildCount() - 1);
		assertTrue(banner instanceof CaulyAdView);
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

		// The Gravity value is used as the layout gravity as it stands. Show and hide switch
		// between VISIBLE and GONE.
		Phone.run("Natives.jhSetGravityBanner " + Gravity.TOP);
		assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
		Phone.run("Natives.jhShowBannerAD 0");
		assertEquals(View.VISIBLE, banner.getVisibility());
		Phone.run("Natives.jhHideBannerAD 0");
		assertEquals(View.GONE, banner.getVisibility());

		Phone.run("Natives.jhShowInterstitialAD 0");
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		// No InMobi interstitial was made: the infinite game starts at once.
		jhInmobiMgr.GetInstance().ShowIntersititial(1);
		assertEquals(1, Engine.named("OnInfiniteGameStart").size());
	}

	@Test
	public void watchedVideoIsRewardedThroughTheServer() throws Exception {
		// login empties Engine.calls and the server's received list, so every count below covers
		// only this test.
		TinyActivity game = login(null);
		// A new server day resets the stored video count; the file keeps one entry per key.
		Files.write(game.getFileStreamPath("VideoRewardData.dat").toPath(), "count=3%nday=2024-04-30".getBytes());
		// Step 25 runs TotalMainInfo. Its answer carries a different day, so the stored count goes
		// back to 0 and the day is replaced.
		batch("Natives.SetNetMsg 25", "Natives.TotalMainInfo");
		assertEquals("count=0%nday=2024-05-01", new String(Files.readAllBytes(game.getFileStreamPath("VideoRewardData.dat").toPath())));
		Phone.run("Natives.jhShowVideo 0 5");
		// The video activity has finished and the game is on top again. On resume,
		// TinyActivity.isReward became one queued NETMSG_FREE_RUBY step.
		assertSame(game, Phone.top());
		assertEquals(Arrays.asList(Natives.NETMSG_FREE_RUBY), Natives.m_arrNetMsg);

		Phone.run("Natives.RunNetWork");
		assertEquals("TINYBATTLE_SNS_EVENT", lastSent().getString("CMD"));
		// sns_video is index 2 of jhSNSWebLink's names.
		assertEquals("sns_video", lastSent().getString("sns_name"));
		// The server gives 2 gems; the video offered 5, so the game only closes the reward.
		assertEquals(1, Engine.named("OnVideoRewardClose").size());
		assertTrue(Engine.named("OnSetSNS").isEmpty());
		// The flag is cleared once the reward is claimed, so the next resume does not claim again.
		assertFalse(TinyActivity.isReward);

		// A video that offered less than the server gives: the game is told the server's gems.
		Phone.run("Natives.jhShowVideo 0 1");
		Phone.run("Natives.RunNetWork");
		assertEquals("[OnSetSNS(2, \"null\")]", Engine.named("OnSetSNS").toString());
		assertEquals(1, Engine.named("OnVideoRewardClose").size());
		// The close count stays at 1, so this path only reports the gems. The stored count rose by
		// one for each rewarded video: 0, then 1, then 2.
		assertEquals("count=2%nday=2024-05-01", new String(Files.readAllBytes(game.getFileStreamPath("VideoRewardData.dat").toPath())));
	}

	@Test
	public void failedVideoGivesNoReward() throws Exception {
		TinyActivity game = Phone.boot(null);
		// With this property the InMobi load fails, and onInterstitialFailed finishes without
		// setting isReward. It is cleared in finally so later tests load normally.
		System.setProperty("inmobi.fail", "true");
		try {
			Phone.run("Natives.jhShowVideo 0 5");
		} finally {
			System.clearProperty("inmobi.fail");
		}
		assertSame(game, Phone.top());
		assertFalse(TinyActivity.isReward);
		assertTrue(Natives.m_arrNetMsg.isEmpty());
		Phone.run("Natives.RunNetWork");
		// Nothing was queued, so RunNetWork sends no request.
		assertTrue(Phone.server.received.isEmpty());
	}
}
