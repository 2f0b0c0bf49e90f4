/*
 * One SoundPool on the music stream, up to ten streams at once, plus two maps. One map keys by raw
 * resource ID and the other by path under hdNativeInterface.m_resourcePath, and each leads to the
 * sample ID that SoundPool.load returned. A sound counts as loaded as soon as its key is in a map.
 * PlaySound looks the key up and plays the sample once at rate 1.0 with equal left and right
 * volume; an unknown key plays nothing.
 */
package com.eltavan.libraryInterface;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class hdSoundPool {
	public static final int SoundPool_MaxStream = 10;
	
	private Context m_context;
	private SoundPool m_soundPool;
	private HashMap<Integer, Integer>	m_resMap;
	private HashMap<String, Integer>	m_resStrKeyMap;
	
	public hdSoundPool(Context context) {
		m_context = context;
		Init();
	}

	public boolean IsLoadedResource(int nResID) {
		return null != m_resMap.get(nResID);
	}

	public boolean IsLoadedResource(String strID) {
		return null != m_resStrKeyMap.get(strID);
	}

	private void Init() {
		m_soundPool = new SoundPool(SoundPool_MaxStream, AudioManager.STREAM_MUSIC, 0);
		m_resMap = new HashMap<Integer, Integer>();
		m_resStrKeyMap = new HashMap<String, Integer>();
	}

	public synchronized void LoadSoundFile(int nResID) {
		if(0 != nResID) {
			m_resMap.put(nResID, m_soundPool.load(m_context, nResID, 1));
		}
	}
	
	public synchronized void LoadSoundFile(String strFilePath) {
		if(null != strFilePath) {
			m_resStrKeyMap.put(strFilePath, m_soundPool.load(hdNativeInterface.m_resourcePath + strFilePath, 1));
		}
	}
	
	public synchronized void PlaySound(String strID, float fVolume) {
		Integer nSoundID = m_resStrKeyMap.get(strID);
		if (nSoundID != null) {
			m_soundPool.play(nSoundID, fVolume, fVolume, 0, 0, 1.0f);
		}
	}

	public synchronized void PlaySound(int nResID, float fVolume) {
		Integer nSoundID = m_resMap.get(nResID);
		if (nSoundID != null) {
			m_soundPool.play(nSoundID, fVolume, fVolume, 0, 0, 1.0f);
		}
	}
}
