package com.eltavan.network;

import static com.eltavan.host.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.eltavan.host.Engine;
import com.eltavan.host.Phone;
import com.eltavan.tinybattle.TinyActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 10-15: messages, shop, quests, events and SNS, notices, options and account. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Engine.class, Engine.Sound.class})
public class ServerJobs2Test {

	@Test
	public void messages() throws Exception {
		login(null);
		batch("Natives.SetNetMsg 10", "Natives.HotdogSendMsg k1002 0", "Natives.SetNetMsg 71", "Natives.HotdogSendMsg k1003 1", "Natives.SetNetMsg 11", "Natives.GetMessage",
				"Natives.AddAcceptedMsgList m1", "Natives.AddAcceptedMsgList m2", "Natives.SetNetMsg 12", "Natives.AcceptedMessage");
		assertEquals("[TINYBATTLE_MESSAGE_SEND, TINYBATTLE_MESSAGE_SEND, TINYBATTLE_MESSAGE_LIST, TINYBATTLE_MESSAGE_DELETE]", cmds());
		assertEquals("k1002 msg_energy 1 / k1003 msg_boast 0", sent(0).getString("account_pid") + " " + sent(0).getString("type") + " " + sent(0).getInt("energy")
				+ " / " + sent(1).getString("account_pid") + " " + sent(1).getString("type") + " " + sent(1).getInt("energy"));
		assertEquals("[\"m1\",\"m2\"]", sent(3).getJSONArray("array").toString());
		String box = Engine.named("OnGetMessage").get(0).toString();
		assertTrue(box, box.startsWith("OnGetMessage([hjMsgInfo{nMsgKind=2, nMsgType=0, nItemIdx=0, nCnt=0, strKakaoID=null, strIndex=\"e1\", strText=\"Spring event\", "
				+ "strEventIcon=\"http://cdn.example/event1.png\", strEventUrl=\"http://www.studio.example/event/1\"}, hjMsgInfo{nMsgKind=2"));
		assertTrue(box, box.contains("}, hjMsgInfo{nMsgKind=0, nMsgType=0, nItemIdx=0, nCnt=1, strKakaoID=\"k1002\", strIndex=\"m1\", strText=null, strEventIcon=null, strEventUrl=null}, "
				+ "hjMsgInfo{nMsgKind=1, nMsgType=3, nItemIdx=3, nCnt=2, strKakaoID=\"0\", strIndex=\"m2\", strText=\"Studio\", strEventIcon=\"http://cdn.example/gift.png\", strEventUrl=null}, "
				+ "hjMsgInfo{nMsgKind=1, nMsgType=2, nItemIdx=2, nCnt=5, strKakaoID=\"0\", strIndex=\"m3\", strText=\"Studio\", strEventIcon=\"http://cdn.example/gem.png\", strEventUrl=null}])"));
		assertEquals("[OnGetMessage, OnAcceptedMessage(6, 25, 1600), OnSetMoonItemInfo(-1, 3, 2, 1, 1, 0, 1, 1, 0, 0, 1, 0, 0), OnNetComplete(true, 0)]",
				Engine.calls.toString().replace(box, "OnGetMessage"));
	}

