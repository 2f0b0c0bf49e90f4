/*
 * Runs the Kakao steps of the net-message queue. Step 20 signs in; 1 and 2 fetch the player and
 * the friends, and 22 signs out. It also covers the login check, link messages by template, the
 * story post screen, and the error codes OnNetComplete reports. The account is read from the file
 * named by the kakao.account property when it is set.
 */
package com.eltavan.kakao;

import static com.eltavan.host.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.eltavan.host.Engine;
import com.eltavan.host.Phone;
import com.eltavan.tinybattle.KakaoPostStoryActivity;
import com.eltavan.tinybattle.TinyActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Engine.class, Engine.Sound.class})
public class KakaoTest {

	@After
	public void accountFileBack() {
		// Clears the property so the next test reads the default account again.
		System.clearProperty("kakao.account");
	}

	@Test
	public void kakaoJob() throws Exception {
		Phone.boot(null);
		// Steps run in queue order. Step 1 needs step 20 before it, as kakaoErrors shows.
		run("Natives.SetNetMsg 20", "Natives.SetNetMsg 1", "Natives.SetNetMsg 2", "Natives.RunNetWork");
		assertEquals("OnKakaoGetMyInfo(hjUserInfo{strUrl=\"http://photo.example.com/kakao/88100001.png\", strKakaoID=\"88100001\", pNickName=b\"Minji\", bMsgBlocked=false})",
				last("OnKakaoGetMyInfo"));
		String play = last("OnKakaoGetFriendInfo"), notPlay = last("OnKakaoGetFriendInfoNotPlay");
		assertTrue(play, play.contains("\"88100002\"") && play.contains("b\"Hana\""));
		// Friends are split into those who play and those who do not. One non-playing friend has
		// messages blocked, which messageTemplates depends on.
		assertTrue(notPlay, notPlay.contains("b\"Dohyun\"") && notPlay.contains("strKakaoID=\"88100005\", pNickName=b\"Seojun\", bMsgBlocked=true"));
		// One completion is reported for the whole batch.
		assertEquals("OnNetComplete(true, 0)", last("OnNetComplete"));
		run("Natives.KakaoLoginCheck");
		assertEquals("OnSetKakaoLogin(true)", last("OnSetKakaoLogin"));

		// The arguments are receiver, sender name, text, game, template and a number. Template
		// 3604 sends that number as sender_score, along with the name and game.
		run("Natives.KakaoMessage 88100002 Minji \"%s beat you\" Shooter 3604 100");
		assertEquals(1, Engine.named("OnKakaoMessage").size());
		String sent = lastLog("Kakao", "sendLinkMessage");
		assertTrue(sent, sent.contains("receiver 88100002 template 3604") && sent.contains("sender_name=Minji")
				&& sent.contains("sender_game=Shooter") && sent.contains("sender_score=100"));

		// The screenshot is 3 by 2, so six pixel values. The score is then shown grouped with
		// commas in the story text.
		run("Natives.ScreenShot 1,2,3,4,5,6 3 2", "Natives.KakaoStoryPost 1234567 Shooter");
		KakaoPostStoryActivity story = (KakaoPostStoryActivity) Phone.top();
		ViewGroup layout = (ViewGroup) ((ViewGroup) story.findViewById(android.R.id.content)).getChildAt(0);
		String text = find(layout, EditText.class).getText().toString();
		assertTrue(text, text.startsWith("Minji") && text.contains("\"Shooter\"") && text.contains("\"1,234,567\""));
		find(layout, Button.class).performClick();
		Phone.settle();
		assertTrue(Phone.top() instanceof TinyActivity);
		assertTrue(lastLog("Kakao", "postStory").contains("\"1,234,567\""));
		// Still the single completion from the first batch: neither the message nor the story post
		// reported one.
		assertEquals(1, Engine.named("OnNetComplete").size());

		run("Natives.SetNetMsg 22", "Natives.RunNetWork", "Natives.KakaoLoginCheck");
		assertEquals("로그아웃 되었습니다~", ShadowToast.getTextOfLatestToast());
		assertEquals("OnNetComplete(true, 0)", last("OnNetComplete"));
		assertEquals("OnSetKakaoLogin(false)", last("OnSetKakaoLogin"));
		run("Natives.BreakAway");
		// BreakAway sends the game back to the title, once.
		assertEquals(1, Engine.named("OnGototheTitle").size());
	}

