/*
 * Connects a native game library with the Android activity. The library calls these static methods
 * to queue server requests, start SDK actions and change the UI, and Java sends results back
 * through the native On* callbacks. A server run has two parts. SetNetMsg appends a request type
 * to m_arrNetMsg, and builder methods such as GameEnd or BuyGameItem append a JSONObject with a
 * CMD key to m_arrParam. RunNet posts RunNetWork to the activity handler; each RunNetWork call
 * takes one queued type and hands it to hjNetMgr or a platform manager, and the call after the
 * last type clears the queue and reports OnNetComplete. Many methods go through
 * TinyActivity.m_Instance and its m_handle, and login, messaging and web links branch on
 * TinyActivity.APP_TYPE.
 */
package com.eltavan.network;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.eltavan.game.balance.BowBalancing;
import com.eltavan.game.balance.ColorPaperBalancing;
import com.eltavan.game.balance.MoleBalancing;
import com.eltavan.game.balance.NumberChoiceBalancing;
import com.eltavan.game.balance.PlaneBalancing;
import com.eltavan.igaworks.IgaworksMgr;
import com.eltavan.inmobi.jhInmobiIncentivised;
import com.eltavan.inmobi.jhInmobiMgr;
import com.eltavan.libraryInterface.hdUtil;
import com.eltavan.tinybattle.L;
import com.eltavan.tinybattle.R;
import com.eltavan.tinybattle.TinyActivity;
import com.eltavan.tinybattle.Top100_RankData;
import com.jalbevel.facebook.FacebookMgr;
import com.jalbevel.google.GoogleMgr;
import com.jalbevel.utils.nzUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All members are static, so the request queue and the pending id lists below are one set of state
 * shared by every caller in the process.
 */
public class Natives {

	private Natives(){};
	public static final String TAG = Natives.class.getSimpleName();
	/**
	 * Base name passed to System.loadLibrary in InitializeLibrary; on Android the loader resolves
	 * it to libTiny.so in the app's native library directory.
	 */
	public static final String ApplicationLibraryName = "Tiny";	
	
	/**
	 * Template ids for platform messages. KakaoMessage and its two senders compare templetId
	 * against these with equals to choose which fields or format arguments go with the message.
	 */
	private static final String TEMPLET_KAKAO_MSG_INVITE = "3602";
	private static final String TEMPLET_KAKAO_MSG_NEW_RECORD = "3604";
	private static final String TEMPLET_KAKAO_MSG_CHANGE_RANK = "3603";
	private static final String TEMPLET_KAKAO_MSG_SEND_SUN = "3605";
	private static final String TEMPLET_KAKAO_MSG_LEVLE_UP = "3616";

	/**
	 * Error codes passed as the second argument of OnNetComplete. ClearNetParams forwards whatever
	 * code it is given, and RunNetWork passes NET_ERROR_NONE when the queue finishes normally.
	 */
	public static final int NET_ERROR_NONE = 0;
	public static final int NET_ERROR_DATA = 1;
	public static final int NET_ERROR_TIMEOUT = 2;
	public static final int NET_ERROR_KAKAO = 3;
	public static final int NET_ERROR_KAKAO_MSG = 4;
	public static final int NET_ERROR_KAKAO_LOGIN_CANCEL = 5;
	public static final int NET_ERROR_KAKAO_MSG_30 = 6;
	public static final int NET_ERROR_KAKAO_MSG_31 = 7;
	public static final int NET_ERROR_KAKAO_MSG_17 = 8;
	public static final int NET_ERROR_KAKAO_MSG_32 = 9;
	public static final int NET_ERROR_BOAST = 10;
	public static final int NET_ERROR_SUN = 11;
	public static final int NET_ERROR_INVITATION = 12;
	public static final int NET_ERROR_SERVER_CONECT = 13;
	public static final int NET_ERROR_INVITE_FAIL = 14;
	public static final int NET_ERROR_GETUSERINFO = 15;
	public static final int NET_ERROR_GETFRIENDLIST = 16;
	public static final int NET_ERROR_GETGAMEINFO = 17;
	public static final int NET_ERROR_LOGIN_CANCEL = 18;
	public static final int NET_ERROR_FACEBOOK_INVITE = 19;
	public static final int NET_ERROR_BONUS_TIME_ITEM = 20;

	/**
	 * Request types queued with SetNetMsg and matched by the case labels in RunNetWork. The values
	 * must stay distinct, because a duplicate would not compile as a case label and would collide
	 * as a key in m_hashParamIdx.
	 */
	public static final int NETMSG_KAKAO_GET_MYINFO = 1;
	public static final int NETMSG_KAKAO_GET_FRIEND = 2;
	public static final int NETMSG_HOTDOG_LOGIN = 3;
	public static final int NETMSG_SEND_FRIENDLIST = 4;
	public static final int NETMSG_GET_RANK = 5;
	public static final int NETMSG_GET_GAMESCORE = 6;
	public static final int NETMSG_GET_MYINFO = 7;
	public static final int NETMSG_GAME_START = 8;
	public static final int NETMSG_GAME_END = 9;
	public static final int NETMSG_HOTDOG_SENDMSG = 10;
	public static final int NETMSG_GET_MESSAGE = 11;
	public static final int NETMSG_ACCEPTED_MESSAGE = 12;
	public static final int NETMSG_GET_INVITE_FRIEND = 13;
	public static final int NETMSG_SET_INVITED_FRIEND = 14;
	public static final int NETMSG_CHECK_POPUP = 15;
	public static final int NETMSG_GET_LASTWEEK_RANK = 16;
	public static final int NETMSG_HOTDOG_SEND_OPTION = 17;
	public static final int NETMSG_BUY_CASHITEM = 18;
	public static final int NETMSG_BUY_GAMEITEM = 19;
	public static final int NETMSG_KAKAO_LOGIN = 20;
	public static final int NETMSG_GET_USERSPEC = 21;
	public static final int NETMSG_KAKAO_LOGOUT = 22;
	public static final int NETMSG_GET_NOTICE = 23;
	public static final int NETMSG_PURCHASE = 24;
	public static final int NETMSG_TOTAL_MAIN_INFO = 25;
	public static final int NETMSG_GET_RANK_N_MYINFO = 26;
	public static final int NETMSG_CHECK_FUCK = 27;
	public static final int NETMSG_ACHIEVE_REWARD = 28;
	public static final int NETMSG_ACCOUNT_DELETE = 29;
	public static final int NETMSG_GET_GAMERANK = 30;
	public static final int NETMSG_CHECK_TRANSACTION = 31;
	public static final int NETMSG_HOTDOG_SEND_EQUIP = 32;
	public static final int NETMSG_CHECK_MOONSHOP_ACHIEVE = 33;
	public static final int NETMSG_EVENT_REWARD = 34;
	public static final int NETMSG_PREBUY_CASHITEM = 35;
	public static final int NETMSG_CANCELBUY_CASHITEM = 36;
	public static final int NETMSG_GAME_EQUIP = 37;
	public static final int NETMSG_EVENT_CLICK = 38;
	public static final int NETMSG_TTP_PURCHASE= 39;

	public static final int NETMSG_FREE_RUBY= 40;
	public static final int NETMSG_RANK_LIST= 41;
	public static final int NETMSG_RANKING_START= 42;
	public static final int NETMSG_QUEST_LIST= 43;
	public static final int NETMSG_QUEST_REWARD= 44;
	public static final int NETMSG_RNAK_GAME_END= 45;
	
	public static final int NETMSG_QUEST_COUNT= 46;
	public static final int NETMSG_360SDK_MESSAGE= 47;
	public static final int NETMSG_360SDK_GET_INVITE_FRIEND= 48;
	public static final int NETMSG_360SDK_OK_INVITE= 49;
	public static final int NETMSG_360SDK_CASHLOADING= 50;
	public static final int NETMSG_KAKAO_GUEST_LOGIN= 51;
	public static final int NETMSG_360SDK_SET_RANK_TOP100= 52;
	public static final int NETMSG_360SDK_SET_RANK_LAST_TOP100= 53;
	public static final int NETMSG_360SEVER_RANK= 54;
	
	
	/*champ*/
	public static final int NETMSG_GAME_RANK_CHAMPS= 55;
	public static final int NETMSG_CHAMS_MOON_CONSUME= 56;
	public static final int NETMSG_CHAMS_GET_LIST= 57;
	public static final int NETMSG_CHAMS_GAME_START= 58;
	public static final int NETMSG_CHAMS_GAME_END= 59;
	public static final int NETMSG_CHAMS_RUBY_CONSUME= 60;
	public static final int NETMSG_CHAMS_CHANGE= 61;
	public static final int NETMSG_REPLACEALL_RIVAL_CHAMPS= 62;
	public static final int NETMSG_CHAMS_GIVEUP= 63;
	public static final int NETMSG_CHAMS_LIST_CHECK= 64;
	public static final int NETMSG_GET_MOONEVENT_LIST= 65;
	public static final int NETMSG_INFINITE_END= 66;
	public static final int NETMSG_CHAMPS_REGAME= 67;
	public static final int NETMSG_CHAMPS_REGAME_START= 68;
	public static final int NETMSG_CHANCE_ITEM_LIST= 69;

	
	public static final int NETMSG_GIFTBOX_OPEN= 70;
	public static final int NETMSG_BOAST_MEG= 71;
	public static final int NETMSG_EVENT_POST_DELETE= 72;
	public static final int NETMSG_CHAMPS_MAP= 73;
	
	
	/**
	 * The native methods are implemented in the library that InitializeLibrary loads, and calling
	 * one before that load succeeds throws UnsatisfiedLinkError. Java uses them to hand results
	 * and state back to the library.
	 */
	public static native void OnBuyCashItem(final int idx,final int nNewMoon);
	public static native void OnBuyGameItem(int nMoon,int nEnergy,int nSilver,int nGold,int nTicket_1,int nTicket_3,int nTicket_7,int nTicket_30,int nTicket_B,int nTicket_A,int nTicket_S,int nTicket_Max,int Skin_star500,int Skin_sec5,int Skin_shield,int Skin_Random,int Skin_star1000,int Skin_sec10,String item_name,String item_info);
	public static native void OnBuyCashItemError();
	public static native void OnGetUserEmblem(int nMoon,int nEnergy,int nGold,int nHeart,int versus);
	public static native void OnGetMyInfo(int nDay,int nCheck_1,int nCheck_3,int nCheck_7,int nCheck_30,int nShield);

    public static native int OnGetID(final String strTag);
    public static native void OnSetKakaoLogin(final boolean bLogin);
    public static native void OnDestroy();
    
    // Data : HTTP 결과로 데이터를 받았는지
    // bError : 성공적으로 데이터를 받았는지
    public static native void OnNetComplete(final boolean Data,final int bError);
    
    
    public static native void OnKakaoGetMyInfo(hjUserInfo info);
    public static native void OnKakaoGetFriendInfo(hjUserInfo arrTemp[]);
    public static native void OnKakaoGetFriendInfoNotPlay(hjUserInfo arrTemp[]);
	public static native void OnHotdogLogin(final int isNew,final String hotdogID,final String hotdogSession);
	public static native void OnGetRank(hjRankInfo arrTemp[],String nickName);
	public static native void OnGameStart();
	public static native void OnGameEnd(int nPoint, int nMoon, int nGold, int nUseEnergy, int nMedal, int nExpLevel, int nExp, int maxCombo, boolean isMaxRank, int starCnt);
	public static native void OnGetMessage(hjMsgInfo arrTemp[]);
	public static native void OnGetInviteFriend(final String strMyKakaoId);
	public static native void OnCheckPopup(final boolean isPopup,final boolean isPopupNotice);
	public static native void OnGetGameScore(final int nPoint,int nRank,int nSize);
	public static native void OnSetInvitedFriend(final int invitedCnt);
	public static native void OnGetLastWeekRank(final hjRankInfo arrTemp[]);
	public static native void OnSetOption(final boolean isSun,final boolean isPush);
	public static native void OnGetUserSpecGameScore(final int nPoint,int nRank,int nSize);
	public static native void OnGetUserSpecTotalScore(final int nLv,final String strItemList,final int nBowLv,final int nSwardLv,final int nEngineLv,final int nShieldLv);
	public static native void OnGetUserSpecMedal(final int nMedal_1,final int nMedal_2);
	public static native void OnGameStart(String gamename,int itemCnt,String itemList);
	public static native void OnGetNotice(final boolean isNotice,final boolean isNotice_update,final boolean isNotice_Event);
	public static native void OnEmptyNotice();
	public static native void OnNoticeImgExist(final boolean bExist);
	public static native void OnGototheTitle();
	public static native void OnVideoRewardClose();
	public static native void OnVideoReward(int addSp);

