package com.eltavan.network;

import static com.eltavan.host.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eltavan.host.Engine;
import com.eltavan.host.Phone;
import com.eltavan.tinybattle.TinyActivity;


import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 4-9: the network queue against the game-server stand-in, as the native game drives it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Engine.class, Engine.Sound.class})
public class ServerJobsTest {

	@Test
	public void serverLogin() throws Exception {
		TinyActivity game = Phone.boot(null);
		run("Natives.SetNetMsg 20", "Natives.SetNetMsg 1", "Natives.RunNetWork", "Natives.SetNetMsg 3", "Natives.HotdogLogin", "Natives.RunNetWork");
		JSONObject login = sent(Phone.server.received.size() - 1);
		assertEquals("ACCOUNT_LOGIN 88100001 21", login.getString("CMD") + " " + login.getString("account_pid") + " " + login.getString("version"));
		inOrder("OnKakaoGetMyInfo(", "OnNetComplete(true, 0)", "OnGetDailyData(2, 100, 200, 1, 300, 2, \"gift_moon_100\")",
				"OnHotdogLogin(21, \"" + game.m_strHotdogID + "\", \"" + game.m_strHotdogSession + "\")", "OnNetComplete(true, 0)");
		assertTrue(game.m_strHotdogSession.length() > 0);

		// A server newer than the app: the game hears -1 and the batch ends there.
		Phone.server.answerNext("ACCOUNT_LOGIN", "{\"result\":true,\"version\":22,\"userid\":\"u1\",\"sessionkey\":\"s2\"}");
		Engine.calls.clear();
		Phone.server.received.clear();
		batch("Natives.SetNetMsg 3", "Natives.HotdogLogin", "Natives.SetNetMsg 7", "Natives.GetMyInfo");
		assertEquals("[OnHotdogLogin(-1, \"u1\", \"s2\"), OnNetComplete(false, 1)]", Engine.calls.toString());
		assertEquals("[ACCOUNT_LOGIN]", cmds());
	}

	@Test
	public void mainPageAndMyInfo() throws Exception {
		String session = login(null).m_strHotdogSession;
		batch("Natives.SetNetMsg 25", "Natives.TotalMainInfo", "Natives.SetNetMsg 26", "Natives.GetRankNMyInfo", "Natives.SetNetMsg 7", "Natives.GetMyInfo",
				"Natives.SetNetMsg 73", "Natives.SetChampMap", "Natives.SetNetMsg 15", "Natives.CheckPopup", "Natives.SetNetMsg 21", "Natives.GetUserSpec k1002");
		assertEquals("[TINYBATTLE_PAGE_MAIN, TINYBATTLE_PAGE_BATTLE, TINYBATTLE_USER_INFO, TINYBATTLE_PAGE_MAIN_SIMPLE, TINYBATTLE_POPUP_BOX, TINYBATTLE_USER_MATCH_INFO]", cmds());
		for (JSONObject r : Phone.server.received)
			assertEquals(session, r.getString("sessionkey"));
		assertEquals("k1002", sent(5).getString("target_pid"));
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
		assertEquals("http://cs.example/help?pid=[pid]", Natives.m_strCSUrl);
		assertEquals(1, Engine.named("OnNetComplete").size());
	}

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

	@Test
	public void ranking() throws Exception {
		login(null);
		batch("Natives.SetNetMsg 5", "Natives.GetRank", "Natives.SetNetMsg 30", "Natives.GetGameRank 8", "Natives.SetNetMsg 16", "Natives.GetLastWeekRank",
				"Natives.SetNetMsg 41", "Natives.RankList 1", "Natives.SetNetMsg 6", "Natives.GetGameScore -1", "Natives.SetNetMsg 55", "Natives.GetChamsRank 2");
		assertEquals("[TINYBATTLE_GAME_RANK, TINYBATTLE_GAME_RANK2, TINYBATTLE_POPUP_RANK, TINYBATTLE_RANK_LIST, TINYBATTLE_GAME_TOPPOINT, TINYBATTLE_GAME_RANK_CHAMPS]", cmds());
		assertEquals("mini_jegi 1 2", sent(1).getString("game") + " " + sent(3).getInt("start_rank") + " " + sent(5).getInt("nowpage"));
		inOrder("OnGetRank([hjRankInfo{strKakaoID=\"k1001\", nScore=15200, nLevel=7, nRank=1, strLeftTime=\"\", bNotification=true, nGetSun=1, nChampRank=0}, "
				+ "hjRankInfo{strKakaoID=\"k1002\", nScore=12800, nLevel=5, nRank=2, strLeftTime=\"2024-05-01 10:00:00\", bNotification=false, nGetSun=0",
				"OnGetGameRank([hjRankInfo{strKakaoID=\"k1002\", nScore=13400, nLevel=5, nRank=1",
				"OnGetLastWeekRank([hjRankInfo{strKakaoID=\"k1002\", nScore=13400, nLevel=5, nRank=1",
				"OnGetRankList([rank_list{strAccount_pid=null, strUesr_ID=\"k1002\", strUser_Name=\"Minji\", strUserPhoto=null, nUser_Point=2400, nUser_Level=5, nUser_Rank=1",
				"OnGetGameScore(0, 8200, 2)", "OnGetGameScore(8, 13100, 1)",
				"OnGetRankList([rank_list{strAccount_pid=\"k1002\", strUesr_ID=\"Minji\", strUser_Name=null, strUserPhoto=\"http://photos.example/k1002.png\", nUser_Point=2400, nUser_Level=5, nUser_Rank=1, nUser_Won=12, nUser_Defeat=3}",
				"OnNetComplete(true, 0)");
	}

