/*
 * Drives the game's network calls through Phone in the same string-command form the native side
 * uses, and checks three things per scenario: the commands and fields that reach Phone.server, the
 * callbacks the Engine receives and their order, and state left on the activity or on Natives.
 * Before each request call, a SetNetMsg number is set, and that number decides which server
 * command goes out. Most tests start from login(), whose session key later requests carry. One
 * OnNetComplete closes a whole batch, and a failed login stops the batch early.
 */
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

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The network queue against the game-server stand-in, as the native game drives it: from the login to the
 * championship, then messages, shop, quests, events and SNS, notices, options and account. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Engine.class, Engine.Sound.class})
public class ServerJobsTest {

	// Two RunNetWork calls make two network passes, so the expected callbacks below contain two
	// OnNetComplete(true, 0). The second half replays the login against a reply whose version is
	// ahead of the app's.
	@Test
	public void serverLogin() throws Exception {
		TinyActivity game = Phone.boot(null);
		run("Natives.SetNetMsg 20", "Natives.SetNetMsg 1", "Natives.RunNetWork", "Natives.SetNetMsg 3", "Natives.HotdogLogin", "Natives.RunNetWork");
		JSONObject login = lastSent();
		// The login request carries the platform id 88100001 and the app version 21. The same 21
		// comes back in OnHotdogLogin when the server's version matches.
		assertEquals("ACCOUNT_LOGIN 88100001 21", login.getString("CMD") + " " + login.getString("account_pid") + " " + login.getString("version"));
		// OnHotdogLogin reports the id and session key now stored on the activity, so the expected
		// text is built from game.m_strHotdogID and m_strHotdogSession rather than from fixed
		// strings.
		inOrder("OnKakaoGetMyInfo(", "OnNetComplete(true, 0)", "OnGetDailyData(2, 100, 200, 1, 300, 2, \"gift_moon_100\")",
				"OnHotdogLogin(21, \"" + game.m_strHotdogID + "\", \"" + game.m_strHotdogSession + "\")", "OnNetComplete(true, 0)");
		assertTrue(game.m_strHotdogSession.length() > 0);

		// A server newer than the app: the game hears -1 and the batch ends there.
		Phone.server.answerNext("ACCOUNT_LOGIN", "{\"result\":true,\"version\":22,\"userid\":\"u1\",\"sessionkey\":\"s2\"}");
		// Clearing the callback log and the server's received list lets the checks below see only
		// this batch.
		Engine.calls.clear();
		Phone.server.received.clear();
		batch("Natives.SetNetMsg 3", "Natives.HotdogLogin", "Natives.SetNetMsg 7", "Natives.GetMyInfo");
		// The reply's version 22 is not passed on. The failed completion reports false with 1 as
		// its second argument, where the batches that succeed report (true, 0).
		assertEquals("[OnHotdogLogin(-1, \"u1\", \"s2\"), OnNetComplete(false, 1)]", Engine.calls.toString());
		// GetMyInfo (message 7) was queued after the login but never reaches the server.
		assertEquals("[ACCOUNT_LOGIN]", cmds());
	}