	public static native void OnAcceptedMessage(final int kind,final int idx,final int invGameMoon);
	public static native void OnTransactionExist(final int nValue);
	public static native void OnCreatePhoto(int arrPhotobuf[],int nWidth,int nheight, String path);
	public static native void OnSetVersionName(String strName);
	public static native void OnSetAppType(final int nType);
	public static native void OnSetSNSButton(final boolean b360,final boolean bTwitter,final boolean bFacebook);
	public static native void OnGetInfoData(int daliR,int daliRc,int dayR, int dayRc, int getEnergy);
	public static native void OnSetDayInviteMsg(int allFriends, int moon);



	public static native void OnGetDailyData(int Score, int Combo, int Select, int SkillUse, int SpecialSkillUse, int BowUse,String nickName);


	public static native void OnGameInitialize(final int width, final int height);
	public static native void OnGameUpdate();
	public static native void OnGameTouchEvent(final int nAction, final int nPointer, final float fX, final float fY);
	public static native void OnGameResume();
	public static native void OnGamePause();
	public static native void OnGameBack();
	public static native void OnKakaoMessage();

	public static native int OnGetNewRank();
	public static native void OnGetGameRank(hjRankInfo arrTemp[]);

	public static native void OnSetEnergyUpdateTime(String energyTime,String energyDiff,String LastTime,String SerTime);
	public static native void OnSetEventCnt(int Cnt,String msg);


	public static native void OnSetGiftBoxOpen(int day, int month, int year);
	public static native void OnSetADList(hjADInfo arrTemp[]);
	public static native void OnSetBow(final BowBalancing pBow);
	public static native void OnSetColorPaper(final ColorPaperBalancing pColorPaper);
	public static native void OnSetMole(final MoleBalancing pMole, final int idx);
	public static native void OnSetNumberChoice(final NumberChoiceBalancing pNumberChoice);
	public static native void OnSetPlane(final PlaneBalancing pPlane);
	
	public static native void OnUpdateDelayTime(final int mtime, int type);
	public static native void OnSetEquipItem(final int idx,final boolean bEquip);

	public static native void OnSetSNS(int Cnt,String msg);

	public static native void OnStartCashLoading(final int Cnt);

	public static native void OnSetBuyCashCount(int totalIdx);
	public static native void OnSetMoonItemInfo(int cash_1,int cash_2,int cash_3,	int cash_4,int cash_5,int cash_6,int cash_7,int cash_8,int cash_9,int cash_10,	int cash_11,int cash_12,int cash_13);
	public static native void OnSetMoonDiscount(final boolean bDiscount);
	public static native void OnChechMoonShopAchieve(final boolean bAchieve, final int nValue);


	// champ

	public static native void OnSetPlayGameIdx(int nMsgIdx,int nOrdering);
	public static native void GameStartSet();
	public static native void OnChampsStartPoint(int nPoint);
	public static native void OnGetChamsEnd(int nRank,int nPoint,int nScore,int nStar,int rand,int ordering);
	public static native void OnGetChamsMoonConsume(boolean bCheck);
	public static native void OnGetChamsList(Chams_list arrTemp[],int nPage,int nType,int nSize);
	public static native void OnGetChamsReChange();
	public static native void OnGetChamsListCheck(Chams_list arrTemp[],int nPage,int nType,int nSize);
	public static native void OnGetQuestCount(final int day,final int week,final int month,final int day_0);
	public static native void OnGetChamsRankCount(int check , int nSize);
	public static native void OnGetChamsRubyConsume();
	public static native void OnGetChamsGiveUp(int pGameNum,int nRank,int nPlayUser,int pRetry,int pStarRand);
	public static native void OnGetChamsListChange(final Chams_list arrTemp[],int nPage,int nRound ,int nSize);
	public static native void OnGetChamsChangeIdx(Chams_list arrTemp[],int nPage,int nRound , int nSize);
	public static native void OnChamsRankAndPoint(int pChamsRank , int pChamsPoint);
	public static native void OnInfiniteGameStart();
	public static native void OnRankGameEnd(int point,int nMoon);
	public static native void OnGetChampMap(hjRankInfo arrTemp[], String nickName);
	public static native void OnSetMoonEvent(int nValue1, int nValue2, int nValue3);
	public static native void OnSetChanceItemList(int nValue1, int nValue2, int nValue3);
	
	
	/* rank */

	public static native void OnGetRankList(rank_list arrTemp[]);
	public static native void OnGetQuestList(Quest_List arrTemp[]);
	public static native void OnGetQuestReward(final int day,final int week,final int month,final int day_0);
	public static native void OnLastWeekTop100RankInfo(Top100_RankData arrTop100[]);
	public static native void OnThisWeekTop100RankInfo(Top100_RankData arrTop100[]);
	public static native void OnEventText(byte[] pEventText);
	public static native void OnEventPostDelete();
	public static native void OnGetBreakText(String strText, int nValue);
	
	public static native void OnSetLastWeekWorldRank(int value);
	public static native void OnSetThisWeekWorldRank(int value);
	


	public static native void OnPushCreate(String registrationId);

	public static native void OnBuyBonusItem();


	/* mall*/
	public static native void OnPurchase(int idx);
	public static native void OnPurchaseCanceled();

	/**
	 * Queues one request type and records, under that type, the position it took in m_arrNetMsg.
	 * Example: queuing GET_MYINFO and then GAME_END stores 7->0 and 9->1. If the same type is
	 * queued twice, both entries stay in the list, but the Hashtable keeps only the later
	 * position. That position matches an entry of m_arrParam only if callers add params in the
	 * same order as the messages.
	 */
	public static void SetNetMsg(final int type)
	{
		m_hashParamIdx.put(type, m_arrNetMsg.size());
		m_arrNetMsg.add(type);
	}
	
    /**
     * Support page address used by WebLink kind 0. It must be set before that call, because it is
     * dereferenced there without a null check.
     */
    public static String m_strCSUrl;
    
    /**
     * Table of 12 game names, indexed 0 to 11, used as request "game" values and in analytics
     * event names. Callers pass positions rather than names, so the entries must keep their order.
     */
    public static String[] m_strGameName ={"mini_fungsun","mini_bihanggi","mini_sagjongi","mini_yanggung","mini_dudegi","mini_susja","mini_new_game1","mini_new_game2","mini_jegi","mini_octopus","mini_skybridge","mini_sachunsung"};
    
	public static ArrayList<Integer> m_arrNetMsg = new ArrayList<Integer>();			//순서대로 P->S정보 목록
	public static ArrayList<JSONObject> m_arrParam = new ArrayList<JSONObject>();		//요청인자 저장
	/**
	 * Maps a request type to the position SetNetMsg gave it in m_arrNetMsg.
	 */
	public static Hashtable<Integer, Integer> m_hashParamIdx = new Hashtable<Integer, Integer>();
	/**
	 * Count of queued messages that RunNetWork has already taken, which is also the position of
	 * the next one to run. ClearOnlyParams resets it to 0.
	 */
	public static int m_nCurrNetIdx = 0;
	
	public static ArrayList<String> m_arrFriendList = new ArrayList<String>();
	public static ArrayList<String> m_arrAcceptedMsgList = new ArrayList<String>();
	public static ArrayList<String> m_arrEquipItemList = new ArrayList<String>();
	public static ArrayList<String> m_arrEquipGameList = new ArrayList<String>();
	public static ArrayList<String> m_arrInvitedFriendList = new ArrayList<String>();
	/**
	 * Name of the item from the most recent BuyGameItem call, or "NONE" when that call found no
	 * valid index.
	 */
	public static String _buyItem ="NONE";
	
	
	public static void InitializeLibrary()
	{		
		// Must complete before any native method of this class is called, because their bodies
		// come from this library.
		try {
            System.loadLibrary(ApplicationLibraryName);
        } catch (Exception e) {
        }
	}

	public static void OnGameDestroy()
	{
	}

    public static void SetHotdogID(String strHotdogID, String strHotdogSession){
		// Stores the session pair on the activity instance. HotdogLogout later reads both fields
		// back into the logout request.
		TinyActivity.m_Instance.m_strHotdogID=strHotdogID;
		TinyActivity.m_Instance.m_strHotdogSession=strHotdogSession;
	}

	public static void jhSetGravityBanner(final int nLayoutParam){
		
		final TinyActivity  activity = TinyActivity.m_Instance;
        // Posted to the activity handler rather than run directly, so the banner call runs on the
        // handler's looper thread and this method returns before the change is applied.
        activity.m_handle.post(new Runnable() {
            public void run() {
        // Stuff that updates the UI
            	jhInmobiMgr.GetInstance().SetGravityBanner(nLayoutParam);
            	
            }
        });
		
		   
	}
	public static void jhShowBannerAD(final int nKind){
		
		final TinyActivity  activity = TinyActivity.m_Instance;
        // Same posting pattern as jhSetGravityBanner; nKind is passed through unchanged.
        activity.m_handle.post(new Runnable() {
            public void run() {
        // Stuff that updates the UI
            jhInmobiMgr.GetInstance().ShowBannerAD(nKind);
            	
            }
        });
		   
	}
	
	public static void jhHideBannerAD(final int nKind){
		
		final TinyActivity  activity = TinyActivity.m_Instance;
        // Same posting pattern as jhSetGravityBanner, hiding the banner of the given kind.
        activity.m_handle.post(new Runnable() {
            public void run() {
        // Stuff that updates the UI
            	jhInmobiMgr.GetInstance().HideBannerAD(nKind);
            }
        });
		   
	}
	
	public static void jhShowInterstitialAD(final int nKind){
		
		// Runs IgaworksMgr directly on the calling thread, unlike the banner methods, which post
		// to the handler.
		IgaworksMgr.GetInstance().showInterstitial();
	}
	
	
	
	public static void jhShowVideo(final int nKind,final int gems){
		Log.d("every", "jhShowVideo = " +gems);
		
		// The gem amount reaches the video activity through the static jhInmobiIncentivised.myGem
		// rather than an intent extra, so it is set before startActivity.
		jhInmobiIncentivised.myGem = gems;
		Intent adIntent= new Intent(TinyActivity.m_Instance,jhInmobiIncentivised.class);
	    TinyActivity.m_Instance.startActivity(adIntent);
	}

	// 5. 네트워크 파라미터 설정	
	public static void ClearOnlyParams()
	{
		// Resets the queue without telling the native side; use ClearNetParams when the library
		// must learn that the run ended. All three collections and the cursor are reset together,
		// so the next SetNetMsg starts again at position 0.
		m_arrNetMsg.clear();
		m_arrParam.clear();
		m_hashParamIdx.clear();
		m_nCurrNetIdx = 0;
	}

	public static void ClearNetParams(final boolean bResult, final int nError)
	{
		// The lists are cleared before OnNetComplete is called. If the native callback queues a
		// new run from inside OnNetComplete, that run therefore starts on empty lists.
		ClearOnlyParams();

		OnNetComplete(bResult, nError);
	}
    
