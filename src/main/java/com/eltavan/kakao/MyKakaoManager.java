/*
 * Wraps the Kakao SDK and a payment report to Kakao's game payment API. getKakao builds one shared
 * Kakao client, saving its tokens in SharedPreferences and restoring them when it is created;
 * kakaoMessage uses that client, so getKakao must have run first. SendPayment copies its arguments
 * into static fields that a background AsyncTask then reads to build and POST a form, so those
 * fields keep the last payment's values until the next call.
 */
package com.eltavan.kakao;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.eltavan.network.Natives;
import com.kakao.api.Kakao;
import com.kakao.api.KakaoResponseHandler;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class MyKakaoManager {

	/**
	 * Shared client created by getKakao and reused by kakaoMessage.
	 */
	private static Kakao kakao;
	
	private static final String mUrl = "https://gameapi.kakao.com/payment_v1/payments.json";  
	
	/**
	 * Form values for the next payment POST; SendPayment writes them and httpPostData reads them
	 * on a background thread.
	 */
	private static String mClientId = "";
	private static String mSecretKey = "";
	private static String mUserId = "";
	private static String mPlaform = "google";
	private static String mOs = "android";
	private static String mPrice = "";
	private static String mCurrency = "KRW";
	private static String mProductId = "";
	
	
	/**
	 * Returns the cached client, or on the first call creates it, hooks up token saving and loads
	 * any saved tokens.
	 */
	public static Kakao getKakao(Context context) {
		if (kakao != null) {
			return kakao;
		} else {

			try {
				kakao = new Kakao(context, C.CLIENT_ID, C.CLIENT_SECRET , C.CLIENT_REDIRECT );
			} catch (Exception e) { // 있을수 없는 예외지만. 일단 예외처리
				e.printStackTrace();				
			}
			kakao.setLogLevel(Kakao.LogLevel.Debug);
	
			final SharedPreferences pref = context.getSharedPreferences(C.PREF_KEY, Context.MODE_PRIVATE);
			// Saves both tokens only when both are non-empty; otherwise both keys are removed, so
			// the stored pair always changes together.
			Kakao.KakaoTokenListener tokenListener = new Kakao.KakaoTokenListener() {
	
				@Override
				public void onSetTokens(String accessToken, String refreshToken) {
					if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(refreshToken)) {
						pref.edit().putString("access_token", accessToken).putString("refresh_token", refreshToken).commit();
					} else {
						pref.edit().remove("access_token").remove("refresh_token").commit();
					}
				}
			};
	
			kakao.setTokenListener(tokenListener);
			// Missing keys read as null, and that pair is handed to the client as is.
			String accessToken = pref.getString("access_token", null);
			String refreshToken = pref.getString("refresh_token", null);
			kakao.setTokens(accessToken, refreshToken);
			return kakao;
		}
	}
	
	
	/**
	 * Sends a Kakao Link message from the given template and metadata; success calls
	 * Natives.OnKakaoMessage, and failure reports NET_ERROR_KAKAO_MSG through
	 * Natives.ClearNetParams.
	 */
	public static void kakaoMessage(Context mContext,
			  String strID,
			  String templetId,
			  Map<String, Object> metaInfo )
	{
		kakao.sendLinkMessage(
				mContext,
				new KakaoResponseHandler(mContext) {
					@Override
					protected void onComplete(int status, int what, JSONObject response) {
						Natives.OnKakaoMessage();
					}

					@Override
					protected void onError(int status, int what, JSONObject response) {
						Natives.ClearNetParams(false, Natives.NET_ERROR_KAKAO_MSG);
					}
				},
				strID,	
				templetId,
				metaInfo);
	}
	
	/**
	 * Stores the payment details together with the client ID and server secret, then starts the
	 * POST on a background thread and returns before it finishes.
	 */
	public static void SendPayment(String userId, String plaform, String os, String price, String currency, String productId)
	{
		   		
		mClientId = C.CLIENT_ID;		
				
		mSecretKey = C.SERVER_SECRET;
		
		mUserId = userId;
		mPlaform = plaform;
		mOs = os;
		mPrice = price;
		mCurrency = currency;
		mProductId = productId;
		new HttpPostData().execute();
		
	}
	
	
	
	/**
	 * Runs httpPostData off the UI thread; the response body goes to onPostExecute, which ignores
	 * it.
	 */
	private static class HttpPostData extends AsyncTask<Void , Void , String> {


		@Override
		protected void onPostExecute(String reponseBody) {

		}

		@Override
		protected String doInBackground(Void... param) {
			String reponseBody = httpPostData();
			return reponseBody;
		}

	}
	
	/**
	 * Builds a UTF-8 url-encoded form from the static fields, posts it to mUrl and returns the
	 * response body, or null if the URI, protocol or I/O step throws.
	 */
	private static String httpPostData() {

		HttpClient httpClient = new DefaultHttpClient();
		String reponseBody = null;

		try {


			URI url = new URI(mUrl);
			HttpPost httpPost = new HttpPost();
			httpPost.setURI(url);

			List<BasicNameValuePair> post = new ArrayList<BasicNameValuePair>();

			
			// Each parameter is sent only when non-empty; with a price of "" the form has no price
			// key at all.
			if(!mClientId.isEmpty() && mClientId.length() > 0)
			{
				post.add(new BasicNameValuePair("client_id", mClientId));
			}
			if(!mSecretKey.isEmpty() && mSecretKey.length() > 0)
			{
				post.add(new BasicNameValuePair("secret_key", mSecretKey));				
			}
			if(!mUserId.isEmpty() && mUserId.length() > 0)
			{
				post.add(new BasicNameValuePair("service_user_id", mUserId));
			}
			if(!mPlaform.isEmpty() && mPlaform.length() > 0)
			{				
				post.add(new BasicNameValuePair("platform", mPlaform));
			}
			if(!mOs.isEmpty() && mOs.length() > 0)
			{				
				post.add(new BasicNameValuePair("os", mOs));
			}
			if(!mPrice.isEmpty() && mPrice.length() > 0)
			{				
				post.add(new BasicNameValuePair("price", mPrice));
			}
			if(!mCurrency.isEmpty() && mCurrency.length() > 0)
			{				
				post.add(new BasicNameValuePair("currency", mCurrency));
			}
			// The product ID is sent under the form name buy_no.
			if(!mProductId.isEmpty() && mProductId.length() > 0)
			{				
				post.add(new BasicNameValuePair("buy_no", mProductId));
			}
			
			httpPost.setEntity(new UrlEncodedFormEntity(post, HTTP.UTF_8));

			org.apache.http.HttpResponse response = httpClient.execute(httpPost);
			reponseBody = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);

		} catch (URISyntaxException e) {
			e.printStackTrace();

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return reponseBody;
	}
	
	

}
