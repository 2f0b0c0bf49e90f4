/*
 * Receives in-app billing callbacks for cash item purchases and reports each outcome to native
 * game code. Purchase maps a shop slot to a product ID and asks the activity to start billing. A
 * successful OnResultPurchase finds that slot again and posts the order to the game server; if the
 * server approves, the code reports the payment and credits gems. OnError and server refusals send
 * the native error callbacks instead. The error and server-reply paths clear
 * TinyActivity.m_bIABRunning and call Natives.RunNetWork.
 */
package com.eltavan.tinybattle;

import android.util.Log;

import com.eltavan.network.Natives;
import com.eltavan.network.hjNetMgr;
import com.kakao.api.KakaoResponseHandler;
import com.kt.olleh.inapp.OnInAppListener;
import com.kt.olleh.inapp.net.Response;

import org.json.JSONObject;

public class OllehMarketPurchase implements OnInAppListener { 
	
	final TinyActivity m_mainActivity;
	boolean m_bCheckError; // OnError 처리를 한 번만 하기 위한 플래그
	
	public OllehMarketPurchase(TinyActivity mainActivity)
	{
		m_mainActivity = mainActivity;
		m_mainActivity.init(this);
		m_bCheckError = false;
	}

	/**
	 * Maps a slot index to a product ID, and the same index is used for m_fPrice, so the two
	 * arrays must stay aligned. IDs repeat (slots 0 and 5 are both "0002"), so a reverse lookup by
	 * ID always lands on the lower slot.
	 */
	String[] m_strOllehItemID = { "0002", "0003", "0004", "0005", "0006", "0002", "0003", "0004" };
	public static String m_Olleh_AppID = "OLLEH_APP_ID";
	public static boolean m_bIsOlleh = false;
	
	public void Purchase(int nItemIdx)
	{
		// nItemIdx must be 0 to 7; any other value throws ArrayIndexOutOfBoundsException before
		// billing starts.
		m_mainActivity.purchase( m_Olleh_AppID, m_strOllehItemID[nItemIdx] );
		// Re-arms the once-only error handling for this new purchase attempt.
		m_bCheckError = false;
	}

	static final String TAG = "KT";
	
	public void OnError(String errorCode, String msg) {
		
		Log.d( TAG, "Error Olleh errorCode: " + errorCode );
    	Log.d( TAG, "Error Olleh purchasing: " + msg );
    	
    	// Only the first error after a Purchase reaches native code; further OnError calls for the
    	// same attempt only log.
    	if( !m_bCheckError )
    	{
			Natives.OnPurchaseCanceled();
			Natives.OnBuyCashItemError();
			m_bCheckError = true;
			TinyActivity.m_bIABRunning = false;
			Natives.RunNetWork();  
    	}
	}

	public void OnResultAPI(String apiName, Response response) {
		Log.d( TAG, "OnResultAPI" );
		
	}

	public void OnResultFileURL(String code, String url) {
		Log.d( TAG, "OnResultFileURL" );
		
	}

	public void OnResultOLDAPI(String code, String message) {
		Log.d( TAG, "OnResultOLDAPI" );
	}

