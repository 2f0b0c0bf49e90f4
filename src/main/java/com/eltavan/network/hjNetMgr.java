/*
 * Client side of a game's JSON-over-HTTP protocol. It runs as a lazily created singleton that
 * posts encrypted JSON commands to one server URL and passes the parsed replies to the native
 * layer through Natives callbacks. A typical request method takes the parameter object that
 * Natives stored for its message id in m_arrParam, adds the user id and session key that
 * HotdogLogin saved on TinyActivity, and posts it through getDataReader. It then checks the reply
 * with GetNetResult, hands the fields to Natives and calls Natives.RunNetWork to move on. On a
 * failed reply or an exception, the native side gets an error through Natives.ClearNetParams
 * instead, and the session cookie from the first successful response is reused on later requests.
 */
package com.eltavan.network;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.eltavan.igaworks.IgaworksMgr;
import com.eltavan.inmobi.jhInmobiIncentivised;
import com.eltavan.tinybattle.IniFile;
import com.eltavan.tinybattle.R;
import com.eltavan.tinybattle.TinyActivity;
import com.jalbevel.facebook.FacebookMgr;
import com.jalbevel.google.GoogleMgr;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class hjNetMgr {
	
	/**
	 * Turns on the Log.w output of raw server replies in BuyRubyItem, UserIntentToBuy and
	 * UserCanceledToBuy; the other methods log whatever this says.
	 */
	private boolean bDebug = true;
	/**
	 * Charset used both to write the request body and to read the response, so the two directions
	 * stay symmetric.
	 */
	private final String CharSet = "UTF-8";
	
	/**
	 * Highest server protocol version this client accepts; HotdogLogin compares the login reply's
	 * version against it and rejects newer servers.
	 */
	public final static int SERVER_VERSION = 21;

	private final String Url_Kakao = "http://server-a.example/json_protocol.aspx";
	private final String Url_Facebook = "http://server-b.example/json_protocol.aspx";
	private final String Url_Dev = "http://203.0.113.10:8889/json_protocol.aspx";

	/**
	 * Target of every request sent through the instance methods except EventReward, which posts to
	 * its own address; the constructor replaces this default based on SERVER_REALEASE and the app
	 * type.
	 */
	public String Url = Url_Kakao;
	
	/**
	 * When true the constructor picks a release URL by app type; when false every app type goes to
	 * Url_Dev.
	 */
	private boolean SERVER_REALEASE = true;
	
	/**
	 * Log tag used by GetMessage when a received item name cannot be mapped to an item index.
	 */
	final String TAG = "JJT_NETWORK";

	final int ITEM_BUY_NETERROR = -1;
	final int ITEM_BUY_SUCCESS = 0;
	final int ITEM_BUY_ERROR = 1;

	/**
	 * Outcome of a receipt-verified purchase as returned by BuyRubyItem; the ordinal order matters
	 * because valueOf(int) maps raw indices onto it.
	 */
	public enum ItemBuyResult {

		ITEM_BUY_NETWORK_ERROR, 
		ITEM_BUY_SUCCEED,
		ITEM_BUY_HAVE_NO_ORDERID,
		ITEM_BUY_RECEIPT_NOTMATCH,
		ITEM_BUY_SAME_RECEIPT,
		ITEM_BUY_RECEIPT_ALREAYPROCEEDED,
		ITEM_BUY_NO_USER,
		ITEM_BUY_NOTDEFINED_ERROR;

		/**
		 * Maps an ordinal back to a constant without throwing: with eight constants, 0 gives
		 * ITEM_BUY_NETWORK_ERROR, 7 gives ITEM_BUY_NOTDEFINED_ERROR, and out-of-range values such
		 * as -1 or 8 also fall back to ITEM_BUY_NOTDEFINED_ERROR.
		 */
		public static ItemBuyResult valueOf(int index) {
			ItemBuyResult[] itemBuyResult = ItemBuyResult.values();
			if (index < 0 || index >= itemBuyResult.length)
				return ITEM_BUY_NOTDEFINED_ERROR; 
			return itemBuyResult[index];
		}

	}

	/**
	 * Single shared instance; it also carries the cookie and chosen URL, so every caller shares
	 * one server session.
	 */
	private static hjNetMgr m_Instance = null;
	public static hjNetMgr GetInstance() 
	{
		// Created on first use, which also runs the constructor's URL choice at that moment, so
		// TinyActivity.APP_TYPE must already be set by then.
		if (m_Instance == null) {
			m_Instance = new hjNetMgr();
		}
		return m_Instance;
	}

	protected hjNetMgr() 
	{
		// Release builds map APP_TYPE_FACEBOOK to Url_Facebook and APP_TYPE_KAKAO or any unknown
		// type to Url_Kakao; for example an app type matching neither case still lands on
		// Url_Kakao.
		if (SERVER_REALEASE){
			switch(TinyActivity.APP_TYPE){
			case TinyActivity.APP_TYPE_KAKAO:
				Url = Url_Kakao;
				break;
			case TinyActivity.APP_TYPE_FACEBOOK:
				Url = Url_Facebook;
				break;
			default:
				Url = Url_Kakao;
				break;
			}
		}else{
			// With the release switch off, all three branches pick Url_Dev, so the app type has no
			// effect here.
			switch(TinyActivity.APP_TYPE){
			case TinyActivity.APP_TYPE_KAKAO:
				Url = Url_Dev;
				break;
			case TinyActivity.APP_TYPE_FACEBOOK:
				Url = Url_Dev;
				break;
			default:
				Url = Url_Dev;
				break;
			}
		}
	}
	/**
	 * Sends one POST and returns the reply body as a string, or "" when connecting, writing or
	 * reading throws. With bEncryption the JSON text is passed through hjSecret.encrypt with
	 * strKey before sending and the reply through hjSecret.decrypt after reading, so both sides
	 * must use the same key. Callers feed the result straight into new JSONObject, so an "" return
	 * makes that constructor throw and the caller's catch block reports the failure to Natives.
	 */
	public String getDataReader(String strUrl, String param, boolean bEncryption)
	{
		hjSecret sc = new hjSecret();
		String strKey = "CHANGE_ME_16CHAR";
		String stren = null;
		// EventReward is the only caller here that passes false, sending the raw JSON text to its
		// separate reward address.
		if (bEncryption)
		{
			try
			{
				stren = sc.encrypt(param, strKey);
			}
			catch (Exception e1)
			{
				e1.printStackTrace();
			}
		}
		else
		{
			stren = param;
		}
		BufferedReader reader = null;
		try
		{
			HttpURLConnection hconn = (HttpURLConnection) new URL(strUrl).openConnection();
			// Replays the cookie captured from an earlier successful response so the server can
			// tie this request to the same session.
			if (m_Cookie != null)
				hconn.setRequestProperty("Cookie", m_Cookie);

			hconn.setRequestMethod("POST");
			hconn.setDoOutput(true);
			hconn.setDoInput(true);

			hconn.setUseCaches(false);
			hconn.setDefaultUseCaches(false);

			// Both connect and read waits are capped at 15 seconds; a timeout raises
			// SocketTimeoutException, which the catch below turns into an "" result.
			hconn.setConnectTimeout(15000);
			hconn.setReadTimeout(15000);
			
			// The body is the URL-encoded (and usually encrypted) JSON text sent as a single
			// form-encoded string, not as name=value pairs.
			hconn.setRequestProperty("content-type", "application/x-www-form-urlencoded");

			OutputStreamWriter osw = new OutputStreamWriter(hconn.getOutputStream(), CharSet);
			
			osw.write(URLEncoder.encode(stren));
			osw.flush();
			osw.close();

			// Only an HTTP 200 reply opens a reader for the body.
			if (hconn.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
				// The cookie is captured once, from the first 200 reply, and kept for the life of
				// the singleton; later Set-Cookie headers are not read.
				if (m_Cookie == null)
					m_Cookie = hconn.getHeaderField("Set-Cookie");

				reader = new BufferedReader(new InputStreamReader(hconn.getInputStream(), CharSet));
			}
		}
		catch (SocketTimeoutException ex)
		{
			ex.printStackTrace();
			return "";
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return "";
		}
		StringBuilder value = new StringBuilder();
		String line;
		try
		{
			// Lines are appended with no separator, so a multi-line body is joined into one string
			// before decryption or parsing.
			while (true)
			{
				line = reader.readLine();
				if (line == null)
					break;
				value.append(line);

			}
			reader.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return "";
		}
		
		String returnValue = "";
		try
		{
			// A decrypt failure is caught and leaves returnValue as "", which callers then treat
			// like a network failure.
			if (bEncryption)
				returnValue = sc.decrypt(value.toString(), strKey);
			else
				returnValue = value.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return returnValue;
		
	}

	/**
	 * Session cookie shared by all requests from this instance; null until the first HTTP 200
	 * reply supplies a Set-Cookie header.
	 */
	private String m_Cookie = null;

	/**
	 * Returns the reply's "result" flag, which optBoolean reads as false when the key is missing,
	 * and on false routes the failure before the caller sees it. A reason starting with "net:"
	 * goes to TinyActivity.HotdogServerCheck with that text removed, so "net: maintenance" becomes
	 * "maintenance". Other reasons are reported through Natives.ClearNetParams with an error code
	 * chosen by message id. Callers only need to act on true, because the error has already been
	 * handled here.
	 */
	protected boolean GetNetResult(JSONObject json, int nNetMsg)
	{
		boolean bResult = json.optBoolean("result");
		if (!bResult)
		{
			String reason = json.optString("reason");
			
			// The replace removes every "net:" in the string, not just the prefix, before trim
			// strips the surrounding spaces.
			if (reason.startsWith("net:")){
				reason = reason.replace("net:", "").trim();

				TinyActivity.m_Instance.HotdogServerCheck(reason);
			}else{
				switch (nNetMsg)
				{
					case Natives.NETMSG_HOTDOG_LOGIN:
					{
						// A login for an unknown platform id is not reported as an error:
						// HotdogCreate registers the account and logs in again, and false is
						// returned so the caller skips its success path.
						if (reason.equals("no platform id"))
						{
							HotdogCreate();
							return bResult;
						}
						Natives.ClearNetParams(false, Natives.NET_ERROR_DATA);
					}
					break;
	
					case Natives.NETMSG_BUY_GAMEITEM:
					{
						// A failed purchase whose pending item name in Natives._buyItem is
						// "item_end_bonus_time" gets its own error code so the native side can
						// tell it apart from other failed purchases.
						if (Natives._buyItem.equals("item_end_bonus_time"))
						{
							Natives.ClearNetParams(false, Natives.NET_ERROR_BONUS_TIME_ITEM);
						}
						else
						{
							Natives.ClearNetParams(false, Natives.NET_ERROR_DATA);
						}
					}
					break;
	
					default:
					{
						Natives.ClearNetParams(false, Natives.NET_ERROR_DATA);
					}
					break;
				}
			}
		}
		
		return bResult;
	}
	
	/**
	 * Registers a new account for the player id held in TinyActivity.m_strKakaoID, sending blank
	 * strings for the profile fields. The reply to ACCOUNT_CREATE is not inspected; HotdogLogin is
	 * called right after and its own result decides whether setup succeeded. A thrown exception
	 * reports NET_ERROR_TIMEOUT.
	 */
	public void HotdogCreate()
	{
		JSONObject json = new JSONObject();

		try
		{
			json.put("CMD", "ACCOUNT_CREATE");

			json.put("account_platform", "account_kakao");

			json.put("account_pid", TinyActivity.m_Instance.m_strKakaoID);

			json.put("nickname", "");
			json.put("type", "");
			json.put("type2", "");
			json.put("email", "");
			json.put("pwd", "");
			json.put("photo", "");

			String param = json.toString();
			getDataReader(Url, param, true);
			
			// Retries the login with the same stored login parameters now that the account exists.
			HotdogLogin();

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception HotdogCreate");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}

	}

	public void HotdogLogin()
	{

		// Unlike later requests, the login body is sent exactly as Natives prepared it, because
		// the user id and session key do not exist until this reply supplies them.
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_HOTDOG_LOGIN));
		try
		{
			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			boolean bResult = GetNetResult(json1, Natives.NETMSG_HOTDOG_LOGIN);
			if (bResult)
			{
				int nVersion = 0;
				
				// Stored on TinyActivity before anything else, because every later request reads
				// m_strHotdogID and m_strHotdogSession to build its body.
				TinyActivity.m_Instance.m_strHotdogID = json1.optString("userid");
				TinyActivity.m_Instance.m_strHotdogSession = json1.optString("sessionkey");
				nVersion = json1.optInt("version");
				// Accepts any version up to SERVER_VERSION; a reply without "version" reads as 0
				// and passes. For example a reply with version 22 skips this branch, so the native
				// side gets -1 as the version plus NET_ERROR_DATA.
				if (nVersion <= SERVER_VERSION)
				{
					// Each entry of daily_mission_list contributes its reward_count in list order,
					// and the first five are passed to OnGetDailyData with daily_count and
					// daily_gift.
					JSONArray arrJson = new JSONArray(json1.getString("daily_mission_list"));
					int nSize = arrJson.length();
					int[] nRewardCounts = new int[nSize];
					for (int i = 0; i < nSize; ++i)
					{
						JSONObject json2 = new JSONObject(arrJson.getString(i));
						
						nRewardCounts[i] = json2.optInt("reward_count");
					}
					Natives.OnGetDailyData(json1.optInt("daily_count"),
											nRewardCounts[0],
											nRewardCounts[1],
											nRewardCounts[2], 
											nRewardCounts[3],
											nRewardCounts[4],
										    json1.optString("daily_gift"));
					
					// The login result goes to the native layer before RunNetWork, then the user
					// id is passed to IgaworksMgr.setUser ahead of the two LOGIN_COMPLETE event
					// calls.
					Natives.OnHotdogLogin(nVersion, json1.optString("userid"), json1.optString("sessionkey"));
					Natives.RunNetWork();
					IgaworksMgr.GetInstance().setUser(json1.optString("userid"));
					IgaworksMgr.GetInstance().retention("LOGIN_COMPLETE");
					IgaworksMgr.GetInstance().firstTimeExperience("LOGIN_COMPLETE");
				}
				else
				{
					Natives.OnHotdogLogin(-1, json1.optString("userid"), json1.optString("sessionkey"));
					Natives.ClearNetParams(false, Natives.NET_ERROR_DATA);
				}
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception HotdogLogin");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}

	}

	public void SendFriendList()
	{
		// Sends the friend list that Natives prepared in this message's parameters; the reply
		// carries nothing beyond the result flag.
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_SEND_FRIENDLIST));

		try
		{

			// put writes into the stored parameter object itself, so after this call the object in
			// Natives.m_arrParam also holds the user id and session key.
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			boolean bResult = GetNetResult(json1, Natives.NETMSG_SEND_FRIENDLIST);

			if (bResult)
				Natives.RunNetWork();
		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception SendFriendList");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}

	}

	/**
	 * Fetches the quest list and turns each entry of "quest_list" into a Quest_List with title,
	 * completion text, index, reward type and count, state, points and end time. The array is
	 * sized from the reply, so an empty list hands OnGetQuestList a zero-length array.
	 */
	public void GetQuestList()
	{
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_QUEST_LIST));

		try
		{
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			boolean bResult = GetNetResult(json1, Natives.NETMSG_QUEST_LIST);

			if (bResult)
			{
				Log.i("Tiny", "NETMSG_QUEST_LIST eeeeeeeeeeeeeeeeeeeeeee");
				// optString gives "" when quest_list is missing, and new JSONArray("") throws, so
				// a success reply without the list ends in the catch block with NET_ERROR_TIMEOUT.
				JSONArray arrJson = new JSONArray(json1.optString("quest_list"));
				int nSize = arrJson.length();
				Quest_List[] Info = new Quest_List[nSize];
				
				for (int i = 0; i < nSize; ++i)
				{
					JSONObject json2 = new JSONObject(arrJson.getString(i));
					Info[i] = new Quest_List();
					Info[i].strName = json2.optString("quest_title");
					Info[i].strCompleted = json2.optString("quest_completed");
					Info[i].nIdx = json2.optInt("quest_idx");
					Info[i].nRewardtype = json2.optInt("quest_reward_type");
					Info[i].nRewardcount = json2.optInt("quest_reward_count");
					Info[i].nState = json2.optInt("quest_state");
					Info[i].nPoint = json2.optInt("quest_point");
					Info[i].nEndTime = json2.optString("quest_end_datetime");
				}

				Natives.OnGetQuestList(Info);
				Natives.RunNetWork();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception GetGameRank");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}

	}
	
	/**
	 * Fetches the friend ranking: the server day is recorded for the video-reward counter first,
	 * then each "list" entry becomes an hjRankInfo that OnGetRank receives with the server time.
	 */
	public void GetRank()
	{
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_GET_RANK));

		try
		{
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			boolean bResult = GetNetResult(json1, Natives.NETMSG_GET_RANK);

			if (bResult)
			{
				SetVideoShowDay(json1);
				String strServerTime = json1.optString("server_currenttime");
				JSONArray arrJson = new JSONArray(json1.optString("list"));
				int nSize = arrJson.length();
				hjRankInfo[] Info = new hjRankInfo[nSize];

				for (int i = 0; i < nSize; ++i)
				{
					JSONObject json2 = new JSONObject(arrJson.getString(i));
					Info[i] = new hjRankInfo();
					Info[i].strKakaoID = json2.optString("account_pid");
					Info[i].nScore = json2.optInt("point");
					Info[i].nLevel = json2.optInt("level");
					Info[i].nRank = json2.optInt("rank");
					Info[i].strLeftTime = json2.optString("energy_send_time");
					Info[i].bNotification = json2.optBoolean("ad_recv");
					// The energy_recv boolean is stored as 1 or 0 in nGetSun, since the receiving
					// field is numeric.
					if (json2.optBoolean("energy_recv"))
					{
						Info[i].nGetSun = 1;
					}
					else
					{
						Info[i].nGetSun = 0;
					}
				}

				Natives.OnGetRank(Info, strServerTime);
				Natives.RunNetWork();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception GetRank");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}

	}

	/**
	 * Reports per-game scores by name: for each "list" entry the game string is looked up in
	 * Natives.m_strGameName and the matching index, point and rank go to OnGetGameScore. An entry
	 * whose game name is not in that table is skipped with no callback.
	 */
	public void GetGameScore()
	{
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_GET_GAMESCORE));

		try
		{
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			boolean bResult = GetNetResult(json1, Natives.NETMSG_GET_GAMESCORE);

			if (bResult)
			{
				json1.optInt("totalpoint");
				JSONArray arrJson = new JSONArray(json1.optString("list"));
				int nSize = arrJson.length();

				for (int i = 0; i < nSize; ++i)
				{
					JSONObject json2 = new JSONObject(arrJson.getString(i));
					for(int j = 0; j < Natives.m_strGameName.length; ++j)
					{
						if (Natives.m_strGameName[j].equals(json2.optString("game")))
						{
							Natives.OnGetGameScore(j, json2.optInt("point"), json2.optInt("rank"));
							break;
						}
					}
				}

				Natives.RunNetWork();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception GetGameScore");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}

	}

	/**
	 * Refreshes the player's own status: gem, energy, percent, level, level-up item count and
	 * message count go to OnGetMyInfo, then the energy, rank and item-energy timestamps with the
	 * server time go to OnSetEnergyUpdateTime, before the video-reward day is checked.
	 */
	public void GetMyInfo()
	{
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_GET_MYINFO));

		try
		{
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);

			boolean bResult = GetNetResult(json1, Natives.NETMSG_GET_MYINFO);
			if (bResult)
			{
				Natives.OnGetMyInfo(json1.optInt("gem"),
									json1.optInt("energy"),
									json1.optInt("percent"),
									json1.optInt("level"),
									json1.optInt("item_levelup_count"),
									json1.optInt("message_count"));
				
				Natives.OnSetEnergyUpdateTime(json1.optString("energy_updatetime"),
											  json1.optString("server_currenttime"),
											  json1.optString("rank_updatetime"),
											  json1.optString("item_energy_updatetime"));

				SetVideoShowDay(json1);

				
				Natives.RunNetWork();
				Log.w("chams_rank", "chams_rank");
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception GetMyInfo");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}
		
	}

	/**
	 * Starts a normal game. The reply's energy and update time reach OnGameStart, then item and
	 * skin counts go to OnSetMoonItemInfo with -1 in the first slot, where RankGameStart passes
	 * the reply's "moon" value.
	 */
	public void GameStart()
	{
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_GAME_START));

		try
		{
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			if (GetNetResult(json1, Natives.NETMSG_GAME_START))
			{
				Natives.OnGameStart(json1.optString("energy_updatetime"), json1.optInt("energy"), json1.optString("server_currenttime"));

				SetVideoShowDay(json1);
				
				Natives.OnSetMoonItemInfo(-1,
											json1.optInt("item_star500"),
											json1.optInt("item_sec5"),
											json1.optInt("item_shield"),
											json1.optInt("item_star1000"),
											json1.optInt("item_sec10"),
											json1.optInt("item_bigshield"),
											json1.optInt("skin_handmade"),
											json1.optInt("skin_loveheart"),
											json1.optInt("skin_cutyfeet"),
											json1.optInt("skin_twinkle"),
											json1.optInt("skin_beautiful"),
											json1.optInt("skin_hurricane"));

				Natives.RunNetWork();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception GameStart");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}

	}

	/**
	 * Function Champs Start
	 * 
	 * */
	public void GameChamsStart()
	{
		// Starts a championship game; same flow as GameStart except that the reply's rankpoint
		// goes to OnChampsStartPoint first.
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_CHAMS_GAME_START));

		try
		{
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			if (GetNetResult(json1, Natives.NETMSG_CHAMS_GAME_START))
			{
				Natives.OnChampsStartPoint(json1.optInt("rankpoint"));
				Natives.OnGameStart(json1.optString("energy_updatetime"), json1.optInt("energy"), json1.optString("server_currenttime"));

				SetVideoShowDay(json1);
				
				Natives.OnSetMoonItemInfo(-1,
											json1.optInt("item_star500"),
											json1.optInt("item_sec5"),
											json1.optInt("item_shield"),
											json1.optInt("item_star1000"),
											json1.optInt("item_sec10"),
											json1.optInt("item_bigshield"),
											json1.optInt("skin_handmade"),
											json1.optInt("skin_loveheart"),
											json1.optInt("skin_cutyfeet"),
											json1.optInt("skin_twinkle"),
											json1.optInt("skin_beautiful"),
											json1.optInt("skin_hurricane"));
				Log.w("FrmChampionship", "GameChamsStart End");
				Natives.RunNetWork();
				
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception GameStart");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}

	}

	/**
	 * Fetches completed and open quest counts, play points and championship rank. On an exception
	 * the native side gets error code 0 through ClearNetParams, unlike the NET_ERROR_TIMEOUT code
	 * most neighbours use.
	 */
	public void GetQuestCount()
	{
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_QUEST_COUNT));

		try
		{
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			boolean bResult = GetNetResult(json1, Natives.NETMSG_QUEST_COUNT);

			if (bResult)
			{
				Natives.OnGetQuestCount(json1.optInt("user_quest_completed_count"),
										json1.optInt("user_quest_not_completed_count"),
										json1.optInt("user_playpoint"),
										json1.optInt("user_champs_rank"));

				Natives.RunNetWork();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Natives.ClearNetParams(false, 0);

		}

	}
	
	/**
	 * Starts a ranked game; unlike GameStart it passes the reply's moon count as the first
	 * OnSetMoonItemInfo argument instead of -1.
	 */
	public void RankGameStart()
	{
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_RANKING_START));

		try
		{
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			if (GetNetResult(json1, Natives.NETMSG_RANKING_START))
			{
				Natives.OnGameStart(json1.optString("energy_updatetime"), json1.optInt("energy"), json1.optString("server_currenttime"));

				SetVideoShowDay(json1);
				
				Natives.OnSetMoonItemInfo(json1.optInt("moon"),
											json1.optInt("item_star500"),
											json1.optInt("item_sec5"),
											json1.optInt("item_shield"),
											json1.optInt("item_star1000"),
											json1.optInt("item_sec10"),
											json1.optInt("item_bigshield"),
											json1.optInt("skin_handmade"),
											json1.optInt("skin_loveheart"),
											json1.optInt("skin_cutyfeet"),
											json1.optInt("skin_twinkle"),
											json1.optInt("skin_beautiful"),
											json1.optInt("skin_hurricane"));
				Natives.RunNetWork();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception GameStart");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}

	}

	/**
	 * Unlocks the level achievements cumulatively: level 3 unlocks achievement_1 through
	 * achievement_3, level 12 or above unlocks all twelve, and level 0 or below unlocks none.
	 * Calling it again for the same level repeats the same unlock requests.
	 */
	private void achievementOpenGame(int level)
	{
		if(level > 0)GoogleMgr.getInstance().onAchievementUnlock(TinyActivity.m_Instance.getString(R.string.achievement_1));
		if(level > 1)GoogleMgr.getInstance().onAchievementUnlock(TinyActivity.m_Instance.getString(R.string.achievement_2));
		if(level > 2)GoogleMgr.getInstance().onAchievementUnlock(TinyActivity.m_Instance.getString(R.string.achievement_3));
		if(level > 3)GoogleMgr.getInstance().onAchievementUnlock(TinyActivity.m_Instance.getString(R.string.achievement_4));
		if(level > 4)GoogleMgr.getInstance().onAchievementUnlock(TinyActivity.m_Instance.getString(R.string.achievement_5));
		if(level > 5)GoogleMgr.getInstance().onAchievementUnlock(TinyActivity.m_Instance.getString(R.string.achievement_6));
		if(level > 6)GoogleMgr.getInstance().onAchievementUnlock(TinyActivity.m_Instance.getString(R.string.achievement_7));
		if(level > 7)GoogleMgr.getInstance().onAchievementUnlock(TinyActivity.m_Instance.getString(R.string.achievement_8));
		if(level > 8)GoogleMgr.getInstance().onAchievementUnlock(TinyActivity.m_Instance.getString(R.string.achievement_9));
		if(level > 9)GoogleMgr.getInstance().onAchievementUnlock(TinyActivity.m_Instance.getString(R.string.achievement_10));
		if(level > 10)GoogleMgr.getInstance().onAchievementUnlock(TinyActivity.m_Instance.getString(R.string.achievement_11));
		if(level > 11)GoogleMgr.getInstance().onAchievementUnlock(TinyActivity.m_Instance.getString(R.string.achievement_12));
	}
	
	public void GameEnd()
	{
		// Submits a finished game. The platform id is sent along with the session, and on success
		// the level from the reply drives achievementOpenGame before OnGameEnd gets the score
		// breakdown.
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_GAME_END));

		try
		{
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);
			json.put("account_platform_id", TinyActivity.m_Instance.m_strKakaoID);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);

			boolean bAchieve = false;

			if (GetNetResult(json1, Natives.NETMSG_GAME_END))
			{
				// getString throws when achiv_array is absent, so a success reply must carry the
				// array; a non-empty array sets the flag passed to OnGameEnd.
				JSONArray achiv = new JSONArray(json1.getString("achiv_array"));

				if(achiv.length() > 0)
				{
					bAchieve = true;
				}
				else
				{
					bAchieve = false;
				}
				
				int level = json1.optInt("level");
				
				achievementOpenGame(level);
				
				Natives.OnGameEnd(level,
								  json1.optInt("percent"),
								  json1.optInt("point_add"),
								  json1.optInt("exp_add"),
								  json1.optInt("exp_item"),
								  json1.optInt("point_pecent"),
								  json1.optInt("point_pecent_next"),
								  json1.optInt("item_levelup_count"),
								  bAchieve,
								  json1.optInt("moon_add"));
				Natives.RunNetWork();
			}
			else
			{
				// On a failed result GetNetResult has already reported the error; only the reason
				// "too many point" additionally triggers TinyActivity.fuckendgame.
				String strReason = json1.optString("reason");

				if (strReason.equals("too many point"))
				{
					// player score too high
					TinyActivity.m_Instance.fuckendgame();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception GameEnd");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}
	}

	/**
	 * Function : Champs End
	 * */
	public void ChamsGameEnd()
	{
		// Submits a finished championship match. achievement_14 is requested on any successful
		// reply, achievement_15 when fightResult is 1 and achievement_16 when it is 0. Another
		// value, or a missing field read as 0 by optInt, follows the 0 path.
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_CHAMS_GAME_END));

		try
		{
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);

			boolean bResult = false;

			bResult = GetNetResult(json1, Natives.NETMSG_CHAMS_GAME_END);
			if (bResult)
			{
				int resultWin = json1.optInt("fightResult");
				
				GoogleMgr.getInstance().onAchievementUnlock(TinyActivity.m_Instance.getString(R.string.achievement_14));
				if(resultWin == 1)
				{
					GoogleMgr.getInstance().onAchievementUnlock(TinyActivity.m_Instance.getString(R.string.achievement_15));
				}
				else if(resultWin == 0)
				{
					GoogleMgr.getInstance().onAchievementUnlock(TinyActivity.m_Instance.getString(R.string.achievement_16));
				}
				
				Natives.OnGetChamsEnd(json1.optInt("gamepoint"),  json1.optInt("rivalgamepoint"), resultWin,json1.optInt("allwin"),  json1.optInt("point"), json1.optInt("bonuspoint"));
				Natives.RunNetWork();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception GameEnd");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}
	}
	
	/**
	 * Reports that the player gave up a championship match and forwards both game points, the
	 * fight result, the all-win count and the bonus points from the reply.
	 */
	public void ChamsGiveUp()
	{
		Log.w("ChamsGame", "ChamsGame GameEnd");
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_CHAMS_GIVEUP));

		try
		{
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);

			boolean bResult = false;

			bResult = GetNetResult(json1, Natives.NETMSG_CHAMS_GIVEUP);
			Log.w("ChamsGame", "ChamsGame GameEnd");
			if (bResult)
			{
				Natives.OnGetChamsGiveUp(json1.optInt("mygamepoint"),  json1.optInt("rivalgamepoint"), json1.optInt("fightResult"),json1.optInt("allwin"), json1.optInt("bonuspoint"));
				Natives.RunNetWork();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception GameEnd");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}
	}
	/**
	 * Function : Champs Check List
	 * */
	public void ChamslistCheck()
	{
		// Fetches the current championship rival list and the join, win and defeat counts. Each
		// "rival_list" entry becomes a Chams_list, and OnGetChamsListCheck receives the whole
		// array.
		Log.w("OnGetChamsListCheck", "FrmChampionship2");
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_CHAMS_LIST_CHECK));

		try
		{
			
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			Log.w("OnGetChamsListCheck", "FrmChampionship2");
			boolean bResult = GetNetResult(json1, Natives.NETMSG_CHAMS_LIST_CHECK);

			if (bResult)
			{
				Log.w("OnGetChamsListCheck", "FrmChampionship3");
				int njoin_count = json1.optInt("join_count");
				int nGameWon = json1.optInt("GameWon");
				int nGameDefeat = json1.optInt("GameDefeat");
				
				JSONArray arrJson = new JSONArray(json1.optString("rival_list"));
				int nSize = arrJson.length();
				Chams_list[] Info = new Chams_list[nSize];

				for (int i = 0; i < nSize; ++i)
				{
					JSONObject json2 = new JSONObject(arrJson.getString(i));
					Info[i] = new Chams_list();
					Info[i].strUesr_ID = json2.optString("rival_id");
					Info[i].strAccount_pid = json2.optString("rival_account_pid");
					Info[i].strName = json2.optString("game");
					Info[i].nlevel = json2.optInt("rival_lv");
					Info[i].nState = json2.optInt("fight_result");
					Info[i].nWinPer = json2.optInt("rank_per");
					Info[i].nIndex = json2.optInt("index");
					Info[i].nRankPoint = json2.optInt("rank_point");
					Info[i].nGamePoint = json2.optInt("game_point");
					
					// strUesr_ID was first filled from rival_id, and the nickname from the
					// required userinfo object replaces it; a rival without userinfo makes
					// getJSONObject throw and fails the whole request.
					JSONObject userInfoJson = json2.getJSONObject("userinfo");
					Info[i].strUesr_ID = userInfoJson.optString("nickname");
					Info[i].strUserPhoto = userInfoJson.optString("photo");
					
					// The loop has no break, so the last matching name in Natives.m_strGameName
					// wins; with no match nGameNumber keeps whatever Chams_list set by default.
					for (int j = 0; j < Natives.m_strGameName.length; ++j)
					{
						if (Natives.m_strGameName[j].equals(json2.optString("game")))
						{
							Info[i].nGameNumber = j;
						}
					}
				}

				Natives.OnGetChamsListCheck(Info,njoin_count,  nGameWon, nGameDefeat);
				Natives.RunNetWork();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception GetGameRank");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}
	}
	/**
	 * Function : Champs ReChange List
	 * */
	public void ChamsReChange()
	{
		// Asks the server to replace every championship rival; the reply is used only for its
		// result flag before OnGetChamsReChange.
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_REPLACEALL_RIVAL_CHAMPS));

		try
		{
			
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			Log.w("FrmChampionship", "FrmChampionship2");
			boolean bResult = GetNetResult(json1, Natives.NETMSG_REPLACEALL_RIVAL_CHAMPS);

			if (bResult)
			{
				Natives.OnGetChamsReChange();
				Natives.RunNetWork();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception GetGameRank");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}
	}
	
	/**
	 * Function : Champs Change List
	 * */
	public void ChamsIndexChange()
	{
		Log.w("FrmChampionship", "FrmChampionship1");
		// Changes a rival slot and then rebuilds the rival array exactly as ChamslistCheck does,
		// delivering it through OnGetChamsChangeIdx instead.
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_CHAMS_CHANGE));

		try
		{
			
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			Log.w("FrmChampionship", "FrmChampionship2");
			boolean bResult = GetNetResult(json1, Natives.NETMSG_CHAMS_CHANGE);

			if (bResult)
			{
				int njoin_count = json1.optInt("join_count");
				int nGameWon = json1.optInt("GameWon");
				int nGameDefeat = json1.optInt("GameDefeat");
				Log.w("FrmChampionship", "FrmChampionship3");
				JSONArray arrJson = new JSONArray(json1.optString("rival_list"));
				int nSize = arrJson.length();
				Chams_list[] Info = new Chams_list[nSize];

				for (int i = 0; i < nSize; ++i)
				{
					JSONObject json2 = new JSONObject(arrJson.getString(i));
					Info[i] = new Chams_list();
					Info[i].strUesr_ID = json2.optString("rival_id");
					Info[i].strAccount_pid = json2.optString("rival_account_pid");
					Info[i].strName = json2.optString("game");
					Info[i].nlevel = json2.optInt("rival_lv");
					Info[i].nWinPer = json2.optInt("rank_per");
					Info[i].nState = json2.optInt("fight_result");
					Info[i].nIndex = json2.optInt("index");
					Info[i].nRankPoint = json2.optInt("rank_point");
					Info[i].nGamePoint = json2.optInt("game_point");
					
					JSONObject userInfoJson = json2.getJSONObject("userinfo");
					Info[i].strUesr_ID = userInfoJson.optString("nickname");
					Info[i].strUserPhoto = userInfoJson.optString("photo");
					
					for (int j = 0; j < Natives.m_strGameName.length; ++j)
					{
						if (Natives.m_strGameName[j].equals(json2.optString("game")))
						{
							Info[i].nGameNumber = j;
						}
					}
				}
				Log.w("FrmChampionship", "FrmChampionship4");
				Natives.OnGetChamsChangeIdx(Info,njoin_count,  nGameWon, nGameDefeat);
				Natives.RunNetWork();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception GetGameRank");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}
	}
	
	public void RankGameEnd()
	{
		Log.w("RankGameEnd", "222222222222222222222222222222222222222222222222222222222222222222222");
		// Submits a ranked game's end and forwards the player's new rank and the moon count for
		// the next game to OnRankGameEnd.
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_RNAK_GAME_END));

		try
		{
			Log.w("RankGameEnd", "222222222222222222222222222222222222222222222222222222222222222222222");
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);
			Log.w("RankGameEnd", "222222222222222222222222222222222222222222222222222222222222222222222");
			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			Log.w("RankGameEnd", "222222222222222222222222222222222222222222222222222222222222222222222");
			boolean bResult = false;

			bResult = GetNetResult(json1, Natives.NETMSG_RNAK_GAME_END);
			if (bResult)
			{
				Natives.OnRankGameEnd(json1.optInt("my_rank"), json1.optInt("next_game_moon_count"));
				Natives.RunNetWork();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception GameEnd");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}
		Log.w("RankGameEnd", "222222222222222222222222222222222222222222222222222222222222222222222");
	}

	public void HotdogSendMsg()
	{
		// Sends a message prepared by Natives; an exception reports NET_ERROR_BOAST rather than a
		// timeout code.
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_HOTDOG_SENDMSG));

		try
		{
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			boolean bResult = GetNetResult(json1, Natives.NETMSG_HOTDOG_SENDMSG);

			if (bResult)
				Natives.RunNetWork();
		}
		catch (Exception e)
		{
			e.printStackTrace();

			Natives.ClearNetParams(false, Natives.NET_ERROR_BOAST);
		}
	}
	
	public void HotdogSendMeg()
	{
		// Posts under the NETMSG_BOAST_MEG parameters instead of NETMSG_HOTDOG_SENDMSG, with the
		// same NET_ERROR_BOAST code on exception.
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_BOAST_MEG));

		try
		{
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			boolean bResult = GetNetResult(json1, Natives.NETMSG_BOAST_MEG);

			if (bResult)
				Natives.RunNetWork();
		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception HotdogSendMsg");
			Natives.ClearNetParams(false, Natives.NET_ERROR_BOAST);
		}
	}
	
	public void GetMessage()
	{
		// Position in this array becomes nMsgType: msg_energy 0, msg_moon 1, msg_gem 2, msg_item
		// 3.
		String[] strMsgType = new String[] {"msg_energy", "msg_moon", "msg_gem", "msg_item"};
		// Position plus 3 becomes nItemIdx for item messages, so item_moon_star500 maps to 3 and
		// item_skin_gem_hurricane to 14, which keeps item indices clear of the 0 to 2 used for the
		// other message types.
		String[] arrMsgItem = new String[] {"item_moon_star500", "item_moon_sec5", "item_moon_shield",	"item_moon_star1000",
											"item_moon_sec10", "item_moon_shield2",	"item_skin_moon_handmade", "item_skin_gem_twinkle",
											"item_skin_moon_loveheart",	"item_skin_gem_beautiful", "item_skin_moon_cutyfeet", "item_skin_gem_hurricane",};
		
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_GET_MESSAGE));

		try
		{
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			boolean bResult = GetNetResult(json1, Natives.NETMSG_GET_MESSAGE);

			if (bResult)
			{
				JSONArray arrEventList = new JSONArray(json1.optString("event_list"));
				JSONArray arrJson = new JSONArray(json1.optString("list"));
				int nSizeEventList = arrEventList.length();
				int nSize = arrJson.length();
				// Event entries fill the front of one combined array and mailbox entries follow;
				// for 2 events and 3 messages the array has 5 slots, events at 0 and 1 and
				// messages at 2 to 4.
				hjMsgInfo[] Info = new hjMsgInfo[nSize + nSizeEventList];
	
				for (int i = 0;i < nSizeEventList; ++i)
				{
					JSONObject json2 = new JSONObject(arrEventList.getString(i));
					
					Info[i] = new hjMsgInfo();
					Info[i].nMsgKind = 2;					// 이벤트 메시지 인식번호
					Info[i].strEventIcon = json2.optString("event_icon_link");
					Info[i].strEventUrl = json2.optString("event_link");
					Info[i].strText = json2.optString("event_message");
					Info[i].strIndex = json2.optString("event_idx");
				}
				
				
				for (int i = nSizeEventList; i < nSize + nSizeEventList; ++i)
				{
					// i runs past the event slots, so subtracting nSizeEventList gives the
					// message's own position in "list"; slot 2 in the example above reads list
					// entry 0.
					JSONObject json2 = new JSONObject(arrJson.getString(i - nSizeEventList));
					
					Info[i] = new hjMsgInfo();
					for (int j = 0; j < strMsgType.length; ++j)
					{
						// getString throws when "type" is missing, which fails the whole message
						// fetch; an unknown type matches nothing and leaves nMsgType and nItemIdx
						// at their defaults.
						if (strMsgType[j].equals(json2.getString("type")))
						{
							Info[i].nMsgType = j;
							
							// 아이템양식을 코드에 맞게 바꿔 준다.
							if (Info[i].nMsgType == 3)
							{
								for (int k = 0; k < arrMsgItem.length; ++k)
								{
									if (arrMsgItem[k].equals(json2.getString("item")))
									{
										Info[i].nItemIdx = k + 3;
										break;
									}
								}
								
								// If no name matched, nItemIdx is still 0, which no real item can
								// have because item indices start at 3, so 0 serves as the
								// not-found marker.
								if (Info[i].nItemIdx == 0)
								{
									Log.e(TAG, "CMD:TINY_MESSAGE_LIST ItemIndex Error!");
								}
								break;
							}
							
							// item이 아닐때는 타입 번호를 그대로 쓴다.
							Info[i].nItemIdx = j;
							break;
						}
					}
					
					// getInt makes "energy" required on every mailbox entry; it is stored as the
					// count whatever the message type is.
					Info[i].nCnt = json2.getInt("energy");
					Info[i].strKakaoID = json2.optString("account_pid");
					Info[i].strIndex = json2.optString("index");
					
					// account_pid "0" 은 시스템 메시지
					if(Info[i].strKakaoID.equals("0"))
					{
						Info[i].nMsgKind = 1;
						Info[i].strText = json2.getString("event_company");
						Info[i].strEventIcon = json2.getString("icon_link");
					}
					else
					{
						// kakao user id means message kind is user message
						Info[i].nMsgKind = 0;
					}
				}
				
				Natives.OnGetMessage(Info);
				Natives.RunNetWork();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception GetMessage");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}

	}

	/**
	 * Accepts a mailbox message and pushes the player's resulting energy, gem and moon totals and
	 * the item and skin counts back to the native side.
	 */
	public void AcceptedMessage()
	{
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_ACCEPTED_MESSAGE));

		try
		{
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			boolean bResult = GetNetResult(json1, Natives.NETMSG_ACCEPTED_MESSAGE);

			if (bResult)
			{
				Natives.OnAcceptedMessage(json1.optInt("energy"), json1.optInt("gem"), json1.optInt("moon"));
				Natives.OnSetMoonItemInfo(-1,
											json1.optInt("item_star500"),
											json1.optInt("item_sec5"),
											json1.optInt("item_shield"),
											json1.optInt("item_star1000"),
											json1.optInt("item_sec10"),
											json1.optInt("item_bigshield"),
											json1.optInt("skin_handmade"),
											json1.optInt("skin_loveheart"),
											json1.optInt("skin_cutyfeet"),
											json1.optInt("skin_twinkle"),
											json1.optInt("skin_beautiful"),
											json1.optInt("skin_hurricane"));
				Natives.RunNetWork();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception AcceptedMessage");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}

	}

	public void GetFacebookInviteFriend()
	{
		// Builds the invite list locally from FacebookMgr with no server call; friends flagged
		// bMsgBlocked are left out.
		hjUserInfo[] friends = FacebookMgr.getInstance().getInviteList();
		if(null != friends)
		{
			for(int idx = 0;idx < friends.length;++idx)
			{
				if(!friends[idx].bMsgBlocked)
				{
					Natives.OnGetInviteFriend(friends[idx].strKakaoID);
				}
			}
		}

		// Runs whether or not a friend list was available, so an empty or null list still lets the
		// queue advance.
		Natives.RunNetWork();

	}

	public void GetInviteFriend()
	{
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_GET_INVITE_FRIEND));

		try
		{

			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			boolean bResult = GetNetResult(json1, Natives.NETMSG_GET_INVITE_FRIEND);

			if (bResult)
			{
				// Each element of "array" is passed to OnGetInviteFriend as a string, one callback
				// per friend.
				JSONArray arrJson = new JSONArray(json1.optString("array"));
				int nSize = arrJson.length();

				for (int i = 0; i < nSize; ++i)
				{
					Natives.OnGetInviteFriend(arrJson.getString(i));

				}

				Natives.RunNetWork();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception GetInviteFriend");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}

	}
	
	/**
	 * Records a sent invitation. The daily invite cap and today's count go to OnSetDayInviteMsg
	 * before the energy reward, which getInt makes a required field. An exception reports
	 * NET_ERROR_INVITATION.
	 */
	public void SetInvitedFriend()
	{
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_SET_INVITED_FRIEND));

		try
		{
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			boolean bResult = GetNetResult(json1, Natives.NETMSG_SET_INVITED_FRIEND);

			if (bResult)
			{
				/*
				 * 초대보상 일일 최대 횟수 (day_invite_max_count) 와
				 * 오늘 초대 보상 받은 횟수 (today_invite_count)
				 */
				Natives.OnSetDayInviteMsg(json1.optInt("day_invite_max_count"), json1.optInt("today_invite_count"));
				
				/*
				 * 초대 보상
				 */
				Natives.OnSetInvitedFriend(json1.getInt("energy"));
				Natives.RunNetWork();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception SetInvitedFriend");
			Natives.ClearNetParams(false, Natives.NET_ERROR_INVITATION);
		}

	}
	
	/**
	 * Asks whether a notice or a rank popup should be shown and forwards both flags, read as false
	 * when absent, to OnCheckPopup.
	 */
	public void CheckPopup()
	{
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_CHECK_POPUP));

		try
		{
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			boolean bResult = GetNetResult(json1, Natives.NETMSG_CHECK_POPUP);

			if (bResult)
			{
				boolean bNotice = json1.optBoolean("notice");
				boolean bRank = json1.optBoolean("rank");
				Natives.OnCheckPopup(bNotice, bRank);
				Natives.RunNetWork();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception CheckPopup");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}

	}
	
	/**
	 * Fetches last week's ranking as account id, point, level and rank per entry; unlike GetRank,
	 * no energy or notification fields are read.
	 */
	public void GetLastWeekRank()
	{
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_GET_LASTWEEK_RANK));

		try
		{
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			boolean bResult = GetNetResult(json1, Natives.NETMSG_GET_LASTWEEK_RANK);

			if (bResult)
			{
				JSONArray arrJson = new JSONArray(json1.optString("list"));
				int nSize = arrJson.length();
				hjRankInfo[] Info = new hjRankInfo[nSize];

				for (int i = 0; i < nSize; ++i)
				{
					JSONObject json2 = new JSONObject(arrJson.getString(i));
					Info[i] = new hjRankInfo();
					Info[i].strKakaoID = json2.optString("account_pid");
					Info[i].nScore = json2.optInt("point");
					Info[i].nLevel = json2.optInt("level");
					Info[i].nRank = json2.optInt("rank");
				}

				Natives.OnGetLastWeekRank(Info);
				Natives.RunNetWork();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception GetLastWeekRank");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}

	}
	
	public void GetNotice()
	{

		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_GET_NOTICE));
		try
		{
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

 			int nCurrentSize = 0;
			JSONObject json1 = new JSONObject(result);
			boolean bResult = GetNetResult(json1, Natives.NETMSG_GET_NOTICE);

			bResult = true;
			if(bResult)
			{
				JSONArray json_arr = null;
				int nSize;
				int nKind;
				// Kind 2 marks notices for this game and 0 marks notices for every game; other
				// kinds are skipped.
				int nCurrentKind = 2; // tinybattle
				json_arr = json1.getJSONArray("notice");
				if(null != json_arr)
				{
					nSize = json_arr.length();
					for(int nIdx = 0; nIdx < nSize; nIdx++)
					{
						// Reuses the json variable for the current notice; the request parameters
						// were already serialized, so nothing else reads it afterwards.
						json = json_arr.getJSONObject(nIdx);

						nKind = json.optInt("Kind");
						Log.w("Kind", "nKind = " + nKind);
						// Matching notices are pushed into jhNoticeMgr in reply order and counted;
						// for kinds 1, 2 and 0 two notices are pushed and nCurrentSize ends at 2.
						if (nKind == nCurrentKind || nKind == 0)
						{
							//tinybattle or all 
							jhNoticeMgr.GetInstance().PushNotice( json.optString("body"),
									json.optString("link"),
									json.optString("img"),
									json.optBoolean("is_link"),
									json.optBoolean("is_img"),
									json.optInt("Seq"));
							nCurrentSize++;
						}
					}
					
					// An empty array or one with no matching kind shows the empty state; otherwise
					// the first popup uses jhNoticeMgr's current notice link flag and its
					// m_bIsNotice setting.
					if(0 == nSize|| 0 == nCurrentSize)
					{
						Natives.OnEmptyNotice();
					}
					else
					{
						Natives.OnGetNotice(jhNoticeMgr.GetInstance().GetCurrentNotice().m_bIsLink, false, jhNoticeMgr.GetInstance().m_bIsNotice);
					}
				}
				else
				{
					Natives.OnEmptyNotice();
				}
				
				Natives.RunNetWork();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.w("Exception", "Exception GetNotice");
			
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}

	
	}
	
	/**
	 * Sends the player's option settings as prepared by Natives; only the result flag is used.
	 */
	public void HotdogSendOption()
	{
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_HOTDOG_SEND_OPTION));

		try
		{
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			boolean bResult = GetNetResult(json1, Natives.NETMSG_HOTDOG_SEND_OPTION);

			if (bResult)
				Natives.RunNetWork();
		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception HotdogSendOption");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}

	}

	
	/**
	 * Reports a store purchase for server-side receipt checking and returns the outcome, not a
	 * boolean. This path skips GetNetResult, so failures never reach ClearNetParams and the caller
	 * must act on the returned value. For example reason "same receipt" returns
	 * ITEM_BUY_SAME_RECEIPT, and an unknown reason returns ITEM_BUY_NETWORK_ERROR.
	 */
	public ItemBuyResult BuyRubyItem(int nItemIdx, String developerPayload, String jsonPurchaseInfo, String signature)
	{

		String[] ss = new String[] {
			"cash_gem10",
			"cash_gem55",
			"cash_gem120",
			"cash_gem400",
			"cash_gem750",
		};
		// Stays ITEM_BUY_NOTDEFINED_ERROR when parsing or sending throws, which includes the ""
		// returned by getDataReader on a network failure.
		ItemBuyResult ReturnVal = ItemBuyResult.ITEM_BUY_NOTDEFINED_ERROR;
		JSONObject json = new JSONObject();

		try
		{
			json.put("CMD", "TINYBATTLE_CASHITEM_BUY");
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			// The developer payload is sent as the order id, which must be the one UserIntentToBuy
			// obtained, for the server to match it with the store receipt and signature.
			json.put("order_id", developerPayload);
			json.put("receipt", jsonPurchaseInfo);
			json.put("signature", signature);

			String param = json.toString();

			String result = getDataReader(Url, param, true);
			if (bDebug)Log.w("JJT_NETWORK", "BuyRubyItem(result) : " + result);

			JSONObject json1 = new JSONObject(result);
			// The result flag is read directly instead of through GetNetResult, so a "net:" reason
			// gets no server-check handling here.
			boolean bResult = json1.optBoolean("result");
			if (bResult)
			{
				// nItemIdx is not sent to the server; it is only handed to OnBuyCashItem along
				// with the new gem total.
				ReturnVal = ItemBuyResult.ITEM_BUY_SUCCEED;

				// 루비 충전하고 남은 개수
				Natives.OnBuyCashItem(json1.optInt("gem"), nItemIdx);
			}
			else
			{
				String reason = json1.optString("reason");

				if (reason.equals("not orderid"))
				{
					ReturnVal = ItemBuyResult.ITEM_BUY_HAVE_NO_ORDERID;
				}
				else if (reason.equals("not verified receipt"))
				{
					ReturnVal = ItemBuyResult.ITEM_BUY_RECEIPT_NOTMATCH;
				}
				else if (reason.equals("same receipt"))
				{
					ReturnVal = ItemBuyResult.ITEM_BUY_SAME_RECEIPT;
				}
				else if (reason.equals("processed receipt"))
				{
					ReturnVal = ItemBuyResult.ITEM_BUY_RECEIPT_ALREAYPROCEEDED;
				}
				else if (reason.equals("no user"))
				{
					ReturnVal = ItemBuyResult.ITEM_BUY_NO_USER;
				}
				else
				{
					ReturnVal = ItemBuyResult.ITEM_BUY_NETWORK_ERROR;
				}
			}
		}
		catch (Exception e)
		{
			ReturnVal = ItemBuyResult.ITEM_BUY_NOTDEFINED_ERROR;
			e.printStackTrace();

			Log.w("Exception", "Exception BuyRubyItem");
		}

		return ReturnVal;
	}

	/**
	 * 
	 * @Method Name : GetChamsList
	 * @time : 챔피언스 타임 리스트 물어 보기
	 */
	public void GetChamsList()
	{
		// Fetches the championship rival list for the current slot; the parsing matches
		// ChamslistCheck and the array goes to OnGetChamsList.
		Log.w("FrmChampionship", "FrmChampionship1");
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_CHAMS_GET_LIST));

		try
		{
			
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			Log.w("FrmChampionship", "FrmChampionship2");
			boolean bResult = GetNetResult(json1, Natives.NETMSG_CHAMS_GET_LIST);

			if (bResult)
			{
				int njoin_count = json1.optInt("join_count");
				int nGameWon = json1.optInt("GameWon");
				int nGameDefeat = json1.optInt("GameDefeat");
				Log.w("FrmChampionship", "FrmChampionship3");
				JSONArray arrJson = new JSONArray(json1.optString("rival_list"));
				int nSize = arrJson.length();
				Chams_list[] Info = new Chams_list[nSize];

				for (int i = 0; i < nSize; ++i)
				{
					JSONObject json2 = new JSONObject(arrJson.getString(i));
					Info[i] = new Chams_list();
					Info[i].strUesr_ID = json2.optString("rival_id");
					Info[i].strAccount_pid = json2.optString("rival_account_pid");
					Info[i].strName = json2.optString("game");
					Info[i].nlevel = json2.optInt("rival_lv");
					Info[i].nState = json2.optInt("fight_result");
					Info[i].nIndex = json2.optInt("index");
					Info[i].nWinPer = json2.optInt("rank_per");
					Info[i].nRankPoint = json2.optInt("rank_point");
					Info[i].nGamePoint = json2.optInt("game_point");
					
					JSONObject userInfoJson = json2.getJSONObject("userinfo");
					Info[i].strUesr_ID = userInfoJson.optString("nickname");
					Info[i].strUserPhoto = userInfoJson.optString("photo");
					
					for (int j = 0; j < Natives.m_strGameName.length; ++j)
					{
						if (Natives.m_strGameName[j].equals(json2.optString("game")))
						{
							Info[i].nGameNumber = j;
						}
					}
				}
				Log.w("FrmChampionship", "FrmChampionship4");
				Natives.OnGetChamsList(Info,njoin_count,  nGameWon, nGameDefeat);
				Natives.RunNetWork();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception GetGameRank");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}

	}
	
	/**
	 * 
	 * @Method Name : SetChamsMoonConsume
	 * @time : 챔피언십 시작시 코인 차감시키기
	 */
	public void SetChamsMoonConsume()
	{
		// Charges the championship entry cost. OnGetChamsMoonConsume receives the result on both
		// outcomes so the native side can react to a refusal, but only success advances through
		// RunNetWork.
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_CHAMS_MOON_CONSUME));

		try
		{
			
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			boolean bResult = GetNetResult(json1, Natives.NETMSG_CHAMS_MOON_CONSUME);

			if (bResult)
			{
				Natives.OnGetChamsMoonConsume(bResult);
				Natives.RunNetWork();
			}else
			{
				Natives.OnGetChamsMoonConsume(bResult);
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception GetGameRank");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}

	}
	
	
	/**
	 * 
	 * @Method Name : GetChamsRank
	 * @time : 챔피언십 랭킹 리스트 물어 보기
	 */
	
	public void GetChamsRank()
	{
		// Fetches the championship ranking: each entry holds account id, point, win and defeat
		// counts, level and rank, and the required userinfo object supplies nickname and photo.
		Log.i("NETSTATE_QUEST_REWARD", "NETSTATE_QUEST_REWARD1");
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_GAME_RANK_CHAMPS));

		try
		{
			
			Log.i("NETSTATE_QUEST_REWARD", "NETSTATE_QUEST_REWARD2");
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);
			String param = json.toString();
			String result = getDataReader(Url, param, true);
			Log.i("NETSTATE_QUEST_REWARD", "result " + result);
			
			JSONObject json1 = new JSONObject(result);
			
			boolean bResult = GetNetResult(json1, Natives.NETMSG_GAME_RANK_CHAMPS);
				

			if (bResult)
			{
				JSONArray arrJson = new JSONArray(json1.optString("list"));
				int nSize = arrJson.length();
				rank_list[] Info = new rank_list[nSize];
				for (int i = 0; i < nSize; ++i)
				{
					JSONObject json2 = new JSONObject(arrJson.getString(i));
					Info[i] = new rank_list();
					Info[i].strAccount_pid = json2.optString("account_pid");
					Info[i].nUser_Point = json2.optInt("point");
					Info[i].nUser_Won = json2.optInt("won");
					Info[i].nUser_Defeat = json2.optInt("defeat");
					Info[i].nUser_Level = json2.optInt("level");
					Info[i].nUser_Rank = json2.optInt("rank");
					
					JSONObject userInfoJson = json2.getJSONObject("userinfo");
					Info[i].strUesr_ID = userInfoJson.optString("nickname");
					Info[i].strUserPhoto = userInfoJson.optString("photo");
				}
				Natives.OnGetRankList(Info);
				Natives.RunNetWork();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception GetGameRank");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}

	}
	
	/**
	 * Buys a gem pack by list position without a store receipt; valid indices are 0 to 4, and any
	 * other index throws inside the try. That throw lands in the catch, which returns false and
	 * reports error code 2.
	 */
	public boolean BuyCashItem(int nItemIdx)
	{
		String[] strCashItemName = new String[] {
			"cash_gem10",
			"cash_gem55",
			"cash_gem120",
			"cash_gem400",
			"cash_gem750",
		};
		boolean bResult = false;
		JSONObject json = new JSONObject();

		try
		{
			json.put("CMD", "TINYBATTLE_CASHITEM_BUY");
			json.put("cash", strCashItemName[nItemIdx]);
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			bResult = json1.optBoolean("result");
			
			if (bResult)
			{
				Natives.OnBuyCashItem(json1.optInt("gem"), nItemIdx); // 루비 충전하고 남은 개수
			}
		}
		catch (Exception e)
		{
			bResult = false;
			e.printStackTrace();

			Log.w("Exception", "Exception BuyCashItem");
			Natives.ClearNetParams(false, 2);

		}
		
		return bResult;
	}
	
	public String UserIntentToBuy(int nItemIdx, int nPurchaseKind){
		// Returns the server's order id, or null when the server refuses or the request throws;
		// the id is later sent as the order id in BuyRubyItem or UserCanceledToBuy.
		String orderID = null;
		
		// Indices 5 to 7 are the bonus packs; nItemIdx must be 0 to 7 or the lookup below throws
		// and null is returned.
		String[] strCashItemName = new String[] {
			"cash_gem10",
			"cash_gem55",
			"cash_gem120",
			"cash_gem400",
			"cash_gem750",
			"cash_gem10plus5",
			"cash_gem58plus18",
			"cash_gem120plus40",
		};
		
		JSONObject json = new JSONObject();

		try
		{
			json.put("CMD", "TINYBATTLE_CASHITEM_PRE_BUY");
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);
			
			// Kind 0 sends purchase_google and kind 1 purchase_taptopay; any other kind sends no
			// purchase_system key at all.
			switch(nPurchaseKind){
			case 0: // Google Play
				json.put("purchase_system", "purchase_google");
				break;
			case 1: // Tab To Pay
				json.put("purchase_system", "purchase_taptopay");
				break;
			}
			
			json.put("cash", strCashItemName[nItemIdx]);

			String param = json.toString();

			String result = getDataReader(Url, param, true);
			if (bDebug)Log.w("JJT_NETWORK", "UserIntentToBuy(result) : " + result);

			JSONObject json1 = new JSONObject(result);
			boolean bResult = GetNetResult(json1, 35);
			
			if (bResult)
			{
				orderID = json1.optString("order_id");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception UserIntentToBuy");
			Natives.ClearNetParams(false, 2);

		}
		
		return orderID;
	}
	
	/**
	 * Tells the server the order from UserIntentToBuy was abandoned and returns whether it
	 * accepted; a thrown exception returns false and reports error code 2.
	 */
	public boolean UserCanceledToBuy(String orderID){
		boolean bResult = false;
		
		JSONObject json = new JSONObject();

		try
		{
			json.put("CMD", "TINYBATTLE_CASHITEM_CANCEL_BUY");
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);
			json.put("order_id", orderID);

			String param = json.toString();

			String result = getDataReader(Url, param, true);
			if (bDebug)Log.w("JJT_NETWORK", "UserCanceledToBuy(result) : " + result);

			JSONObject json1 = new JSONObject(result);
			bResult = GetNetResult(json1, 36);
		}
		catch (Exception e)
		{
			bResult = false;
			e.printStackTrace();

			Log.w("Exception", "Exception UserCanceledToBuy");
			Natives.ClearNetParams(false, 2);

		}
		 
		return bResult;
	}
	
	public void BuyGameItem()
	{
		
		// Stays -1 when the reply's item_random is missing or not in the list below, and
		// OnBuyGameItem receives that -1 unchanged.
		int nRandomItemIdx = -1;
		String[] strRandomItemName = new String[] {
			"random_star500_1",
			"random_star500_3",
			"random_star500_5",
			"random_sec5_1",
			"random_sec5_3",
			"random_sec5_5",
			"random_shield_1",
			"random_shield_3",
			"random_shield_5",
			"random_star1000_1",
			"random_star1000_3",
			"random_star1000_5",
			"random_star1000_10",
			"random_sec10_1",
			"random_sec10_3",
			"random_sec10_5",
			"random_sec10_10",
			"random_bigshield_1",
			"random_bigshield_3",
			"random_bigshield_5",
			"random_bigshield_10",
		};
		// Found by the same lookup as the item index: "loveheart_2" gives 6 and "handmade_1" gives
		// 0, and -1 means no skin was drawn.
		int nRandomSkinIdx = -1;
		String[] strRandomSkinName = new String[] {
			"handmade_1",
			"handmade_2",
			"handmade_3",
			"handmade_5",
			"handmade_10",
			"loveheart_1",
			"loveheart_2",
			"loveheart_3",
			"loveheart_5",
			"loveheart_10",
			"cutyfeet_1",
			"cutyfeet_2",
			"cutyfeet_3",
			"cutyfeet_5",
			"cutyfeet_10",
			"twinkle_1",
			"twinkle_2",
			"twinkle_3",
			"twinkle_5",
			"twinkle_10",
			"beautiful_1",
			"beautiful_2",
			"beautiful_3",
			"beautiful_5",
			"beautiful_10",
			"hurricane_1",
			"hurricane_2",
			"hurricane_3",
			"hurricane_5",
			"hurricane_10",
		};
		
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_BUY_GAMEITEM));

		try
		{
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);
			
			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);

			if (GetNetResult(json1, Natives.NETMSG_BUY_GAMEITEM))
			{
				for(int i = 0 ; i < strRandomItemName.length ; i++){
					// The loop breaks on the first match; "random_sec5_3" stops it at index 4.
					if(strRandomItemName[i].equals(json1.optString("item_random"))){
						nRandomItemIdx = i;
						break;
					}
				}
				
				for(int i = 0 ; i < strRandomSkinName.length ; i++){
					if(strRandomSkinName[i].equals(json1.optString("skin_random"))){
						nRandomSkinIdx = i;
						break;
					}
				}
				
				Natives.OnBuyGameItem(json1.optInt("gem"),
									json1.optInt("energy"),
									json1.optInt("item_levelup_count"),
									json1.optInt("moon"),
									json1.optInt("item_star500"),
									json1.optInt("item_sec5"),
									json1.optInt("item_shield"),
									json1.optInt("item_star1000"),
									json1.optInt("item_sec10"),
									json1.optInt("item_bigshield"),
									nRandomItemIdx,
									json1.optInt("skin_handmade"),
									json1.optInt("skin_loveheart"),
									json1.optInt("skin_cutyfeet"),
									json1.optInt("skin_twinkle"),
									json1.optInt("skin_beautiful"),
									json1.optInt("skin_hurricane"),
									nRandomSkinIdx,
									json1.optString("server_currenttime"),
									json1.optString("item_energy_updatetime"));

				SetVideoShowDay(json1);
				
				// Natives._buyItem names the item being bought; it decides the bonus callback, the
				// achievement and the BUY_ event name sent to IgaworksMgr.
				if(Natives._buyItem.equals("item_end_bonus_time")){
					Natives.OnBuyBonusItem();
				}
				
				if(Natives._buyItem.equals("item_moon_random")){
					GoogleMgr.getInstance().onAchievementUnlock(TinyActivity.m_Instance.getString(R.string.achievement_19));
				}else if(Natives._buyItem.equals("item_skin_moon_random")){
					GoogleMgr.getInstance().onAchievementUnlock(TinyActivity.m_Instance.getString(R.string.achievement_20));
				}

				IgaworksMgr.GetInstance().retention("BUY_"+Natives._buyItem);
				IgaworksMgr.GetInstance().firstTimeExperience("BUY_"+Natives._buyItem);
				
				Natives.RunNetWork();
			}
			
			
		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception BuyGameItem");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}

	}

	public void CheckFuck()
	{
		// Fetches a package name list and replaces TinyActivity.m_arrFuckPKG with it; the body is
		// sent without user id or session key.
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_CHECK_FUCK));

		try
		{
			String param = json.toString();
			Log.d("Tiny", "param : " + param);
			String result = getDataReader(Url, param, true);

			Log.d("Tiny", "result : " + result);

			JSONObject json1 = new JSONObject(result);
			boolean bResult = GetNetResult(json1, Natives.NETMSG_CHECK_FUCK);

			if (bResult)
			{
				JSONArray arrJson = new JSONArray(json1.getString("array"));

				int nSize = arrJson.length();
				// Cleared only after the array has parsed, so a malformed reply leaves the
				// previous list in place.
				TinyActivity.m_Instance.m_arrFuckPKG.clear();

				for (int i = 0; i < nSize; ++i)
				{
					TinyActivity.m_Instance.m_arrFuckPKG.add(arrJson.getString(i));
				}
				Natives.RunNetWork();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception CheckFuck");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}

	}

	
	public void AchieveReward()
	{
		// Claims an achievement reward; only the result flag is checked before moving on.
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_ACHIEVE_REWARD));

		try
		{

			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			boolean bResult = GetNetResult(json1, Natives.NETMSG_ACHIEVE_REWARD);

			if (bResult)
			{
				Natives.RunNetWork();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception AchieveReward");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}

	}

	
	public void AccountDelete()
	{
		// Sends the account deletion request exactly as Natives prepared it, with no user id or
		// session key added here.
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_ACCOUNT_DELETE));

		try
		{
			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			boolean bResult = GetNetResult(json1, Natives.NETMSG_ACCOUNT_DELETE);

			if (bResult)
			{
				Natives.RunNetWork();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception AccountDelete");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}

	}
	
	public void QuestList_reward()
	{
		// Claims a quest reward and forwards the new gem, moon, level and percent values to
		// OnGetQuestReward.
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_QUEST_REWARD));

		try
		{
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			boolean bResult = GetNetResult(json1, Natives.NETMSG_QUEST_REWARD);

			if (bResult)
			{
				Natives.OnGetQuestReward(json1.optInt("gem"),
										json1.optInt("moon"),
										json1.optInt("level"),
										json1.optInt("percent"));
				
				Natives.RunNetWork();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception GetGameRank");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}

	}
	
	public void RankList()
	{
		// Fetches a ranking from "rank_list", whose fields differ from the other rank replies:
		// account_platform_id goes into strUesr_ID and user_id into strUser_Name.
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_RANK_LIST));

		try
		{
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			Log.i("Tiny", "NETMSG_RANK_LIST 1111111111111");
			boolean bResult = GetNetResult(json1, Natives.NETMSG_RANK_LIST);

			if (bResult)
			{
				JSONArray arrJson = new JSONArray(json1.optString("rank_list"));
				int nSize = arrJson.length();
				rank_list[] Info = new rank_list[nSize];
				for (int i = 0; i < nSize; ++i)
				{
					JSONObject json2 = new JSONObject(arrJson.getString(i));
					Info[i] = new rank_list();
					Info[i].strUesr_ID = json2.optString("account_platform_id");
					Info[i].nUser_Point = json2.optInt("user_point");
					Info[i].nUser_Rank = json2.optInt("user_rank");
					Info[i].nUser_Level = json2.optInt("user_level");
					Info[i].strUser_Name = json2.optString("user_id");
					
				}
				Natives.OnGetRankList(Info);
				Natives.RunNetWork();
			}
			Log.i("Tiny", "NETMSG_RANK_LIST 2222222222222222222222");

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception GetGameRank");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}

	}
	
	public void GetGameRank()
	{
		// Fetches a ranking into hjRankInfo objects holding only account id, point, level and
		// rank, and delivers them through OnGetGameRank.
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_GET_GAMERANK));

		try
		{
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			boolean bResult = GetNetResult(json1, Natives.NETMSG_GET_GAMERANK);

			if (bResult)
			{
				JSONArray arrJson = new JSONArray(json1.optString("list"));
				int nSize = arrJson.length();
				hjRankInfo[] Info = new hjRankInfo[nSize];

				for (int i = 0; i < nSize; ++i)
				{
					JSONObject json2 = new JSONObject(arrJson.getString(i));
					Info[i] = new hjRankInfo();
					Info[i].strKakaoID = json2.optString("account_pid");
					Info[i].nScore = json2.optInt("point");
					Info[i].nLevel = json2.optInt("level");
					Info[i].nRank = json2.optInt("rank");
					
				}
				
				Natives.OnGetGameRank(Info);
				Natives.RunNetWork();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception GetGameRank");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}

	}
	
	public void GetUserSpec()
	{
		String strKakaoID;
		// Defaults to game 0 when user_top_game matches no name; with several matches the last one
		// wins, because the loop has no break.
		int nTopGameIdx = 0;
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_GET_USERSPEC));

		// Read before the session fields are added, and passed back unchanged so the native side
		// knows which player the profile belongs to.
		strKakaoID = json.optString("target_pid");
		try
		{
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			boolean bResult = GetNetResult(json1, Natives.NETMSG_GET_USERSPEC);

			if (bResult)
			{
				for (int j = 0; j < Natives.m_strGameName.length; ++j)
				{
					if (Natives.m_strGameName[j].equals(json1.optString("user_top_game")))
					{
						nTopGameIdx = j;
					}
				}
				
				Natives.OnGetUserSpecTotalScore(json1.optInt("point_total"),
												strKakaoID,
												json1.optInt("user_top_rank"),
												json1.optInt("user_top_rank_point"),
												nTopGameIdx,
												json1.optInt("champs_rank"));
				
				Natives.OnGetUserEmblem(json1.optInt("point"),
										json1.optInt("challenge"),
										json1.optInt("allwin"),
										json1.optInt("won"),
										json1.optInt("defeat"));

				JSONArray arrJson2 = new JSONArray(json1.optString("array"));
				int nSize = arrJson2.length();

				// Medal values are reported by array position, so the server's order defines which
				// medal each index is.
				for (int i = 0; i < nSize; ++i)
				{
					Natives.OnGetUserSpecMedal(i, arrJson2.getInt(i));
				}

				JSONArray arrJson = new JSONArray(json1.optString("list"));
				nSize = arrJson.length();

				for (int i = 0; i < nSize; ++i)
				{
					JSONObject json2 = new JSONObject(arrJson.getString(i));
					for(int j = 0; j < Natives.m_strGameName.length; ++j)
					{
						if (Natives.m_strGameName[j].equals(json2.optString("game")))
						{
							// Passes both the entry's position i and the game's table index j, so
							// the native side keeps the server's order and still knows the game.
							Natives.OnGetUserSpecGameScore(i, j, json2.optInt("point"));
							break;
						}
					}
				}
				
				Natives.RunNetWork();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception GetUserSpec");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}

	}
	
	public void HotdogSendEquip()
	{
		// Sends the equipment choice prepared by Natives; only the result flag is used.
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_HOTDOG_SEND_EQUIP));

		try
		{
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			boolean bResult = GetNetResult(json1, Natives.NETMSG_HOTDOG_SEND_EQUIP);

			if (bResult)
				Natives.RunNetWork();
		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception HotdogSendEquip");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}

	}
	
	/**
	 * Applies an equipment change; the reply carries a refreshed friend ranking ("list" is
	 * required via getString) that goes to OnGetRank with the server time.
	 */
	public void GameEquip()
	{
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_GAME_EQUIP));

		try
		{
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			boolean bResult = GetNetResult(json1, Natives.NETMSG_GAME_EQUIP);

			if (bResult)
			{
				JSONArray arrJson = new JSONArray(json1.getString("list"));
				int nSize = arrJson.length();
				hjRankInfo[] RankInfo = new hjRankInfo[nSize];
				
				for(int i = 0 ; i < nSize; ++i){
					JSONObject jsonTemp = new JSONObject(arrJson.getString(i));
					RankInfo[i] = new hjRankInfo();
					RankInfo[i].strKakaoID = jsonTemp.optString("account_pid");
					RankInfo[i].nScore = jsonTemp.optInt("point");
					RankInfo[i].nLevel = jsonTemp.optInt("level");
					RankInfo[i].nRank = jsonTemp.optInt("rank");
					RankInfo[i].strLeftTime = jsonTemp.optString("energy_send_time");
					RankInfo[i].bNotification = jsonTemp.optBoolean("ad_recv");
					
					if (jsonTemp.optBoolean("energy_recv"))
					{
						RankInfo[i].nGetSun = 1;
					}
					else
					{
						RankInfo[i].nGetSun = 0;
					}
				}

				SetVideoShowDay(json1);
				
				Natives.OnGetRank(RankInfo, json1.optString("server_currenttime"));
				Natives.RunNetWork();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception GameEquip");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}

	}

	public void SendSNSEvent()
	{
		// Claims the gem reward for an SNS share or a watched video, with TinyActivity.isReward
		// telling the two apart. For a share, the browser opens the matching SNS link and its flag
		// is set before the reply is checked. A failed reply sends -1 with the server's reason to
		// OnSetSNS.
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_FREE_RUBY));

		try
		{
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			boolean bResult = GetNetResult(json1, Natives.NETMSG_FREE_RUBY);

			if (TinyActivity.isReward)
			{

			}
			else
			{
				// Opens the link for the SNS named by jhSNSWebLink and marks that network as used,
				// so the share button state changes even if the reward call fails.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				
				if(jhSNSWebLink.GetInstance().GetCurrentSNSName().equals("sns_facebook"))
				{
					intent.setData(Uri.parse(jhSNSWebLink.GetInstance().m_strFacebookLink));
					jhSNSWebLink.GetInstance().m_bFacebook = true;
				}
				else if(jhSNSWebLink.GetInstance().GetCurrentSNSName().equals("sns_twitter"))
				{
					intent.setData(Uri.parse(jhSNSWebLink.GetInstance().m_strTwitterLink));
					jhSNSWebLink.GetInstance().m_bTwitter = true;
				}
				TinyActivity.m_Instance.startActivity(intent);
				
			}
			if (bResult)
			{
				int gem = json1.optInt("gem");
				
				// A video reward clears isReward first, so the next call goes down the share path
				// unless the flag is set again.
				if (TinyActivity.isReward)
				{
					TinyActivity.isReward = false;
					// When jhInmobiIncentivised.myGem is at least the server's gem value, the view
					// count is advanced, the video button turned off and the reward screen closed
					// without showing OnSetSNS.
					if (jhInmobiIncentivised.myGem >= gem)
					{
						GetVideoShowCount(1);
						
						jhSNSWebLink.GetInstance().m_bVideo = false;
						Natives.OnSetSNSButton(	jhSNSWebLink.GetInstance().m_bFacebook,
												jhSNSWebLink.GetInstance().m_bTwitter,
												jhSNSWebLink.GetInstance().m_bVideo);
						Natives.OnVideoRewardClose();
					}
					else
					{
						// Advances the stored count and enables the video button only while the
						// new count is below 1; a stored "0" becomes 1 here and turns the button
						// off.
						int count = GetVideoShowCount(1);
						jhSNSWebLink.GetInstance().m_nGem = gem;
						jhSNSWebLink.GetInstance().m_bVideo = (count < 1);
						Natives.OnSetSNSButton(	jhSNSWebLink.GetInstance().m_bFacebook,
												jhSNSWebLink.GetInstance().m_bTwitter,
												jhSNSWebLink.GetInstance().m_bVideo);
						Natives.OnSetSNS(jhSNSWebLink.GetInstance().m_nGem, "null");
					}
					Natives.RunNetWork();
				}
				else
				{
					// A share reward only stores the gem amount and refreshes the buttons;
					// RunNetWork is not called on this path.
					jhSNSWebLink.GetInstance().m_nGem = gem;
					Natives.OnSetSNSButton(jhSNSWebLink.GetInstance().m_bFacebook, 
											jhSNSWebLink.GetInstance().m_bTwitter, 
											jhSNSWebLink.GetInstance().m_bVideo);
				}
			}
			else
			{
				Natives.OnSetSNS(-1, 
								json1.optString("reason"));
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception SendSNSEvent");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}

	}
	
	/*
	 * 비디오 보상 데이터 파일로 저장
	 */
	private void SetVideoShowDay(JSONObject json)
	{
		// Keeps the text before the first space of server_currenttime, so a value of the form
		// "<day> <time>" yields just the day part.
		String[] serverDay = json.optString("server_currenttime").split(" ");
		
		Log.d("every","serverTime = " +serverDay[0]);
		InitVideoShowDay(serverDay[0]);
	}
	
	/**
	 * Keeps one counter per server day in VideoRewardData.dat: when the stored day differs from
	 * the given one, the count resets to "0" and the new day is saved. The same day leaves the
	 * file untouched. Errors are printed and otherwise ignored.
	 */
	private void InitVideoShowDay(String day)
	{
		try
		{
			IniFile saveData = new IniFile("VideoRewardData.dat", TinyActivity.m_Instance);
			
			String stDay = saveData.getItem("day");
			
			Log.d("every","saveData = " +stDay);
			
			if(!stDay.equals(day))
			{
				saveData.setItem("count", "0");
				saveData.setItem("day", day);
				saveData.saveData();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Adds plusCount to the stored count, saves it and returns it. When no count is stored the
	 * result is 0 and plusCount is not added, so the first call after a missing file returns 0 and
	 * saves "0". A stored "2" with plusCount 1 returns and saves 3, and plusCount 0 just reads the
	 * value back. A parse failure returns 0 without saving.
	 */
	private int GetVideoShowCount(int plusCount)
	{
		int count = 0;
		try
		{
			IniFile saveData = new IniFile("VideoRewardData.dat", TinyActivity.m_Instance);
			
			String stCount = saveData.getItem("count");
			
			if (null != stCount && stCount.length() > 0)
			{
				count = Integer.parseInt(stCount) + plusCount;
			}
			
			saveData.setItem("count", "" + count);
			saveData.saveData();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return count;
	}

	public void EventClick()
	{
		// Reports a click on an event; only the result flag is checked.
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_EVENT_CLICK));

		try
		{
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			boolean bResult = GetNetResult(json1, Natives.NETMSG_EVENT_CLICK);

			if (bResult)
			{
				Natives.RunNetWork();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception EventClick");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}

	}
	
	public void ChechMoonShopAchieve()
	{
		// Checks for moon-shop achievements; OnChechMoonShopAchieve is called only when
		// achiv_array is non-empty, and then "moon" is required through getInt.
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_CHECK_MOONSHOP_ACHIEVE));

		try
		{
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			boolean bResult = GetNetResult(json1, Natives.NETMSG_CHECK_MOONSHOP_ACHIEVE);

			if (bResult)
			{
				JSONArray arrJson = new JSONArray(json1.getString("achiv_array"));
				if(arrJson.length() > 0)
				{
					boolean bNotice = true;
					Natives.OnChechMoonShopAchieve(bNotice, json1.getInt("moon"));
				}
				
				Natives.RunNetWork();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception ChechMoonShopAchieve");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}

	}
	
	public void EventReward()
	{
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_EVENT_REWARD));

		try
		{
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			// Goes to its own reward address with encryption off, unlike every other request in
			// this class.
			String result = getDataReader("http://rewards.example/reward/reward.asp", param, false);

			// The reply is parsed only so that non-JSON text ends in the catch; its content is not
			// used.
			new JSONObject(result);
		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception EventReward");
		}
		// Runs even after an exception, and no ClearNetParams call is made here, so a failed
		// reward call never stops the queue.
		Natives.RunNetWork();
	}
	
	public void TotalMainInfo()
	{
		// Position here is the equipment slot index passed to OnSetEquipItem, so slot 2 is
		// equip_shield.
		String[] strEquipItemName = new String[] {
			"equip_star500",
			"equip_sec5",
			"equip_shield",
			"equip_star1000",
			"equip_sec10",
			"equip_bigshield",
			"equip_handmade",
			"equip_loveheart",
			"equip_cutyfeet",
			"equip_twinkle",
			"equip_beautiful",
			"equip_hurricane",
		};
		
		// Loads the main screen in one reply and feeds it to many Natives callbacks in a fixed
		// order: ranking, championship rank, profile, purchase count, info data, timers, options,
		// equipment, game order, item counts, popups, SNS buttons and store events. An exception
		// reports NET_ERROR_GETGAMEINFO instead of a timeout.
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_TOTAL_MAIN_INFO));

		try
		{
			
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			if (GetNetResult(json1, Natives.NETMSG_TOTAL_MAIN_INFO))
			{
				JSONArray arrJson = new JSONArray(json1.getString("game_rank"));
				int nSize = arrJson.length();
				hjRankInfo[] RankInfo = new hjRankInfo[nSize];
				for(int i = 0 ; i < nSize; ++i){
					JSONObject jsonTemp = new JSONObject(arrJson.getString(i));
					RankInfo[i] = new hjRankInfo();
					RankInfo[i].strKakaoID = jsonTemp.optString("account_pid");
					RankInfo[i].nScore = jsonTemp.optInt("point");
					RankInfo[i].nLevel = jsonTemp.optInt("level");
					RankInfo[i].nRank = jsonTemp.optInt("rank");
					RankInfo[i].strLeftTime = jsonTemp.optString("energy_send_time");
					RankInfo[i].bNotification = jsonTemp.optBoolean("ad_recv");
					RankInfo[i].nChampRank = jsonTemp.optInt("champsrank");
					if (jsonTemp.optBoolean("energy_recv"))
					{
						RankInfo[i].nGetSun = 1;
					}
					else
					{
						RankInfo[i].nGetSun = 0;
					}
				}
				Natives.OnGetRank(RankInfo, json1.optString("server_currenttime"));
				
				Natives.OnChamsRankAndPoint(json1.optInt("ranking"),
						json1.optInt("rank_point"));
				
				// The notice flag is stored on jhNoticeMgr here; GetNotice later passes
				// m_bIsNotice to OnGetNotice.
				jhNoticeMgr.GetInstance().m_bIsNotice = json1.optBoolean("notice");
				
				Natives.OnGetMyInfo(json1.optInt("gem"),
									json1.optInt("energy"),
									json1.optInt("percent"),
									json1.optInt("level"),
									json1.optInt("item_levelup_count"),
									json1.optInt("message_count"));
				Natives.OnSetBuyCashCount(json1.optInt("cash_pay_count"));
				
				Natives.OnGetInfoData(json1.optInt("moon"),
										json1.optInt("user_ranking"),
										json1.optInt("user_ranking_point"),
										json1.optInt("user_quest_completed_count"),
										json1.optInt("rank_game_count"));
				
				Natives.OnSetEnergyUpdateTime(json1.optString("energy_updatetime"),
											  json1.optString("server_currenttime"),
											  json1.optString("rank_updatetime"),
											  json1.optString("item_energy_updatetime"));
				
				SetVideoShowDay(json1);

				Natives.OnUpdateDelayTime(json1.optInt("energy_autotime"), json1.optInt("energy_sendtime"));
				Natives.OnUpdateDelayTime(json1.optInt("energy_autotime"), json1.optInt("energy_sendtime"));
				Natives.OnSetOption(json1.optBoolean("energy_recv"), json1.optBoolean("ad_recv"));
				
				Natives.OnSetMoonDiscount(json1.optBoolean("discount"));
				
				arrJson = new JSONArray(json1.getString("item_equip"));
				nSize = arrJson.length();

				// Every known slot is reported, equipped or not; for item_equip ["equip_shield"]
				// slot 2 gets true and the other eleven false.
				for (int i = 0; i < strEquipItemName.length; ++i)
				{
					boolean bEquip = false;
					for (int j = 0; j < nSize; ++j)
					{
						if (strEquipItemName[i].equals(arrJson.getString(j)))
						{
							bEquip = true;
							break;
						}
					}
					Natives.OnSetEquipItem(i, bEquip);
				}
				
				arrJson = new JSONArray(json1.getString("game_array"));
				Log.d("JH_LOG", "game_array : " + json1.getString("game_array"));
				nSize = arrJson.length();
				// For each known game i, its position j in the server's game_array is reported as
				// OnSetPlayGameIdx(j, i); games missing from the array get no call.
				for (int i = 0; i < Natives.m_strGameName.length; ++i)
				{
					for (int j = 0; j < nSize; ++j)
					{
						if (Natives.m_strGameName[i].equals(arrJson.getString(j)))
						{
							Natives.OnSetPlayGameIdx(j, i);
							break;
						}
					}
				}
				// Called after the play order has been set and before item counts, in this order.
				Natives.GameStartSet();
				
				Natives.OnSetMoonItemInfo(json1.optInt("moon"), 
											json1.optInt("item_star500"),
											json1.optInt("item_sec5"),
											json1.optInt("item_shield"),
											json1.optInt("item_star1000"),
											json1.optInt("item_sec10"),
											json1.optInt("item_bigshield"),
											json1.optInt("skin_handmade"),
											json1.optInt("skin_loveheart"),
											json1.optInt("skin_cutyfeet"),
											json1.optInt("skin_twinkle"),
											json1.optInt("skin_beautiful"),
											json1.optInt("skin_hurricane"));

				
				// CHECK NOTICE & RANK
				boolean bNotice = json1.optBoolean("notice");
				boolean bRank = json1.optBoolean("rank");
				Natives.OnCheckPopup(bNotice, bRank);
				

				// The support URL is stored directly on Natives rather than sent through a
				// callback.
				Natives.m_strCSUrl = json1.optString("cs_url");
				
				/*
				 * 초대보상 일일 최대 횟수 (day_invite_max_count) 와
				 * 오늘 초대 보상 받은 횟수 (today_invite_count)
				 */
				Natives.OnSetDayInviteMsg(json1.optInt("day_invite_max_count"),
										  json1.optInt("today_invite_count"));
				
				jhSNSWebLink.GetInstance().m_bFacebook = json1.optBoolean("sns_facebook");
				jhSNSWebLink.GetInstance().m_bTwitter = json1.optBoolean("sns_twitter");
				// The video button is enabled while the stored view count for the current server
				// day is below 1; SetVideoShowDay above has already reset the count if the day
				// changed.
				jhSNSWebLink.GetInstance().m_bVideo = (GetVideoShowCount(0) < 1);
				
				Log.d("every","GetVideoShowCount(0) = " + GetVideoShowCount(0) + " video = " + jhSNSWebLink.GetInstance().m_bVideo );
				
				Natives.OnSetSNSButton(json1.optBoolean("sns_facebook"), 
										json1.optBoolean("sns_twitter"), 
										jhSNSWebLink.GetInstance().m_bVideo);
				// These links are what SendSNSEvent opens later, so this call must run before a
				// share.
				jhSNSWebLink.GetInstance().m_strFacebookLink = json1.optString("facebook_url");
				jhSNSWebLink.GetInstance().m_strTwitterLink = json1.optString("twitter_url");
				
				arrJson = new JSONArray(json1.getString("store_event_list"));
				nSize = arrJson.length();

				// One hjADInfo per store event, holding icon link, target link and index,
				// delivered through OnSetADList.
				hjADInfo[] ADInfo = new hjADInfo[nSize];
				
				for(int i = 0 ; i < nSize; ++i)
				{
					JSONObject jsonTemp = new JSONObject(arrJson.getString(i));
					ADInfo[i] = new hjADInfo();

					ADInfo[i].strImg = jsonTemp.optString("event_icon_link");
					ADInfo[i].strUrl = jsonTemp.optString("event_link");
					ADInfo[i].strIndex = jsonTemp.optString("event_idx");
				}
				
				Natives.OnSetADList(ADInfo);
				Natives.OnSetEventCnt(json1.optInt("post_event_count"), json1.optString("coupon_reg_url"));
				
				
				Natives.RunNetWork();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception TotalMainInfo");
			Natives.ClearNetParams(false, Natives.NET_ERROR_GETGAMEINFO);
		}

	}
	
	public void GetRankNMyInfo()
	{
		String[] strEquipItemName = new String[] {
			"equip_star500",
			"equip_sec5",
			"equip_shield",
			"equip_star1000",
			"equip_sec10",
			"equip_bigshield",
			"equip_handmade",
			"equip_loveheart",
			"equip_cutyfeet",
			"equip_twinkle",
			"equip_beautiful",
			"equip_hurricane",
		};
		
		
		// Refreshes ranking and profile together: the same ranking, profile, timer, equipment,
		// item count and discount updates as TotalMainInfo, without the popup, SNS, game order and
		// store event parts.
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_GET_RANK_N_MYINFO));

		try
		{
			
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			if (GetNetResult(json1, Natives.NETMSG_GET_RANK_N_MYINFO))
			{
				JSONArray arrJson = new JSONArray(json1.getString("game_rank"));
				int nSize = arrJson.length();
				hjRankInfo[] RankInfo = new hjRankInfo[nSize];
				for(int i = 0 ; i < nSize; ++i){
					JSONObject jsonTemp = new JSONObject(arrJson.getString(i));
					RankInfo[i] = new hjRankInfo();
					RankInfo[i].strKakaoID = jsonTemp.optString("account_pid");
					RankInfo[i].nScore = jsonTemp.optInt("point");
					RankInfo[i].nLevel = jsonTemp.optInt("level");
					RankInfo[i].nRank = jsonTemp.optInt("rank");
					RankInfo[i].strLeftTime = jsonTemp.optString("energy_send_time");
					RankInfo[i].bNotification = jsonTemp.optBoolean("ad_recv");
					
					if (jsonTemp.optBoolean("energy_recv"))
					{
						RankInfo[i].nGetSun = 1;
					}
					else
					{
						RankInfo[i].nGetSun = 0;
					}
						
				}
				Natives.OnGetRank(RankInfo, json1.optString("server_currenttime"));
				
				Natives.OnGetMyInfo(json1.optInt("gem"),
									json1.optInt("energy"),
									json1.optInt("percent"),
									json1.optInt("level"),
									json1.optInt("item_levelup_count"),
									json1.optInt("message_count"));

				
				
				Natives.OnSetEnergyUpdateTime(json1.optString("energy_updatetime"),
											  json1.optString("server_currenttime"),
											  json1.optString("rank_updatetime"),
											  json1.optString("item_energy_updatetime"));
				
				SetVideoShowDay(json1);
				
				arrJson = new JSONArray(json1.getString("item_equip"));
				nSize = arrJson.length();

				for (int i = 0; i < strEquipItemName.length; ++i)
				{
					boolean bEquip = false;
					for (int j = 0; j < nSize; ++j)
					{
						if (strEquipItemName[i].equals(arrJson.getString(j)))
						{
							bEquip = true;
							break;
						}
					}
					Natives.OnSetEquipItem(i, bEquip);
				}
				
				Natives.OnSetMoonItemInfo(json1.optInt("moon"), 
											json1.optInt("item_star500"),
											json1.optInt("item_sec5"),
											json1.optInt("item_shield"),
											json1.optInt("item_star1000"),
											json1.optInt("item_sec10"),
											json1.optInt("item_bigshield"),
											json1.optInt("skin_handmade"),
											json1.optInt("skin_loveheart"),
											json1.optInt("skin_cutyfeet"),
											json1.optInt("skin_twinkle"),
											json1.optInt("skin_beautiful"),
											json1.optInt("skin_hurricane"));

				Natives.OnSetMoonDiscount(json1.optBoolean("discount"));
				
				Natives.RunNetWork();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception GetRankNMyInfo");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}

	}
	
	public void SendInfiniteEnd()
	{
		// Reports the end of an infinite-mode game; success also requests achievement_13.
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_INFINITE_END));

		try
		{
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			boolean bResult = GetNetResult(json1, Natives.NETMSG_INFINITE_END);

			if (bResult)
			{
				GoogleMgr.getInstance().onAchievementUnlock(TinyActivity.m_Instance.getString(R.string.achievement_13));
				Natives.RunNetWork();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception SendInfiniteEnd()");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}

	}
	
	/*
	 * 다시하기 패킷
	 */
	
	public void ChamsReGame()
	{
		// Sends the championship replay request; only the result flag is used.
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_CHAMPS_REGAME));

		try
		{
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			boolean bResult = GetNetResult(json1, Natives.NETMSG_CHAMPS_REGAME);

			if (bResult)
			{
				
				Natives.RunNetWork();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception SendInfiniteEnd()");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}
	}
	
	/*
	 * 재게임 시작
	 */
	
	public void ChamsReGameStart()
	{
		// Starts a championship replay; on success it follows the GameChamsStart steps: rank
		// points, energy timers, video-reward day and item counts with -1 in the moon slot.
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_CHAMPS_REGAME_START));

		try
		{
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			boolean bResult = GetNetResult(json1, Natives.NETMSG_CHAMPS_REGAME_START);

			if (bResult)
			{
				Natives.OnChampsStartPoint(json1.optInt("rankpoint"));
				Natives.OnGameStart(json1.optString("energy_updatetime"), json1.optInt("energy"), json1.optString("server_currenttime"));				
				SetVideoShowDay(json1);
				
				Natives.OnSetMoonItemInfo(-1,
						json1.optInt("item_star500"),
						json1.optInt("item_sec5"),
						json1.optInt("item_shield"),
						json1.optInt("item_star1000"),
						json1.optInt("item_sec10"),
						json1.optInt("item_bigshield"),
						json1.optInt("skin_handmade"),
						json1.optInt("skin_loveheart"),
						json1.optInt("skin_cutyfeet"),
						json1.optInt("skin_twinkle"),
						json1.optInt("skin_beautiful"),
						json1.optInt("skin_hurricane"));
				
				Natives.RunNetWork();
				
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception SendInfiniteEnd()");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}
	}
	
	/*
	 * 루비 강제 차감
	 */
	
	public void GetChamsRubyConsume()
	{
		// Charges gems for a championship action; success calls OnGetChamsRubyConsume with no
		// values from the reply.
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_CHAMS_RUBY_CONSUME));

		try
		{
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			boolean bResult = GetNetResult(json1, Natives.NETMSG_CHAMS_RUBY_CONSUME);

			if (bResult)
			{
				Natives.OnGetChamsRubyConsume();
				Natives.RunNetWork();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Log.w("Exception", "Exception SendInfiniteEnd()");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}
	}
	
	
	public void SetMoonEvent()
	{
		// Reads per-game moon event rewards from "game_reward": each entry's game name is mapped
		// to its Natives.m_strGameName index. Its value and reward type, both required via getInt,
		// then go to OnSetMoonEvent.
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_GET_MOONEVENT_LIST));
		try
		{
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			boolean bResult = GetNetResult(json1, Natives.NETMSG_GET_MOONEVENT_LIST);

			if (bResult)
			{
				JSONArray arrJson = new JSONArray(json1.optString("game_reward"));
				JSONObject temp;
				int nSize = arrJson.length();
				for(int i = 0 ; i < nSize ; ++i)
				{
					temp = new JSONObject(arrJson.getString(i));
					for(int j = 0 ; j < Natives.m_strGameName.length ; ++j)
					{
						if (Natives.m_strGameName[j].equals(temp.getString("game")))
						{
							Natives.OnSetMoonEvent(j, temp.getInt("value"), temp.getInt("reward_type"));
							break;
						}
					}
				}

				Natives.RunNetWork();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
			
			Log.w("Exception", "Exception SendInfiniteEnd()");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}
	}
	public void SetChanceItemList()
	{
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_CHANCE_ITEM_LIST));
		try
		{
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			boolean bResult = GetNetResult(json1, Natives.NETMSG_CHANCE_ITEM_LIST);

			if (bResult)
			{
				// Position in this list is the chance item index passed to OnSetChanceItemList;
				// "item_energy_7_plus2" gives 6 and "cash_gem10plus5" gives 0.
				String[] strChanceItemList = new String[] {
						"cash_gem10plus5",
						"cash_gem58plus18",
						"cash_gem120plus40",
						"item_moon_800_plus200",
						"item_moon_4000_plus1000",
						"item_moon_8000_plus2000",
						"item_energy_7_plus2",
						"item_energy_day_plus1500",
						"item_levelup_10_plus1000",
						"item_moon_star1000_plus2",
						"item_moon_sec10_plus2",
						"item_moon_shield2_plus2",
						"item_skin_gem_twinkle_plus2",
						"item_skin_gem_beautiful_plus2",
						"item_skin_gem_hurricane_plus2"
				};
				
				for(int i = 0 ; i < strChanceItemList.length ; ++i){
					// chanceitem, payment_type and bonus are required fields; an unknown name
					// matches nothing and only RunNetWork follows.
					if(strChanceItemList[i].equals(json1.getString("chanceitem"))){
						Natives.OnSetChanceItemList(i, json1.getInt("payment_type"), json1.getInt("bonus"));
						break;
					}
				}
				
				Natives.RunNetWork();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
			
			Log.w("Exception", "Exception SendInfiniteEnd()");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}
	}
	
	/*
	 * 맵정보 보기
	 */
		
	public void SetChampMap()
	{
		// Fetches the championship map, parsing "game_rank" like TotalMainInfo including the
		// championship rank, and delivers it through OnGetChampMap instead of OnGetRank.
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_CHAMPS_MAP));

		try
		{
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);
			JSONObject json1 = new JSONObject(result);
			boolean bResult = GetNetResult(json1, Natives.NETMSG_CHAMPS_MAP);

			if (bResult)
			{
				JSONArray arrJson = new JSONArray(json1.getString("game_rank"));
				int nSize = arrJson.length();
				hjRankInfo[] RankInfo = new hjRankInfo[nSize];
				for(int i = 0 ; i < nSize; ++i){
					JSONObject jsonTemp = new JSONObject(arrJson.getString(i));
					RankInfo[i] = new hjRankInfo();
					RankInfo[i].strKakaoID = jsonTemp.optString("account_pid");
					RankInfo[i].nScore = jsonTemp.optInt("point");
					RankInfo[i].nLevel = jsonTemp.optInt("level");
					RankInfo[i].nRank = jsonTemp.optInt("rank");
					RankInfo[i].strLeftTime = jsonTemp.optString("energy_send_time");
					RankInfo[i].bNotification = jsonTemp.optBoolean("ad_recv");
					RankInfo[i].nChampRank = jsonTemp.optInt("champsrank");
					if (jsonTemp.optBoolean("energy_recv"))
					{
						RankInfo[i].nGetSun = 1;
					}
					else
					{
						RankInfo[i].nGetSun = 0;
					}
				}
				Natives.OnGetChampMap(RankInfo, json1.optString("server_currenttime"));
				SetVideoShowDay(json1);
				Natives.RunNetWork();
				
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
			
			Log.w("Exception", "Exception SendInfiniteEnd()");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}
	}
	/*
	 * 고객센터에서 발송한 선물 열기
	 */
	public void SetGiftBoxOpen()
	{
		// Opens a gift box: the refreshed item counts go to OnSetMoonItemInfo first. The gift name
		// is then looked up in the list below and, if found, its index, count and play points go
		// to OnSetGiftBoxOpen.
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_GIFTBOX_OPEN));
		try
		{
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			boolean bResult = GetNetResult(json1, Natives.NETMSG_GIFTBOX_OPEN);

			if (bResult)
			{
				// Position is the gift index sent to the native side: "Moon" gives 12 and "Gem"
				// gives 13.
				String[] strGiftItemList = new String[] {
						"StarBonus",
						"BonusTime",
						"Shield",
						"SkinHandmade",
						"SkinLoveheart",
						"SkinCutyfeet",
						"SuperStarBonus",
						"SuperBonusTime",
						"SuperShield",
						"SkinTwinkle",
						"SkinBeautiful",
						"SkinHurricane",
						"Moon",
						"Gem",
						"item_skin_gem_hurricane_plus2",
				};
		
				Natives.OnSetMoonItemInfo(-1,
						json1.optInt("item_star500"),
						json1.optInt("item_sec5"),
						json1.optInt("item_shield"),
						json1.optInt("item_star1000"),
						json1.optInt("item_sec10"),
						json1.optInt("item_bigshield"),
						json1.optInt("skin_handmade"),
						json1.optInt("skin_loveheart"),
						json1.optInt("skin_cutyfeet"),
						json1.optInt("skin_twinkle"),
						json1.optInt("skin_beautiful"),
						json1.optInt("skin_hurricane"));
				
				for(int i = 0 ; i < strGiftItemList.length ; ++i){
					// "gift", "count" and "playpoint" are required; an unknown gift name leaves
					// out only the gift callback.
					if(strGiftItemList[i].equals(json1.getString("gift"))){
						Natives.OnSetGiftBoxOpen(i, json1.getInt("count"), json1.getInt("playpoint"));
						break;
					}
				}
				
				Natives.RunNetWork();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
			
			Log.w("Exception", "Exception SendInfiniteEnd()");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}
	}
	
	public void EventPostDelete()
	{
		Log.w("EventPostDelete", "EventPostDelete(java netmgr");
		// Deletes a mailbox event entry; success calls OnEventPostDelete with no values from the
		// reply.
		JSONObject json = Natives.m_arrParam.get(Natives.m_hashParamIdx.get(Natives.NETMSG_EVENT_POST_DELETE));
		try
		{
			json.put("userid", TinyActivity.m_Instance.m_strHotdogID);
			json.put("sessionkey", TinyActivity.m_Instance.m_strHotdogSession);

			String param = json.toString();
			String result = getDataReader(Url, param, true);

			JSONObject json1 = new JSONObject(result);
			boolean bResult = GetNetResult(json1, Natives.NETMSG_EVENT_POST_DELETE);

			if (bResult)
			{
				
				Natives.OnEventPostDelete();
				Natives.RunNetWork();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
			
			Log.w("Exception", "Exception SendInfiniteEnd()");
			Natives.ClearNetParams(false, Natives.NET_ERROR_TIMEOUT);
		}
	}
	
}