	// Six requests go out in one batch. The command list pins the message-to-command mapping, for
	// example 25 to TINYBATTLE_PAGE_MAIN, 73 to TINYBATTLE_PAGE_MAIN_SIMPLE and 21 to
	// TINYBATTLE_USER_MATCH_INFO.
	@Test
	public void mainPageAndMyInfo() throws Exception {
		String session = login(null).m_strHotdogSession;
		batch("Natives.SetNetMsg 25", "Natives.TotalMainInfo", "Natives.SetNetMsg 26", "Natives.GetRankNMyInfo", "Natives.SetNetMsg 7", "Natives.GetMyInfo",
				"Natives.SetNetMsg 73", "Natives.SetChampMap", "Natives.SetNetMsg 15", "Natives.CheckPopup", "Natives.SetNetMsg 21", "Natives.GetUserSpec k1002");
		assertEquals("[TINYBATTLE_PAGE_MAIN, TINYBATTLE_PAGE_BATTLE, TINYBATTLE_USER_INFO, TINYBATTLE_PAGE_MAIN_SIMPLE, TINYBATTLE_POPUP_BOX, TINYBATTLE_USER_MATCH_INFO]", cmds());
		for (JSONObject r : Phone.server.received)
			assertEquals(session, r.getString("sessionkey"));
		// sent(5) is the sixth request, the one from GetUserSpec, and its argument becomes
		// target_pid.
		assertEquals("k1002", sent(5).getString("target_pid"));
		// One reply fans out into many callbacks in reply order; the main page alone yields rank,
		// info, energy, option, equip, popup, SNS and ad calls. The main page's rank list carries
		// nChampRank=2 and the battle page's carries 0. Several expected strings stop partway
		// through a list, pinning only its first entry.
		inOrder("OnGetRank([hjRankInfo{strKakaoID=\"k1001\", nScore=15200, nLevel=7, nRank=1, strLeftTime=\"\", bNotification=true, nGetSun=1, nChampRank=2}",
				"OnChamsRankAndPoint(12, 1100)", "OnGetMyInfo(20, 5, 35, 7, 2, 3)", "OnSetBuyCashCount(1)", "OnGetInfoData(1500, 12, 1100, 1, 2)",
				"OnSetEnergyUpdateTime(\"2024-05-01 11:55:00\", \"2024-05-01 12:00:00\", \"2024-05-06 00:00:00\", \"\")", "OnUpdateDelayTime(480, 3600)",
				"OnSetOption(true, true)", "OnSetEquipItem(0, true)", "OnSetEquipItem(1, false)", "OnSetEquipItem(9, true)",
				"OnSetPlayGameIdx(3, 8)", "OnSetPlayGameIdx(5, 10)", "GameStartSet()", "OnSetMoonItemInfo(1500, 3, 2, 1, 1, 0, 1, 1, 0, 0, 1, 0, 0)",
				"OnCheckPopup(true, false)", "OnSetDayInviteMsg(20, 3)", "OnSetSNSButton(true, false, true)",
				"OnSetADList([hjADInfo{strImg=\"http://cdn.example/store1.png\", strUrl=\"http://www.studio.example/store/1\", strIndex=\"s1\"}",
				"OnSetEventCnt(2, \"http://www.studio.example/coupon\")",
				"OnGetRank([hjRankInfo{strKakaoID=\"k1001\", nScore=15200, nLevel=7, nRank=1, strLeftTime=\"\", bNotification=true, nGetSun=1, nChampRank=0}",
				"OnGetMyInfo(20, 5, 35, 7, 2, 3)", "OnSetMoonDiscount(true)", "OnGetMyInfo(20, 5, 35, 7, 2, 3)",
				"OnGetChampMap([hjRankInfo{strKakaoID=\"k1001\", nScore=15200, nLevel=7, nRank=1, strLeftTime=\"\", bNotification=true, nGetSun=1, nChampRank=2}",
				"OnCheckPopup(true, true)", "OnGetUserSpecTotalScore(43100, \"k1002\", 3, 13100, 8, 12)", "OnGetUserEmblem(1100, 9, 2, 6, 3)",
				"OnGetUserSpecMedal(2, 2)", "OnGetUserSpecGameScore(1, 8, 13100)", "OnNetComplete(true, 0)");
		// The main page reply stores the customer-service link with its [pid] marker still in it.
		// The marker is replaced only when the link is opened, as the notices test shows with
		// pid=k1001.
		assertEquals("http://cs.example/help?pid=[pid]", Natives.m_strCSUrl);
		assertEquals(1, Engine.named("OnNetComplete").size());
	}

