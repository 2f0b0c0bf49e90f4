/*
 * Checks sound as driven by hdNativeInterface commands. Long sounds get MediaPlayer channels whose
 * ids pause, resume and stop them, and whose end is reported to the game. Effects go to a
 * SoundPool and return 0. File names become .hgg names, a same-sound check and a ten-channel limit
 * refuse plays, and a disabled category plays at volume zero.
 */
package com.eltavan.libraryInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.eltavan.host.Engine;
import com.eltavan.host.Phone;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowSoundPool;

/** Sound as the native game drives it through hdNativeInterface. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Engine.class, Engine.Sound.class})
public class SoundTest {

	/** Every MediaPlayer the channels create, oldest first. */
	private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

	@Before
	public void boot() throws Exception {
		Phone.boot(null);
		// Registered after boot, so the list holds only players created by the test's own plays.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	static int play(String args) throws Exception {
		// Returns the channel id. 0 means no MediaPlayer channel was taken, whether the sound went
		// to the SoundPool or was refused.
		return (Integer) Phone.run("hdNativeInterface.PlaySoundFromFilePath 0 " + args);
	}

	/** The SoundPool behind the effects (the app keeps it private). */
	static ShadowSoundPool pool() throws Exception {
		Object o = hdSoundPlayer.GetInstance();
		// Walks hdSoundPlayer's m_hdSoundPool, then that object's m_soundPool. Renaming either
		// field breaks this lookup.
		for (String name : new String[] {"m_hdSoundPool", "m_soundPool"}) {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			o = f.get(o);
		}
		return shadowOf((SoundPool) o);
	}

	static void idle(int ms) throws Exception {
		// Moves time on, so completions and playback can happen.
		Phone.run("wait " + ms);
	}

	@Test
	public void bgmPausesResumesAndReportsCompletionEffectsGoToSoundPool() throws Exception {
		int id = play("bgm.ogg 0 0 1");
		assertTrue(id > 0);
		ShadowMediaPlayer bgm = players.get(0);
		assertEquals(State.STARTED, bgm.getState());
		Phone.run("hdNativeInterface.PauseSound " + id);
		assertEquals(State.PAUSED, bgm.getState());
		// A paused sound does not finish, so no completion arrives while it waits.
		idle(2000);
		assertTrue(Engine.named("OnPlaySoundComplete").isEmpty());
		Phone.run("hdNativeInterface.ResumeSound " + id);
		idle(1000);
		// After resume, the end is reported once, with the id play returned.
		assertEquals("[OnPlaySoundComplete(" + id + ")]", Engine.named("OnPlaySoundComplete").toString());

		// A looping sound plays on until stopped; stopping releases its player.
		int loop = play("bgm.ogg 1 0 0");
		idle(3000);
		assertEquals(State.STARTED, players.get(1).getState());
		Phone.run("hdNativeInterface.StopSound " + loop);
		// Stopping moves the player to END, so it is released and not just paused.
		assertEquals(State.END, players.get(1).getState());

		// A short effect goes to the SoundPool, loaded from the resource path.
		assertEquals(0, play("bgm.ogg 0 0 0"));
		// 0 0 0 went to the SoundPool, and the played path ends in .hgg, not .ogg.
		assertTrue(pool().wasPathPlayed(hdNativeInterface.m_resourcePath + "bgm.hgg"));
	}

	@Test
	public void sameSoundCheckTenChannelsAndHggName() throws Exception {
		// A file that is not there plays nothing and takes no channel.
		assertEquals(0, play("missing.ogg 1 0 1"));
		// Drops any player the missing file made, so index 0 is the first real channel.
		players.clear();
		int first = play("bgm.ogg 1 0 1");
		// Everything from the first '.' becomes ".hgg": bgm.x.mp3 is the same sound as bgm.ogg.
		assertEquals(0, play("bgm.x.mp3 1 1 1"));
		assertEquals(State.STARTED, players.get(0).getState());
		for (int i = 2; i <= 10; i++)
			assertNotEquals(0, play("bgm.ogg 1 0 1"));
		// The first channel plus nine more fill all ten, so an eleventh play gets 0 until one is
		// stopped.
		assertEquals(0, play("bgm.ogg 1 0 1"));
		Phone.run("hdNativeInterface.StopSound " + first);
		assertNotEquals(0, play("bgm.ogg 1 0 1"));
	}

	@Test
	public void disabledCategoryPlaysAtVolumeZero() throws Exception {
		play("bgm.ogg 1 0 1");
		ShadowMediaPlayer bgm = players.get(0);
		assertTrue(bgm.getLeftVolume() > 0);
		float on = bgm.getLeftVolume();
		Phone.run("hdNativeInterface.SetBGMEnable 1");
		Phone.run("hdNativeInterface.SetBGMEnable 1");
		// Enabling twice changes nothing.
		assertEquals(on, bgm.getLeftVolume(), 0);
		Phone.run("hdNativeInterface.SetBGMEnable 0");
		// Disabling turns down a sound that is already playing, not only later ones.
		assertEquals(0f, bgm.getLeftVolume(), 0);
		assertEquals(0f, hdSoundPlayer.GetInstance().AdjustSoundVolume(true), 0);

		play("bgm.ogg 0 0 0");
		Phone.run("hdNativeInterface.SetEFMEnable 0");
		play("bgm.ogg 0 0 0");
		List<ShadowSoundPool.Playback> effects = pool().getPathPlaybacks(hdNativeInterface.m_resourcePath + "bgm.hgg");
		assertTrue(effects.get(0).leftVolume > 0);
		// The first effect played before SetEFMEnable 0 and kept its volume. The second played
		// after it, at 0.
		assertEquals(0f, effects.get(1).leftVolume, 0);
	}
}
