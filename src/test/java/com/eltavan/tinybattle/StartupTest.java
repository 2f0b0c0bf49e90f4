/*
 * Boots the game through Phone and checks start-up unpacking, the native life-cycle calls and
 * input handling. Engine.calls shows what reached the native game, and the files under
 * Intro.mResourcePath show what was unpacked. unpackDialogs counts the ProgressDialogs shown so
 * far, which the tests use as the number of unpack runs. That count lets the second test tell
 * whether a launch unpacked again. lifeCycle keeps only the seven life-cycle names, in call order,
 * so other native calls don't disturb the list comparisons.
 */
package com.eltavan.tinybattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.eltavan.host.Engine;
import com.eltavan.host.Phone;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Start-up, the game screen's life cycle, input. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Engine.class, Engine.Sound.class})
public class StartupTest {

	static int unpackDialogs() {
		int n = 0;
		// ShadowDialog keeps every dialog shown during the test, so the count only grows across
		// launches in one test.
		for (Object d : ShadowDialog.getShownDialogs())
			n += d instanceof ProgressDialog ? 1 : 0;
		return n;
	}

	static File res(String name) {
		return new File(Intro.mResourcePath, name);
	}

	@Test
	public void startUpUnpacksAndHandsOnTheLink() throws Exception {
		TinyActivity game = Phone.boot("everygame:/c1/p9");
		assertEquals(1, unpackDialogs());
		// res.zip's folders are flattened into the resource folder; finish.txt holds the version.
		assertTrue(res("bgm.hgg").isFile() && res("bg.png").isFile());
		// Arrays.toString of a single byte n gives "[n]", so this proves finish.txt is exactly one
		// byte equal to the version code.
		assertEquals("[" + Intro.m_nVersionCode + "]", Arrays.toString(Files.readAllBytes(res("finish.txt").toPath())));
		// The two path parts of the link reach the game as a JSON extra with cid and pcode.
		assertEquals("{\"cid\":\"c1\",\"pcode\":\"p9\"}", game.getIntent().getStringExtra("data"));
		assertTrue(game.m_bEventExist);

		// A link without its pcode starts the game with no event.
		Phone.run("launch everygame:/c1");
		assertNull(((TinyActivity) Phone.top()).getIntent().getStringExtra("data"));
	}

	@Test
	public void unpacksAgainOnlyForAnotherVersion() throws Exception {
		Phone.boot(null);
		// Deleting a file does not trigger unpacking: finish.txt still holds the current version,
		// so the count stays 1 and bg.png stays missing.
		res("bg.png").delete();
		Phone.run("launch");
		assertEquals(1, unpackDialogs());
		assertFalse(res("bg.png").exists());

		// Writing one less than the version code as the single byte makes the next launch unpack
		// again, which restores bg.png and rewrites the marker.
		Files.write(res("finish.txt").toPath(), new byte[] {(byte) (Intro.m_nVersionCode - 1)});
		Phone.run("launch");
		assertEquals(2, unpackDialogs());
		assertTrue(res("bg.png").isFile());
		assertEquals(Intro.m_nVersionCode, Files.readAllBytes(res("finish.txt").toPath())[0]);
	}

	static List<String> lifeCycle() {
		List<String> seen = new ArrayList<String>();
		List<String> names = Arrays.asList("OnLibraryInitialized", "SetResourcePath", "SetFilePath", "OnGameResume",
				"OnGameInitialize", "OnGameUpdate", "OnGamePause");
		// Engine.calls is a synchronizedList, and iterating one requires holding its lock by hand.
		synchronized (Engine.calls) {
			for (Engine.Call c : Engine.calls)
				if (names.contains(c.name))
					seen.add(c.name);
		}
		return seen;
	}