	@Test
	public void shopAndItems() throws Exception {
		login(null);
		batch("Natives.SetNetMsg 19", "Natives.BuyGameItem 43", "Natives.SetNetMsg 33", "Natives.ChechMoonShopAchieve", "Natives.SetNetMsg 69", "Natives.SetChanceItemList",
				"Natives.SetNetMsg 65", "Natives.SetMoonEvent", "Natives.SetNetMsg 70", "Natives.SetGiftBoxOpen");
		assertEquals("[TINYBATTLE_ITEM_BUY, TINYBATTLE_ENTER_MOONSTORE, TINYBATTLE_CHANCE_ITEM_LIST, TINYBATTLE_GAME_REWARD_LIST, TINYBATTLE_GIFTBOX_OPEN]", cmds());
		assertEquals("item_end_bonus_time", sent(0).getString("item"));
		// The gift reaches the game before the batch is reported done, and it is reported once.
		assertEquals("[OnBuyGameItem(15, 12, 2, 800, 3, 2, 1, 1, 0, 1, 10, 1, 0, 0, 1, 0, 0, 16, \"2024-05-01 12:00:00\", \"\"), OnBuyBonusItem(), "
				+ "OnChechMoonShopAchieve(true, 1500), OnSetChanceItemList(3, 1, 200), OnSetMoonEvent(0, 200, 1), OnSetMoonEvent(9, 2, 2), "
				+ "OnSetMoonItemInfo(-1, 3, 2, 1, 1, 0, 1, 1, 0, 0, 1, 0, 0), OnSetGiftBoxOpen(9, 1, 3), OnNetComplete(true, 0)]", Engine.calls.toString());
	}

	@Test
	public void questsAndAchievements() throws Exception {
		login(null);
		batch("Natives.SetNetMsg 43", "Natives.GetQuestList", "Natives.SetNetMsg 46", "Natives.GetQuestCount", "Natives.SetNetMsg 44", "Natives.QuestList_reward 2",
				"Natives.SetNetMsg 28", "Natives.AchieveReward true");
		assertEquals("[TINYBATTLE_QUEST_LIST, TINYBATTLE_USER_QUEST_COUNT, TINYBATTLE_QUEST_REWARD, TINYBATTLE_ACHIV_REWARD]", cmds());
		assertEquals("2 achiv_levelup6 true", sent(2).getInt("quest_idx") + " " + sent(3).getString("achiv_name") + " " + sent(3).getBoolean("reward_recv"));
		assertEquals("[OnGetQuestList([Quest_List{strName=\"Play 3 games\", strCompleted=\"N\", nIdx=1, nRewardtype=1, nRewardcount=200, nState=0, nPoint=1, "
				+ "nEndTime=\"2024-05-02 00:00:00\"}, Quest_List{strName=\"Score 10000\", strCompleted=\"Y\", nIdx=2, nRewardtype=2, nRewardcount=1, nState=1, nPoint=3, "
				+ "nEndTime=\"2024-05-02 00:00:00\"}]), OnGetQuestCount(1, 2, 4, 12), OnGetQuestReward(22, 1700, 7, 40), OnNetComplete(true, 0)]", Engine.calls.toString());
	}

	@Test
	public void eventsAndSns() throws Exception {
		login("everygame:/c1/p9");
		assertEquals(true, Phone.run("Natives.GetEventExist"));
		// The main page brings the SNS links; the Facebook page opens in another app and the batch waits for the return.
		run("Natives.SetNetMsg 25", "Natives.TotalMainInfo", "Natives.SetNetMsg 34", "Natives.EventReward", "Natives.SetNetMsg 38", "Natives.EventClick e1",
				"Natives.SetNetMsg 72", "Natives.EventPostDelete e2", "Natives.SetNetMsg 40", "Natives.SendSNSEvent 0", "Natives.RunNetWork");
		assertEquals("[TINYBATTLE_PAGE_MAIN, EVENT_REWARD, TINYBATTLE_EVENT_CLICK, TINYBATTLE_EVENT_POST_DELETE, TINYBATTLE_SNS_EVENT]", cmds());
		assertEquals("{\"cid\":\"c1\",\"pcode\":\"p9\"} 88100001", sent(1).getString("data") + " " + sent(1).getString("pid"));
		assertEquals("e1 e2 sns_facebook", sent(2).getString("event_idx") + " " + sent(3).getString("index") + " " + sent(4).getString("sns_name"));
		assertTrue(Phone.started.toString(), Phone.started.contains("VIEW http://www.facebook.example/studio"));
		inOrder("OnEventPostDelete()", "OnSetSNSButton(true, false, true)");
		assertEquals(0, Engine.named("OnNetComplete").size() + Engine.named("OnSetSNS").size());
		run("pause", "resume");
		inOrder("OnSetSNS(2, \"null\")", "OnNetComplete(true, 0)");
		Phone.run("Natives.EventText \"Spring#event##\"");
		assertEquals("[OnEventText(b\"Spring\"), OnEventText(b\"event\")]", Engine.named("OnEventText").toString());
	}