	// 7. 네트워크 처리
	public static void RunNetWork()
	{
		// Ends the run when the cursor has reached the list size. For an empty queue this happens
		// on the first call, which reports success at once. Example with [3, 4] queued: the first
		// call runs type 3 and leaves the cursor at 1, the second runs type 4, and the third
		// clears the queue and reports NET_ERROR_NONE.
		if(m_nCurrNetIdx == m_arrNetMsg.size() )
		{
			// Network 종료
			ClearNetParams(true, NET_ERROR_NONE);
			return;
		}
		
		// The cursor moves before the switch, so a handler that re-enters RunNetWork synchronously
		// sees the next entry and not this one again.
		m_nCurrNetIdx++;
		
		// Only one entry is handled per call; the next one needs another RunNetWork or RunNet
		// call. A type with no case label is consumed with no action, and nothing in this method
		// starts the next step for it.
		switch (m_arrNetMsg.get(m_nCurrNetIdx-1)) {
		
		case NETMSG_KAKAO_LOGOUT:
		{
			// Logout depends on TinyActivity.APP_TYPE. The Kakao type uses the activity's own
			// logout, the Facebook type signs out of both FacebookMgr and GoogleMgr, and any other
			// type signs out of FacebookMgr only.
			Log.i("Tiny", "NETMSG_KAKAO_LOGOUT START");	
			if(TinyActivity.APP_TYPE == TinyActivity.APP_TYPE_KAKAO){
				TinyActivity.m_Instance.KakaoLogout();
			}
			else if(TinyActivity.APP_TYPE == TinyActivity.APP_TYPE_FACEBOOK){
				FacebookMgr.getInstance().onLogout();
				GoogleMgr.getInstance().onLogout();
			}
			else{
				FacebookMgr.getInstance().onLogout();
			}

			Log.i("Tiny", "NETMSG_KAKAO_LOGOUT END");
			
		}
		break;
		case NETMSG_KAKAO_GET_MYINFO:
		{
			Log.i("Tiny", "NETMSG_KAKAO_GET_MYINFO START");
			// SetAppInfo runs first, so the library has the version text and the app type before
			// the profile request starts.
			SetAppInfo();
			if(TinyActivity.APP_TYPE == TinyActivity.APP_TYPE_KAKAO)
				TinyActivity.m_Instance.KakaoGetMyInfo();
			else if(TinyActivity.APP_TYPE == TinyActivity.APP_TYPE_FACEBOOK)
				TinyActivity.m_Instance.FacebookGetMyInfo();
			else
				TinyActivity.m_Instance.FacebookGetMyInfo();
			Log.i("Tiny", "NETMSG_KAKAO_GET_MYINFO END");
		}
		break;
		case NETMSG_KAKAO_GET_FRIEND:
		{
			Log.i("Tiny", "NETMSG_KAKAO_GET_FRIEND START");
			if(TinyActivity.APP_TYPE == TinyActivity.APP_TYPE_KAKAO)
				TinyActivity.m_Instance.KakaoGetFriendInfo();
			else if(TinyActivity.APP_TYPE == TinyActivity.APP_TYPE_FACEBOOK)
				TinyActivity.m_Instance.FacebookGetFriendInfo();
			else
				TinyActivity.m_Instance.FacebookGetFriendInfo();
			
			Log.i("Tiny", "NETMSG_KAKAO_GET_FRIEND END");
		}
		break;
		case NETMSG_KAKAO_LOGIN:
		{
			Log.i("Tiny", "NETMSG_KAKAO_LOGIN START");
			// This mapping differs from logout: the Facebook app type starts GoogleMgr login,
			// while any other non-Kakao type starts FacebookMgr login.
			if(TinyActivity.APP_TYPE == TinyActivity.APP_TYPE_KAKAO)
				TinyActivity.m_Instance.KakaoLogin();
			else if(TinyActivity.APP_TYPE == TinyActivity.APP_TYPE_FACEBOOK)
				GoogleMgr.getInstance().onLogin();
			else
				FacebookMgr.getInstance().onLogin();
			Log.i("Tiny", "NETMSG_KAKAO_LOGIN END");
		}
		break;
		case NETMSG_HOTDOG_LOGIN:
		{
			Log.i("Tiny", "NETMSG_HOTDOG_LOGIN START");
			hjNetMgr.GetInstance().HotdogLogin();
			Log.i("Tiny", "NETMSG_HOTDOG_LOGIN END");
		}
		break;
		case NETMSG_SEND_FRIENDLIST:
		{
			Log.i("Tiny", "NETMSG_SEND_FRIENDLIST START");
			hjNetMgr.GetInstance().SendFriendList();
			Log.i("Tiny", "NETMSG_SEND_FRIENDLIST END");
		}
		break;
		case NETMSG_GET_RANK:
		{
			Log.i("Tiny", "NETMSG_GET_RANK START");
			hjNetMgr.GetInstance().GetRank();
			Log.i("Tiny", "NETMSG_GET_RANK END");
		}
		break;
		case NETMSG_GET_GAMESCORE:
		{
			Log.i("Tiny", "NETMSG_GET_GAMESCORE START");
			hjNetMgr.GetInstance().GetGameScore();
			Log.i("Tiny", "NETMSG_GET_GAMESCORE END");
		}
		break;
		case NETMSG_GET_MYINFO:
		{
			Log.i("Tiny", "NETMSG_GET_MYINFO START");
			hjNetMgr.GetInstance().GetMyInfo();
			Log.i("Tiny", "NETMSG_GET_MYINFO END");
		}
		break;
		case NETMSG_GAME_START:
		{
			Log.i("Tiny", "NETMSG_GAME_START START");
			hjNetMgr.GetInstance().GameStart();
			Log.i("Tiny", "NETMSG_GAME_START END");
			
			
		}
		break;
		case NETMSG_FREE_RUBY:
		{
			Log.d("every", "NETMSG_FREE_RUBY START");
			Log.i("Tiny", "NETMSG_FREE_RUBY START");
			hjNetMgr.GetInstance().SendSNSEvent();
			Log.i("Tiny", "NETMSG_FREE_RUBY END");
			Log.d("every", "NETMSG_FREE_RUBY END");
		}
		break;
	
		case NETMSG_RANK_LIST:
		{
			Log.i("Tiny", "NETMSG_RANK_LIST START");
			hjNetMgr.GetInstance().RankList();
			Log.i("Tiny", "NETMSG_RANK_LIST END");
		}
		break;
		case NETMSG_RANKING_START:
		{
			Log.i("Tiny", "NETMSG_GAME_START START");
			hjNetMgr.GetInstance().RankGameStart();
			Log.i("Tiny", "NETMSG_GAME_START END");
		}
		break;
		case NETMSG_QUEST_LIST:
		{
			Log.i("Tiny", "NETMSG_QUEST_LIST START");
			hjNetMgr.GetInstance().GetQuestList();
			Log.i("Tiny", "NETMSG_QUEST_LIST END");
		}
		break;
		case NETMSG_QUEST_REWARD:
		{
			Log.i("Tiny", "NETMSG_QUEST_REWARD START");
			hjNetMgr.GetInstance().QuestList_reward();
			Log.i("Tiny", "NETMSG_QUEST_REWARD END");
		}
		break;
		case NETMSG_RNAK_GAME_END:
		{
			Log.i("Tiny", "NETMSG_RNAK_GAME_END START");
			hjNetMgr.GetInstance().RankGameEnd();
			Log.i("Tiny", "NETMSG_RNAK_GAME_END END");
		}
		break;
		case NETMSG_GAME_END:
		{
			Log.i("Tiny", "NETMSG_GAME_END START");
			hjNetMgr.GetInstance().GameEnd();
			Log.i("Tiny", "NETMSG_GAME_END END");
		}
		break;
		case NETMSG_HOTDOG_SENDMSG:
		{
			Log.i("Tiny", "NETMSG_HOTDOG_SENDMSG START");
			hjNetMgr.GetInstance().HotdogSendMsg();
			Log.i("Tiny", "NETMSG_HOTDOG_SENDMSG END");
		}
		break;
		case NETMSG_GET_MESSAGE:
		{
			Log.i("Tiny", "NETMSG_GET_MESSAGE START");
			hjNetMgr.GetInstance().GetMessage();
			Log.i("Tiny", "NETMSG_GET_MESSAGE END");
		}
		break;
		case NETMSG_ACCEPTED_MESSAGE:
		{
			Log.i("Tiny", "NETMSG_ACCEPTED_MESSAGE START");
			hjNetMgr.GetInstance().AcceptedMessage();
			Log.i("Tiny", "NETMSG_ACCEPTED_MESSAGE END");
		}
		break;
		case NETMSG_GET_INVITE_FRIEND:
		{
			Log.i("Tiny", "NETMSG_GET_INVITE_FRIEND START");
			// The Kakao type uses the platform invite list; the Facebook type and any other type
			// both use the Facebook invite list.
			if(TinyActivity.APP_TYPE == TinyActivity.APP_TYPE_KAKAO)
				hjNetMgr.GetInstance().GetInviteFriend();
			else if(TinyActivity.APP_TYPE == TinyActivity.APP_TYPE_FACEBOOK)
				hjNetMgr.GetInstance().GetFacebookInviteFriend();
			else
				hjNetMgr.GetInstance().GetFacebookInviteFriend();
			Log.i("Tiny", "NETMSG_GET_INVITE_FRIEND END");
		}
		break;
		case NETMSG_SET_INVITED_FRIEND:
		{
			Log.i("Tiny", "NETMSG_SET_INVITED_FRIEND START");
			hjNetMgr.GetInstance().SetInvitedFriend();
			Log.i("Tiny", "NETMSG_SET_INVITED_FRIEND END");
		}
		break;
		case NETMSG_CHECK_POPUP:
		{
			Log.i("Tiny", "NETMSG_CHECK_POPUP START");
			hjNetMgr.GetInstance().CheckPopup();
			Log.i("Tiny", "NETMSG_CHECK_POPUP END");
		}
		break;
		case NETMSG_GET_LASTWEEK_RANK:
		{
			Log.i("Tiny", "NETMSG_GET_LASTWEEK_RANK START");
			hjNetMgr.GetInstance().GetLastWeekRank();
			Log.i("Tiny", "NETMSG_GET_LASTWEEK_RANK END");
		}
		break;
		case NETMSG_HOTDOG_SEND_OPTION:
		{
			Log.i("Tiny", "NETMSG_HOTDOG_SEND_OPTION START");
			hjNetMgr.GetInstance().HotdogSendOption();
			Log.i("Tiny", "NETMSG_HOTDOG_SEND_OPTION END");
		}
		break;
		case NETMSG_BUY_CASHITEM:
		{
			Log.i("Tiny", "NETMSG_BUY_CASHITEM START");
			hjNetMgr.GetInstance().BuyCashItem(4);
			Log.i("Tiny", "NETMSG_BUY_CASHITEM END");
		}
		break;
		case NETMSG_BUY_GAMEITEM:
		{
			Log.i("Tiny", "NETMSG_BUY_GAMEITEM START");
			hjNetMgr.GetInstance().BuyGameItem();
			Log.i("Tiny", "NETMSG_BUY_GAMEITEM END");
		}
		break;
		case NETMSG_GET_USERSPEC:
		{
			Log.i("Tiny", "NETMSG_GET_USERSPEC START");
			hjNetMgr.GetInstance().GetUserSpec();
			Log.i("Tiny", "NETMSG_GET_USERSPEC END");
		}
		break;
		case NETMSG_GET_NOTICE:
		{
			Log.i("Tiny", "NETMSG_GET_NOTICE START");
			hjNetMgr.GetInstance().GetNotice();
			Log.i("Tiny", "NETMSG_GET_NOTICE END");
		}
		break;
		
		case NETMSG_TOTAL_MAIN_INFO:
		{
			Log.i("Tiny", "NETMSG_TOTAL_MAIN_INFO START");
			hjNetMgr.GetInstance().TotalMainInfo();
			Log.i("Tiny", "NETMSG_TOTAL_MAIN_INFO END");
		}
		break;
		case NETMSG_GET_RANK_N_MYINFO:
		{
			Log.d("every", "NETMSG_GET_RANK_N_MYINFO START");
			Log.i("Tiny", "NETMSG_GET_RANK_N_MYINFO START");
			hjNetMgr.GetInstance().GetRankNMyInfo();
			Log.i("Tiny", "NETMSG_GET_RANK_N_MYINFO END");
			Log.d("every", "NETMSG_GET_RANK_N_MYINFO END");
		}
		break;
		case NETMSG_CHECK_FUCK:
		{
			Log.i("Tiny", "NETMSG_CHECK_FUCK START");
			hjNetMgr.GetInstance().CheckFuck();
			Log.i("Tiny", "NETMSG_CHECK_FUCK END");
		}
		break;
		
		case NETMSG_ACHIEVE_REWARD:
		{
			Log.i("Tiny", "NETMSG_ACHIEVE_REWARD START");
			hjNetMgr.GetInstance().AchieveReward();
			Log.i("Tiny", "NETMSG_ACHIEVE_REWARD END");
		}
		break;
		
		case NETMSG_ACCOUNT_DELETE:
		{
			Log.i("Tiny", "NETMSG_ACCOUNT_DELETE START");
			hjNetMgr.GetInstance().AccountDelete();
			Log.i("Tiny", "NETMSG_ACCOUNT_DELETE END");
		}
		break;
		
		case NETMSG_GET_GAMERANK:
		{
			Log.i("Tiny", "NETMSG_GET_GAMERANK START");
			hjNetMgr.GetInstance().GetGameRank();
			Log.i("Tiny", "NETMSG_GET_GAMERANK END");
		}
		break;
		
		case NETMSG_HOTDOG_SEND_EQUIP:
		{
			Log.i("Tiny", "NETMSG_HOTDOG_SEND_EQUIP START");
			hjNetMgr.GetInstance().HotdogSendEquip();
			Log.i("Tiny", "NETMSG_HOTDOG_SEND_EQUIP END");
		}
		break;
		
		case NETMSG_CHECK_MOONSHOP_ACHIEVE:
		{
			Log.i("Tiny", "NETMSG_CHECK_MOONSHOP_ACHIEVE START");
			hjNetMgr.GetInstance().ChechMoonShopAchieve();
			Log.i("Tiny", "NETMSG_CHECK_MOONSHOP_ACHIEVE END");
		}
		break;
			
		case NETMSG_EVENT_REWARD:
		{
			Log.i("Tiny", "NETMSG_EVENT_REWARD START");
			hjNetMgr.GetInstance().EventReward();
			Log.i("Tiny", "NETMSG_EVENT_REWARD END");
		}
		break;
			
		case NETMSG_GAME_EQUIP:
		{
			Log.i("Tiny", "NETMSG_GAME_EQUIP START");
			hjNetMgr.GetInstance().GameEquip();
			Log.i("Tiny", "NETMSG_GAME_EQUIP END");
		}
		break;
		
		case NETMSG_EVENT_CLICK:
		{
			Log.i("Tiny", "NETMSG_EVENT_CLICK START");
			hjNetMgr.GetInstance().EventClick();
			Log.i("Tiny", "NETMSG_EVENT_CLICK END");
		}
		break;
		
		case NETMSG_QUEST_COUNT:
		{
			Log.i("Tiny", "NETMSG_QUEST_COUNT START");
			hjNetMgr.GetInstance().GetQuestCount();
			Log.i("Tiny", "NETMSG_QUEST_COUNT END");
		}
		break;
		/*champ*/
		case NETMSG_GAME_RANK_CHAMPS:
		{
			Log.i("Tiny", "NETMSG_GAME_RANK_CHAMPS START");
			hjNetMgr.GetInstance().GetChamsRank();
			Log.i("Tiny", "NETMSG_GAME_RANK_CHAMPS END");
		}
		break;
		case NETMSG_CHAMS_MOON_CONSUME:
		{
			Log.i("Tiny", "NETMSG_CHAMS_MOON_CONSUME START");
			hjNetMgr.GetInstance().SetChamsMoonConsume();
			Log.i("Tiny", "NETMSG_CHAMS_MOON_CONSUME END");
		}
		break;
		case NETMSG_CHAMS_GET_LIST:
		{
			Log.i("Tiny", "NETMSG_CHAMS_GET_LIST START");
			hjNetMgr.GetInstance().GetChamsList();
			Log.i("Tiny", "NETMSG_CHAMS_GET_LIST END");
		}
		break;
		
		case NETMSG_CHAMS_GAME_START:
		{
			Log.i("Tiny", "NETMSG_CHAMS_GAME_START START");
			hjNetMgr.GetInstance().GameChamsStart();
			Log.i("Tiny", "NETMSG_CHAMS_GAME_START END");
		}
		break;
		case NETMSG_CHAMS_GAME_END:
		{
			Log.i("Tiny", "NETMSG_CHAMS_GAME_END START");
			hjNetMgr.GetInstance().ChamsGameEnd();
			Log.i("Tiny", "NETMSG_CHAMS_GAME_END END");
		}
		break;
		case NETMSG_CHAMS_RUBY_CONSUME:
		{
			Log.i("Tiny", "NETMSG_CHAMS_RUBY_CONSUME START");
			hjNetMgr.GetInstance().GetChamsRubyConsume();
			Log.i("Tiny", "NETMSG_CHAMS_RUBY_CONSUME END");
		}
		break;
		case NETMSG_CHAMS_CHANGE:
		{
			Log.i("Tiny", "NETMSG_CHAMS_CHANGE START");
			hjNetMgr.GetInstance().ChamsIndexChange();
			Log.i("Tiny", "NETMSG_CHAMS_CHANGE END");
		}
		break;
		case NETMSG_REPLACEALL_RIVAL_CHAMPS:
		{
			Log.i("Tiny", "NETMSG_REPLACEALL_RIVAL_CHAMPS START");
			hjNetMgr.GetInstance().ChamsReChange();
			Log.i("Tiny", "NETMSG_REPLACEALL_RIVAL_CHAMPS END");
		}
		break;
		
		case NETMSG_CHAMS_GIVEUP:
		{
			Log.i("Tiny", "NETMSG_CHAMS_GIVEUP START");
			hjNetMgr.GetInstance().ChamsGiveUp();
			Log.i("Tiny", "NETMSG_CHAMS_GIVEUP END");
		}
		break;
		case NETMSG_CHAMS_LIST_CHECK:
		{
			Log.i("Tiny", "NETMSG_CHAMS_LIST_CHECK START");
			hjNetMgr.GetInstance().ChamslistCheck();
			Log.i("Tiny", "NETMSG_CHAMS_LIST_CHECK END");
		}
		break;
		
		case NETMSG_GET_MOONEVENT_LIST:
		{
			Log.i("Tiny", "NETMSG_GET_MOONEVENT_LIST START");
			hjNetMgr.GetInstance().SetMoonEvent();
			Log.i("Tiny", "NETMSG_GET_MOONEVENT_LIST END");		
		}
		break;
		
		case NETMSG_INFINITE_END:
		{
			Log.i("Tiny", "NETMSG_INFINITE_END START");
			hjNetMgr.GetInstance().SendInfiniteEnd();
			Log.i("Tiny", "NETMSG_INFINITE_END END");			
		}
		break;
		case NETMSG_CHAMPS_REGAME:
		{
			Log.i("Tiny", "NETMSG_CHAMPS_REGAME START");
			hjNetMgr.GetInstance().ChamsReGame();
			Log.i("Tiny", "NETMSG_CHAMPS_REGAME END");			
		}		
		break;
		case NETMSG_CHAMPS_REGAME_START:
		{
			Log.i("Tiny", "NETMSG_CHAMPS_REGAME_START START");
			hjNetMgr.GetInstance().ChamsReGameStart();
			Log.i("Tiny", "NETMSG_CHAMPS_REGAME_START END");			
		}		
		break;
		case NETMSG_CHANCE_ITEM_LIST:
		{
			Log.i("Tiny", "NETMSG_CHANCE_ITEM_LIST START");
			hjNetMgr.GetInstance().SetChanceItemList();
			Log.i("Tiny", "NETMSG_CHANCE_ITEM_LIST END");			
		}		
		break;
		case NETMSG_GIFTBOX_OPEN:
		{
			Log.i("Tiny", "NETMSG_GIFTBOX_OPEN START");
			hjNetMgr.GetInstance().SetGiftBoxOpen();
			Log.i("Tiny", "NETMSG_GIFTBOX_OPEN END");			
		}
		break;
		case NETMSG_BOAST_MEG:
		{
			Log.i("Tiny", "NETMSG_BOAST_MEG START");
			hjNetMgr.GetInstance().HotdogSendMeg();
			Log.i("Tiny", "NETMSG_BOAST_MEG END");			
		}
		break;
		case NETMSG_EVENT_POST_DELETE:
		{
			Log.i("Tiny", "NETMSG_EVENT_POST_DELETE START");
			hjNetMgr.GetInstance().EventPostDelete();
			Log.i("Tiny", "NETMSG_EVENT_POST_DELETE END");			
		}
		break;
		case NETMSG_CHAMPS_MAP:
		{
			Log.i("Tiny", "NETMSG_CHAMPS_MAP START");
			hjNetMgr.GetInstance().SetChampMap();
			Log.i("Tiny", "NETMSG_CHAMPS_MAP END");			
		}
		break;
		
		}
	}
	