	// The Add calls send nothing themselves, so nine calls produce three requests.
	// SetInvitedFriendOne sends its own id after the ids gathered by AddInvitedFriendList, giving
	// 88100004 then 88100005.
	@Test
	public void friendsAndInvites() throws Exception {
		login(null);
		batch("Natives.AddFriendList 88100002", "Natives.AddFriendList 88100003", "Natives.SetNetMsg 4", "Natives.SendFriendList",
				"Natives.SetNetMsg 13", "Natives.GetInviteFriend", "Natives.AddInvitedFriendList 88100004", "Natives.SetNetMsg 14", "Natives.SetInvitedFriendOne 88100005");
		assertEquals("[TINYBATTLE_FRIEND_SET, TINYBATTLE_FRIEND_INVITE_LIST, TINYBATTLE_FRIEND_INVITE]", cmds());
		assertEquals("[\"88100002\",\"88100003\"]", sent(0).getJSONArray("array").toString());
		assertEquals("[\"88100004\",\"88100005\"]", sent(2).getJSONArray("array").toString());
		assertEquals("[OnGetInviteFriend(\"k1005\"), OnGetInviteFriend(\"k1006\"), OnSetDayInviteMsg(20, 3), OnSetInvitedFriend(1), OnNetComplete(true, 0)]",
				Engine.calls.toString());
	}

	// Game indices are sent as game names: 8 goes out as mini_jegi here and in gamePlay, and 0 as
	// mini_fungsun in the equip request there. RankList 1 becomes start_rank 1, and GetChamsRank 2
	// becomes nowpage 2.
	@Test
	public void ranking() throws Exception {
		login(null);
		batch("Natives.SetNetMsg 5", "Natives.GetRank", "Natives.SetNetMsg 30", "Natives.GetGameRank 8", "Natives.SetNetMsg 16", "Natives.GetLastWeekRank",
				"Natives.SetNetMsg 41", "Natives.RankList 1", "Natives.SetNetMsg 6", "Natives.GetGameScore -1", "Natives.SetNetMsg 55", "Natives.GetChamsRank 2");
		assertEquals("[TINYBATTLE_GAME_RANK, TINYBATTLE_GAME_RANK2, TINYBATTLE_POPUP_RANK, TINYBATTLE_RANK_LIST, TINYBATTLE_GAME_TOPPOINT, TINYBATTLE_GAME_RANK_CHAMPS]", cmds());
		assertEquals("mini_jegi 1 2", sent(1).getString("game") + " " + sent(3).getInt("start_rank") + " " + sent(5).getInt("nowpage"));
		// GetGameScore -1 yields one OnGetGameScore per game in the reply, here games 0 and 8. The
		// two OnGetRankList calls fill rank_list differently: from the rank list, strUesr_ID holds
		// the id and strUser_Name the name; from the championship rank, strAccount_pid holds the
		// id and strUesr_ID the name.
		inOrder("OnGetRank([hjRankInfo{strKakaoID=\"k1001\", nScore=15200, nLevel=7, nRank=1, strLeftTime=\"\", bNotification=true, nGetSun=1, nChampRank=0}, "
				+ "hjRankInfo{strKakaoID=\"k1002\", nScore=12800, nLevel=5, nRank=2, strLeftTime=\"2024-05-01 10:00:00\", bNotification=false, nGetSun=0",
				"OnGetGameRank([hjRankInfo{strKakaoID=\"k1002\", nScore=13400, nLevel=5, nRank=1",
				"OnGetLastWeekRank([hjRankInfo{strKakaoID=\"k1002\", nScore=13400, nLevel=5, nRank=1",
				"OnGetRankList([rank_list{strAccount_pid=null, strUesr_ID=\"k1002\", strUser_Name=\"Minji\", strUserPhoto=null, nUser_Point=2400, nUser_Level=5, nUser_Rank=1",
				"OnGetGameScore(0, 8200, 2)", "OnGetGameScore(8, 13100, 1)",
				"OnGetRankList([rank_list{strAccount_pid=\"k1002\", strUesr_ID=\"Minji\", strUser_Name=null, strUserPhoto=\"http://photos.example/k1002.png\", nUser_Point=2400, nUser_Level=5, nUser_Rank=1, nUser_Won=12, nUser_Defeat=3}",
				"OnNetComplete(true, 0)");
	}