	@Test
	public void gameScreenLifeCycle() throws Exception {
		Phone.boot(null);
		assertEquals(Arrays.asList("OnLibraryInitialized", "SetResourcePath", "SetFilePath", "OnGameResume",
				"OnGameInitialize", "OnGameUpdate"), lifeCycle());
		// The native game gets the same two paths Intro exposes, and the file path already exists
		// as a folder.
		assertEquals(Intro.mResourcePath, Engine.named("SetResourcePath").get(0).args[0]);
		assertTrue(res("bgm.hgg").isFile());
		assertEquals(Intro.mFilePath, Engine.named("SetFilePath").get(0).args[0]);
		assertTrue(new File(Intro.mFilePath).isDirectory());

		Engine.calls.clear();
		Phone.run("pause");
		Phone.run("resume");
		assertEquals(Arrays.asList("OnGamePause", "OnGameResume"), lifeCycle());

		// Behind the lock screen the game resumes only once the user is present.
		Engine.calls.clear();
		Phone.run("lock");
		Phone.run("pause");
		Phone.run("resume");
		assertEquals(Arrays.asList("OnGamePause"), lifeCycle());
		Phone.run("unlock");
		assertEquals(Arrays.asList("OnGamePause", "OnGameResume"), lifeCycle());
	}

	@Test
	public void touchBackAndVolumeKeys() throws Exception {
		Phone.boot(null);
		Phone.run("touch down 10 20");
		Phone.run("touch move 12 22");
		Phone.run("touch up 12 22");
		// The second argument carries 1, 0 and 2 for down, move and up, while the first stays 1.
		assertEquals("[OnGameTouchEvent(1, 1, 10.0, 20.0), OnGameTouchEvent(1, 0, 12.0, 22.0), OnGameTouchEvent(1, 2, 12.0, 22.0)]",
				Engine.named("OnGameTouchEvent").toString());
		Phone.run("key back");
		assertEquals(1, Engine.named("OnGameBack").size());

		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		// The phone has the music volume up (Phone sets it), so it can go up and down.
		int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		Phone.run("key volume_up");
		// Each volume key press moves the music stream by exactly one step.
		assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		Phone.run("key volume_down");
		assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	/** A touch event with pointers 0..count-1 down (pointer i at x = 10 + 100 * i); index is the acting pointer. */
	static void touch(int action, int index, int count, int y) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = 10 + 100 * i;
			coords[i].y = y;
		}
		long now = SystemClock.uptimeMillis();
		// The acting pointer's index is shifted into the action bits, as Android packs
		// ACTION_POINTER_DOWN and ACTION_POINTER_UP. For index 0 the action value is unchanged.
		Phone.top().dispatchTouchEvent(MotionEvent.obtain(now, now, action | index << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
				count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		// Settling after each dispatch lets the event reach the game before the next one is built.
		Phone.settle();
	}

	@Test
	public void onlyTheFirstPointerIsTracked() throws Exception {
		Phone.boot(null);
		touch(MotionEvent.ACTION_DOWN, 0, 1, 1);
		touch(MotionEvent.ACTION_POINTER_DOWN, 1, 2, 2);
		touch(MotionEvent.ACTION_MOVE, 0, 2, 3);
		touch(MotionEvent.ACTION_POINTER_UP, 1, 2, 4);
		touch(MotionEvent.ACTION_UP, 0, 1, 5);
		touch(MotionEvent.ACTION_DOWN, 0, 1, 6);
		// POINTER_DOWN and POINTER_UP of the second finger produce nothing, and the move reports
		// pointer 0 at x 10 although two pointers are down. After the first finger lifts, a fresh
		// DOWN is tracked again.
		assertEquals("[OnGameTouchEvent(1, 1, 10.0, 1.0), OnGameTouchEvent(1, 0, 10.0, 3.0), OnGameTouchEvent(1, 2, 10.0, 5.0), "
				+ "OnGameTouchEvent(1, 1, 10.0, 6.0)]", Engine.named("OnGameTouchEvent").toString());
	}
}
