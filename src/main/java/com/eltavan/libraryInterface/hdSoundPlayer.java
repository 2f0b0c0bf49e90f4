/*
 * Singleton sound manager used by the native bridge. Sounds flagged BGM or looping go to the first
 * idle one of ten hdMediaPlayer channels and return that channel's play ID. Other sounds are
 * one-shot effects played through a single hdSoundPool, loaded on first use and returned as 0, so
 * they cannot be stopped, paused or re-volumed by ID. Every volume passed down comes from
 * AdjustSoundVolume, which combines the category's enable flag and level with the system music
 * stream level. File names are cut at their first dot and given the ".hgg" ending before any
 * lookup.
 */
package com.eltavan.libraryInterface;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import java.io.File;
import java.io.InputStream;

public class hdSoundPlayer {
	static final String TAG = hdSoundPlayer.class.getSimpleName();

	/**
	 * A file of this many bytes or more is refused by the pool; such a non-looping effect stays
	 * unloaded and plays nothing.
	 */
	public static final int SoundPool_LimitLoadSize = 1024000;
	public static final int MediaPlayer_ChannelCount = 10;

	private static hdSoundPlayer m_instance = null;

	private Context			m_context = null;
	private AudioManager	m_audioManager;

	private float	m_fBGMVolume = 1.0f;
	private boolean	m_bBGMEnable = true;
	private float	m_fEFMVolume = 1.0f;
	private boolean	m_bEFMEnable = true;
	
	private hdMediaPlayer[] m_hdMediaPlayer = new hdMediaPlayer[MediaPlayer_ChannelCount];
	private hdSoundPool m_hdSoundPool = null;
	
	protected hdSoundPlayer(Context context) {
		m_context = context;
		m_audioManager = (AudioManager)m_context.getSystemService(Context.AUDIO_SERVICE);
		Init();
	}

	/**
	 * The first context wins; later calls return the existing instance unchanged.
	 */
	public static hdSoundPlayer CreateInstance(Context context) {
		if (null == m_instance) {
			m_instance = new hdSoundPlayer(context);
		}
		return m_instance;
	}

	public static hdSoundPlayer GetInstance() {
		return m_instance;
	}

	private void Init() {
		m_hdSoundPool = new hdSoundPool(m_context);
		for (int i = 0; i < MediaPlayer_ChannelCount; ++i) {
			m_hdMediaPlayer[i] = new hdMediaPlayer(m_context);
		}
	}

	// No resource lookup is done; always reports "not found".
	private int GetResourceID(String strResourceName) {
		int nResourceID = 0;
		return nResourceID;
	}

	public void LoadSoundFile(String strFilePath, boolean bFilePath) {
		// For example, "sfx/hit.wav" becomes "sfx/hit.hgg" and "a.b.ogg" becomes "a.hgg"; a name
		// with no dot makes substring throw StringIndexOutOfBoundsException.
		String strOggPath = strFilePath.substring(0, strFilePath.indexOf(".")) + ".hgg";

		if(bFilePath){
			File inFile = new File(hdNativeInterface.m_resourcePath + strOggPath);
			// A missing file has length 0, so it passes this check and goes to the pool.
			if (inFile.length() < SoundPool_LimitLoadSize) {
				m_hdSoundPool.LoadSoundFile(strOggPath);
			} else {
				Log.d(TAG, strOggPath + " : SoundPool Resource's Size Is Big!");
			}
		}else{
			int nResID = this.GetResourceID(strOggPath);
			if (0 != nResID) {
				InputStream Fstream = m_context.getResources().openRawResource(nResID);
				try {
					if (SoundPool_LimitLoadSize > Fstream.available()) {
						m_hdSoundPool.LoadSoundFile(nResID);
					} else {
						Log.d(TAG, strOggPath + " : SoundPool Resource's Size Is Big!");
					}
					Fstream.close();
				} catch (Exception e) {
					Log.d(TAG, strOggPath + " : Error Input Stream");
				}
			}
		}
	}