	public void OnResultPurchase(String tr_id, String app_id, String di_id) {
		Log.d( TAG, "Olleh Purchase successful." ); 
		Log.d( TAG, "trID: " + tr_id +", orderID: " + TinyActivity.m_orderID );
		Log.d( TAG, "appID: " + app_id +", diID: " + di_id );
		
		int i = 0;
		
		// Linear search for the first slot whose ID equals di_id; with no match, i stops at the
		// array length of 8. For example, "0003" gives 1 and "0009" gives 8.
		while( true )
		{
			if( di_id.equals(m_strOllehItemID[i]))
			{
				break;
			}
			
			i++;
			if( i >= m_strOllehItemID.length ) break;
		}
		
		// 일치하는 아이템이 없으면 아무것도 하지 않음
		if( i < m_strOllehItemID.length )
		{
			Log.d( TAG, "\u5360\uc3d9\uc619\u5360\uc3d9\uc619\u5360\uc3d9\uc619 \u5360\uc3d9\uc619\ud488 -> " + m_strOllehItemID[i] );
			
			// Sends the stored order ID and tr_id as "signature", together with the user and
			// session fields, in one JSON command.
			JSONObject root = new JSONObject();
			try {
				root.put( "CMD",				"TINYBATTLE_CASHITEM_BUY");
				root.put( "userid",				TinyActivity.m_Instance.m_strHotdogID );
				root.put( "sessionkey",			TinyActivity.m_Instance.m_strHotdogSession );
				root.put( "order_id",				TinyActivity.m_orderID );
				root.put( "signature",				tr_id );
				
				String param = root.toString(); 
				String result;
				
		       	Log.w( "KT", "BuyRubyItem(param) : " + root.optString("CMD") );
				// Blocking call whose reply is parsed as JSON, so a non-JSON reply throws into the
				// catch below, which only logs.
				result = hjNetMgr.GetInstance().getDataReader( "http://game-server.example/json_protocol.aspx", param, true );
				Log.w( "KT", "BuyRubyItem(result) : " + result );
				
				JSONObject root2 = new JSONObject(result);
				boolean bResult;
				// optBoolean yields false when "result" is missing or not a boolean, so such
				// replies take the failure branch.
				bResult			= root2.optBoolean("result" );
				
				if( bResult )
				{
					// Reports the amount from m_fPrice at the same slot index. Both handlers only
					// log, and the gem credit below does not wait for them.
					m_mainActivity.m_Kakao.sendPaymentInfo(new KakaoResponseHandler(m_mainActivity) {
					    @Override
					    protected void onError(int httpStatus, int kakaoStatus, JSONObject result) {
					        //error
					    	Log.e("Kakao", "sendPaymentInfo-Error : " + result);
					    }

					    @Override
					    protected void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
					        //success 
					    	Log.e("Kakao", "sendPaymentInfo-Complete : " + result);
					    }
					},
					"olleh", 
					m_mainActivity.m_fPrice[i], 
					"KRW");
					
					int gem;
					// optInt gives 0 if "gem" is absent; the slot index is passed along with the
					// amount.
					gem				= root2.optInt("gem" );
					Natives.OnBuyCashItem( gem, i );  
					TinyActivity.m_bIABRunning = false;
					Natives.RunNetWork();
				}
				else
				{
					String strReason;
					// optString returns "" for a missing reason, which falls through to the
					// network-error log.
					strReason			= root2.optString("reason" );
					Natives.OnBuyCashItemError();
					// A refused order discards the stored order ID; the success path keeps it.
					TinyActivity.m_orderID = null; 
					TinyActivity.m_bIABRunning = false;
					Natives.RunNetWork();
					
					if( strReason.equals("not orderid") )
					{
						Log.d( TAG, "ITEM_BUY_HAVE_NO_ORDERID" );
					}
					else if( strReason.equals("not verified receipt") )
					{
						Log.d( TAG, "ITEM_BUY_RECEIPT_NOTMATCH" );
					}
					else if( strReason.equals("same receipt") )
					{
						Log.d( TAG, "ITEM_BUY_SAME_RECEIPT" );
					}
					else if( strReason.equals("processed receipt") )
					{
						Log.d( TAG, "ITEM_BUY_RECEIPT_ALREAYPROCEEDED" );
					}
					else if( strReason.equals("no user") )
					{
						Log.d( TAG, "ITEM_BUY_NO_USER" );
					}
					else
					{
						Log.d( TAG, "ITEM_BUY_NETWORK_ERROR" );
					}
				} 
				
			} catch (Exception e) { 
				e.printStackTrace();
				Log.w( "Exception", "Exception BuyRubyItem" );
			
			} 
			
			 
			
		}
	}
}