	public static void RunNet()
	{
		// Posts one queue step to the handler and returns at once, so the step runs later on the
		// handler's looper thread rather than on the caller's thread.
		final TinyActivity  activity = TinyActivity.m_Instance;
        activity.m_handle.post(new Runnable() {
            public void run() {
				// Stuff that updates the UI            	
				 RunNetWork();            	
            }
        });
		
	}

	public static void PushCreate(String strPushID){
		
	}

	// 8. 기타 기능 추가
	public static void SetAppInfo(){
		// The version name gets a "version " prefix before it reaches the library; for example, a
		// version name of 1.2 becomes "version 1.2".
		OnSetVersionName("version "+nzUtils.GetVersinoName(TinyActivity.m_Instance));
		OnSetAppType(TinyActivity.APP_TYPE);
	}
	
	public static void HotdogLogin(){
		// Builds the ACCOUNT_LOGIN request from the activity's stored profile fields, so those
		// fields must be filled in before this runs. The version is sent as the string "21", and
		// type2, email and pwd are sent empty.
		JSONObject root = new JSONObject();
		try {
			Locale currentLocale = TinyActivity.m_Instance.getResources().getConfiguration().locale;
			root.put("CMD", "ACCOUNT_LOGIN");
			root.put("account_platform","account_kakao");
			root.put("account_pid", TinyActivity.m_Instance.m_strKakaoID);
			root.put("photo",TinyActivity.m_Instance.m_strKakaoImgUrl);
			root.put("nickname", TinyActivity.m_Instance.m_strKakaoName);
			root.put("game_name", "game_pocketmatch");
			root.put("version", Integer.toString(21));
			root.put("type2", "");
			root.put("email", "");
			root.put("pwd", "");
			root.put("pushid", TinyActivity.m_Instance.m_strPushDID);
			root.put("push_platform", "push_google");
			root.put("device_model", Build.MODEL);
			// Example: a 720 by 1280 device gives "size_720x1280". The language code gets a
			// "lang_" prefix the same way, such as "lang_ko".
			root.put("display_size", "size_"+TinyActivity.m_nDevWidth+"x"+TinyActivity.m_nDevHeight);
			root.put("lang_code", "lang_"+currentLocale.getLanguage());
			m_arrParam.add(root);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	
	public static void AddFriendList(String strKakaoID){
		// Only collects the id. Nothing is sent until SendFriendList or TotalMainInfo drains the
		// list.
		m_arrFriendList.add(strKakaoID);
	}
	
	public static void SendFriendList(){
		JSONObject root = new JSONObject();
		
		JSONArray arrJson = new JSONArray();
		try {
			// The ids keep their insertion order in the array. If JSON building throws, the object
			// is not added and the list is kept for a later call.
			for (int i = 0; i < m_arrFriendList.size(); i++)
				arrJson.put(m_arrFriendList.get(i));
			
			root.put("CMD", "TINYBATTLE_FRIEND_SET");
			root.put("array", arrJson);	
			m_arrParam.add(root);
			
			m_arrFriendList.clear();
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	
	/**
	 * Parameterless builders like this one add a request with a single CMD key. If put throws,
	 * nothing is added, which leaves m_arrParam one entry behind the queued messages.
	 */
	public static void GetQuestList(){
		JSONObject root = new JSONObject();		
		try {		
			root.put("CMD", "TINYBATTLE_QUEST_LIST");
			m_arrParam.add(root);			
		} catch (Exception e) {			
			e.printStackTrace();
		}
	}
	
	public static void GetRank(){
		JSONObject root = new JSONObject();		
		try {		
			root.put("CMD", "TINYBATTLE_GAME_RANK");
			m_arrParam.add(root);			
		} catch (Exception e) {			
			e.printStackTrace();
		}
	}
	
	
	public static void SendSNSEvent(int nSNS_Kind){
	
		
		// The name is looked up twice, and the index is also stored in jhSNSWebLink.m_nSNSIndex.
		// The link object therefore holds the kind of the last queued event, while the request
		// carries only its name.
		Log.i("Tiny",jhSNSWebLink.GetInstance().GetSNSNameAtIndex(nSNS_Kind));
		JSONObject root = new JSONObject();		
		try {		
			root.put("CMD", "TINYBATTLE_SNS_EVENT");
			root.put("sns_name", jhSNSWebLink.GetInstance().GetSNSNameAtIndex(nSNS_Kind));
			jhSNSWebLink.GetInstance().m_nSNSIndex=nSNS_Kind;
			m_arrParam.add(root);		
			
		} catch (Exception e) {			
			e.printStackTrace();
		}
		
		
		
	}
	
	
	public static void RankList(int nRankList){
		JSONObject root = new JSONObject();		
		try {		
			root.put("CMD", "TINYBATTLE_RANK_LIST");
			// start_rank carries the caller's value unchanged; this builder does not page or clamp
			// it.
			root.put("start_rank", nRankList);
			
			m_arrParam.add(root);			
		} catch (Exception e) {			
			e.printStackTrace();
		}
	}
	
	public static void QuestList_reward(int nQuestIdx){
		JSONObject root = new JSONObject();		
		try {		
			root.put("CMD", "TINYBATTLE_QUEST_REWARD");
			root.put("quest_idx", nQuestIdx);
			
			m_arrParam.add(root);			
		} catch (Exception e) {			
			e.printStackTrace();
		}
	}
	
	public static void GetQuestList(int nRankList){
		JSONObject root = new JSONObject();		
		try {		
			root.put("CMD", "TINYBATTLE_RANK_LIST");
			root.put("start_rank", nRankList);
			
			m_arrParam.add(root);			
		} catch (Exception e) {			
			e.printStackTrace();
		}
	}
	
	
	public static void GetGameScore(int nGameIdx){
		String strGameName;
		// An index of -1 sends an empty game name, and any other index selects from m_strGameName.
		// This lookup sits outside the try, so an index outside 0 to 11 throws to the caller
		// instead of being caught.
		if(nGameIdx == -1)
			strGameName = "";
		else
			strGameName = m_strGameName[nGameIdx];
		
		JSONObject root = new JSONObject();		
		try {
			root.put("CMD", "TINYBATTLE_GAME_TOPPOINT");
			root.put("game", strGameName);			
			m_arrParam.add(root);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
		
	public static void GetMyInfo(){
		JSONObject root = new JSONObject();		
		try {
			root.put("CMD", "TINYBATTLE_USER_INFO");
			m_arrParam.add(root);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	
	public static void GameStart(){
		JSONObject root = new JSONObject();		
		try {
			root.put("CMD", "TINYBATTLE_GAME_START");
			m_arrParam.add(root);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	
	
	public static void GameChamsStart(int nOrdering)
	{
		Log.w("FrmChampionship","GameChamsStart");
		JSONObject root = new JSONObject();		
		try {
			root.put("CMD", "TINYBATTLE_GAME_START_CHAMPS");
			root.put("ordering", nOrdering);
			Log.w("FrmChampionship","GameChamsStart End");
			m_arrParam.add(root);

		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	public static void RankGameStart(){
		JSONObject root = new JSONObject();		
		try {
			root.put("CMD", "TINYBATTLE_RANK_GAME_START");
			m_arrParam.add(root);
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	public static void GameEnd(final int iGame, final int point){
		Log.d("GameEnd", "GameEnd  Start" + iGame );	
		Log.d("GameEnd", "GameEnd  Start" + point );		
		
		JSONObject root = new JSONObject();		
		try {	
			// The analytics calls run before the request is built. An iGame outside 0 to 11 throws
			// inside the try after the "PLAY_GAME" retention has already been sent, so the other
			// events and the request are skipped. Example: iGame 1 records "GAME_mini_bihanggi"
			// and sends game "mini_bihanggi" with the point.
			IgaworksMgr.GetInstance().retention("PLAY_GAME");
			IgaworksMgr.GetInstance().retention("GAME_"+m_strGameName[iGame]);
			IgaworksMgr.GetInstance().firstTimeExperience("GAME_"+m_strGameName[iGame]);
			
			root.put("CMD", "TINYBATTLE_GAME_END");
			root.put("game", m_strGameName[iGame]);
			root.put("point", point);			
			m_arrParam.add(root);
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	public static void ChamsGameEnd(final int point, final int iOrder , final int iGameIndex, final boolean bisretry){
		
		Log.w("ChamsGame","ChamsGameEnd : " + point );
		JSONObject root = new JSONObject();		
		try {
			// iGameIndex only feeds the analytics event names; the request carries point, ordering
			// and isretry. An index outside 0 to 11 throws after the first retention call has run,
			// so no request is added.
			IgaworksMgr.GetInstance().retention("PALY_CHAMPION");
			IgaworksMgr.GetInstance().retention("CHAMPION_"+m_strGameName[iGameIndex]);
			IgaworksMgr.GetInstance().firstTimeExperience("CHAMPION_"+m_strGameName[iGameIndex]);
			
			root.put("CMD", "TINYBATTLE_GAME_END_CHAMPS");
			root.put("point", point);		
			root.put("ordering", iOrder);
			root.put("isretry", bisretry);
			m_arrParam.add(root);

		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	public static void ChamsGiveUp(final int iOrder , final boolean bisretry){
 
		JSONObject root = new JSONObject();		
		try {
			// Sends the same command as ChamsGameEnd with point fixed at 0, so a give-up goes out
			// as a zero-point end request for that ordering, with no analytics events.
			root.put("CMD", "TINYBATTLE_GAME_END_CHAMPS");
			root.put("point", 0);		
			root.put("ordering", iOrder);
			root.put("isretry", bisretry);
			m_arrParam.add(root);
 
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	public static void ChamsIndexChange(int nIndex)
	{
		Log.w("ChamsGame","ChamsGame ChamsIndexChange");
		JSONObject root = new JSONObject();		
		try {
			Log.w("ChamsGame","ChamsGame ChamsIndexChange");
			root.put("CMD", "TINYBATTLE_REPLACE_RIVAL_CHAMPS");
	 		root.put("ordering", nIndex);
			m_arrParam.add(root);
 
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	public static void ChamsReChange()
	{
		
		JSONObject root = new JSONObject();		
		try {
			root.put("CMD", "TINYBATTLE_GAME_GIVEUP_CHAMPS");	 
			m_arrParam.add(root);
 
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	public static void ChamslistCheck()
	{
		
		JSONObject root = new JSONObject();		
		try {
			root.put("CMD", "TINYBATTLE_GAME_RIVAL_CHAMPS");	 
			m_arrParam.add(root);
 
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	
	public static void RankGameEnd(final int point, final String strID){
				
		JSONObject root = new JSONObject();		
		try {	
			
			root.put("CMD", "TINYBATTLE_RANK_GAME_END");
			root.put("point", point);
			// account_platform_id is always sent as 0.
			root.put("account_platform_id", 0);
			m_arrParam.add(root);
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	
	public static void SetChamsMoonConsume(){
		JSONObject root = new JSONObject();		
		try {
			root.put("CMD", "TINYBATTLE_CHALLENGE_MOON_PAYMENT_CHAMPS");
			m_arrParam.add(root);
		} catch (Exception e) {
			e.printStackTrace();
		}	
		
	}
	
	public static void GetChamsList(){
		JSONObject root = new JSONObject();		
		try {
			root.put("CMD", "TINYBATTLE_GAME_CHALLENGE_CHAMPS");
			m_arrParam.add(root);
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	public static void GetChamsRank(int nPage){
		JSONObject root = new JSONObject();		
		try {			
			root.put("CMD", "TINYBATTLE_GAME_RANK_CHAMPS");
			// nowpage is passed through unchanged as the page number of the request.
			root.put("nowpage", nPage);			
			m_arrParam.add(root);		
		} catch (Exception e) {			
			e.printStackTrace();
		}	
		
	}
	
	
	public static void GetQuestCount(){
		JSONObject root = new JSONObject();		
		try {
			root.put("CMD", "TINYBATTLE_USER_QUEST_COUNT");			
			m_arrParam.add(root);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void HotdogSendMsg(final String strID, final int nMsgType){
		JSONObject root = new JSONObject();		
		try {
			root.put("CMD", "TINYBATTLE_MESSAGE_SEND");
			root.put("account_pid", strID);
			// Type 0 sends "msg_energy" with energy 1, and type 1 sends "msg_boast" with energy 0.
			// Any other value leaves out the type and energy keys, while gem, game and point are
			// still sent.
			if(nMsgType==0)
			{
				root.put("type", "msg_energy");
				root.put("energy", 1);
			}
			else if(nMsgType==1)
			{
				root.put("type", "msg_boast");
				root.put("energy", 0);
			}
			
			root.put("gem", 0);
			root.put("game", "mini_none");
			root.put("point", 0);			
			m_arrParam.add(root);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void GetMessage(){
		JSONObject root = new JSONObject();		
		try {
			root.put("CMD", "TINYBATTLE_MESSAGE_LIST");			
			m_arrParam.add(root);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void AddAcceptedMsgList(String strMsgIndex){
		// Collects message indexes until AcceptedMessage sends them all in one delete request.
		m_arrAcceptedMsgList.add(strMsgIndex);
	}
	
	public static void AcceptedMessage(){
		JSONObject root = new JSONObject();		
		JSONArray arrJson = new JSONArray();
		try {
			// Every pending index goes into one TINYBATTLE_MESSAGE_DELETE array, and the list is
			// cleared only after the request object has been added.
			for (int i = 0; i < m_arrAcceptedMsgList.size(); i++)
				arrJson.put(m_arrAcceptedMsgList.get(i));
			
			root.put("CMD", "TINYBATTLE_MESSAGE_DELETE");
			root.put("array", arrJson);
			m_arrParam.add(root);

			m_arrAcceptedMsgList.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void GetInviteFriend(){
		JSONObject root = new JSONObject();
		try {
			root.put("CMD", "TINYBATTLE_FRIEND_INVITE_LIST");
			m_arrParam.add(root);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void SetEquipItem(int nItemIdx){
		// The 12 names map indexes 0 to 11; for example, 2 gives "equip_shield". The lookup is not
		// guarded, so an out-of-range index throws to the caller and nothing is queued.
		String strEquipItemName[] = {"equip_star500", "equip_sec5", "equip_shield", "equip_star1000", "equip_sec10",  "equip_bigshield",
									"equip_handmade", "equip_loveheart", "equip_cutyfeet", "equip_twinkle", "equip_beautiful", "equip_hurricane"};
		
		m_arrEquipItemList.add(strEquipItemName[nItemIdx]);
	}
	
	public static void HotdogSendEquip(String strADIdx){
		// Sends every equip name collected by SetEquipItem since the last send, plus strADIdx as
		// event_idx, and then empties that list.
		JSONObject root = new JSONObject();
		JSONArray arrJson = new JSONArray();
		try {
			for (int i = 0; i < m_arrEquipItemList.size(); i++)
				arrJson.put(m_arrEquipItemList.get(i));
			
			root.put("CMD", "TINYBATTLE_EQUIP_ITEM");
			root.put("item_equip", arrJson);
			root.put("event_idx", strADIdx);
			m_arrParam.add(root);

			m_arrEquipItemList.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void SetEquipGame(int nGameIdx){
		// Like SetEquipItem, this indexes m_strGameName without a guard; GameEquip later sends and
		// clears the collected names.
		m_arrEquipGameList.add(m_strGameName[nGameIdx]);
	}
	
	public static void GameEquip(){
		JSONObject root = new JSONObject();
		JSONArray arrJson = new JSONArray();
		try {
			for (int i = 0; i < m_arrEquipGameList.size(); i++)
				arrJson.put(m_arrEquipGameList.get(i));
			
			root.put("CMD", "TINYBATTLE_GAME_EQUIP");
			root.put("game_equip", arrJson);
			m_arrParam.add(root);

			m_arrEquipGameList.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void AddInvitedFriendList(String strKakaoID){
		m_arrInvitedFriendList.add(strKakaoID);
	}
	
	public static void SetInvitedFriend(){
		JSONObject root = new JSONObject();
		JSONArray arrJson = new JSONArray();
		try {
			for (int i = 0; i < m_arrInvitedFriendList.size(); i++)
				arrJson.put(m_arrInvitedFriendList.get(i));
			
			root.put("CMD", "TINYBATTLE_FRIEND_INVITE");
			root.put("array", arrJson);
			m_arrParam.add(root);

			m_arrInvitedFriendList.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void SetInvitedFriendOne(String strKakaoID){
		JSONObject root = new JSONObject();
		JSONArray arrJson = new JSONArray();
		try {
			// The id is added to the shared pending list before the loop, so ids already queued
			// with AddInvitedFriendList are sent in the same request.
			m_arrInvitedFriendList.add(strKakaoID);
			for (int i = 0; i < m_arrInvitedFriendList.size(); i++)
				arrJson.put(m_arrInvitedFriendList.get(i));
			
			root.put("CMD", "TINYBATTLE_FRIEND_INVITE");
			root.put("array", arrJson);
			m_arrParam.add(root);

			m_arrInvitedFriendList.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void ScreenShot(final int[] Data,final int Width,final int Height){
		// Data.length is read on the calling thread, so a null array fails before anything is
		// posted. The runnable receives the same array reference, so the caller must leave its
		// contents unchanged until the post has run.
		Log.e("ScreenShot","width : " +Width+" , height : "+Height+", Data : "+Data.length  );
		final TinyActivity  activity = TinyActivity.m_Instance;
		   activity.m_handle.post(new Runnable() {
		        public void run() {
            // Stuff that updates the UI
		        	activity.ScreenShot(Data, Width, Height);
            }
            
        });
	}
	
	public static void CheckPopup(){
		JSONObject root = new JSONObject();
		try {
			root.put("CMD", "TINYBATTLE_POPUP_BOX");
			m_arrParam.add(root);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	public static void GetLastWeekRank(){
		JSONObject root = new JSONObject();
		try {			
			root.put("CMD", "TINYBATTLE_POPUP_RANK");			
			m_arrParam.add(root);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void HotdogSendOption(boolean bGetSun, boolean bNotification){
		JSONObject root = new JSONObject();
		try {
			root.put("CMD", "TINYBATTLE_USER_SETTING");
			// bGetSun is sent under "recv" and bNotification under "ad".
			root.put("recv", bGetSun);
			root.put("ad", bNotification);
			m_arrParam.add(root);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void BuyCashItem(int nCashItemIdx){
		// Five names map indexes 0 to 4. The lookup is inside the try, so a bad index is caught
		// and printed, and no request is added.
		String strCashItemName[] = {"cash_gem10", "cash_gem55", "cash_gem120", "cash_gem400", "cash_gem750"};
		JSONObject root = new JSONObject();
		try {
			root.put("CMD", "TINYBATTLE_CASHITEM_BUY");
			root.put("cash", strCashItemName[nCashItemIdx]);
			m_arrParam.add(root);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void BuyGameItem(int nGameItemIdx){
		// _buyItem is reset first, so a bad index (valid range 0 to 43, where 43 is
		// "item_end_bonus_time") leaves it "NONE" while the exception is caught and no request is
		// added.
		_buyItem = "NONE";
		String strGameItemName[] = {"item_energy_7", "item_energy_15", "item_energy_31", "item_energy_day", "item_levelup_10", "item_energy_week",
				"item_moon_800", "item_moon_4000", "item_moon_8000", "item_moon_22400", "item_moon_60000",								
				"item_moon_star500", "item_moon_sec5", "item_moon_shield",
				"item_moon_random", "item_moon_star1000", "item_moon_sec10", "item_moon_shield2",
								
				"item_skin_moon_handmade", "item_skin_moon_loveheart", "item_skin_moon_cutyfeet",
				"item_skin_gem_twinkle", "item_skin_gem_beautiful", "item_skin_gem_hurricane","item_skin_moon_random",

				"item_moon_star1000_plus1", "item_moon_sec10_plus1", "item_moon_shield2_plus1",
				"item_skin_gem_twinkle_plus1", "item_skin_gem_beautiful_plus1", "item_skin_gem_hurricane_plus1",
				"item_moon_800_plus200", "item_moon_4000_plus1000", "item_moon_8000_plus2000",

				"item_energy_7_plus2", "item_energy_day_plus1500", "item_levelup_10_plus1000",
				"item_moon_star1000_plus2", "item_moon_sec10_plus2", "item_moon_shield2_plus2",
				"item_skin_gem_twinkle_plus2", "item_skin_gem_beautiful_plus2", "item_skin_gem_hurricane_plus2",
				"item_end_bonus_time"					
		};
		JSONObject root = new JSONObject();
		try {
			// _buyItem is set before the request is built, so it names the item even if a later
			// put fails.
			_buyItem = strGameItemName[nGameItemIdx];
			root.put("CMD", "TINYBATTLE_ITEM_BUY");
			root.put("item", strGameItemName[nGameItemIdx]);
			m_arrParam.add(root);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void GetUserSpec(String strKakaoID){
		JSONObject root = new JSONObject();
		try {			
			root.put("CMD", "TINYBATTLE_USER_MATCH_INFO");
			// The player to look up goes under target_pid.
			root.put("target_pid", strKakaoID);
			m_arrParam.add(root);			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void GetNotice(){
		JSONObject root = new JSONObject();
		try {
			root.put("CMD", "TINYBATTLE_POPUP_NOTICE2");
			m_arrParam.add(root);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void HotdogLogout(){
		JSONObject root = new JSONObject();
		try {
			root.put("CMD", "ACCOUNT_LOGOUT");
			// Uses the id and session stored by SetHotdogID; if they were never set, org.json
			// drops a null value instead of adding the key.
			root.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			root.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);
			m_arrParam.add(root);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void TotalMainInfo(){
		JSONObject root = new JSONObject();
		JSONArray arrJson = new JSONArray();
		try {
			// Drains the same m_arrFriendList as SendFriendList, so whichever of the two runs
			// first takes the collected ids and the other sends an empty array.
			for (int i = 0; i < m_arrFriendList.size(); i++)
				arrJson.put(m_arrFriendList.get(i));
			
			root.put("CMD", "TINYBATTLE_PAGE_MAIN");
			root.put("flatformid", "02");
			root.put("array", arrJson);			
			
			m_arrParam.add(root);
			
			m_arrFriendList.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void GetRankNMyInfo(){
		JSONObject root = new JSONObject();
		try {
			root.put("CMD", "TINYBATTLE_PAGE_BATTLE");
			m_arrParam.add(root);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void GetGameRank(int nGameIdx){
		JSONObject root = new JSONObject();		
		try {
			root.put("CMD", "TINYBATTLE_GAME_RANK2");
			// The game index is looked up inside the try, so a bad index adds no request instead
			// of throwing to the caller.
			root.put("game", m_strGameName[nGameIdx]);
			m_arrParam.add(root);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void CheckFuck(byte[] strEncrypt){
		JSONObject root = new JSONObject();		
		try {
			root.put("CMD", "ACCOUNT_HACK_LIST");
			m_arrParam.add(root);
			Log.w("Tiny","strEncrypt : " + Base64.encodeToString(strEncrypt, Base64.DEFAULT));
		} catch (Exception e) {			
			e.printStackTrace();
		}
	}
	
	public static void AchieveReward(boolean bAchieve){
		JSONObject root = new JSONObject();		
		try {
			root.put("CMD", "TINYBATTLE_ACHIV_REWARD");
			// achiv_name is fixed; only the reward_recv flag comes from the caller.
			root.put("achiv_name", "achiv_levelup6");
			root.put("reward_recv", bAchieve);
			m_arrParam.add(root);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void AccountDelete(){
		JSONObject root = new JSONObject();		
		try {
			// Names the account only by platform and the stored id; the other fields are sent as
			// empty strings.
			root.put("CMD", "ACCOUNT_DELETE");
			root.put("account_platform", "account_kakao");
			root.put("account_pid", TinyActivity.m_Instance.m_strKakaoID);
			root.put("email", "");
			root.put("nickname", "");
			root.put("pwd", "");
			root.put("photo", "");
			root.put("type", "");
			root.put("type2", "");
			m_arrParam.add(root);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void ChechMoonShopAchieve(){
		JSONObject root = new JSONObject();		
		try {
			root.put("CMD", "TINYBATTLE_ENTER_MOONSTORE");
			m_arrParam.add(root);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void EventClick(String strIndex){
		JSONObject root = new JSONObject();		
		try {
			root.put("CMD", "TINYBATTLE_EVENT_CLICK");
			root.put("event_idx", strIndex);
			m_arrParam.add(root);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void EventReward(){
		JSONObject root = new JSONObject();		
		try {
			root.put("CMD", "EVENT_REWARD");
			// Sends the event payload held in m_strEvent with the stored account id. Both come
			// from activity state, and a null value makes JSONObject.put remove that key instead
			// of adding it.
			root.put("gid", "game_pocketmatch");			
			root.put("data", TinyActivity.m_Instance.m_strEvent);
			
			root.put("pid",TinyActivity.m_Instance.m_strKakaoID);
			
			m_arrParam.add(root);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void EventText(String strEventText){
		// Each piece between "#" separators reaches the library as bytes in the platform default
		// charset. For example, "a#b" gives two OnEventText calls, "a#b#" also gives two because
		// split drops trailing empty strings, and "" gives one call with an empty array.
		String str[] = strEventText.split("#");

		for(int i = 0 ; i < str.length ; i++)
		{
			OnEventText(str[i].getBytes());
		}

	}
	
	
	public static void FingraEvent(String strEvent){
		
		
		
	}

	public static void KakaoMessage(final String uuid,final String strNick, final String strHur, final String strGame, final String templetId, final int iScore) {

		// The Facebook type formats strHur as the message text. The Kakao type and any other type
		// take the template path, where strHur is not used.
		if(TinyActivity.APP_TYPE == TinyActivity.APP_TYPE_KAKAO)
		{
			SendKakaoMessage(uuid, strNick, strGame, templetId, iScore);
		}
		else if(TinyActivity.APP_TYPE == TinyActivity.APP_TYPE_FACEBOOK)
		{
			SendFacebookMessage(uuid, strNick, strHur, strGame, templetId, iScore);
		}
		else {
			SendKakaoMessage(uuid, strNick, strGame, templetId, iScore);
		}
		
	}
	
	private static void SendKakaoMessage(final String uuid, final String strNick, final String strGame, final String templetId, final int iScore)
	{
			// KakaoTalk api에서 정보의 객체는 Dictionary 형태로 이루어진다.
			// 예시 (활성화 시킬 카카오 톡 url api에 따라 변경해서 사용)
			Map<String, Object> metaInfo = new HashMap<String, Object>();
			//Java API는 일관성 있는 객체 형태로 전달하는 필터 작업이 필요.
			metaInfo.put("sender_name", strNick);
			// The map starts with sender_name, and each template adds its own extra keys.
			// NEW_RECORD adds game and score, CHANGE_RANK adds score, and LEVLE_UP sends iScore as
			// sender_level. Any other template sends the name alone.
			if(templetId.equals(TEMPLET_KAKAO_MSG_NEW_RECORD)) // 도전하라
			{
				metaInfo.put("sender_game", strGame);
				metaInfo.put("sender_score", iScore);
			}
			else if(templetId.equals(TEMPLET_KAKAO_MSG_CHANGE_RANK)) // 복수하라
			{
				metaInfo.put("sender_score", iScore);							
			}
			else if(templetId.equals(TEMPLET_KAKAO_MSG_LEVLE_UP)) // 상승하라
			{
				metaInfo.put("sender_level", iScore);		
			}

			// The map is built on the calling thread and read by the runnable after this method
			// returns; it is not changed again here.
			TinyActivity.m_Instance.m_handle.post(new Runnable() {
				public void run() {
					TinyActivity.m_Instance.KakaoMessage(uuid, templetId, metaInfo);
					
				}
			});
	}
	
	private static void SendFacebookMessage(final String strID, final String strNick, final String strHur, final String strGame, final String templetId,final int iScore)
	{
		
		TinyActivity.m_Instance.m_handle.post(new Runnable() {
			public void run() {
				// strHur is the format string, and its placeholders must match each template's
				// argument order or String.format throws on the handler thread.
				String rMsg;
				if(templetId.equals(TEMPLET_KAKAO_MSG_SEND_SUN)) // 선물
				{			
					// Example: strHur "%s sent you a gift" with nick "P1" gives "P1 sent you a
					// gift". This template also unlocks a GoogleMgr achievement before sending.
					rMsg = String.format(strHur,strNick);
					GoogleMgr.getInstance().onAchievementUnlock(TinyActivity.m_Instance.getString(R.string.achievement_17));
					FacebookMgr.getInstance().onSendMessage(strID, rMsg);
				}
				else if(templetId.equals(TEMPLET_KAKAO_MSG_NEW_RECORD))	// 신기록
				{
					// Arguments are nick, game, score in that order, for example "%s scored %3$d
					// in %2$s".
					rMsg = String.format(strHur,strNick,strGame,iScore);
					FacebookMgr.getInstance().onSendMessage(strID,rMsg);
				}
				else if(templetId.equals(TEMPLET_KAKAO_MSG_CHANGE_RANK))	//순이동
				{
					rMsg = String.format(strHur,strNick,iScore);
					FacebookMgr.getInstance().onSendMessage(strID,rMsg);
				}
				else if(templetId.equals(TEMPLET_KAKAO_MSG_LEVLE_UP))	//레벨업
				{
					rMsg = String.format(strHur,strNick,iScore);
					FacebookMgr.getInstance().onSendMessage(strID,rMsg);
				}
				else if(templetId.equals(TEMPLET_KAKAO_MSG_INVITE))	//초대
				{
					// Invites use strHur as the text directly, with no formatting.
					FacebookMgr.getInstance().onInviteFriend(strID,strHur);
				}
				
			}
		});
		
		 
	}

	public static void KakaoLoginCheck() {
		L.e("Native.KakaoLoginCheck");
		// The Facebook type checks the FacebookMgr token; the Kakao type and any other type use
		// the activity's own check.
		if(TinyActivity.APP_TYPE == TinyActivity.APP_TYPE_KAKAO)
		{
			TinyActivity.m_Instance.KakaoLoginCheck();	
		}
		else if(TinyActivity.APP_TYPE == TinyActivity.APP_TYPE_FACEBOOK)
		{
			FacebookMgr.getInstance().CheckToken();
		}
		else{
			TinyActivity.m_Instance.KakaoLoginCheck();
		}
	}
	
	public static void KakaoStoryPost(int nScore , String strName) {
		// The Facebook type only stores the name and score with FacebookMgr for a later screenshot
		// message; the other types post through the activity.
		if(TinyActivity.APP_TYPE == TinyActivity.APP_TYPE_KAKAO)
		{		
			TinyActivity.m_Instance.KakaoStoryPost(nScore,strName);		
		}
		else if(TinyActivity.APP_TYPE == TinyActivity.APP_TYPE_FACEBOOK)
		{
			FacebookMgr.getInstance().SetScreenShotMsg(strName,nScore);
		}
		else{
			TinyActivity.m_Instance.KakaoStoryPost(nScore,strName);	
		}
	}
	
	
	public static void SendMail(final String strMailTo, final String strSubject, final String strText) {
		// Called on the calling thread with no handler post, unlike most UI actions here.
		Log.d("MHLOG", "SendMail[" + strMailTo + "], strSubject["+strSubject+"], strText["+strText+"]");
		TinyActivity.m_Instance.SendMail(strMailTo, strSubject, strText);
	}
	
	public static void WebLink(int nWebKind, String strKakaoID, String strWebUrl)
	{
		// Every kind builds an ACTION_VIEW intent. Kinds 0, 1 and 3 replace each "[pid]" in their
		// address with strKakaoID; kind 2 picks a store page by app type; kinds 4 and 5 use fixed
		// pages; any other kind opens strWebUrl as given.
		String strUrl = "";
		
		Intent intent = new Intent(Intent.ACTION_VIEW);
		
		switch(nWebKind)
		{
		case 0:
			// Example: "help?u=[pid]" with id "123" becomes "help?u=123". String.replace changes
			// every occurrence, not just the first.
			if (m_strCSUrl.indexOf("[pid]") != -1)
				strUrl = m_strCSUrl.replace("[pid]", strKakaoID);
			else
				strUrl = m_strCSUrl;

			intent.setData(Uri.parse(strUrl));
			break;
			
		case 1:
			// Reads the link of the notice that jhNoticeMgr currently points at, so it follows
			// whatever StartNotice or NextNotice last selected.
			if (jhNoticeMgr.GetInstance().GetCurrentNotice().m_strLink.indexOf("[pid]") != -1)
				strUrl = jhNoticeMgr.GetInstance().GetCurrentNotice().m_strLink.replace("[pid]", strKakaoID);
			else
				strUrl = jhNoticeMgr.GetInstance().GetCurrentNotice().m_strLink;
			
			intent.setData(Uri.parse(strUrl));
			break;
		case 2:
			// The Kakao type opens one store listing; every other type opens the other.
			if(TinyActivity.APP_TYPE == TinyActivity.APP_TYPE_KAKAO)
				intent.setData(Uri.parse("market://details?id=com.eltavan.tinybattle"));
			else {
				intent.setData(Uri.parse("market://details?id=com.jalbevel.everygame.fb"));
			}
			break;
			
		case 3:
			// A null or empty address returns before startActivity, so nothing is opened.
			if (strWebUrl == null || strWebUrl.equals(""))
				return;
			
			if (strWebUrl.indexOf("[pid]") != -1)
				strUrl = strWebUrl.replace("[pid]", strKakaoID);
			else
				strUrl = strWebUrl;
				
			intent.setData(Uri.parse(strUrl));
			break;
			
		case 4:	// 이용약관
			intent.setData(Uri.parse("http://www.studio.example/everygame_term"));
			break;
			
		case 5: // 개인정보처리방침
			intent.setData(Uri.parse("http://www.studio.example/everygame_privacy"));
			break;
			
		default:
			intent.setData(Uri.parse(strWebUrl));
			break;
		}
		
		// If no installed app handles the URI, startActivity throws ActivityNotFoundException to
		// the caller.
		TinyActivity.m_Instance.startActivity(intent);
		
	}
	
	public static void CheckHistory(){
		
		// Posts the transaction history check to the handler, the same pattern the purchase
		// helpers below use.
		final TinyActivity  activity = TinyActivity.m_Instance;
		   activity.m_handle.post(new Runnable() {
		        public void run() {
           // Stuff that updates the UI
		        	activity.CheckTransactionHistory();
           }
           
       });
		
	}
	
	public static void PreBuy(final int nItemIdx, final int nPurchaseKind){
		// PreBuy, Purchase, TTP_Purchase and CancelBuy only log and post the matching activity
		// request; the purchase flow itself runs later on the handler thread.
		Log.e("Tiny","PreBuy itemID : " +nItemIdx+" Purchase Kind : "+nPurchaseKind );	
		final TinyActivity  activity = TinyActivity.m_Instance;
		   activity.m_handle.post(new Runnable() {
		        public void run() {
           // Stuff that updates the UI
		        	activity.RequestPreBuy(nItemIdx, nPurchaseKind);
          }
          
      });
	}


	public static void Purchase( final int nItemIdx){

		Log.e("Tiny","Purchase ItemIdx : " +nItemIdx);	
		final TinyActivity  activity = TinyActivity.m_Instance;
		   activity.m_handle.post(new Runnable() {
		        public void run() {
          // Stuff that updates the UI
		        	activity.RequestPurchase(nItemIdx);
         }
         
     });
	}
	public static void TTP_Purchase( final int nItemIdx){
		Log.e("Tiny","TTP_Purchase ItemIdx : " +nItemIdx);	
		final TinyActivity  activity = TinyActivity.m_Instance;
		   activity.m_handle.post(new Runnable() {
		        public void run() {
         // Stuff that updates the UI
		        	activity.RequestPurchase_TTP(nItemIdx);
        }
        
    });
	}

	public static void CancelBuy(){
		final TinyActivity  activity = TinyActivity.m_Instance;
		   activity.m_handle.post(new Runnable() {
		        public void run() {
        // Stuff that updates the UI
		        	activity.NotifyCancelBuy();
       }
       
   });

	}

	public static void GameClose(){
		// Posts the activity's game-over dialog rather than closing anything directly.
		TinyActivity.m_Instance.m_handle.post(new Runnable() {
			public void run() {
				TinyActivity.m_Instance.GameOverAlert();
			}
		});
		
	}
	public static void GameExit(){
		TinyActivity.m_Instance.m_handle.post(new Runnable() {
			public void run() {
	            // Runs hdUtil.DestroyApplication on the handler thread once the post is processed.
	            hdUtil.DestroyApplication(TinyActivity.m_Instance);
			}
		});
		
	}
	
	public static void PhotoUrl(final String strUrl){
		   // Hands the URL to hjPhoto on the handler thread.
		   TinyActivity.m_Instance.m_handle.post(new Runnable() {
		        public void run() {
             // Stuff that updates the UI
		        	hjPhoto.GetInstance().CheckImageExist(strUrl);
            }
       });
	}
	
	public static void BreakAway(){
		final TinyActivity  activity = TinyActivity.m_Instance;
		   activity.m_handle.post(new Runnable() {
		        public void run() {
	            // Stuff that updates the UI
			activity.KakaoBreakAway();
            }
        });
	}
	
	public static void CheckFuckList(){
		// checkFuck runs inside the runnable on the handler thread, and the warning dialog appears
		// only when it returns true.
		final TinyActivity  activity = TinyActivity.m_Instance;
		   activity.m_handle.post(new Runnable() {
		        public void run() {
	            // Stuff that updates the UI
			if(activity.checkFuck())
			{
				activity.AlertMessageBox("경고 : 법적 책임 안내!", "데이터 변경 프로그램 실행은 민형사상 책임이 부과될 수 있으니 삭제 후 게임을 이용하세요.");     	
			}
            }
        });
	}
	public static void ShowNotice(){
		// The mWebView null check runs when the runnable executes, not when ShowNotice is called.
		// A view created in between is still shown, and with no view the call does nothing.
		final TinyActivity  activity = TinyActivity.m_Instance;
		   activity.m_handle.post(new Runnable() {
		        public void run() {
	            // Stuff that updates the UI
			   if(TinyActivity.mWebView!=null)
				   TinyActivity.mWebView.setVisibility(View.VISIBLE);
           }
       });	
		
	}
	public static void HideNotice(){
		final TinyActivity  activity = TinyActivity.m_Instance;
		   activity.m_handle.post(new Runnable() {
		        public void run() {
	            // Stuff that updates the UI
			   if(TinyActivity.mWebView!=null)
				   TinyActivity.mWebView.setVisibility(View.GONE);
           }
       });	
		
	}
	
	
	public static boolean GetEventExist(){
		final TinyActivity  activity = TinyActivity.m_Instance;
		// Reads and clears the flag in one call, so it returns true at most once per setting. The
		// "data" extra is also removed from the launch intent, so later reads of that intent no
		// longer find it.
		boolean bEvent = activity.m_bEventExist;
		if(bEvent) {
			activity.m_bEventExist = false;
			
			Intent i=activity.getIntent();
			Bundle bundle=i.getExtras();
			 
		if (bundle!=null && bundle.getString("data")!=null) {
			i.removeExtra("data");
		   }
		}
		return bEvent;
	}

	public static void notice_save_key(final String seq)
	{
		final TinyActivity  activity = TinyActivity.m_Instance;
		// Marks seq as seen now in the "notice_today" preferences and, in the same edit, removes
		// other marks saved on a different day, so the file keeps only today's marks.
		SharedPreferences pref = activity.getSharedPreferences("notice_today", activity.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = pref.edit();
		Calendar cur_date = Calendar.getInstance();
		editor.putLong(seq,cur_date.getTimeInMillis());
		Log.e("SetNoticeWebView","notice_save_key "+seq );
		// getAll reflects the committed state, so it may still hold an older mark of this seq. That
		// key is skipped, because a remove would undo the put above.
		Map<String,?> map = pref.getAll();
		for(String key : map.keySet())
		{
			long save_time = pref.getLong(key,0);
			Calendar save_date = Calendar.getInstance();
			save_date.setTimeInMillis(save_time);
			// Example: a key saved yesterday has a different DAY_OF_YEAR from now and is removed,
			// while a key saved earlier today is kept.
			if( !key.equals(seq) && save_date.get(save_date.DAY_OF_YEAR) != cur_date.get(cur_date.DAY_OF_YEAR) )
			{
				editor.remove(key);
				Log.e("SetNoticeWebView","remove "+key );
			}
		}
		// commit writes the put and the removals in one batch before returning, so a
		// notice_is_view call right after this sees the new mark.
		editor.commit();
		Log.e("SetNoticeWebView","commit " );
		
	}

	public static boolean notice_is_view(final String seq)
	{
		final TinyActivity  activity = TinyActivity.m_Instance;
		SharedPreferences pref = activity.getSharedPreferences("notice_today", activity.MODE_PRIVATE);
		// A missing key reads as 0, which means never marked, so the notice is viewable. A mark
		// with the same DAY_OF_YEAR as now hides the notice.
		long save_time = pref.getLong(seq, 0);
		if( save_time != 0 )
		{
			Calendar cur_date = Calendar.getInstance();
			Calendar save_date = Calendar.getInstance();
			save_date.setTimeInMillis(save_time);
			if( save_date.get(save_date.DAY_OF_YEAR) == cur_date.get(cur_date.DAY_OF_YEAR) )
			{
				return false;
			}
		}
		return true;

	}

	// 해당 하는 공지 설정 ( 1 : 공지 있음, 2: 설정 된 공지 없음)
	public static int StartNotice()
	{
		final TinyActivity  activity = TinyActivity.m_Instance;
		int nResult = 0;
		// Checks only the notice that jhNoticeMgr currently points at and posts the web view setup
		// only when that notice has no mark for today.
		String seq = String.valueOf(jhNoticeMgr.GetInstance().GetCurrentNotice().m_nSeq);

		if( notice_is_view(seq) )
		{
			activity.m_handle.post(new Runnable() {
				public void run() {
					activity.SetNoticeWebView();
				}
			});
			nResult = 1;
		}
		else
		{
			nResult = 2;
		}

		return nResult;

	}

	// 다음 공지 이동 ( 0 : 공지 없음 , 1 : 다음 공지 있음, 2 : 다음 공지 설정 됨 )
	public static int NextNotice(final int nMode)
	{
		final TinyActivity  activity = TinyActivity.m_Instance;
		int nResult = 0;
		// Modes 10 and 11 advance the manager before the check, mode 11 after marking the current
		// notice. Any other mode checks the current notice without advancing first.
		String seq = String.valueOf(jhNoticeMgr.GetInstance().GetCurrentNotice().m_nSeq);
		Log.e("SetNoticeWebView","bCheack"+nMode);
		Log.e("SetNoticeWebView","NextNotice"+seq);
		Log.e("SetNoticeWebView","NextNotice   " + jhNoticeMgr.GetInstance().GetCurrentNotice().m_strImg);

		if( nMode == 10 ) // 현재 껄 안보려다 다음 꺼 보기
		{
			if( jhNoticeMgr.GetInstance().NextNotice() == false ) // 다음 공지 있나
			{
				return 0;
			}
		}
		else if( nMode == 11) // 현재 껄 엄보려고 다음 꺼 보기
		{
			// The mark is saved before advancing, so notice_is_view skips this notice for the rest
			// of the day.
			notice_save_key(seq);
			if( jhNoticeMgr.GetInstance().NextNotice() == false ) // 다음 공지 있나
			{
				return 0;
			}
		}


		// seq is read again because modes 10 and 11 may have moved the manager to another notice.
		seq = String.valueOf(jhNoticeMgr.GetInstance().GetCurrentNotice().m_nSeq);

		if( notice_is_view(seq) == true )
		{
			activity.m_handle.post(new Runnable() {
				public void run() {
					activity.SetNoticeWebView();
				}
			});

			// With mode 1 the notice just shown is marked at once, so a later StartNotice or
			// NextNotice on the same day treats it as seen.
			if( nMode == 1 ) // 현재꺼 안보고 다음꺼 보여야 하는 경우
			{
				notice_save_key(seq);
			}

			nResult = 1;
		}
		else
		{
			// When the current notice is marked for today, the manager moves on without showing
			// anything. A return of 2 tells the caller that it now points at a notice this call
			// did not check. Example: with nMode 11, notices A, B and C, and B marked today, A is
			// marked, B is skipped, and the call returns 2 on C.
			Log.e("SetNoticeWebView","else");

			// 설정된 게 없어도 다음 게 있을 수 있으니 체크
			if( jhNoticeMgr.GetInstance().NextNotice() == true ) // 다음 공지 있나
			{
				nResult = 2;
			}
		}

		return nResult;

	}


	public static void GetBreakText(final byte[] pText , int nIdx , int pSize){
		// Delegates to hjTextImg with the same arguments.
		hjTextImg.GetInstance().GetBreakText(pText,nIdx,pSize);

	}
	
	
	public static hjTextImgInfo hdCreateImgText(final byte[] pText , int nIdx , int pSize){
	     // Returns the hjTextImg result unchanged.
	     return hjTextImg.GetInstance().hdCreateImgText(pText,nIdx,pSize);
	}

	public static void FlurryAgent_logEvent(final String eventId,final boolean bTimeCheck) {
		final TinyActivity  activity = TinyActivity.m_Instance;
		   // The Flurry helpers post to the handler, so event logging runs on the handler thread
		   // in call order and these methods return at once.
		   activity.m_handle.post(new Runnable() {
		        public void run() {
           // Stuff that updates the UI
		        	Flurry.GetInstance().logEvent(eventId,bTimeCheck);
       }
       
   });
	};
	public static void FlurryAgent_logEvent(final String eventId,final String key,final String value ,final boolean bSend, final boolean bTimeCheck) {
		final TinyActivity  activity = TinyActivity.m_Instance;
		   activity.m_handle.post(new Runnable() {
		        public void run() {
        // Stuff that updates the UI
		        	Flurry.GetInstance().logEvent(eventId,key,value,bSend,bTimeCheck);
      }
      
  });

	};
	public static void FlurryAgent_endTimedEvent(final String eventId) {
		final TinyActivity  activity = TinyActivity.m_Instance;
		   activity.m_handle.post(new Runnable() {
		        public void run() {
                // Stuff that updates the UI
		        	Flurry.GetInstance().endTimedEvent(eventId);
                }
        
    });

	}
	
	public static void SendInfiniteEnd(int nGameIndex)
	{
		
		JSONObject root = new JSONObject();		
		try {				
			// nGameIndex only names the analytics events; the request carries the command alone. A
			// bad index throws after "PLAY_INFINITE" is sent, so no request is added.
			IgaworksMgr.GetInstance().retention("PLAY_INFINITE");
			IgaworksMgr.GetInstance().retention("INFINITE_"+m_strGameName[nGameIndex]);
			IgaworksMgr.GetInstance().firstTimeExperience("INFINITE_"+m_strGameName[nGameIndex]);
			
			root.put("CMD", "TINYBATTLE_INFINITE_GAME_END");	
			m_arrParam.add(root);
		} catch (Exception e) {
			e.printStackTrace();
		}	
		
	}
	
	public static void ChamsReGame(int nOrdering)
	{
		JSONObject root = new JSONObject();		
		try {
			root.put("CMD", "TINYBATTLE_RE_CHALLENGE_GEM_PAYMENT_CHAMPS");
			root.put("ordering", nOrdering);
			
			// ordering selects one of three skins, 0 to 2; for example, 1 gives
			// "item_skin_gem_beautiful". A value outside that range throws after ordering has been
			// put, so the object is never added.
			String strStarSkin[] ={"item_skin_gem_twinkle","item_skin_gem_beautiful","item_skin_gem_hurricane"};
			root.put("rndskin", strStarSkin[nOrdering]);
			m_arrParam.add(root);	 

		} catch (Exception e) {
			e.printStackTrace();
		}	
		
	}
	public static void ChamsReGameStart(int nOrdering)
	{
		JSONObject root = new JSONObject();		
		try {
			root.put("CMD", "TINYBATTLE_GAME_RE_START_CHAMPS");
			root.put("ordering", nOrdering);
			m_arrParam.add(root);
		} catch (Exception e) {
			e.printStackTrace();
		}	
		
	}
	
	
	public static void GetChamsRubyConsume()
	{
		JSONObject root = new JSONObject();		
		try {
			root.put("CMD", "TINYBATTLE_CHALLENGE_GEM_PAYMENT_CHAMPS");
			m_arrParam.add(root);		
		} catch (Exception e) {
			e.printStackTrace();
		}	
		
	}
	
	public static void SetMoonEvent()
	{
		JSONObject root = new JSONObject();		
		try {
			root.put("CMD", "TINYBATTLE_GAME_REWARD_LIST");			
			m_arrParam.add(root);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public static void SetChanceItemList()
	{
		JSONObject root = new JSONObject();		
		try {
			root.put("CMD", "TINYBATTLE_CHANCE_ITEM_LIST");			
			m_arrParam.add(root);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public static void SetGiftBoxOpen()
	{
		
		JSONObject root = new JSONObject();		
		try {
			root.put("CMD", "TINYBATTLE_GIFTBOX_OPEN");			
			m_arrParam.add(root);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public static void SetChampMap()
	{
		JSONObject root = new JSONObject();		
		try {
			root.put("CMD", "TINYBATTLE_PAGE_MAIN_SIMPLE");			
			m_arrParam.add(root);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void EventPostDelete(String strDeleteIndex){
		// The index is sent as given under "index", with no check of its format.
		Log.w("EventPostDelete","EventPostDelete(java natives  " + strDeleteIndex);
		
		Log.w("EventPostDelete","EventPostDelete(java natives");
		
		JSONObject root = new JSONObject();		
		try {
			root.put("CMD", "TINYBATTLE_EVENT_POST_DELETE");
			root.put("index", strDeleteIndex);
			m_arrParam.add(root);
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	public static void GoogleAchievementList(){
		
		GoogleMgr.getInstance().onAchievementList();
		
	}
	
	public static void IGAW_firstTimeExperience(String contents){
		// These pass-throughs call IgaworksMgr directly on the calling thread, unlike the Flurry
		// helpers, which post to the handler.
		IgaworksMgr.GetInstance().firstTimeExperience(contents);
	}
	public static void IGAW_buy(String contents){
		IgaworksMgr.GetInstance().buy(contents);
	}
	
	public static void IGAW_retention(String contents){
		IgaworksMgr.GetInstance().retention(contents);
	}
	
	public static void IGAW_setPushAble(boolean isAble){
		IgaworksMgr.GetInstance().setPushAble(isAble);
	}

	
	public static void Gc() {
		// System.gc only requests a collection; the runtime may defer or ignore it.
		System.gc();
	}
	
}