	// SetEquipGame and SetEquipItem only gather indices, which go out with the next GameEquip and
	// HotdogSendEquip, so eighteen calls make seven requests.
	@Test
	public void gamePlay() throws Exception {
		login(null);
		batch("Natives.SetNetMsg 8", "Natives.GameStart", "Natives.SetNetMsg 9", "Natives.GameEnd 8 13100", "Natives.SetNetMsg 42", "Natives.RankGameStart",
				"Natives.SetNetMsg 45", "Natives.RankGameEnd 9000 k1001", "Natives.SetNetMsg 66", "Natives.SendInfiniteEnd 9",
				"Natives.SetEquipGame 0", "Natives.SetEquipGame 8", "Natives.SetNetMsg 37", "Natives.GameEquip",
				"Natives.SetEquipItem 0", "Natives.SetEquipItem 9", "Natives.SetNetMsg 32", "Natives.HotdogSendEquip s1");
		assertEquals("[TINYBATTLE_GAME_START, TINYBATTLE_GAME_END, TINYBATTLE_RANK_GAME_START, TINYBATTLE_RANK_GAME_END, TINYBATTLE_INFINITE_GAME_END, "
				+ "TINYBATTLE_GAME_EQUIP, TINYBATTLE_EQUIP_ITEM]", cmds());
		// GameEnd 8 13100 is sent as game mini_jegi with point 13100, together with the platform
		// id 88100001 from login.
		assertEquals("mini_jegi 13100 88100001", sent(1).getString("game") + " " + sent(1).getInt("point") + " " + sent(1).getString("account_platform_id"));
		assertEquals(9000, sent(3).getInt("point"));
		assertEquals("[\"mini_fungsun\",\"mini_jegi\"]", sent(5).getJSONArray("game_equip").toString());
		assertEquals("[\"equip_star500\",\"equip_twinkle\"] s1", sent(6).getJSONArray("item_equip") + " " + sent(6).getString("event_idx"));
		String start = "OnGameStart(\"2024-05-01 11:55:00\", 4, \"2024-05-01 12:00:00\")";
		// GameStart and RankGameStart produce the same OnGameStart. The item info that follows
		// differs in its first value: -1 after the normal start and 1500 after the ranked one.
		inOrder(start, "OnSetMoonItemInfo(-1, 3, 2, 1, 1, 0, 1, 1, 0, 0, 1, 0, 0)", "OnGameEnd(8, 10, 9800, 120, 20, 45, 60, 2, true, 150)",
				start, "OnSetMoonItemInfo(1500, 3, 2, 1, 1, 0, 1, 1, 0, 0, 1, 0, 0)", "OnRankGameEnd(4, 300)",
				"OnGetRank([hjRankInfo{strKakaoID=\"k1001\", nScore=15200", "OnNetComplete(true, 0)");
		assertEquals(1, Engine.named("OnNetComplete").size());
	}