	/** The sign-in is kept in the app's preferences: a new start is signed in and asks nothing of the queue. */
	@Test
	public void signInKeptAcrossStarts() throws Exception {
		Phone.boot(null);
		// "launch" starts the app again. The kept sign-in answers KakaoLoginCheck at once, and a
		// batch holding only step 20 reports no completion.
		run("Natives.SetNetMsg 20", "Natives.RunNetWork", "launch", "Natives.KakaoLoginCheck");
		assertEquals("OnSetKakaoLogin(true)", last("OnSetKakaoLogin"));
		assertTrue(Engine.named("OnNetComplete").isEmpty());
		run("pause", "resume", "Natives.SetNetMsg 20", "Natives.SetNetMsg 1", "Natives.RunNetWork");
		assertEquals(1, Engine.named("OnKakaoGetMyInfo").size());
		// Across pause and resume, step 1 still fetches once and reports exactly one completion.
		assertEquals("[OnNetComplete(true, 0)]", Engine.named("OnNetComplete").toString());
	}

	@Test
	public void kakaoErrors() throws Exception {
		Phone.boot(null);
		run("Natives.SetNetMsg 1", "Natives.RunNetWork");
		// Step 1 without a sign-in first fails with code 3.
		assertEquals("OnNetComplete(false, 3)", last("OnNetComplete"));

		System.setProperty("kakao.account", "stubs/no-such-account.json");
		run("Natives.SetNetMsg 20", "Natives.SetNetMsg 1", "Natives.RunNetWork");
		// An account file that cannot be read fails the sign-in with code 5.
		assertEquals("OnNetComplete(false, 5)", last("OnNetComplete"));

		// Signed in, but the friends request fails with a body: an alert, and the queue step ends.
		File account = File.createTempFile("kakao", ".json");
		account.deleteOnExit();
		Files.write(account.toPath(), "{\"user\": {\"user_id\": \"7\", \"nickname\": \"Solo\"}}".getBytes());
		System.setProperty("kakao.account", account.getPath());
		run("Natives.SetNetMsg 20", "Natives.SetNetMsg 2", "Natives.RunNetWork");
		String alert = String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertTrue(alert, alert.contains("app_friends_info"));
		assertEquals("OnNetComplete(false, 3)", last("OnNetComplete"));
		// Each of the three failing batches reported exactly one completion.
		assertEquals(3, Engine.named("OnNetComplete").size());
	}

	@Test
	public void messageTemplates() throws Exception {
		Phone.boot(null);
		run("Natives.SetNetMsg 20", "Natives.RunNetWork", "Natives.KakaoMessage 88100003 Minji x Shooter 3616 7");
		String sent = lastLog("Kakao", "sendLinkMessage");
		// Template 3616 sends the last argument as sender_level, with no score and no game.
		assertTrue(sent, sent.contains("template 3616") && sent.contains("sender_level=7") && sent.contains("sender_name=Minji"));
		assertFalse(sent, sent.contains("sender_score") || sent.contains("sender_game"));
		assertEquals(1, Engine.named("OnKakaoMessage").size());
		run("Natives.KakaoMessage 88100005 Minji x Shooter 3604 100");
		// 88100005 has messages blocked, so the send fails with code 4 and OnKakaoMessage is not
		// called again.
		assertEquals("OnNetComplete(false, 4)", last("OnNetComplete"));
		assertEquals(1, Engine.named("OnKakaoMessage").size());
	}



	// Looks only at direct children and needs the exact class; a subclass does not match. It
	// returns the first match or fails the test.
	static <T extends View> T find(ViewGroup group, Class<T> type) {
		for (int i = 0; i < group.getChildCount(); i++)
			if (group.getChildAt(i).getClass() == type)
				return type.cast(group.getChildAt(i));
		throw new AssertionError("no " + type.getSimpleName());
	}
}
