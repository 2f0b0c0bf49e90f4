/*
 * Static helpers for an Activity: shutting the app down after notifying native code, setting
 * full-screen and keep-awake window flags, and choosing a directory for extracted files. That
 * directory ends with a separator, is on external storage where possible, and falls back to
 * internal app storage.
 */
package com.eltavan.libraryInterface;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.view.WindowManager;

import com.eltavan.network.Natives;

import java.io.File;

public class hdUtil {
	private hdUtil() {}

	/**
	 * Called on the activity handler's thread. The native OnDestroy runs here, before the process
	 * is killed.
	 */
	public static void DestroyApplication(final Activity activity) {
		Natives.OnDestroy();

		activity.moveTaskToBack(true);
		activity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
		ActivityManager am = (ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE);
		am.restartPackage(activity.getPackageName());
	}

	public static void SetDefaultScreenMode(Activity activity) {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
    public static String GetExtractPath(Activity activity, String appName) {
        String extractPath = GetSdcardStoragePath(appName);
        
        // A null here means external storage is not mounted or the folder could not be created.
        if(extractPath==null) {
            extractPath = GetSystemStoragePath(activity);
        }
        
        return extractPath;
    }
    
    public static String GetSystemStoragePath(Activity activity) {
        // The path is built from the package name rather than asked from the Context; a package p
        // gives /data/data/p/files/.
        String retPath = "/data/data/" + activity.getPackageName() + File.separator + "files" + File.separator;
        return retPath;
    }
    
    public static String GetSdcardStoragePath(String appName) {
        String extractPath;
        
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            extractPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            if (extractPath != null) {
                extractPath = extractPath + File.separator + appName + File.separator;
                
                File dir = new File(extractPath);
                // mkdir creates only the last level, which is enough because its parent is the
                // external storage root; an existing folder is reused.
                if (!dir.exists() && !dir.mkdir()) {
                    extractPath = null;
                }
            }
        } else {
            extractPath = null;
        }       
        
        return extractPath;
    }
}