	@Test
	public void gamePlay() throws Exception {
		login(null);
		batch("Natives.SetNetMsg 8", "Natives.GameStart", "Natives.SetNetMsg 9", "Natives.GameEnd 8 13100", "Natives.SetNetMsg 42", "Natives.RankGameStart",
				"Natives.SetNetMsg 45", "Natives.RankGameEnd 9000 k1001", "Natives.SetNetMsg 66", "Natives.SendInfiniteEnd 9",
				"Natives.SetEquipGame 0", "Natives.SetEquipGame 8", "Natives.SetNetMsg 37", "Natives.GameEquip",
				"Natives.SetEquipItem 0", "Natives.SetEquipItem 9", "Natives.SetNetMsg 32", "Natives.HotdogSendEquip s1");
		assertEquals("[TINYBATTLE_GAME_START, TINYBATTLE_GAME_END, TINYBATTLE_RANK_GAME_START, TINYBATTLE_RANK_GAME_END, TINYBATTLE_INFINITE_GAME_END, "
				+ "TINYBATTLE_GAME_EQUIP, TINYBATTLE_EQUIP_ITEM]", cmds());
		assertEquals("mini_jegi 13100 88100001", sent(1).getString("game") + " " + sent(1).getInt("point") + " " + sent(1).getString("account_platform_id"));
		assertEquals(9000, sent(3).getInt("point"));
		assertEquals("[\"mini_fungsun\",\"mini_jegi\"]", sent(5).getJSONArray("game_equip").toString());
		assertEquals("[\"equip_star500\",\"equip_twinkle\"] s1", sent(6).getJSONArray("item_equip") + " " + sent(6).getString("event_idx"));
		String start = "OnGameStart(\"2024-05-01 11:55:00\", 4, \"2024-05-01 12:00:00\")";
		inOrder(start, "OnSetMoonItemInfo(-1, 3, 2, 1, 1, 0, 1, 1, 0, 0, 1, 0, 0)", "OnGameEnd(8, 10, 9800, 120, 20, 45, 60, 2, true, 150)",
				start, "OnSetMoonItemInfo(1500, 3, 2, 1, 1, 0, 1, 1, 0, 0, 1, 0, 0)", "OnRankGameEnd(4, 300)",
				"OnGetRank([hjRankInfo{strKakaoID=\"k1001\", nScore=15200", "OnNetComplete(true, 0)");
		assertEquals(1, Engine.named("OnNetComplete").size());
	}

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
		assertEquals("4200 0 false / 0 1 true / item_skin_gem_hurricane", sent(7).getInt("point") + " " + sent(7).getInt("ordering") + " " + sent(7).getBoolean("isretry")
				+ " / " + sent(8).getInt("point") + " " + sent(8).getInt("ordering") + " " + sent(8).getBoolean("isretry") + " / " + sent(9).getString("rndskin"));
		String rivals = "[Chams_list{strUesr_ID=\"Minji\", strAccount_pid=\"k1002\", strName=\"mini_fungsun\", strUserPhoto=\"http://photos.example/k1002.png\", "
				+ "nlevel=5, nState=1, nWinPer=40, nIndex=0, nRankPoint=1200, nGamePoint=3000, nGameNumber=0}, Chams_list{strUesr_ID=\"Joon\"";
		inOrder("OnGetChamsList(" + rivals, "OnGetChamsListCheck(" + rivals, "OnGetChamsChangeIdx(" + rivals, "OnGetChamsReChange()",
				"OnGetChamsMoonConsume(true)", "OnGetChamsRubyConsume()", "OnChampsStartPoint(1100)", "OnGameStart(", "OnSetMoonItemInfo(-1,",
				"OnGetChamsEnd(4200, 3500, 1, 0, 30, 10)", "OnGetChamsGiveUp(0, 3500, 1, 0, 10)", "OnChampsStartPoint(1100)", "OnGameStart(", "OnNetComplete(true, 0)");
		assertTrue(Engine.named("OnGetChamsList").get(0).toString().endsWith("], 3, 1, 1)"));
		assertEquals(1, Engine.named("OnNetComplete").size());
	}




}