	@Test
	public void notices() throws Exception {
		login(null);
		batch("Natives.SetNetMsg 25", "Natives.TotalMainInfo", "Natives.SetNetMsg 23", "Natives.GetNotice");
		inOrder("OnGetNotice(false, false, true)", "OnNetComplete(true, 0)");
		assertEquals(1, Phone.run("Natives.StartNotice"));
		WebView web = TinyActivity.mWebView;
		assertEquals("Server maintenance on Thursday.", shadowOf(web).getLastLoadDataWithBaseURL().data);
		assertEquals(View.GONE, web.getVisibility());
		Phone.run("Natives.ShowNotice");
		assertEquals(View.VISIBLE, web.getVisibility());
		// "Not today" for the first notice (marked once before, days ago), then the second: its image and its link.
		Phone.top().getSharedPreferences("notice_today", Context.MODE_PRIVATE).edit().putLong("11", System.currentTimeMillis() - 3 * 86400000L).commit();
		assertEquals(1, Phone.run("Natives.NextNotice 11"));
		assertEquals("<img src='http://cdn.example/notice12.png' width='100%' />", shadowOf(web).getLastLoadDataWithBaseURL().data);
		assertEquals("[OnGetNotice(false, false, true), OnGetNotice(false, false, true), OnGetNotice(true, false, true)]", Engine.named("OnGetNotice").toString());
		Phone.started.clear();
		run("Natives.WebLink 1 k1001 \"\"", "Natives.WebLink 0 k1001 \"\"");
		assertEquals("[VIEW http://www.studio.example/notice?pid=k1001, VIEW http://cs.example/help?pid=k1001]", Phone.started.toString());
		Phone.run("Natives.HideNotice");
		assertEquals(View.GONE, web.getVisibility());
		// The next launch the same day skips the first notice and shows the second.
		login(null);
		assertTrue(Phone.top().getSharedPreferences("notice_today", Context.MODE_PRIVATE).contains("11"));
		batch("Natives.SetNetMsg 23", "Natives.GetNotice");
		assertEquals(2, Phone.run("Natives.StartNotice"));
		assertEquals(1, Phone.run("Natives.NextNotice 10"));
		assertEquals("<img src='http://cdn.example/notice12.png' width='100%' />", shadowOf(TinyActivity.mWebView).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void optionsAccountAndHackList() throws Exception {
		TinyActivity game = login(null);
		batch("Natives.SetNetMsg 17", "Natives.HotdogSendOption true false", "Natives.SetNetMsg 27", "Natives.CheckFuck abc", "Natives.SetNetMsg 29", "Natives.AccountDelete");
		assertEquals("[TINYBATTLE_USER_SETTING, ACCOUNT_HACK_LIST, ACCOUNT_DELETE]", cmds());
		assertEquals("true false 88100001", sent(0).getBoolean("recv") + " " + sent(0).getBoolean("ad") + " " + sent(2).getString("account_pid"));
		assertEquals("[com.example.speedhack, com.example.memoryeditor]", game.m_arrFuckPKG.toString());
		assertEquals("[OnNetComplete(true, 0)]", Engine.calls.toString());
		// No listed app runs: no warning. Then one runs: the warning, and OK ends the game.
		int dialogs = ShadowDialog.getShownDialogs().size();
		Phone.run("Natives.CheckFuckList");
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		ActivityManager am = (ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setProcesses(Arrays.asList(new ActivityManager.RunningAppProcessInfo("com.example.speedhack", 4242, new String[] {"com.example.speedhack"})));
		Phone.run("Natives.CheckFuckList");
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("데이터 변경 프로그램 실행은"));
		Phone.run("dialog ok");
		assertTrue(Phone.ended());
	}





}
