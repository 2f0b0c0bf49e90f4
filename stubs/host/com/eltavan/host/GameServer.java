/*
 * Stands in for the game server (json_protocol.aspx), the event-reward server (reward.asp) and the
 * photo host: a small HTTP server on 127.0.0.1 that the app reaches through the JVM's
 * http.proxyHost/http.proxyPort. It speaks the app's protocol through the project's own hjSecret,
 * keeps the sessions it gives at ACCOUNT_LOGIN, opens and closes purchase orders, and answers every
 * other CMD from a data file (one entry per CMD); a test may set the text of one CMD's next answer.
 * The requests that the app makes to other web services (OutsideWeb) are printed, kept and answered 200.
 */
package com.eltavan.host;

import com.eltavan.network.hjSecret;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class GameServer {

	private static final String KEY = "CHANGE_ME_16CHAR";

	/** Every decoded request body, in the order it came. */
	public final List<JSONObject> received = Collections.synchronizedList(new ArrayList<JSONObject>());

	/** Every request to another web service, as printed ("POST url {form fields}"), in the order it came. */
	public final List<String> posted = Collections.synchronizedList(new ArrayList<String>());

	private final HttpServer m_Server;
	private final JSONObject m_Data;
	private final byte[] m_Png;
	private final Map<String, String> m_Accounts = new HashMap<String, String>();		// account_pid -> userid
	private final Map<String, String> m_Sessions = new HashMap<String, String>();		// userid -> sessionkey
	private final Map<String, Integer> m_Gems = new HashMap<String, Integer>();			// userid -> gem
	private final Map<String, JSONObject> m_Orders = new HashMap<String, JSONObject>();	// open orders
	private final Set<String> m_Signatures = new HashSet<String>();
	private final Map<String, String> m_Next = new ConcurrentHashMap<String, String>();	// CMD -> text of its next answer
	private final Random m_Random = new Random();
	private int m_nUsers = 0;
	private int m_nOrders = 0;

	public static GameServer start(String dataPath) throws IOException
	{
		if (dataPath == null)
			dataPath = System.getProperty("server.data", "stubs/server-data.json");
		return new GameServer(dataPath);
	}

	private GameServer(String dataPath) throws IOException
	{
		try {
			m_Data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataPath)), "UTF-8"));
		} catch (JSONException e) {
			throw new IOException(dataPath + ": " + e.getMessage(), e);
		}
		m_Png = Files.readAllBytes(Paths.get("stubs/placeholder.png"));
		m_Server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		m_Server.createContext("/", this::Serve);
		m_Server.start();
	}

	public int port()
	{
		return m_Server.getAddress().getPort();
	}

	public void stop()
	{
		m_Server.stop(0);
	}

	/** The next request with this CMD gets this text (encrypted as usual) instead of its own answer. */
	public void answerNext(String cmd, String text)
	{
		m_Next.put(cmd, text);
	}

	/** The app keeps its server names; the JVM's HTTP proxy brings every request here. */
	public void pointAppHere()
	{
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
	}

	/** A request to another web service: printed with its form fields and kept; the answer is empty. */
	public String post(String method, String url, String form) throws IOException
	{
		JSONObject fields = new JSONObject();
		try {
			for (String pair : form.split("&")) {
				String[] kv = pair.split("=", 2);
				if (!pair.isEmpty())
					fields.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		String line = method + " " + url + " " + fields;
		posted.add(line);
		System.out.println("server <- " + line);
		return "";
	}

	private void Serve(HttpExchange ex) throws IOException
	{
		byte[] out;
		if (ex.getRequestMethod().equals("GET")) {
			System.out.println("server <- GET " + ex.getRequestURI());
			ex.getResponseHeaders().set("Content-Type", "image/png");
			out = m_Png;
		} else {
			// The body is the whole URL-encoded text: hjSecret's Base64, or plain JSON (EVENT_REWARD).
			String body = URLDecoder.decode(new String(ex.getRequestBody().readAllBytes(), "UTF-8"), "UTF-8");
			boolean bPlain = body.startsWith("{");
			try {
				JSONObject req = new JSONObject(bPlain ? body : new hjSecret().decrypt(body, KEY));
				received.add(req);
				System.out.println("server <- " + req.optString("CMD") + " " + req);
				String answer = m_Next.remove(req.optString("CMD"));
				if (answer == null)
					answer = Answer(req).toString();
				out = (bPlain ? answer : new hjSecret().encrypt(answer, KEY)).getBytes("UTF-8");
			} catch (Exception e) {
				System.out.println("server !! " + e);
				ex.close();
				return;
			}
			ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		}
		ex.sendResponseHeaders(200, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	private synchronized JSONObject Answer(JSONObject req) throws JSONException
	{
		String cmd = req.optString("CMD");
		String pid = req.optString("account_pid");
		String userid = req.optString("userid");
		switch (cmd) {
		case "ACCOUNT_CREATE":
			if (!m_Accounts.containsKey(pid))
				m_Accounts.put(pid, "u" + (++m_nUsers));
			return Result(true);
		case "ACCOUNT_LOGIN":
			userid = m_Accounts.get(pid);
			if (userid == null)
				return Fail("no platform id");
			String session = Long.toHexString(m_Random.nextLong());
			m_Sessions.put(userid, session);
			return Entry(cmd).put("userid", userid).put("sessionkey", session);
		case "ACCOUNT_DELETE":
			m_Sessions.remove(m_Accounts.remove(pid));
			return Entry(cmd);
		case "ACCOUNT_HACK_LIST":
			return Entry(cmd);
		}
		if (!req.optString("sessionkey").equals(m_Sessions.get(userid)))
			return Fail("wrong session");
		switch (cmd) {
		case "EVENT_REWARD":
			return Result(true);
		case "TINYBATTLE_CASHITEM_PRE_BUY":
			String order = "order" + (++m_nOrders);
			m_Orders.put(order, new JSONObject().put("cash", req.optString("cash")).put("purchase_system", req.optString("purchase_system")));
			return Result(true).put("order_id", order);
		case "TINYBATTLE_CASHITEM_CANCEL_BUY":
			return m_Orders.remove(req.optString("order_id")) != null ? Result(true) : Fail("not orderid");
		case "TINYBATTLE_CASHITEM_BUY":
			JSONObject open = m_Orders.get(req.optString("order_id"));
			if (open == null)
				return Fail("not orderid");
			if (!m_Signatures.add(req.optString("signature")))
				return Fail("same receipt");
			m_Orders.remove(req.optString("order_id"));
			Integer gem = m_Gems.get(userid);
			int nGem = (gem != null ? gem : m_Data.getJSONObject("TINYBATTLE_USER_INFO").optInt("gem")) + PackGems(open.optString("cash"));
			m_Gems.put(userid, nGem);
			return Result(true).put("gem", nGem);
		}
		return Entry(cmd);
	}

	/** cash_gem55 gives 55 gems, cash_gem10plus5 gives 15. */
	private static int PackGems(String cash)
	{
		Matcher m = Pattern.compile("cash_gem(\\d+)(?:plus(\\d+))?").matcher(cash);
		if (!m.lookingAt())
			return 0;
		return Integer.parseInt(m.group(1)) + (m.group(2) != null ? Integer.parseInt(m.group(2)) : 0);
	}

	/** A copy of the data file's entry for the CMD. */
	private JSONObject Entry(String cmd) throws JSONException
	{
		JSONObject entry = m_Data.optJSONObject(cmd);
		return entry != null ? new JSONObject(entry.toString()) : Fail("unknown cmd");
	}

	private static JSONObject Result(boolean b) throws JSONException
	{
		return new JSONObject().put("result", b);
	}

	private static JSONObject Fail(String reason) throws JSONException
	{
		return Result(false).put("reason", reason);
	}
}