	public void SetBGMEnable(boolean bEnable) {
		m_bBGMEnable = bEnable;
		// Reapplying the stored level pushes either 0 or the restored volume to the BGM channels
		// that are already playing.
		SetBGMVolume(m_fBGMVolume);
	}

	public void SetEFMEnable(boolean bEnable) {
		m_bEFMEnable = bEnable;
		SetEFMVolume(m_fEFMVolume);
	}

	public int PlaySoundFromFilePath(int nOwner, String strFilePath, boolean bLoop, boolean bChkSameSnd, boolean bBGM) {
		int nReturn = 0;
		String strOggPath = strFilePath.substring(0, strFilePath.indexOf(".")) + ".hgg";

		if (bBGM || bLoop) {
			// With bChkSameSnd set, a request returns 0 while any channel is still playing or
			// paused on the same converted path.
			if (bChkSameSnd) {
				for (int i = 0; i < MediaPlayer_ChannelCount; ++i) {
					if (strOggPath.equals(m_hdMediaPlayer[i].m_strID) && m_hdMediaPlayer[i].IsPlaying()) {
						return nReturn = 0;
					}
				}
			}
			for (int i = 0; i < MediaPlayer_ChannelCount; ++i) {
				// If PlaySound throws, the break is skipped and the next idle channel is tried;
				// with all ten channels busy, the result stays 0.
				if (m_hdMediaPlayer[i].IsPlaying() == false) {
					try {
						nReturn = m_hdMediaPlayer[i].PlaySound(strOggPath, AdjustSoundVolume(bBGM), bBGM, bLoop);
						break;
					} catch (Exception e) {
						Log.d(TAG, strOggPath + " : MediaPlayer Play Failed");
					}
				}
			}
		} else {
			if (false == m_hdSoundPool.IsLoadedResource(strOggPath)) {
				// LoadSoundFile converts the name again, which leaves an already converted path
				// unchanged as long as its only dot is the extension's.
				LoadSoundFile(strOggPath, true);
			}
			if (m_hdSoundPool.IsLoadedResource(strOggPath)) {
				try {
					m_hdSoundPool.PlaySound(strOggPath, AdjustSoundVolume(false));
				} catch (Exception e) {
					Log.d(TAG, strOggPath + " : SoundPool Play Failed");
				}
			}
		}
		return nReturn;
	}

	public int PlaySoundFromRes(int nOwner, String strFilePath, boolean bLoop, boolean bChkSameSnd, boolean bBGM) {
		int nReturn = 0;
		int nResID = GetResourceID(strFilePath);

		if (0 != nResID) {
			if (bBGM || bLoop) {
				if (bChkSameSnd) {
					for (int i = 0; i < MediaPlayer_ChannelCount; ++i) {
						if (m_hdMediaPlayer[i].m_nResID == nResID && m_hdMediaPlayer[i].IsPlaying()) {
							return nReturn = 0;
						}
					}
				}
				for (int i = 0; i < MediaPlayer_ChannelCount; ++i) {
					if (m_hdMediaPlayer[i].IsPlaying() == false) {
						try {
							nReturn = m_hdMediaPlayer[i].PlaySound(nResID, AdjustSoundVolume(bBGM), bBGM, bLoop);
							break;
						} catch (Exception e) {
							Log.d(TAG, strFilePath + " : MediaPlayer Play Failed");
						}
					}
				}
			} else {
				if (false == m_hdSoundPool.IsLoadedResource(nResID)) {
					LoadSoundFile(strFilePath, false);
				}
				if (m_hdSoundPool.IsLoadedResource(nResID)) {
					try {
						m_hdSoundPool.PlaySound(nResID, AdjustSoundVolume(false));
					} catch (Exception e) {
						Log.d(TAG, strFilePath + " : SoundPool Play Failed");
					}
				}
			}
		}
		return nReturn;
	}

