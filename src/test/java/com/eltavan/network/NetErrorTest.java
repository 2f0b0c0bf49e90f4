/*
 * Checks how a failing game-server request ends a RunNetWork batch. A refusal reports a code and
 * drops the rest of the queue. A reason starting with "net: " shows a dialog and keeps the queue.
 * An unreadable answer gives code 2, and a wrong session key is refused. An unknown account is
 * created and then signed in.
 */
package com.eltavan.network;

import static com.eltavan.host.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.eltavan.host.Engine;
import com.eltavan.host.Phone;
import com.eltavan.tinybattle.TinyActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The error paths the network jobs rest on: refused requests, server messages, unreadable answers, sessions, unknown accounts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Engine.class, Engine.Sound.class})
public class NetErrorTest {

	// A refusal whose reason has no "net: " start, so it is reported as an error code and not
	// shown as a server message.
	private static final String REFUSED = "{\"result\":false,\"reason\":\"no moon\"}";

	@Test
	public void refusedRequestEndsBatchWithItsCode() throws Exception {
		login(null);
		// The bonus-time item has its own code; the rest of the batch is dropped.
		Phone.server.answerNext("TINYBATTLE_ITEM_BUY", REFUSED);
		batch("Natives.SetNetMsg 19", "Natives.BuyGameItem 43", "Natives.SetNetMsg 7", "Natives.GetMyInfo");
		assertEquals("[OnNetComplete(false, 20)]", Engine.calls.toString());
		assertEquals("[TINYBATTLE_ITEM_BUY]", cmds());
		// Step 7 never ran: the refusal cleared the whole queue.
		assertTrue(Natives.m_arrNetMsg.isEmpty());
		Phone.server.answerNext("TINYBATTLE_ITEM_BUY", REFUSED);
		batch("Natives.SetNetMsg 19", "Natives.BuyGameItem 14");
		// The same refusal for item 14 reports the general code 1.
		assertEquals("[OnNetComplete(false, 20), OnNetComplete(false, 1)]", Engine.calls.toString());
		// A refused message send is reported once, not followed by a success.
		Phone.server.answerNext("TINYBATTLE_MESSAGE_SEND", REFUSED);
		batch("Natives.SetNetMsg 10", "Natives.HotdogSendMsg k1002 0");
		assertEquals("[OnNetComplete(false, 20), OnNetComplete(false, 1), OnNetComplete(false, 1)]", Engine.calls.toString());
		// A score the server refuses as too many points: the game is stopped with a dialog.
		Phone.server.answerNext("TINYBATTLE_GAME_END", "{\"result\":false,\"reason\":\"too many point\"}");
		batch("Natives.SetNetMsg 9", "Natives.GameEnd 0 999999");
		assertEquals("[OnNetComplete(false, 20), OnNetComplete(false, 1), OnNetComplete(false, 1), OnNetComplete(false, 1)]", Engine.calls.toString());
		assertEquals("too many point", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Confirming the dialog ends the app.
		Phone.run("dialog ok");
		assertTrue(Phone.ended());
	}

	@Test
	public void serverMessageShowsDialogAndKeepsQueue() throws Exception {
		login(null);
		Phone.server.answerNext("TINYBATTLE_USER_INFO", "{\"result\":false,\"reason\":\"net: Server check until 6:00\"}");
		batch("Natives.SetNetMsg 7", "Natives.GetMyInfo", "Natives.SetNetMsg 15", "Natives.CheckPopup");
		// The dialog shows the reason without its "net: " start.
		assertEquals("Server check until 6:00", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("[]", Engine.calls.toString());
		assertEquals("[TINYBATTLE_USER_INFO]", cmds());
		// No completion is reported. The failed step 7 stays at the head, and 15 has not run.
		assertEquals("[7, 15]", Natives.m_arrNetMsg.toString());
		Phone.run("dialog ok");
		assertTrue(Phone.ended());
	}

	@Test
	public void unreadableAnswerIsError2() throws Exception {
		login(null);
		Phone.server.answerNext("TINYBATTLE_USER_INFO", "<html>Service Unavailable</html>");
		batch("Natives.SetNetMsg 7", "Natives.GetMyInfo", "Natives.SetNetMsg 15", "Natives.CheckPopup");
		// An answer that is not JSON reports code 2 and stops the batch before CheckPopup.
		assertEquals("[OnNetComplete(false, 2)]", Engine.calls.toString());
		assertEquals("[TINYBATTLE_USER_INFO]", cmds());
	}

	@Test
	public void staleSessionIsRefused() throws Exception {
		TinyActivity game = login(null);
		// Keeps the same id but replaces the session key sent with each request.
		Phone.run("Natives.SetHotdogID " + game.m_strHotdogID + " stale");
		batch("Natives.SetNetMsg 7", "Natives.GetMyInfo");
		assertEquals("stale", sent(0).getString("sessionkey"));
		assertEquals("[OnNetComplete(false, 1)]", Engine.calls.toString());
	}

	@Test
	public void unknownAccountIsCreatedThenSignedIn() throws Exception {
		TinyActivity game = login(null);
		String before = game.m_strHotdogID;
		batch("Natives.SetNetMsg 29", "Natives.AccountDelete");
		batch("Natives.SetNetMsg 3", "Natives.HotdogLogin");
		// The first login finds no account, so the game creates one and signs in again.
		assertEquals("[ACCOUNT_DELETE, ACCOUNT_LOGIN, ACCOUNT_CREATE, ACCOUNT_LOGIN]", cmds());
		// The account is created under the Kakao id signed in during login.
		assertEquals("88100001", sent(2).getString("account_pid"));
		assertFalse(before.equals(game.m_strHotdogID));
		// The delete batch completes first. The login batch then reports daily data, the new id
		// and session, and its own completion.
		assertEquals("[OnNetComplete(true, 0), OnGetDailyData(2, 100, 200, 1, 300, 2, \"gift_moon_100\"), OnHotdogLogin(21, \"" + game.m_strHotdogID + "\", \""
				+ game.m_strHotdogSession + "\"), OnNetComplete(true, 0)]", Engine.calls.toString());
	}


}