	// ChamsGameEnd and ChamsGiveUp share TINYBATTLE_GAME_END_CHAMPS, and message 62
	// (ChamsReChange) goes out as TINYBATTLE_GAME_GIVEUP_CHAMPS.
	@Test
	public void championship() throws Exception {
		login(null);
		batch("Natives.SetNetMsg 57", "Natives.GetChamsList", "Natives.SetNetMsg 64", "Natives.ChamslistCheck", "Natives.SetNetMsg 61", "Natives.ChamsIndexChange 1",
				"Natives.SetNetMsg 62", "Natives.ChamsReChange", "Natives.SetNetMsg 56", "Natives.SetChamsMoonConsume", "Natives.SetNetMsg 60", "Natives.GetChamsRubyConsume",
				"Natives.SetNetMsg 58", "Natives.GameChamsStart 0", "Natives.SetNetMsg 59", "Natives.ChamsGameEnd 4200 0 0 false",
				"Natives.SetNetMsg 63", "Natives.ChamsGiveUp 1 true", "Natives.SetNetMsg 67", "Natives.ChamsReGame 2", "Natives.SetNetMsg 68", "Natives.ChamsReGameStart 2");
		assertEquals("[TINYBATTLE_GAME_CHALLENGE_CHAMPS, TINYBATTLE_GAME_RIVAL_CHAMPS, TINYBATTLE_REPLACE_RIVAL_CHAMPS, TINYBATTLE_GAME_GIVEUP_CHAMPS, "
				+ "TINYBATTLE_CHALLENGE_MOON_PAYMENT_CHAMPS, TINYBATTLE_CHALLENGE_GEM_PAYMENT_CHAMPS, TINYBATTLE_GAME_START_CHAMPS, TINYBATTLE_GAME_END_CHAMPS, "
				+ "TINYBATTLE_GAME_END_CHAMPS, TINYBATTLE_RE_CHALLENGE_GEM_PAYMENT_CHAMPS, TINYBATTLE_GAME_RE_START_CHAMPS]", cmds());
		// The finished game sends its score 4200 with ordering 0 and isretry false. ChamsGiveUp 1
		// true sends point 0 with ordering 1 and isretry true.
		assertEquals("4200 0 false / 0 1 true / item_skin_gem_hurricane", sent(7).getInt("point") + " " + sent(7).getInt("ordering") + " " + sent(7).getBoolean("isretry")
				+ " / " + sent(8).getInt("point") + " " + sent(8).getInt("ordering") + " " + sent(8).getBoolean("isretry") + " / " + sent(9).getString("rndskin"));
		String rivals = "[Chams_list{strUesr_ID=\"Minji\", strAccount_pid=\"k1002\", strName=\"mini_fungsun\", strUserPhoto=\"http://photos.example/k1002.png\", "
				+ "nlevel=5, nState=1, nWinPer=40, nIndex=0, nRankPoint=1200, nGamePoint=3000, nGameNumber=0}, Chams_list{strUesr_ID=\"Joon\"";
		// The same rival list reaches three callbacks. Both game starts are preceded by
		// OnChampsStartPoint(1100).
		inOrder("OnGetChamsList(" + rivals, "OnGetChamsListCheck(" + rivals, "OnGetChamsChangeIdx(" + rivals, "OnGetChamsReChange()",
				"OnGetChamsMoonConsume(true)", "OnGetChamsRubyConsume()", "OnChampsStartPoint(1100)", "OnGameStart(", "OnSetMoonItemInfo(-1,",
				"OnGetChamsEnd(4200, 3500, 1, 0, 30, 10)", "OnGetChamsGiveUp(0, 3500, 1, 0, 10)", "OnChampsStartPoint(1100)", "OnGameStart(", "OnNetComplete(true, 0)");
		assertTrue(Engine.named("OnGetChamsList").get(0).toString().endsWith("], 3, 1, 1)"));
		assertEquals(1, Engine.named("OnNetComplete").size());
	}

