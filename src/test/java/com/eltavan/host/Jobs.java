package com.eltavan.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eltavan.tinybattle.TinyActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLog;

/** What the tests share: lines of the native game, the sign-in, and what the stand-ins got. */
public final class Jobs {

	private Jobs() {}

	/** Runs each line as a line of the start's input. */
	public static void run(String... lines) throws Exception {
		for (String line : lines)
			Phone.run(line);
	}

	/** The lines, then RunNetWork. */
	public static void batch(String... lines) throws Exception {
		run(lines);
		// RunNetWork last, so all the queued lines go to the server together.
		Phone.run("Natives.RunNetWork");
	}

	/** Launches (with a link), signs in to Kakao and to the game server, then forgets what that did. */
	public static TinyActivity login(String link) throws Exception {
		TinyActivity game = Phone.boot(link);
		// Two runs: the Kakao steps are sent before the game-server login is queued.
		batch("Natives.SetNetMsg 20", "Natives.SetNetMsg 1", "Natives.RunNetWork", "Natives.SetNetMsg 3", "Natives.HotdogLogin");
		assertEquals(1, Engine.named("OnHotdogLogin").size());
		// Cleared so each test sees only the calls and requests it causes itself.
		Engine.calls.clear();
		Phone.server.received.clear();
		return game;
	}

	public static JSONObject sent(int i) {
		return Phone.server.received.get(i);
	}

	public static JSONObject lastSent() {
		// Throws when nothing was sent, since the index is then -1.
		return sent(Phone.server.received.size() - 1);
	}

	/** The CMDs the game server got, in order. */
	public static String cmds() {
		List<String> cmds = new ArrayList<String>();
		for (JSONObject r : Phone.server.received)
			cmds.add(r.optString("CMD"));
		return cmds.toString();
	}

	/** The last call into the engine with this name, or "none". */
	public static String last(String name) {
		List<Engine.Call> calls = Engine.named(name);
		return calls.isEmpty() ? "none" : calls.get(calls.size() - 1).toString();
	}

	public static String lastCall() {
		return Engine.calls.get(Engine.calls.size() - 1).toString();
	}

	/** The last message logged under the tag that starts so, or "none". */
	public static String lastLog(String tag, String start) {
		String found = "none";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (item.msg.startsWith(start))
				found = item.msg;
		return found;
	}

	/** Each call (its text, or the start of it) came into the engine, in this order. */
	public static void inOrder(String... expected) {
		int i = 0;
		// Iterates a copy, so calls arriving during the check cannot cause a
		// ConcurrentModificationException.
		for (Engine.Call c : new ArrayList<Engine.Call>(Engine.calls))
			if (i < expected.length && c.toString().startsWith(expected[i]))
				i++;
		assertTrue("not seen in order: " + (i < expected.length ? expected[i] : "") + "\nin " + Engine.calls, i == expected.length);
	}
}
