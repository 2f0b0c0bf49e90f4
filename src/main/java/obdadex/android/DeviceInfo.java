/*
 * Collects device facts once into static fields that other code reads directly: a hashed device
 * ID, locale language and country, app and OS version, and screen size. setDeviceInfo must run
 * before those fields are read, since until then they hold empty strings. It also stores the
 * context that the private helpers use, so getUdid depends on it being set first.
 */
package obdadex.android;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Locale;

public class DeviceInfo {
	private static String TAG = "DeviceInfo";
	private static DeviceInfo instance = new DeviceInfo();
	
	public static String udid 			= "";
	public static String language 		= "";
	public static String country 		= "";
	public static String appVersion 	= "";
	public static String osVersion 		= ""; 
	public static String resolution 	= "";
	/**
	 * Set only after every field above is filled without an exception; a failure leaves it false,
	 * so a later setDeviceInfo call tries again.
	 */
	public static boolean isLoaded 		= false;
	public static Context ctx 			= null;
	
	private DeviceInfo(){
	}
	
	public static DeviceInfo getInstance(){
		return instance;
	}
	
	public static void setDeviceInfo(Context context){
		if(!isLoaded){
			// ctx is assigned before getUdid runs because that method reads the static ctx rather
			// than a parameter.
			ctx = context;
			Locale lc = context.getResources().getConfiguration().locale;
			try {
				udid = instance.getUdid();
				if(lc!=null)country = lc.getCountry();
				if(lc!=null)language = lc.getLanguage();
				appVersion = instance.getAppVersion(ctx);
				osVersion = instance.getOSVersion();
				WindowManager wm = (WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE);
				Display d = wm.getDefaultDisplay();
				// Puts the short side first regardless of orientation; for example, a 1920 by 1080
				// landscape display gives "1080X1920".
				if(d.getWidth() < d.getHeight()){
					resolution = d.getWidth()+"X"+d.getHeight();
				}else{
					resolution = d.getHeight()+"X"+d.getWidth();
				}
				Log.e(TAG, "First loaded. ==================================================");
				Log.e(TAG, "udid : " + udid);
				Log.e(TAG, "country : " + country);
				Log.e(TAG, "==================================================");
				isLoaded = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Tries sources in order until one hashes to a non-empty value: the Wi-Fi MAC, the telephony
	 * device ID, the ro.serialno system property read by reflection, then ANDROID_ID. md5 turns
	 * null or empty input into "", which is what moves the chain on. If every source is empty, the
	 * result is "".
	 */
	private String getUdid(){
		String udid = md5(getMacAddress(ctx));
		if(udid.equals("")){
			TelephonyManager tManager = (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
			String rst = null;
			try{
				// Exceptions such as a SecurityException without the phone-state permission are
				// swallowed so the chain continues.
				rst = tManager.getDeviceId();
			}catch(Exception e){
			}
		    if(rst==null)rst="";
			udid = md5(rst);
		}
		
		if(udid.equals("")){
			String rst = null;
			try {
		     // SystemProperties is not public API, so it is reached by reflection; any failure
		     // leaves rst null.
		     Class<?> c = Class.forName("android.os.SystemProperties");
		     Method get = c.getMethod("get", String.class);
		     rst = (String) get.invoke(c, "ro.serialno");
			}catch (Exception e) {}
			udid = md5(rst);
			
		}
		if(udid.equals("")){
		    String rst = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		    if(rst==null)rst="";
			udid = md5(rst);
		}
		return udid;
	}
	
	private String getMacAddress(Context ctx) {
		WifiManager wifiManager = (WifiManager)ctx.getSystemService(Context.WIFI_SERVICE);
		String macaddress = "";
		try{
			WifiInfo info = wifiManager.getConnectionInfo();

			macaddress = info.getMacAddress();
			// Android 6 and later give every app this fixed address instead of the device's own.
			if ("02:00:00:00:00:00".equals(macaddress)) macaddress = "";
		} catch (Exception e) {
		}
		return macaddress;
	}
	
	/**
	 * Produces 32 uppercase hex digits of the MD5 of the string, or "" for null or empty input.
	 */
	private String md5(String inpara) {
		if(inpara==null || inpara.equalsIgnoreCase("")) return "";
		byte[] bpara = new byte[inpara.length()]; int i;
      for (i = 0; i < inpara.length(); i++) {
         // Each char keeps only its low 8 bits; for example, 'A' (0x41) stays 0x41, while chars
         // above 0xFF lose their high byte.
         bpara[i] = (byte) (inpara.charAt(i) & 0xff);
     }
      
      MessageDigest md5er;
      byte[] rethash;
      try {
         md5er = MessageDigest.getInstance("MD5");
         rethash = md5er.digest(bpara);
      } catch (GeneralSecurityException e) {
         // Every Java platform must provide MD5, so the checked exception is rethrown unchecked
         // rather than handled.
         throw new RuntimeException(e);
      }
      StringBuffer r = new StringBuffer(32);
      for (i = 0; i < rethash.length; ++i) {
         final String x = Integer.toHexString(rethash[i] & 0xFF).toUpperCase();
         // Pads single hex digits to keep two characters per byte; for example, byte 0x0A gives
         // "A", which is written as "0A".
         if (x.length() < 2) r.append("0");
         r.append(x);
      }
      return r.toString();
	}
	
	
	/**
	 * Returns versionName capped at 100 characters, or "" when it is null or the package lookup
	 * fails.
	 */
	private String getAppVersion(Context ctx) {
		String appVersion = "";
		try {
			appVersion = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
			 if(appVersion == null) appVersion = "";
			 if(appVersion.length()>100){
				 appVersion = appVersion.substring(0, 100);
			 }
		} catch (Exception e) {}
		return appVersion;
	}
	/**
	 * Applies the same null and 100-character rules as getAppVersion to the OS release string.
	 */
	private String getOSVersion() {
		String osVersion = "";
		try {
			osVersion = Build.VERSION.RELEASE;
			 if(osVersion == null) osVersion = "";
			 if(osVersion.length()>100){
				 osVersion = osVersion.substring(0, 100);
			 }
		} catch (Exception e) {}
		return osVersion;
	}
	
	
}