	public void StopSound(int nPlayID) {
		for (int i = 0; i < MediaPlayer_ChannelCount; ++i) {
			// An ID of 0 matches the first idle channel, whose StopSound does nothing because it
			// checks for a nonzero ID.
			if (m_hdMediaPlayer[i].m_nPlayID == nPlayID) {
				m_hdMediaPlayer[i].StopSound();
				break;
			}
		}
	}

	public void StopAllSound() {
		for(int i = 0; i < MediaPlayer_ChannelCount; ++i) {
			// Only media-player channels are stopped; effects already playing in the pool keep
			// playing.
			m_hdMediaPlayer[i].StopSound();
		}
	}

    public void PauseSound(int nPlayID) {		
		for (int i = 0; i < MediaPlayer_ChannelCount; ++i) {
			if (m_hdMediaPlayer[i].m_nPlayID == nPlayID) {
				m_hdMediaPlayer[i].PauseSound();
				break;
			}
		}
    }

    public void ResumeSound(int nPlayID) {		
		for (int i = 0; i < MediaPlayer_ChannelCount; ++i) {
			if (m_hdMediaPlayer[i].m_nPlayID == nPlayID) {
				m_hdMediaPlayer[i].ResumeSound();
				break;
			}
		}
    }

	public void SetBGMVolume(float fVolume) {
		m_fBGMVolume = fVolume;
		// m_bBGM stays set on channels after they go idle; SetSoundVolume ignores those channels.
		for (int i = 0; i < MediaPlayer_ChannelCount; ++i) {
			if (m_hdMediaPlayer[i].m_bBGM) {
				m_hdMediaPlayer[i].SetSoundVolume(AdjustSoundVolume(true));
			}
		}
	}

	public void SetEFMVolume(float fVolume) {
		m_fEFMVolume = fVolume;
		for (int i = 0; i < MediaPlayer_ChannelCount; ++i) {
			// Looping effects live on channels with m_bBGM false, so this call reaches them;
			// one-shot pool effects already playing keep their volume.
			if (m_hdMediaPlayer[i].m_bBGM == false) {
				m_hdMediaPlayer[i].SetSoundVolume(AdjustSoundVolume(false));
			}
		}
	}

	public float AdjustSoundVolume(boolean bBgm) {
		float fVolume = 0.0f;
		// The result is 0 when the sound's category is disabled. Otherwise, for example, a BGM
		// level of 0.6 with the music stream at 5 of 15 gives 0.6 times 5/15 = 0.2.
		if (!(bBgm && !m_bBGMEnable || !bBgm && !m_bEFMEnable)) {
			fVolume = (bBgm)? m_fBGMVolume : m_fEFMVolume;
	        fVolume *= GetAudioManagerVolumeRatio();
		}
		return fVolume;
	}

	public boolean IsSlientMode() {
		boolean bRet = false;
		
		int mode = m_audioManager.getRingerMode();
		int volume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		
		// The mode counts as silent when the music stream is at 0 or the ringer is set to silent
		// or vibrate; either condition alone is enough.
		if(volume == 0){
			bRet = true;
		}
		
		switch(mode){
		case AudioManager.RINGER_MODE_SILENT:
		case AudioManager.RINGER_MODE_VIBRATE:
			bRet = true;
		}
		
		return bRet;
	}

    public float GetAudioManagerVolumeRatio() {
        float originalVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = m_audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Both values are floats, so 5 of 15 gives about 0.333 rather than the integer 0.
        return originalVolume / maxVolume;
    }

    public void SetMediaVolumeUp() {
		// Moves the music stream one step and shows the system volume UI; later plays pick up the
		// new level through GetAudioManagerVolumeRatio, but channels already playing do not.
		m_audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
    }
    
    public void SetMediaVolumeDown() {
		m_audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }
}
