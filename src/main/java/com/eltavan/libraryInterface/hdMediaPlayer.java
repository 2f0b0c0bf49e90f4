/*
 * One reusable playback channel around an Android MediaPlayer. A PlaySound overload loads a raw
 * resource or a file under hdNativeInterface.m_resourcePath, records what it holds, and starts it
 * with a fresh play ID. Reset releases the player and returns the channel to idle; StopSound, load
 * failure and natural completion all end there. hdSoundPlayer uses IsPlaying to find free
 * channels, and matches m_nPlayID and m_strID to address them. A completed BGM sound is reported
 * to native code by its play ID before the reset.
 */
package com.eltavan.libraryInterface;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

public class hdMediaPlayer implements MediaPlayer.OnCompletionListener {
	static final String TAG = hdMediaPlayer.class.getSimpleName();

	private Context m_context;
	private MediaPlayer m_player;
	
	public int m_nPlayID = 0;
	public int m_nResID = 0;
	public String m_strID = null;
	public boolean m_bBGM = false;
	public boolean m_bLoop = false;
	public boolean m_bComplete = true;

	/**
	 * Shared by all channels and pre-incremented, so the first ID handed out is 2 and 0 is left to
	 * mean no sound.
	 */
	private static int m_nPlayIDSeq = 1;

	public hdMediaPlayer(Context context) {
		m_context = context;
		Reset();
	}

	private synchronized void LoadSoundFile(int nResID) {
		if (nResID != 0) {
			Reset();
			// MediaPlayer.create returns an already prepared player, or null on failure, in which
			// case PlaySound returns 0.
			m_player = MediaPlayer.create(m_context, nResID);
		}
	}
	
	private synchronized void LoadSoundFile(String strFilePath) {
		if(strFilePath != null){	
			Reset();
			m_player = new MediaPlayer();
			try
			{
				FileInputStream FStream = new FileInputStream(hdNativeInterface.m_resourcePath + strFilePath);
				FileDescriptor dFile = FStream.getFD();
	
				m_player.setDataSource(dFile);
				// setDataSource has already taken the descriptor, so the stream can be closed
				// before prepare.
				FStream.close();
				m_player.prepare();
			}
			catch(IOException e)
			{	
				Log.d( TAG, strFilePath + " : Mediaplayer LoadFail!" );
				// No player is left, so PlaySound returns 0 and the channel stays idle.
				Reset();
			}
		}
	}

	private synchronized int PlaySound(float fVolume, boolean bBgm, boolean bLoop) {
		int nReturn = 0;
		if (null != m_player) {
			m_bBGM = bBgm;
			m_bComplete = false;
			m_bLoop = bLoop;
			m_player.setOnCompletionListener(this);
			// The ID must be set before SetSoundVolume, whose guard ignores a channel with ID 0.
			m_nPlayID = ++m_nPlayIDSeq;

    		SetSoundVolume(fVolume);
    		m_player.setLooping(bLoop);
    	    m_player.start();

    	    nReturn = m_nPlayID;
		}
		return nReturn;
	}

	public synchronized int PlaySound(String strFilePath, float fVolume, boolean bBgm, boolean bLoop) {
		LoadSoundFile(strFilePath);
		if (null != m_player) {
			m_strID = strFilePath;
		}
		return PlaySound(fVolume, bBgm, bLoop);
	}

	public synchronized int PlaySound(int nResID, float fVolume, boolean bBgm, boolean bLoop) {
		LoadSoundFile(nResID);
		if (null != m_player) {
			m_nResID = nResID;
		}
		return PlaySound(fVolume, bBgm, bLoop);
	}

	public boolean IsPlaying() {
		// A paused channel still counts as playing, because only completion or Reset sets
		// m_bComplete; looping players never complete, so they hold their channel until stopped.
		return null != m_player && 0 != m_nPlayID && false == m_bComplete;
	}

	public synchronized void StopSound() {
		if (null != m_player && 0 != m_nPlayID) {
    	    Reset();
		}
	}

    public synchronized void PauseSound() {
		if (null != m_player && 0 != m_nPlayID) {
			if (m_player.isPlaying()) {
		        m_player.pause();
			}
		}
    }

    public synchronized void ResumeSound() {
		if(null != m_player && 0 != m_nPlayID) {
			m_player.start();
		}
    }

	public void SetSoundVolume(float fVolume) {
		if (null != m_player && 0 != m_nPlayID) {
    		m_player.setVolume(fVolume, fVolume);
		}
	}

	public void Reset() {
		if (null != m_player) {
			if (m_player.isPlaying()) {
				m_player.stop();
			}
			m_player.release();
			m_player = null;
		}
		m_strID = null;
		m_nResID = 0;
		m_nPlayID = 0;
		m_bLoop = false;
		m_bComplete = true;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (m_bBGM) {
			hdNativeInterface.OnPlaySoundComplete(m_nPlayID);
		}
		// Reset does not clear m_bBGM, so the flag survives until the next PlaySound;
		// SetSoundVolume does nothing on the idle channel.
		Reset();
	}
}
