/*
 * Static entry points for native code. InitializeLibrary records the resource and file paths and
 * creates the hdSoundPlayer singleton, and every other call forwards to that singleton, doing
 * nothing or returning 0 until it exists. Integer flags from native code count as true only when
 * equal to 1, so 2 or -1 mean false. The native methods run the other way, telling native code
 * that the library is ready, handing back the paths, and reporting finished BGM play IDs.
 */
package com.eltavan.libraryInterface;

import android.content.Context;

public class hdNativeInterface {
	private static final String TAG = hdNativeInterface.class.getSimpleName();

	public static String m_resourcePath = null;
	public static String m_filePath = null;

	private hdNativeInterface() {}

	public static void InitializeLibrary(Context activity, String strResourcePath, String strFilePath) {
		// Any Exception here is swallowed, so a failure in one step silently skips the steps after
		// it, and native code then never gets OnLibraryInitialized.
		try {
			// The paths are stored before the player is created because hdMediaPlayer, hdSoundPool
			// and hdSoundPlayer prefix file names with m_resourcePath.
			m_resourcePath = strResourcePath;
			m_filePath = strFilePath;
			hdSoundPlayer.CreateInstance(activity);
		    OnLibraryInitialized();
			SetResourcePath(strResourcePath);
			SetFilePath(strFilePath);
		} catch (Exception e) {}
	}

	public static void LoadSoundFileFromRes(String strFileName) {
		if(null != hdSoundPlayer.GetInstance()) {
			hdSoundPlayer.GetInstance().LoadSoundFile(strFileName, false);
		}
	}
	
	public static void LoadSoundFileFromFilePath(String strFileName) {
		if(null != hdSoundPlayer.GetInstance()) {
			hdSoundPlayer.GetInstance().LoadSoundFile(strFileName, true);
		}
	}

	public static void SetBGMEnable(int bEnable) {
		if (null != hdSoundPlayer.GetInstance()) {
			hdSoundPlayer.GetInstance().SetBGMEnable(1 == bEnable);
		}
	}

	public static void SetEFMEnable(int bEnable) {
		if (null != hdSoundPlayer.GetInstance()) {
			hdSoundPlayer.GetInstance().SetEFMEnable (1 == bEnable);
		}
	}

	public static int PlaySoundFromRes(int nOwner, String strFilePath, int bLoop, int bChkSameSnd, int bBGM) {
		int nReturn = 0;
		if (null != hdSoundPlayer.GetInstance()) {
			// Returns a play ID only for sounds started on a media-player channel; pool effects
			// and refused requests give 0.
			nReturn = hdSoundPlayer.GetInstance().PlaySoundFromRes(nOwner, strFilePath, 1 == bLoop, 1 == bChkSameSnd, 1 == bBGM);
		}
		return nReturn;
	}
	
	public static int PlaySoundFromFilePath(int nOwner, String strFilePath, int bLoop, int bChkSameSnd, int bBGM) {
		int nReturn = 0;
		if (null != hdSoundPlayer.GetInstance()) {
			nReturn = hdSoundPlayer.GetInstance().PlaySoundFromFilePath(nOwner, strFilePath, 1 == bLoop, 1 == bChkSameSnd, 1 == bBGM);
		}
		return nReturn;
	}

	public static void StopSound(int nPlayID) {
		if (null != hdSoundPlayer.GetInstance()) {
			hdSoundPlayer.GetInstance().StopSound(nPlayID);
		}
	}
	
	public static void StopAllSound() {
		if (null != hdSoundPlayer.GetInstance()) {
			hdSoundPlayer.GetInstance().StopAllSound();
		}
	}

	public static void PauseSound(int nPlayID) {
		if (null != hdSoundPlayer.GetInstance()) {
			hdSoundPlayer.GetInstance().PauseSound(nPlayID);
		}
	}

	public static void ResumeSound(int nPlayID) {
		if (null != hdSoundPlayer.GetInstance()) {
			hdSoundPlayer.GetInstance().ResumeSound(nPlayID);
		}
	}

	public static void SetBGMVolume(float fVolume) {
		if(null != hdSoundPlayer.GetInstance()) {
			hdSoundPlayer.GetInstance().SetBGMVolume(fVolume);
		}
	}

	public static void SetEFMVolume(float fVolume) {
		if(null != hdSoundPlayer.GetInstance()) {
			hdSoundPlayer.GetInstance().SetEFMVolume(fVolume);
		}
	}

	public static native void OnLibraryInitialized();
	/**
	 * Called from hdMediaPlayer.onCompletion, for BGM channels only.
	 */
	public static native void OnPlaySoundComplete(int nPlayID);
	private static native void SetResourcePath(String strResourcePath);
	private static native void SetFilePath(String strFilePath);
}
