/*
 * Tracks app usage sessions and sends them as delimited text records to a remote analytics
 * endpoint. One shared instance counts started and stopped activities. The first start opens a
 * session; when the count drops to zero, a timer ends the session after a timeout unless another
 * activity starts. Page views, events and traces are sent only while a session is open. The inner
 * ConnectionHelper builds each record from this object's fields and DeviceInfo's static values and
 * queues it, and a background worker posts queued records in order, retrying on network errors.
 */
package obdadex.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class ObdadexAgent{
	public static final String OBDADEX_PREFS_FILE = "obdadex_prefs";
	public static final String TAG = "obdadex";
	private static final String FINGRAPHAGENT_VERSION = "2.0.1";
	private ConnectionHelper mConnectionHelper;
	private static ObdadexAgent sInstance;
	private static final String FINGRAPHAGENT_SERVER_URL = "http://fingra.ph/sdk/v09/android";
	private String mSessionId = null;
	/**
	 * Milliseconds of inactivity after the last activity stop before the session ends. It is also
	 * sent in every record and can be changed through onContinueSession.
	 */
	private int mSessionTimeOut = 10000;
	private int mActivityCount ;
	private boolean mIsForground ;
	private Timer mTimer;
	private TimerTask mTimerTask;
	/**
	 * Time of the most recent activity stop; both the end-of-session check and the 9END record's
	 * timestamps use it.
	 */
	private long mLastUpdateTime;
	private String mUserId;
	private int mAge;
	private String mGender;
	private String mAppKey;
	private String mRefKey;
	private Context mContext;
	/**
	 * Counts consecutive failed posts; it is shared with the sender thread and reset to 0 on each
	 * success.
	 */
	private int networkErrCount;

	private ObdadexAgent(Context ctx) {
		mConnectionHelper = new ConnectionHelper();
		mConnectionHelper.setContext(ctx);
		mActivityCount = 0;
		mIsForground = false;
		// DeviceInfo must be filled before any record is built, because getSendData reads its
		// static fields.
		DeviceInfo.setDeviceInfo(ctx.getApplicationContext());
		mAppKey = this.getAppKey(ctx.getApplicationContext());
		mRefKey = this.getRefKey(ctx.getApplicationContext());
		mGender = "";
		mAge = -1;
		mUserId = "";
		this.networkErrCount = 0;
	}

	private synchronized void clearEndSessionCheckTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	/**
	 * Lazily creates the single instance with the first context. Later calls only replace
	 * mContext, while the ConnectionHelper and the keys keep what the first context supplied.
	 */
	public static ObdadexAgent getInstance(Context ctx) {
		if (sInstance == null) {
			sInstance = new ObdadexAgent(ctx);
		}
		sInstance.mContext = ctx;
		return sInstance;
	}

	public void setAge(int age) {
		this.mAge = age;
	}

	public void setGender(String gender) {
		this.mGender = gender;
	}

	public void setUserId(String userId) {
		this.mUserId = userId;
	}

	public void onContinueSession(int time) {
		this.mSessionTimeOut = time;
	}

	public synchronized void onActivityStart() {
		onStartSession();
	}

	/**
	 * Cancels any pending end check first, so returning within the timeout continues the current
	 * session. A new session ID and a 1START record are created only when there is no session and
	 * this is the first running activity.
	 */
	private synchronized void onStartSession() {
		this.clearEndSessionCheckTimer();
		mActivityCount++;
		if (mSessionId == null && mActivityCount == 1) {
			// new session
			mSessionId = uuid();
			mConnectionHelper.beginSession();
		}
		mIsForground = true;
	}
	public void onPageView(){
		if(mSessionId != null){
			mConnectionHelper.pageView();
		}
	}
	public void onEvent(String eventKey){
		if(mSessionId != null){
			mConnectionHelper.event(eventKey);
		}
	}
	public void onTrace(String traceKey, int stepNo){
		if(mSessionId != null){
			mConnectionHelper.trace(traceKey, stepNo);
		}		
	}
	public void onInstallReferrer() {
		mConnectionHelper.installReferrer();
	}

	public synchronized void onActivityStop() {
		onEndSession();
	}

	/**
	 * When the last activity stops, schedules a check that first runs after mSessionTimeOut and
	 * then every second. The check ends the session only if no activity has started since and the
	 * time since the stop strictly exceeds the timeout. With 10000 ms and a stop at time T, the
	 * check at T+10000 may not yet pass, but the one at T+11000 will.
	 */
	private synchronized void onEndSession() {
		mLastUpdateTime = System.currentTimeMillis();
		mActivityCount--;
		// Guards against more stops than starts; without it, a stop with no matching start would
		// leave -1 and the zero check would never match.
		if (mActivityCount < 0) {
			mActivityCount = 0;
		}
		if (mSessionId != null && mActivityCount == 0) {
			mTimerTask = new TimerTask() {
				@Override
				public void run() {
					// Runs on the timer thread; mIsForground is cleared below and set again by
					// onStartSession, which also cancels this timer.
					if (!mIsForground && System.currentTimeMillis() > mLastUpdateTime + mSessionTimeOut) {
						mConnectionHelper.endSession();
						mSessionId = null;
						clearEndSessionCheckTimer();
					}
				}
			};
			mTimer = new Timer("waitForActivityStart");
			mTimer.schedule(mTimerTask, mSessionTimeOut, 1000);
			mIsForground = false;
		}
	}

	private String uuid() {
		return UUID.randomUUID().toString();
	}

	class ConnectionHelper {
		private ConcurrentLinkedQueue<String> mQueue;
		private Thread mThread = null;
		private Context mContext;
	
		public ConnectionHelper() {
			mQueue = new ConcurrentLinkedQueue<String>();
		}
	
		public void setContext(Context context) {
			mContext = context;
		}
	
		public void addQueue(String data) {
			if (data != null) {
				
				// Once more than 50 records are queued, new records are dropped unless they
				// contain an install, start or end command, so session boundaries are still
				// recorded during a long outage.
				if (mQueue.size() > 50) {// Limit Count
					// over the limit only install/start/end are kept
					if (data.indexOf("0INSTALL") <= -1 && data.indexOf("1START") <= -1 && data.indexOf("9END") <= -1) {
				    	return;
				    }
				} 
			    
		        mQueue.offer(data);
		    }
		}
	
		/**
		 * Joins 17 fields with "#$" in a fixed order: session ID, UTC time, local time, command,
		 * device ID, OS version, resolution, app key, app version, language, country, user ID,
		 * age, gender, timeout, event key and trace info. Absent optional fields stay as empty
		 * slots, so later fields keep their positions.
		 */
		public String getSendData(String cmd, String event_key, String trace_info) {
			String params = mSessionId != null ? mSessionId.toUpperCase() : "";
			// An end record is stamped with the last stop time rather than the moment the timer
			// fires, which is at least the timeout later.
			if (cmd != null && cmd.equals("9END")) {
				params += "#$" + getUTCTime(mLastUpdateTime);
				params += "#$" + getLocalTime(mLastUpdateTime);
			} else {
				params += "#$" + getUTCTime();
				params += "#$" + getLocalTime();
			}
			params += "#$" + cmd;
			params += "#$" + DeviceInfo.udid.toLowerCase();
			params += "#$" + DeviceInfo.osVersion;
			params += "#$" + DeviceInfo.resolution;
			params += "#$" + mAppKey;
			params += "#$" +DeviceInfo.appVersion;
			params += "#$" + DeviceInfo.language.toLowerCase();
			params += "#$" + DeviceInfo.country.toLowerCase();
			params += "#$" + mUserId;
			// -1 is the unset value from the constructor and is sent as an empty field.
			if (mAge > -1) {
				params += "#$" + mAge;
			} else {
				params += "#$";
			}
	
			params += "#$" + validateGender();
			params += "#$" + mSessionTimeOut;
			if (event_key != null && event_key.length() > 0) {
				params += "#$" + event_key;
			} else {
				params += "#$";
			}
			if (trace_info != null && trace_info.length() > 0) {
				params += "#$" + trace_info;
			} else {
				params += "#$";
			}
	
			return params;
		}
	
		public void beginSession() {
			String data = getSendData("1START", null, null);
			addQueue(data);
			send();
		}
	
		public void endSession() {
			String data = getSendData("9END", null, null);
			addQueue(data);
			send();
		}
	
		public void pageView() {
			String data = getSendData("2PAGEVIEW", null, null);
			addQueue(data);
			send();
	
		}
		public void installReferrer(){
			String data = getSendData("0INSTALL", null, null);
			addQueue(data);
			send();
		}
		public void event(String eventKey) {
			String data = getSendData("3EVENT", eventKey, null);
			addQueue(data);
			send();
		}
	
		public void trace(String traceKey, int stepNo) {
			// Trace info is the key and step joined by "#"; for example, key "tutorial" at step 3
			// gives "tutorial#3".
			String data = getSendData("4TRACE", null, traceKey + "#" + stepNo);
			addQueue(data);
			send();
		}
	
		/**
		 * Starts a worker only when no earlier worker thread is alive and the queue holds
		 * something; otherwise the call does nothing.
		 */
		private synchronized void send() {
	
			if (mThread == null || mThread.isAlive() == false) {
				if (mQueue.isEmpty() == false) {
					mThread = new Thread() {
	
						public void run() {
							String data;
							// Peeks rather than polls, so a record stays at the head until its
							// post succeeds; a failed record is retried, not skipped.
							while ((data = mQueue.peek()) != null) {
								try {
									// After any failure, waits 2 seconds before each attempt until
									// a post succeeds.
									if (networkErrCount > 0) {
										Thread.sleep(2000);
									}
								} catch (Exception e) {
								}
								try {
									HttpParams params = new BasicHttpParams();
									params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
									HttpConnectionParams.setConnectionTimeout(params, 5000);
									HttpConnectionParams.setSoTimeout(params, 5000);
	
									HttpClient httpclient = new DefaultHttpClient(params);
									HttpPost httppost = new HttpPost(FINGRAPHAGENT_SERVER_URL);
	
									List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
									nameValuePairs.add(new BasicNameValuePair("q", data));
	
									httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
	
									HttpResponse response = httpclient.execute(httppost);
									InputStream input = response.getEntity().getContent();
	
									// Reads the response body to the end and discards it, since
									// only whether the post completes matters.
									while (input.read() != -1) {
										;
									}
	
									httpclient.getConnectionManager().shutdown();
									// Removes the record only after a response arrives; any
									// completed response, whatever its status code, counts as
									// delivered.
									mQueue.poll();
									networkErrCount = 0;
	
								} catch (Exception e) {
									networkErrCount++;
									// Up to 5 consecutive failures retry the same record. The 6th
									// clears every queued record and the session ID and ends this
									// worker, so later page views, events and traces are dropped
									// until a new session starts.
									if (networkErrCount <= 5) {
	
										Log.d(TAG, e.toString());
										Log.d(TAG, "error(" + networkErrCount + ") ->" + data);
										continue;
									} else {
										mQueue.clear();
										mSessionId = null;
										Log.e(TAG, "No more proceed for Network Error");
										break;
									}
								}
							}
	
						}
					};
					mThread.start();
				}
			}
		}
	}
	/**
	 * Uppercases and trims, then keeps only "M" or "F"; for example, " m " becomes "M", while
	 * "male" or null gives "".
	 */
	private String validateGender(){
		String validGender = null;
		if(mGender == null){
			validGender = "";
		}else{
			validGender = mGender.toUpperCase();
		}
		validGender = validGender.trim();
		if(validGender.equals("M") ||validGender.equals("F")){
			//ok
		}else{
			validGender = "";
		}
		return validGender;
	}
	/**
	 * Reads the app key from the manifest's application meta-data under "obdadex_app_key"; it
	 * returns "" if there is no meta-data bundle or the lookup throws.
	 */
	private String getAppKey(Context ctx){
		String app_key = "";
		try {
	        ApplicationInfo ai = 
	        ctx.getPackageManager().getApplicationInfo(
	        		ctx.getPackageName(), PackageManager.GET_META_DATA);
	        Bundle bundle = ai.metaData;
	        if (bundle != null) app_key = bundle.getString("obdadex_app_key");
	    } catch(Exception e){
	    	e.printStackTrace();
	    }
	    return app_key;
	}
	/**
	 * Reads the stored preference "ref_key" and keeps everything from the first "ref" onward; for
	 * example, "utm_source=ref123" gives "ref123". A value without "ref" is kept whole, and a
	 * missing one becomes "".
	 */
	private String getRefKey(Context ctx){
		String ref_key = mRefKey;
		if(ref_key == null || ref_key.length() == 0){
			try {
				SharedPreferences prefs = ctx.getSharedPreferences(OBDADEX_PREFS_FILE, Context.MODE_PRIVATE);
				ref_key = prefs.getString("ref_key", null);
			    if(ref_key == null) ref_key = "";
			    if(ref_key.indexOf("ref")>-1){
			    	ref_key = ref_key.substring(ref_key.indexOf("ref"));
			    }
			} catch(Exception e){
				e.printStackTrace();
			}
		}
	    if(ref_key == null) ref_key = "";
		return ref_key;
	}
	private String getLocalTime(){
		Date d1 = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMddHHmmss",Locale.ENGLISH);
		String localtime = formatter.format(d1);
		return localtime;
	}
	
	/**
	 * Formats the given epoch milliseconds as yyyyMMddHHmmss in the device's default time zone.
	 */
	private String getLocalTime(long longLocalTime){
		Date d1 = new Date();
		d1.setTime(longLocalTime);
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMddHHmmss",Locale.ENGLISH);
		String localtime = formatter.format(d1);
		return localtime;
	}
	private String getUTCTime(){
		Date d1 = new Date();
		long longLocalTime = d1.getTime();
	  
		return getUTCTime(longLocalTime);
	}
	
	/**
	 * Shifts the instant back by the default zone's offset and then formats it in that same zone,
	 * so the printed wall-clock time is UTC. For example, at UTC+9 the offset is 32400000 ms, and
	 * a local 12:00:00 prints as 03:00:00.
	 */
	private String getUTCTime(long longLocalTime){
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMddHHmmss",Locale.ENGLISH);
		
		TimeZone zone = TimeZone.getDefault(); // 기본 타임존을 가져온다.
		int offset = zone.getOffset(longLocalTime); // LocalTime을 타임존정보를 이용하여 offset을 구한다
		long longUTCTime = longLocalTime - offset; // UTC = LocalTime - offset
	  
		return formatter.format(longUTCTime);
	}
}