	// Messages 10 and 71 both send TINYBATTLE_MESSAGE_SEND. The second argument picks the type: 0
	// gives msg_energy with energy 1, and 1 gives msg_boast with energy 0.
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
		// The box begins with the entries of nMsgKind=2, then one kind-0 entry with strKakaoID
		// k1002, then kind-1 entries with strKakaoID 0 that carry a text and an icon.
		assertTrue(box, box.startsWith("OnGetMessage([hjMsgInfo{nMsgKind=2, nMsgType=0, nItemIdx=0, nCnt=0, strKakaoID=null, strIndex=\"e1\", strText=\"Spring event\", "
				+ "strEventIcon=\"http://cdn.example/event1.png\", strEventUrl=\"http://www.studio.example/event/1\"}, hjMsgInfo{nMsgKind=2"));
		assertTrue(box, box.contains("}, hjMsgInfo{nMsgKind=0, nMsgType=0, nItemIdx=0, nCnt=1, strKakaoID=\"k1002\", strIndex=\"m1\", strText=null, strEventIcon=null, strEventUrl=null}, "
				+ "hjMsgInfo{nMsgKind=1, nMsgType=3, nItemIdx=3, nCnt=2, strKakaoID=\"0\", strIndex=\"m2\", strText=\"Studio\", strEventIcon=\"http://cdn.example/gift.png\", strEventUrl=null}, "
				+ "hjMsgInfo{nMsgKind=1, nMsgType=2, nItemIdx=2, nCnt=5, strKakaoID=\"0\", strIndex=\"m3\", strText=\"Studio\", strEventIcon=\"http://cdn.example/gem.png\", strEventUrl=null}])"));
		// The long box text is replaced by its name so that the rest of the callback log can be
		// compared whole.
		assertEquals("[OnGetMessage, OnAcceptedMessage(6, 25, 1600), OnSetMoonItemInfo(-1, 3, 2, 1, 1, 0, 1, 1, 0, 0, 1, 0, 0), OnNetComplete(true, 0)]",
				Engine.calls.toString().replace(box, "OnGetMessage"));
	}

	@Test
	public void shopAndItems() throws Exception {
		login(null);
		// BuyGameItem 43 is sent as item_end_bonus_time and is answered by both OnBuyGameItem and
		// OnBuyBonusItem. SetMoonEvent goes out as TINYBATTLE_GAME_REWARD_LIST and yields one
		// OnSetMoonEvent per entry.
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
		// QuestList_reward 2 sends quest_idx 2. AchieveReward true is sent as achiv_levelup6 with
		// reward_recv true.
		assertEquals("2 achiv_levelup6 true", sent(2).getInt("quest_idx") + " " + sent(3).getString("achiv_name") + " " + sent(3).getBoolean("reward_recv"));
		assertEquals("[OnGetQuestList([Quest_List{strName=\"Play 3 games\", strCompleted=\"N\", nIdx=1, nRewardtype=1, nRewardcount=200, nState=0, nPoint=1, "
				+ "nEndTime=\"2024-05-02 00:00:00\"}, Quest_List{strName=\"Score 10000\", strCompleted=\"Y\", nIdx=2, nRewardtype=2, nRewardcount=1, nState=1, nPoint=3, "
				+ "nEndTime=\"2024-05-02 00:00:00\"}]), OnGetQuestCount(1, 2, 4, 12), OnGetQuestReward(22, 1700, 7, 40), OnNetComplete(true, 0)]", Engine.calls.toString());
	}

	// The launch link's path parts c1 and p9 become the cid and pcode of the EventReward request,
	// and GetEventExist turns true. The calls go through run with one RunNetWork, and completion
	// is checked on both sides of the pause and resume.
	@Test
	public void eventsAndSns() throws Exception {
		login("everygame:/c1/p9");
		assertEquals(true, Phone.run("Natives.GetEventExist"));
		// The main page brings the SNS links; the Facebook page opens in another app and the batch waits for the return.
		run("Natives.SetNetMsg 25", "Natives.TotalMainInfo", "Natives.SetNetMsg 34", "Natives.EventReward", "Natives.SetNetMsg 38", "Natives.EventClick e1",
				"Natives.SetNetMsg 72", "Natives.EventPostDelete e2", "Natives.SetNetMsg 40", "Natives.SendSNSEvent 0", "Natives.RunNetWork");
		assertEquals("[TINYBATTLE_PAGE_MAIN, EVENT_REWARD, TINYBATTLE_EVENT_CLICK, TINYBATTLE_EVENT_POST_DELETE, TINYBATTLE_SNS_EVENT]", cmds());
		assertEquals("{\"cid\":\"c1\",\"pcode\":\"p9\"} 88100001", sent(1).getString("data") + " " + sent(1).getString("pid"));
		// SendSNSEvent 0 sends its sns_name and also opens that SNS page with a VIEW intent.
		assertEquals("e1 e2 sns_facebook", sent(2).getString("event_idx") + " " + sent(3).getString("index") + " " + sent(4).getString("sns_name"));
		assertTrue(Phone.started.toString(), Phone.started.contains("VIEW http://www.facebook.example/studio"));
		inOrder("OnEventPostDelete()", "OnSetSNSButton(true, false, true)");
		assertEquals(0, Engine.named("OnNetComplete").size() + Engine.named("OnSetSNS").size());
		run("pause", "resume");
		// The return delivers OnSetSNS with the text "null" and only then closes the batch.
		inOrder("OnSetSNS(2, \"null\")", "OnNetComplete(true, 0)");
		// EventText splits on #, and the empty pieces from ## are dropped, so "Spring#event##"
		// gives two calls, passed as bytes.
		Phone.run("Natives.EventText \"Spring#event##\"");
		assertEquals("[OnEventText(b\"Spring\"), OnEventText(b\"event\")]", Engine.named("OnEventText").toString());
	}

	// Notices are marked per day in the notice_today preferences, keyed by notice id. On the next
	// launch, the notice marked today is skipped.
	@Test
	public void notices() throws Exception {
		login(null);
		batch("Natives.SetNetMsg 25", "Natives.TotalMainInfo", "Natives.SetNetMsg 23", "Natives.GetNotice");
		inOrder("OnGetNotice(false, false, true)", "OnNetComplete(true, 0)");
		// StartNotice returns 1 here and 2 on the second launch, after notice 11 has been marked.
		assertEquals(1, Phone.run("Natives.StartNotice"));
		WebView web = TinyActivity.mWebView;
		assertEquals("Server maintenance on Thursday.", shadowOf(web).getLastLoadDataWithBaseURL().data);
		// The notice loads into the web view while it is hidden; only ShowNotice makes it visible.
		assertEquals(View.GONE, web.getVisibility());
		Phone.run("Natives.ShowNotice");
		assertEquals(View.VISIBLE, web.getVisibility());
		// "Not today" for the first notice (marked once before, days ago), then the second: its image and its link.
		Phone.top().getSharedPreferences("notice_today", Context.MODE_PRIVATE).edit().putLong("11", System.currentTimeMillis() - 3 * 86400000L).commit();
		assertEquals(1, Phone.run("Natives.NextNotice 11"));
		assertEquals("<img src='http://cdn.example/notice12.png' width='100%' />", shadowOf(web).getLastLoadDataWithBaseURL().data);
		assertEquals("[OnGetNotice(false, false, true), OnGetNotice(false, false, true), OnGetNotice(true, false, true)]", Engine.named("OnGetNotice").toString());
		Phone.started.clear();
		// WebLink 1 opens the notice page and WebLink 0 the customer-service link, each with [pid]
		// replaced by k1001.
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

	// The three requests get no callback other than the completion. The hack list they fetch is
	// kept on the activity and later checked against the running processes.
	@Test
	public void optionsAccountAndHackList() throws Exception {
		TinyActivity game = login(null);
		batch("Natives.SetNetMsg 17", "Natives.HotdogSendOption true false", "Natives.SetNetMsg 27", "Natives.CheckFuck abc", "Natives.SetNetMsg 29", "Natives.AccountDelete");
		assertEquals("[TINYBATTLE_USER_SETTING, ACCOUNT_HACK_LIST, ACCOUNT_DELETE]", cmds());
		// HotdogSendOption true false is sent as recv true and ad false. AccountDelete sends the
		// platform id from login.
		assertEquals("true false 88100001", sent(0).getBoolean("recv") + " " + sent(0).getBoolean("ad") + " " + sent(2).getString("account_pid"));
		assertEquals("[com.example.speedhack, com.example.memoryeditor]", game.m_arrFuckPKG.toString());
		assertEquals("[OnNetComplete(true, 0)]", Engine.calls.toString());
		// No listed app runs: no warning. Then one runs: the warning, and OK ends the game.
		int dialogs = ShadowDialog.getShownDialogs().size();
		Phone.run("Natives.CheckFuckList");
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		ActivityManager am = (ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE);
		// The process name matches the first listed package; 4242 is its pid.
		shadowOf(am).setProcesses(Arrays.asList(new ActivityManager.RunningAppProcessInfo("com.example.speedhack", 4242, new String[] {"com.example.speedhack"})));
		Phone.run("Natives.CheckFuckList");
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("데이터 변경 프로그램 실행은"));
		Phone.run("dialog ok");
		assertTrue(Phone.ended());
	}
}
