package com.eltavan.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.eltavan.inmobi.jhInmobiIncentivised;
import com.eltavan.kakao.MyKakaoManager;
import com.eltavan.libraryInterface.hdNativeInterface;
import com.eltavan.network.Natives;
import com.eltavan.tinybattle.Intro;
import com.eltavan.tinybattle.TinyActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The phone under Robolectric, for the start (stubs/start) and the tests: it prepares storage as a
 * phone has it, starts the game-server and store stand-ins, launches Intro as the launcher does and
 * follows it to TinyActivity, then acts as the native game and the device: each line of input is a
 * static call into Natives or hdNativeInterface, or a device action. It runs the app's own
 * activities that the app starts, and prints every intent for another app, toast and dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Engine.class, Engine.Sound.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {

	public static GameServer server;
	/** The app's activities that run, the top one last. */
	public static final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	/** What was started in other apps, as printed ("VIEW http://…"), oldest first. */
	public static final List<String> started = new ArrayList<String>();
	private static int toastsSeen, dialogsSeen;
	private static final Set<String> saved = new HashSet<String>();

	public static void main(String[] args) {
		if (args.length > 0)
			System.setProperty("phone.link", args[0]);
		Result result = new JUnitCore().run(Request.method(Phone.class, "session"));
		for (Failure f : result.getFailures())
			System.err.println(f.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void session() throws Exception {
		boot(System.getProperty("phone.link"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !ended(); ) {
			if (!line.trim().isEmpty()) {
				try {
					run(line.trim());
				} catch (Exception e) {
					System.out.println("error " + e);
				}
			}
		}
	}

	/** Prepares the phone, launches Intro (with the link as its data) and returns the game screen it opens. */
	public static TinyActivity boot(String link) throws Exception {
		stack.clear();
		started.clear();
		toastsSeen = 0;
		dialogsSeen = 0;
		saved.clear();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).mkdirs();
		String edition = System.getProperty("phone.package");
		if (edition != null)
			install(edition);
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		new File("/data/data/" + pkg).mkdirs();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
				.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
		if (server != null)
			server.stop();
		server = GameServer.start(null);
		server.pointAppHere();
		Store.install();
		return launch(link);
	}

	/**
	 * The launcher starts Intro again: the app's activities end and it starts as a new process on
	 * the same phone, its storage kept. Returns the game screen that Intro opens.
	 */
	public static TinyActivity launch(String link) throws Exception {
		for (int i = stack.size() - 1; i >= 0; i--)
			stack.get(i).close();
		stack.clear();
		freshProcess();
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		Intent launch = link == null ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				: new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
		launch.setClassName(pkg, Intro.class.getName());
		ActivityController<Intro> intro = Robolectric.buildActivity(Intro.class, launch).setup();
		stack.add(intro);
		// Intro unpacks on a worker thread, then posts the switch to the game screen.
		if (!await(() -> shadowOf(intro.get()).peekNextStartedActivity() != null, 30))
			throw new AssertionError("Intro did not open the game screen");
		settle();
		TinyActivity game = (TinyActivity) top();
		// The GL thread stand-in: the surface appears and one frame is drawn.
		game.m_hdSurfaceView.onSurfaceCreated(null, null);
		game.m_hdSurfaceView.onSurfaceChanged(null, TinyActivity.m_nDevWidth, TinyActivity.m_nDevHeight);
		game.m_hdSurfaceView.onDrawFrame(null);
		return game;
	}

	/**
	 * Installs the app under another package name, as its editions are (e.g. com.jalbevel.everygame.fb,
	 * the Facebook edition, which the app tells by its package name).
	 */
	static void install(String edition) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
		PackageInfo copy = new PackageInfo();
		copy.packageName = edition;
		copy.versionName = info.versionName;
		shadowOf(app.getPackageManager()).installPackage(copy);
		ReflectionHelpers.setField(ReflectionHelpers.getField(((android.app.Application) app).getBaseContext(), "mPackageInfo"), "mPackageName", edition);
	}

	/** A launch starts a new process: no static state is left from an earlier run in this JVM. */
	static void freshProcess() throws Exception {
		String[] singletons = {"com.eltavan.network.hjNetMgr", "com.eltavan.network.jhNoticeMgr",
				"com.eltavan.network.jhSNSWebLink", "com.eltavan.network.hjTextImg", "com.eltavan.network.hjPhoto",
				"com.eltavan.network.Flurry", "com.eltavan.libraryInterface.hdSoundPlayer",
				"com.eltavan.inmobi.jhInmobiMgr", "com.eltavan.igaworks.IgaworksMgr", "com.jalbevel.facebook.FacebookMgr",
				"com.jalbevel.google.GoogleMgr", "obdadex.android.ObdadexAgent"};
		for (String name : singletons) {
			Class<?> c = Class.forName(name);
			for (Field f : c.getDeclaredFields())
				if (f.getType() == c && Modifier.isStatic(f.getModifiers())) {
					f.setAccessible(true);
					f.set(null, null);
				}
		}
		Field kakao = MyKakaoManager.class.getDeclaredField("kakao");
		kakao.setAccessible(true);
		kakao.set(null, null);
		Natives.ClearOnlyParams();
		Natives.m_arrFriendList.clear();
		Natives.m_arrAcceptedMsgList.clear();
		Natives.m_arrEquipItemList.clear();
		Natives.m_arrEquipGameList.clear();
		Natives.m_arrInvitedFriendList.clear();
		Natives._buyItem = "NONE";
		Natives.m_strCSUrl = null;
		TinyActivity.m_Instance = null;
		TinyActivity.mWebView = null;
		TinyActivity.isReward = false;
		TinyActivity.APP_TYPE = TinyActivity.APP_TYPE_KAKAO;
		TinyActivity.m_orderID = null;
		TinyActivity.m_bIABRunning = false;
		TinyActivity.nPointerId = -1;
		jhInmobiIncentivised.myGem = 0;
		obdadex.android.DeviceInfo.isLoaded = false;
		Engine.calls.clear();
	}

	public static Activity top() {
		return stack.get(stack.size() - 1).get();
	}

	public static boolean ended() {
		return ShadowProcess.wasKilled(android.os.Process.myPid());
	}

	/** Runs one line of input, then lets the phone settle. Returns what a call returned. */
	public static Object run(String line) throws Exception {
		List<String> w = words(line);
		String cmd = w.get(0);
		Object result = null;
		if (cmd.startsWith("Natives.") || cmd.startsWith("hdNativeInterface.")) {
			Class<?> c = cmd.startsWith("Natives.") ? Natives.class : hdNativeInterface.class;
			result = call(c, cmd.substring(cmd.indexOf('.') + 1), w.subList(1, w.size()));
		} else if (cmd.equals("touch")) {
			int action = Arrays.asList("down", "up", "move").indexOf(w.get(1));
			long now = SystemClock.uptimeMillis();
			top().dispatchTouchEvent(MotionEvent.obtain(now, now, action, Float.parseFloat(w.get(2)), Float.parseFloat(w.get(3)), 0));
		} else if (cmd.equals("key")) {
			int code = w.get(1).equals("back") ? KeyEvent.KEYCODE_BACK
					: w.get(1).equals("volume_up") ? KeyEvent.KEYCODE_VOLUME_UP : KeyEvent.KEYCODE_VOLUME_DOWN;
			top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
			top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		} else if (cmd.equals("pause")) {
			stack.get(stack.size() - 1).pause();
		} else if (cmd.equals("resume")) {
			stack.get(stack.size() - 1).resume();
		} else if (cmd.equals("launch")) {
			launch(w.size() > 1 ? w.get(1) : null);
		} else if (cmd.equals("lock") || cmd.equals("unlock")) {
			Context app = RuntimeEnvironment.getApplication();
			ShadowKeyguardManager keyguard = shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE));
			keyguard.setinRestrictedInputMode(cmd.equals("lock"));
			keyguard.setKeyguardLocked(cmd.equals("lock"));
			if (cmd.equals("unlock"))
				app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		} else if (cmd.equals("wait")) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(w.get(1))));
		} else if (cmd.equals("referrer")) {
			// The store's broadcast after an install; the app sends its install event on a thread.
			Context app = RuntimeEnvironment.getApplication();
			int posts = server.posted.size();
			app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
					.putExtra("referrer", line.substring(cmd.length()).trim()));
			await(() -> server.posted.size() > posts, 10);
		} else if (cmd.equals("dialog")) {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			d.getButton(w.get(1).equals("ok") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		} else {
			throw new IllegalArgumentException("unknown input: " + line);
		}
		settle();
		return result;
	}

	/** Idles the main looper until the condition holds, for at most that many seconds of real time. */
	static boolean await(BooleanSupplier done, int seconds) throws InterruptedException {
		for (long end = System.nanoTime() + seconds * 1_000_000_000L; !done.getAsBoolean(); Thread.sleep(10)) {
			if (System.nanoTime() > end)
				return false;
			shadowOf(Looper.getMainLooper()).idle();
		}
		return true;
	}

	/** A static call by name, its arguments converted by the parameter types. */
	static Object call(Class<?> c, String name, List<String> args) throws Exception {
		for (Method m : c.getMethods()) {
			if (!m.getName().equals(name) || m.getParameterCount() != args.size())
				continue;
			Class<?>[] types = m.getParameterTypes();
			Object[] values = new Object[types.length];
			for (int i = 0; i < types.length; i++)
				values[i] = convert(types[i], args.get(i));
			Object result = m.invoke(null, values);
			if (m.getReturnType() != void.class)
				System.out.println("= " + Engine.show(result));
			return result;
		}
		throw new NoSuchMethodException(c.getSimpleName() + "." + name + " with " + args.size() + " arguments");
	}

	static Object convert(Class<?> t, String s) {
		if (t == int.class) return Integer.parseInt(s);
		if (t == long.class) return Long.parseLong(s);
		if (t == float.class) return Float.parseFloat(s);
		if (t == double.class) return Double.parseDouble(s);
		if (t == boolean.class) return Boolean.parseBoolean(s);
		if (t == byte[].class) return s.getBytes();
		if (t == int[].class) return Arrays.stream(s.split(",")).mapToInt(x -> Integer.parseInt(x.trim())).toArray();
		return s;
	}

	/** Splits a line at spaces; double quotes keep spaces inside one word. */
	static List<String> words(String line) {
		List<String> w = new ArrayList<String>();
		StringBuilder sb = new StringBuilder();
		boolean quoted = false, any = false;
		for (char ch : line.toCharArray()) {
			if (ch == '"') {
				quoted = !quoted;
				any = true;
			} else if (ch == ' ' && !quoted) {
				if (any)
					w.add(sb.toString());
				sb.setLength(0);
				any = false;
			} else {
				sb.append(ch);
				any = true;
			}
		}
		if (any)
			w.add(sb.toString());
		return w;
	}

	/**
	 * Runs the main looper until idle, as a phone would go on: opens the app's own activities that
	 * were started (pausing the one below), closes finished ones (resuming the one below), and prints
	 * intents for other apps, toasts and dialogs.
	 */
	public static void settle() {
		for (boolean again = true; again; ) {
			again = false;
			shadowOf(Looper.getMainLooper()).idle();
			report();
			if (ended())
				return;
			for (ActivityController<? extends Activity> c : new ArrayList<ActivityController<? extends Activity>>(stack)) {
				// Robolectric hands the started intents back newest first.
				List<Intent> intents = new ArrayList<Intent>();
				for (Intent next; (next = shadowOf(c.get()).getNextStartedActivity()) != null; )
					intents.add(0, next);
				for (Intent next : intents)
					open(next);
				again |= !intents.isEmpty();
			}
			ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
			if (top.get().isFinishing()) {
				again = true;
				top.pause().stop().destroy();
				stack.remove(top);
				if (!stack.isEmpty())
					stack.get(stack.size() - 1).resume();
			}
		}
	}

	@SuppressWarnings("unchecked")
	static void open(Intent intent) {
		if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(top().getPackageName())) {
			try {
				Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
				ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
				if (!below.get().isFinishing())
					below.pause();
				System.out.println("opened " + c.getSimpleName() + (intent.getExtras() == null ? "" : " " + describe(intent).replaceFirst("^\\S+ ?", "")));
				stack.add(Robolectric.buildActivity(c, intent).setup());
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		} else {
			started.add(describe(intent));
			System.out.println("started " + describe(intent));
		}
	}

	static String describe(Intent intent) {
		if (Intent.ACTION_CHOOSER.equals(intent.getAction()))
			return "chooser " + describe((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT));
		StringBuilder sb = new StringBuilder(String.valueOf(intent.getAction()).replace("android.intent.action.", ""));
		if (intent.getData() != null)
			sb.append(' ').append(intent.getData());
		Bundle extras = intent.getExtras();
		if (extras != null)
			for (String k : extras.keySet()) {
				Object v = extras.get(k);
				sb.append(' ').append(k.replace("android.intent.extra.", "").toLowerCase()).append('=')
						.append(v instanceof Object[] ? Arrays.toString((Object[]) v) : v);
			}
		return sb.toString();
	}

	static void report() {
		File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		for (String name : dcim.list()) {
			if (saved.add(name)) {
				BitmapFactory.Options o = new BitmapFactory.Options();
				o.inJustDecodeBounds = true;
				try {
					byte[] b = Files.readAllBytes(new File(dcim, name).toPath());
					BitmapFactory.decodeByteArray(b, 0, b.length, o);
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
				System.out.println("saved DCIM/" + name + " " + o.outMimeType + " " + o.outWidth + "x" + o.outHeight);
			}
		}
		for (; toastsSeen < ShadowToast.shownToastCount(); toastsSeen++)
			System.out.println("toast " + ShadowToast.getTextOfLatestToast());
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (; dialogsSeen < shown.size(); dialogsSeen++) {
			Dialog d = shown.get(dialogsSeen);
			if (d instanceof AlertDialog)
				System.out.println("dialog " + shadowOf((AlertDialog) d).getMessage());
		}
	}
}
