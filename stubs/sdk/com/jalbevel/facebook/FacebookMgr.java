// Stand-in for the app's Facebook wrapper (sign-in and social). The account and its friends come
// from a JSON file (stubs/facebook-account.json, or the path in system property "facebook.account").
// The phone's Facebook session starts open; onLogout closes it and onLogin opens it again.
package com.jalbevel.facebook;

import android.graphics.Bitmap;
import android.util.Log;

import com.eltavan.network.Natives;
import com.eltavan.network.hjUserInfo;
import com.eltavan.tinybattle.TinyActivity;
import com.jalbevel.utils.nzLanguage;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookMgr {
	private static final String TAG = "FacebookMgr";
	private static FacebookMgr instance = null;
	private boolean mSignedIn = true;
	private hjUserInfo[] mInviteList = null;

	private FacebookMgr(){}

	public static FacebookMgr getInstance()
	{
		if(instance == null)
		{
			instance = new FacebookMgr();
		}
		return instance;
	}

	public String getProFileUrl()
	{
		return account().optString("photo");
	}

	public String getUserId()
	{
		return account().optString("id");
	}

	public String getNickName()
	{
		return account().optString("nickname");
	}

	/** Hands the friends who play the game to the game. */
	public void onFriendList()
	{
		Natives.OnKakaoGetFriendInfo(friends(true));
	}

	/** Keeps the friends who do not play yet, for getInviteList. */
	public void onInviteFirendList()
	{
		mInviteList = friends(false);
	}

	public hjUserInfo[] getInviteList()
	{
		return mInviteList;
	}

	public void CheckToken()
	{
		Natives.OnSetKakaoLogin(mSignedIn);
	}

	public void onLogin()
	{
		mSignedIn = true;
		Log.i(TAG, "login " + getUserId());
		Natives.RunNetWork();
	}

	public void onLogout()
	{
		mSignedIn = false;
		Log.i(TAG, "logout " + getUserId());
		Natives.RunNetWork();
	}

	public void onSendMessage(String id, String msg)
	{
		send("message", id, msg);
	}

	public void onInviteFriend(String id, String msg)
	{
		send("invite", id, msg);
	}

	/** Posts the last screenshot with the screenshot message: player, mode name, score. */
	public void SetScreenShotMsg(String name, int score)
	{
		String msg = String.format(nzLanguage.getMsg(nzLanguage.MSG_SCREENSHOT), getNickName(), name, score);
		Bitmap bitmap = TinyActivity.m_Instance.m_bitmap;
		Log.i(TAG, "post photo " + (bitmap == null ? "(no screenshot)" : bitmap.getWidth() + "x" + bitmap.getHeight()) + " with \"" + msg + "\"");
	}

	private void send(String kind, String id, String msg)
	{
		JSONArray friends = account().optJSONArray("friends");
		for(int i = 0; i < friends.length(); i++)
		{
			if(id.equals(friends.optJSONObject(i).optString("id")))
			{
				Log.i(TAG, kind + " to " + id + ": " + msg);
				Natives.OnKakaoMessage();
				return;
			}
		}
		Log.i(TAG, kind + " to unknown " + id);
		Natives.ClearNetParams(false, Natives.NET_ERROR_KAKAO_MSG);
	}

	private hjUserInfo[] friends(boolean installed)
	{
		JSONArray friends = account().optJSONArray("friends");
		ArrayList<hjUserInfo> list = new ArrayList<hjUserInfo>();
		for(int i = 0; i < friends.length(); i++)
		{
			JSONObject friend = friends.optJSONObject(i);
			if(friend.optBoolean("installed") == installed)
			{
				hjUserInfo info = new hjUserInfo();
				info.strUrl = friend.optString("photo");
				info.strKakaoID = friend.optString("id");
				info.pNickName = friend.optString("nickname").getBytes();
				info.bMsgBlocked = false;
				list.add(info);
			}
		}
		return list.toArray(new hjUserInfo[list.size()]);
	}

	private static JSONObject account()
	{
		File file = new File(System.getProperty("facebook.account", "stubs/facebook-account.json"));
		try
		{
			return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		}
		catch (Exception e)
		{
			throw new RuntimeException("Facebook account file " + file + ": " + e, e);
		}
	}
}
