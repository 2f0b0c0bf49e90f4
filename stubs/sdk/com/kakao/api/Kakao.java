// Stand-in for the Kakao Game SDK's Kakao client. The signed-in account and its friends come from
// a JSON file (stubs/kakao-account.json, or the path in system property "kakao.account"); tokens are
// made here and handed to the app through its token listener. Every callback runs on the caller's thread.
package com.kakao.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.kakao.api.story.BasePostStoryActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Kakao {
	public enum LogLevel { Debug }

	public interface KakaoTokenListener {
		void onSetTokens(String accessToken, String refreshToken);
	}

	private static final String TAG = "Kakao";

	private LogLevel logLevel;
	private KakaoTokenListener tokenListener;
	private String accessToken;

	/**
	 * The client id, secret and redirect URI are ignored here; the Kakao SDK uses them to sign in.
	 */
	public Kakao(Context context, String clientId, String clientSecret, String redirectUri) {
	}

	public void setLogLevel(LogLevel level) {
		logLevel = level;
	}

	public void setTokenListener(KakaoTokenListener listener) {
		tokenListener = listener;
	}

	public void setTokens(String access, String refresh) {
		accessToken = access;
	}

	public boolean hasTokens() {
		return !TextUtils.isEmpty(accessToken);
	}

	/** Signs in with the account of the file: new tokens, then onComplete. */
	public void login(Activity activity, KakaoResponseHandler handler) {
		handler.onStart();
		try {
			String id = account().getJSONObject("user").getString("user_id");
			giveTokens("access-" + id + "-" + UUID.randomUUID(), "refresh-" + id + "-" + UUID.randomUUID());
		} catch (Exception e) {
			handler.onError(500, -1, json("message", e.toString()));
			return;
		}
		handler.onComplete(200, 0, new JSONObject());
	}

	/**
	 * Ends a sign-in that waits for the Kakao app, when the app's screen comes back. This stand-in's
	 * login ends at once, so nothing waits here and the handler is not called.
	 */
	public void authorize(KakaoResponseHandler handler) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity, KakaoResponseHandler handler) {
	}

	public void logout(KakaoResponseHandler handler) {
		handler.onStart();
		giveTokens(null, null);
		handler.onComplete(200, 0, new JSONObject());
	}

	public void unregister(KakaoResponseHandler handler) {
		handler.onStart();
		Log.i(TAG, "unregister");
		giveTokens(null, null);
		handler.onComplete(200, 0, new JSONObject());
	}

	public void localUser(KakaoResponseHandler handler) {
		handler.onStart();
		if (!hasTokens()) {
			handler.onError(401, -1, null);
			return;
		}
		try {
			JSONObject user = account().getJSONObject("user");
			handler.onComplete(200, 0, user);
		} catch (Exception e) {
			handler.onError(500, -1, json("message", e.toString()));
		}
	}

	public void friends(KakaoResponseHandler handler) {
		handler.onStart();
		if (!hasTokens()) {
			handler.onError(401, -1, null);
			return;
		}
		try {
			JSONObject account = account();
			JSONObject result = new JSONObject();
			result.put("app_friends_info", account.getJSONArray("app_friends_info"));
			result.put("friends_info", account.getJSONArray("friends_info"));
			handler.onComplete(200, 0, result);
		} catch (Exception e) {
			handler.onError(500, -1, json("message", e.toString()));
		}
	}

	/** Sends to a friend of the file; a message-blocked or unknown receiver is an error. */
	public void sendLinkMessage(Context context, KakaoResponseHandler handler, String receiverId, String templateId, Map<String, Object> metaInfo) {
		handler.onStart();
		try {
			JSONObject receiver = findFriend(account(), receiverId);
			if (receiver == null || receiver.optBoolean("message_blocked")) {
				Log.i(TAG, "sendLinkMessage refused: receiver " + receiverId + (receiver == null ? " unknown" : " blocks messages"));
				handler.onError(400, -1, null);
				return;
			}
		} catch (Exception e) {
			handler.onError(500, -1, json("message", e.toString()));
			return;
		}
		Log.i(TAG, "sendLinkMessage receiver " + receiverId + " template " + templateId + " metaInfo " + metaInfo);
		handler.onComplete(200, 0, new JSONObject());
	}

	/** Opens the story screen (activityClass) with the bitmap. */
	public void startPostStoryActivity(KakaoResponseHandler handler, Activity activity, Class<? extends BasePostStoryActivity> activityClass, Bitmap bitmap, String text) {
		handler.onStart();
		BasePostStoryActivity.handoffBitmap = bitmap;
		activity.startActivity(new Intent(activity, activityClass));
		handler.onComplete(200, 0, new JSONObject());
	}

	public void postStory(KakaoResponseHandler handler, String content, String mediaPath, boolean permission, ArrayList<Map<String, String>> metaInfo) {
		handler.onStart();
		String id = UUID.randomUUID().toString();
		Log.i(TAG, "postStory " + id + " content \"" + content + "\" media " + mediaPath + " permission " + permission + " metaInfo " + metaInfo);
		handler.onComplete(200, 0, json("id", id));
	}

	private void giveTokens(String access, String refresh) {
		accessToken = access;
		tokenListener.onSetTokens(access, refresh);
	}

	private static JSONObject account() throws Exception {
		File file = new File(System.getProperty("kakao.account", "stubs/kakao-account.json"));
		return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	private static JSONObject findFriend(JSONObject account, String userId) {
		for (String key : new String[] { "app_friends_info", "friends_info" }) {
			JSONArray list = account.optJSONArray(key);
			for (int i = 0; list != null && i < list.length(); i++) {
				JSONObject friend = list.optJSONObject(i);
				if (friend != null && userId.equals(friend.optString("user_id"))) {
					return friend;
				}
			}
		}
		return null;
	}

	private static JSONObject json(String key, String value) {
		JSONObject object = new JSONObject();
		try {
			object.put(key, value);
		} catch (JSONException e) {
		}
		return object;
	}
}
