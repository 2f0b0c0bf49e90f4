/*
 * Boots the app under the Facebook edition's package and checks what that edition sends to the
 * native game and writes to its log. The package is picked through the phone.package system
 * property, which must be set before Phone.boot. The property is cleared after each test so it
 * does not carry over into later tests in the same JVM. The tests cover the network jobs, friend
 * lists, messages and invites, the photo post and sign-out.
 */
package com.jalbevel.facebook;

import static com.eltavan.host.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eltavan.host.Engine;
import com.eltavan.host.Phone;
import com.eltavan.tinybattle.TinyActivity;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Facebook edition: the same app installed as com.jalbevel.everygame.fb (APP_TYPE_FACEBOOK). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Engine.class, Engine.Sound.class})
public class FacebookEditionTest {

	@Before
	public void installedAsFacebookEdition() throws Exception {
		System.setProperty("phone.package", "com.jalbevel.everygame.fb");
		Phone.boot(null);
	}

	@After
	public void clearEdition() {
		System.clearProperty("phone.package");
	}

	@Test
	public void facebookJob() throws Exception {
		assertEquals(TinyActivity.APP_TYPE_FACEBOOK, TinyActivity.APP_TYPE);
		run("Natives.SetNetMsg 20", "Natives.SetNetMsg 1", "Natives.SetNetMsg 2", "Natives.SetNetMsg 13", "Natives.RunNetWork");
		assertEquals("OnSetVersionName(\"version 2.1\")", last("OnSetVersionName"));
		assertEquals("OnSetAppType(1)", last("OnSetAppType"));
		assertEquals("OnKakaoGetMyInfo(hjUserInfo{strUrl=\"http://photo.example.com/facebook/100004000000001.png\", strKakaoID=\"100004000000001\", pNickName=b\"Alex\", bMsgBlocked=false})",
				last("OnKakaoGetMyInfo"));
		String play = last("OnKakaoGetFriendInfo");
		// Playing friends come in this one call, and the two invitable friends arrive separately
		// as OnGetInviteFriend ids.
		assertTrue(play, play.contains("b\"Sam\"") && play.contains("b\"Robin\"") && !play.contains("Kim"));
		assertEquals("[OnGetInviteFriend(\"100004000000004\"), OnGetInviteFriend(\"100004000000005\")]", Engine.named("OnGetInviteFriend").toString());
		assertEquals("[OnNetComplete(true, 0)]", Engine.named("OnNetComplete").toString());

		run("Natives.KakaoLoginCheck");
		assertEquals("OnSetKakaoLogin(true)", last("OnSetKakaoLogin"));
		// The quoted template is filled with the sender's name and the last number, 900, which
		// gives the logged text below.
		run("Natives.KakaoMessage 100004000000002 Alex \"%s scored %d\" Shooter 3603 900");
		assertEquals(1, Engine.named("OnKakaoMessage").size());
		assertEquals("message to 100004000000002: Alex scored 900", lastLog("FacebookMgr", "message"));
		// A receiver from the invitable ids gets an invite instead of a message, yet the game
		// still gets OnKakaoMessage.
		run("Natives.KakaoMessage 100004000000004 Alex \"Join me\" Shooter 3602 0");
		assertEquals("invite to 100004000000004: Join me", lastLog("FacebookMgr", "invite"));
		assertEquals(2, Engine.named("OnKakaoMessage").size());

		// ScreenShot passes six pixel values for a 3x2 image, and the post reports that size.
		run("Natives.ScreenShot 1,2,3,4,5,6 3 2", "Natives.KakaoStoryPost 1234567 Shooter");
		String post = lastLog("FacebookMgr", "post photo");
		assertTrue(post, post.startsWith("post photo 3x2 with \"Alex is [Every Game] game\nIn Infinity Mode \"Shooter\"WoW! It achieved \"1234567\" points."));
	}

	@Test
	public void unknownReceiverAndSignOut() throws Exception {
		// A receiver in neither friend list fails the job and does not reach OnKakaoMessage.
		run("Natives.KakaoMessage 999 Alex \"%s scored %d\" Shooter 3603 900");
		assertEquals("[OnNetComplete(false, 4)]", Engine.named("OnNetComplete").toString());
		assertTrue(Engine.named("OnKakaoMessage").isEmpty());
		// The job queued with 22 signs the user out, as the following login check shows.
		run("Natives.SetNetMsg 22", "Natives.RunNetWork", "Natives.KakaoLoginCheck");
		assertEquals("OnNetComplete(true, 0)", last("OnNetComplete"));
		assertEquals("OnSetKakaoLogin(false)", last("OnSetKakaoLogin"));
	}


}
