/*
 * Once Phone.ended() reports true, every entry is silent, so calls made after that are neither
 * kept nor printed. OnGetID and OnGetNewRank always return 0 here.
 */
package com.eltavan.host;

import com.eltavan.game.balance.*;
import com.eltavan.libraryInterface.hdNativeInterface;
import com.eltavan.network.*;
import com.eltavan.tinybattle.Top100_RankData;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native game library libTiny: a Robolectric shadow of the native methods of
 * Natives (and, nested, of hdNativeInterface). Each call into the native game is printed as
 * "native Name(args…)" and kept in {@link #calls}. It renders nothing and plays no game.
 */
@Implements(Natives.class)
public class Engine {

	/** One call into the native game. */
	public static class Call {
		public final String name;
		public final Object[] args;

		Call(String name, Object[] args) {
			this.name = name;
			this.args = args;
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder(name).append('(');
			for (int i = 0; i < args.length; i++)
				sb.append(i == 0 ? "" : ", ").append(show(args[i]));
			return sb.append(')').toString();
		}
	}

	public static final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());

	/** The calls made so far with this name, oldest first. */
	public static List<Call> named(String name) {
		List<Call> found = new ArrayList<Call>();
		synchronized (calls) {
			for (Call c : calls)
				if (c.name.equals(name))
					found.add(c);
		}
		return found;
	}

	static void call(String name, Object... args) {
		// Nothing calls into the library of a process that was killed.
		if (Phone.ended())
			return;
		Call c = new Call(name, args);
		calls.add(c);
		System.out.println("native " + c);
	}

	/** Strings quoted, byte arrays as b"text", arrays in brackets (long ones cut), data objects with their fields. */
	static String show(Object o) {
		if (o == null)
			return "null";
		if (o instanceof String)
			return "\"" + o + "\"";
		if (o instanceof byte[])
			return "b\"" + new String((byte[]) o) + "\"";
		if (o.getClass().isArray()) {
			int n = Array.getLength(o);
			StringBuilder sb = new StringBuilder("[");
			for (int i = 0; i < Math.min(n, 8); i++)
				sb.append(i == 0 ? "" : ", ").append(show(Array.get(o, i)));
			return sb.append(n > 8 ? ", … " + n + " in all]" : "]").toString();
		}
		if (o.getClass().getName().startsWith("com.eltavan.")) {
			StringBuilder sb = new StringBuilder(o.getClass().getSimpleName()).append('{');
			boolean first = true;
			for (Field f : o.getClass().getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()))
					continue;
				try {
					f.setAccessible(true);
					sb.append(first ? "" : ", ").append(f.getName()).append('=').append(show(f.get(o)));
				} catch (IllegalAccessException e) {
					sb.append(f.getName()).append("=?");
				}
				first = false;
			}
			return sb.append('}').toString();
		}
		return String.valueOf(o);
	}

	@Implementation protected static void OnBuyCashItem(int idx, int nNewMoon) { call("OnBuyCashItem", idx, nNewMoon); }
	@Implementation protected static void OnBuyGameItem(int nMoon, int nEnergy, int nSilver, int nGold, int nTicket_1, int nTicket_3, int nTicket_7, int nTicket_30, int nTicket_B, int nTicket_A, int nTicket_S, int nTicket_Max, int Skin_star500, int Skin_sec5, int Skin_shield, int Skin_Random, int Skin_star1000, int Skin_sec10, String item_name, String item_info) { call("OnBuyGameItem", nMoon, nEnergy, nSilver, nGold, nTicket_1, nTicket_3, nTicket_7, nTicket_30, nTicket_B, nTicket_A, nTicket_S, nTicket_Max, Skin_star500, Skin_sec5, Skin_shield, Skin_Random, Skin_star1000, Skin_sec10, item_name, item_info); }
	@Implementation protected static void OnBuyCashItemError() { call("OnBuyCashItemError"); }
	@Implementation protected static void OnGetUserEmblem(int nMoon, int nEnergy, int nGold, int nHeart, int versus) { call("OnGetUserEmblem", nMoon, nEnergy, nGold, nHeart, versus); }
	@Implementation protected static void OnGetMyInfo(int nDay, int nCheck_1, int nCheck_3, int nCheck_7, int nCheck_30, int nShield) { call("OnGetMyInfo", nDay, nCheck_1, nCheck_3, nCheck_7, nCheck_30, nShield); }
	@Implementation protected static int OnGetID(String strTag) { call("OnGetID", strTag); return 0; }
	@Implementation protected static void OnSetKakaoLogin(boolean bLogin) { call("OnSetKakaoLogin", bLogin); }
	@Implementation protected static void OnDestroy() { call("OnDestroy"); }
	@Implementation protected static void OnNetComplete(boolean Data, int bError) { call("OnNetComplete", Data, bError); }
	@Implementation protected static void OnKakaoGetMyInfo(hjUserInfo info) { call("OnKakaoGetMyInfo", info); }
	@Implementation protected static void OnKakaoGetFriendInfo(hjUserInfo[] arrTemp) { call("OnKakaoGetFriendInfo", (Object) arrTemp); }
	@Implementation protected static void OnKakaoGetFriendInfoNotPlay(hjUserInfo[] arrTemp) { call("OnKakaoGetFriendInfoNotPlay", (Object) arrTemp); }
	@Implementation protected static void OnHotdogLogin(int isNew, String hotdogID, String hotdogSession) { call("OnHotdogLogin", isNew, hotdogID, hotdogSession); }
	@Implementation protected static void OnGetRank(hjRankInfo[] arrTemp, String nickName) { call("OnGetRank", (Object) arrTemp, nickName); }
	@Implementation protected static void OnGameStart() { call("OnGameStart"); }
	@Implementation protected static void OnGameEnd(int nPoint, int nMoon, int nGold, int nUseEnergy, int nMedal, int nExpLevel, int nExp, int maxCombo, boolean isMaxRank, int starCnt) { call("OnGameEnd", nPoint, nMoon, nGold, nUseEnergy, nMedal, nExpLevel, nExp, maxCombo, isMaxRank, starCnt); }
	@Implementation protected static void OnGetMessage(hjMsgInfo[] arrTemp) { call("OnGetMessage", (Object) arrTemp); }
	@Implementation protected static void OnGetInviteFriend(String strMyKakaoId) { call("OnGetInviteFriend", strMyKakaoId); }
	@Implementation protected static void OnCheckPopup(boolean isPopup, boolean isPopupNotice) { call("OnCheckPopup", isPopup, isPopupNotice); }
	@Implementation protected static void OnGetGameScore(int nPoint, int nRank, int nSize) { call("OnGetGameScore", nPoint, nRank, nSize); }
	@Implementation protected static void OnSetInvitedFriend(int invitedCnt) { call("OnSetInvitedFriend", invitedCnt); }
	@Implementation protected static void OnGetLastWeekRank(hjRankInfo[] arrTemp) { call("OnGetLastWeekRank", (Object) arrTemp); }
	@Implementation protected static void OnSetOption(boolean isSun, boolean isPush) { call("OnSetOption", isSun, isPush); }
	@Implementation protected static void OnGetUserSpecGameScore(int nPoint, int nRank, int nSize) { call("OnGetUserSpecGameScore", nPoint, nRank, nSize); }
	@Implementation protected static void OnGetUserSpecTotalScore(int nLv, String strItemList, int nBowLv, int nSwardLv, int nEngineLv, int nShieldLv) { call("OnGetUserSpecTotalScore", nLv, strItemList, nBowLv, nSwardLv, nEngineLv, nShieldLv); }
	@Implementation protected static void OnGetUserSpecMedal(int nMedal_1, int nMedal_2) { call("OnGetUserSpecMedal", nMedal_1, nMedal_2); }
	@Implementation protected static void OnGameStart(String gamename, int itemCnt, String itemList) { call("OnGameStart", gamename, itemCnt, itemList); }
	@Implementation protected static void OnGetNotice(boolean isNotice, boolean isNotice_update, boolean isNotice_Event) { call("OnGetNotice", isNotice, isNotice_update, isNotice_Event); }
	@Implementation protected static void OnEmptyNotice() { call("OnEmptyNotice"); }
	@Implementation protected static void OnNoticeImgExist(boolean bExist) { call("OnNoticeImgExist", bExist); }
	@Implementation protected static void OnGototheTitle() { call("OnGototheTitle"); }
	@Implementation protected static void OnVideoRewardClose() { call("OnVideoRewardClose"); }
	@Implementation protected static void OnVideoReward(int addSp) { call("OnVideoReward", addSp); }
	@Implementation protected static void OnAcceptedMessage(int kind, int idx, int invGameMoon) { call("OnAcceptedMessage", kind, idx, invGameMoon); }
	@Implementation protected static void OnTransactionExist(int nValue) { call("OnTransactionExist", nValue); }
	@Implementation protected static void OnCreatePhoto(int[] arrPhotobuf, int nWidth, int nheight, String path) { call("OnCreatePhoto", arrPhotobuf, nWidth, nheight, path); }
	@Implementation protected static void OnSetVersionName(String strName) { call("OnSetVersionName", strName); }
	@Implementation protected static void OnSetAppType(int nType) { call("OnSetAppType", nType); }
	@Implementation protected static void OnSetSNSButton(boolean b360, boolean bTwitter, boolean bFacebook) { call("OnSetSNSButton", b360, bTwitter, bFacebook); }
	@Implementation protected static void OnGetInfoData(int daliR, int daliRc, int dayR, int dayRc, int getEnergy) { call("OnGetInfoData", daliR, daliRc, dayR, dayRc, getEnergy); }
	@Implementation protected static void OnSetDayInviteMsg(int allFriends, int moon) { call("OnSetDayInviteMsg", allFriends, moon); }
	@Implementation protected static void OnGetDailyData(int Score, int Combo, int Select, int SkillUse, int SpecialSkillUse, int BowUse, String nickName) { call("OnGetDailyData", Score, Combo, Select, SkillUse, SpecialSkillUse, BowUse, nickName); }
	@Implementation protected static void OnGameInitialize(int width, int height) { call("OnGameInitialize", width, height); }
	@Implementation protected static void OnGameUpdate() { call("OnGameUpdate"); }
	@Implementation protected static void OnGameTouchEvent(int nAction, int nPointer, float fX, float fY) { call("OnGameTouchEvent", nAction, nPointer, fX, fY); }
	@Implementation protected static void OnGameResume() { call("OnGameResume"); }
	@Implementation protected static void OnGamePause() { call("OnGamePause"); }
	@Implementation protected static void OnGameBack() { call("OnGameBack"); }
	@Implementation protected static void OnKakaoMessage() { call("OnKakaoMessage"); }
	@Implementation protected static int OnGetNewRank() { call("OnGetNewRank"); return 0; }
	@Implementation protected static void OnGetGameRank(hjRankInfo[] arrTemp) { call("OnGetGameRank", (Object) arrTemp); }
	@Implementation protected static void OnSetEnergyUpdateTime(String energyTime, String energyDiff, String LastTime, String SerTime) { call("OnSetEnergyUpdateTime", energyTime, energyDiff, LastTime, SerTime); }
	@Implementation protected static void OnSetEventCnt(int Cnt, String msg) { call("OnSetEventCnt", Cnt, msg); }
	@Implementation protected static void OnSetGiftBoxOpen(int day, int month, int year) { call("OnSetGiftBoxOpen", day, month, year); }
	@Implementation protected static void OnSetADList(hjADInfo[] arrTemp) { call("OnSetADList", (Object) arrTemp); }
	@Implementation protected static void OnSetBow(BowBalancing pBow) { call("OnSetBow", pBow); }
	@Implementation protected static void OnSetColorPaper(ColorPaperBalancing pColorPaper) { call("OnSetColorPaper", pColorPaper); }
	@Implementation protected static void OnSetMole(MoleBalancing pMole, int idx) { call("OnSetMole", pMole, idx); }
	@Implementation protected static void OnSetNumberChoice(NumberChoiceBalancing pNumberChoice) { call("OnSetNumberChoice", pNumberChoice); }
	@Implementation protected static void OnSetPlane(PlaneBalancing pPlane) { call("OnSetPlane", pPlane); }
	@Implementation protected static void OnUpdateDelayTime(int mtime, int type) { call("OnUpdateDelayTime", mtime, type); }
	@Implementation protected static void OnSetEquipItem(int idx, boolean bEquip) { call("OnSetEquipItem", idx, bEquip); }
	@Implementation protected static void OnSetSNS(int Cnt, String msg) { call("OnSetSNS", Cnt, msg); }
	@Implementation protected static void OnStartCashLoading(int Cnt) { call("OnStartCashLoading", Cnt); }
	@Implementation protected static void OnSetBuyCashCount(int totalIdx) { call("OnSetBuyCashCount", totalIdx); }
	@Implementation protected static void OnSetMoonItemInfo(int cash_1, int cash_2, int cash_3, int cash_4, int cash_5, int cash_6, int cash_7, int cash_8, int cash_9, int cash_10, int cash_11, int cash_12, int cash_13) { call("OnSetMoonItemInfo", cash_1, cash_2, cash_3, cash_4, cash_5, cash_6, cash_7, cash_8, cash_9, cash_10, cash_11, cash_12, cash_13); }
	@Implementation protected static void OnSetMoonDiscount(boolean bDiscount) { call("OnSetMoonDiscount", bDiscount); }
	@Implementation protected static void OnChechMoonShopAchieve(boolean bAchieve, int nValue) { call("OnChechMoonShopAchieve", bAchieve, nValue); }
	@Implementation protected static void OnSetPlayGameIdx(int nMsgIdx, int nOrdering) { call("OnSetPlayGameIdx", nMsgIdx, nOrdering); }
	@Implementation protected static void GameStartSet() { call("GameStartSet"); }
	@Implementation protected static void OnChampsStartPoint(int nPoint) { call("OnChampsStartPoint", nPoint); }
	@Implementation protected static void OnGetChamsEnd(int nRank, int nPoint, int nScore, int nStar, int rand, int ordering) { call("OnGetChamsEnd", nRank, nPoint, nScore, nStar, rand, ordering); }
	@Implementation protected static void OnGetChamsMoonConsume(boolean bCheck) { call("OnGetChamsMoonConsume", bCheck); }
	@Implementation protected static void OnGetChamsList(Chams_list[] arrTemp, int nPage, int nType, int nSize) { call("OnGetChamsList", (Object) arrTemp, nPage, nType, nSize); }
	@Implementation protected static void OnGetChamsReChange() { call("OnGetChamsReChange"); }
	@Implementation protected static void OnGetChamsListCheck(Chams_list[] arrTemp, int nPage, int nType, int nSize) { call("OnGetChamsListCheck", (Object) arrTemp, nPage, nType, nSize); }
	@Implementation protected static void OnGetQuestCount(int day, int week, int month, int day_0) { call("OnGetQuestCount", day, week, month, day_0); }
	@Implementation protected static void OnGetChamsRankCount(int check, int nSize) { call("OnGetChamsRankCount", check, nSize); }
	@Implementation protected static void OnGetChamsRubyConsume() { call("OnGetChamsRubyConsume"); }
	@Implementation protected static void OnGetChamsGiveUp(int pGameNum, int nRank, int nPlayUser, int pRetry, int pStarRand) { call("OnGetChamsGiveUp", pGameNum, nRank, nPlayUser, pRetry, pStarRand); }
	@Implementation protected static void OnGetChamsListChange(Chams_list[] arrTemp, int nPage, int nRound, int nSize) { call("OnGetChamsListChange", (Object) arrTemp, nPage, nRound, nSize); }
	@Implementation protected static void OnGetChamsChangeIdx(Chams_list[] arrTemp, int nPage, int nRound, int nSize) { call("OnGetChamsChangeIdx", (Object) arrTemp, nPage, nRound, nSize); }
	@Implementation protected static void OnChamsRankAndPoint(int pChamsRank, int pChamsPoint) { call("OnChamsRankAndPoint", pChamsRank, pChamsPoint); }
	@Implementation protected static void OnInfiniteGameStart() { call("OnInfiniteGameStart"); }
	@Implementation protected static void OnRankGameEnd(int point, int nMoon) { call("OnRankGameEnd", point, nMoon); }
	@Implementation protected static void OnGetChampMap(hjRankInfo[] arrTemp, String nickName) { call("OnGetChampMap", (Object) arrTemp, nickName); }
	@Implementation protected static void OnSetMoonEvent(int nValue1, int nValue2, int nValue3) { call("OnSetMoonEvent", nValue1, nValue2, nValue3); }
	@Implementation protected static void OnSetChanceItemList(int nValue1, int nValue2, int nValue3) { call("OnSetChanceItemList", nValue1, nValue2, nValue3); }
	@Implementation protected static void OnGetRankList(rank_list[] arrTemp) { call("OnGetRankList", (Object) arrTemp); }
	@Implementation protected static void OnGetQuestList(Quest_List[] arrTemp) { call("OnGetQuestList", (Object) arrTemp); }
	@Implementation protected static void OnGetQuestReward(int day, int week, int month, int day_0) { call("OnGetQuestReward", day, week, month, day_0); }
	@Implementation protected static void OnLastWeekTop100RankInfo(Top100_RankData[] arrTop100) { call("OnLastWeekTop100RankInfo", (Object) arrTop100); }
	@Implementation protected static void OnThisWeekTop100RankInfo(Top100_RankData[] arrTop100) { call("OnThisWeekTop100RankInfo", (Object) arrTop100); }
	@Implementation protected static void OnEventText(byte[] pEventText) { call("OnEventText", pEventText); }
	@Implementation protected static void OnEventPostDelete() { call("OnEventPostDelete"); }
	@Implementation protected static void OnGetBreakText(String strText, int nValue) { call("OnGetBreakText", strText, nValue); }
	@Implementation protected static void OnSetLastWeekWorldRank(int value) { call("OnSetLastWeekWorldRank", value); }
	@Implementation protected static void OnSetThisWeekWorldRank(int value) { call("OnSetThisWeekWorldRank", value); }
	@Implementation protected static void OnPushCreate(String registrationId) { call("OnPushCreate", registrationId); }
	@Implementation protected static void OnBuyBonusItem() { call("OnBuyBonusItem"); }
	@Implementation protected static void OnPurchase(int idx) { call("OnPurchase", idx); }
	@Implementation protected static void OnPurchaseCanceled() { call("OnPurchaseCanceled"); }

	/** The sound library's entry points into the native game. */
	@Implements(hdNativeInterface.class)
	public static class Sound {
		@Implementation protected static void OnLibraryInitialized() { call("OnLibraryInitialized"); }
		@Implementation protected static void OnPlaySoundComplete(int nPlayID) { call("OnPlaySoundComplete", nPlayID); }
		@Implementation protected static void SetResourcePath(String strResourcePath) { call("SetResourcePath", strResourcePath); }
		@Implementation protected static void SetFilePath(String strFilePath) { call("SetFilePath", strFilePath); }
	}
}
