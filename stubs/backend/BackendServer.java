/*
 * Stand-in for the YXF API server (GetDataImpl: POST <base>/sdkapi/...) and the release layer's sign-in
 * server (NetHandle: POST <base>/release/...), which are not rebuilt. Serves plain in-memory answers on
 * 127.0.0.1 (JDK com.sun.net.httpserver, ephemeral port); SMS codes and reset passwords go to System.out.
 */
package backend;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {
	private static final byte[] APK = new byte[4096];
	static {
		for (int i = 0; i < APK.length; i++) APK[i] = (byte) i;
		APK[0] = 'P'; APK[1] = 'K';
	}
	// 唯一的公告
	private static final String NOTICE_ID = "1", NOTICE_TITLE = "新手福利", NOTICE_CONTENT = "登录即送新手礼包";

	private static class Acc { String id, name, pwd, mobile, email; int games = 1; }

	private final SecureRandom rnd = new SecureRandom();
	private final String signKey = token(32);
	private final HttpServer http;
	private final ExecutorService pool;
	private final Map<String, Acc> accounts = new LinkedHashMap<>(); // by name
	private final Map<String, String> codes = new HashMap<>(), lastCodes = new HashMap<>();
	private final Map<String, Integer> misses = new HashMap<>();
	private final Map<String, Acc> sessions = new HashMap<>(); // memkey -> account
	private final Map<String, Integer> sessionGames = new HashMap<>(); // memkey -> game account number
	private final Set<String> releaseIds = new HashSet<>();
	private final Set<String> passed = new HashSet<>(); // ids that passed loginNAndP
	private final List<Map<String, String>> roles = new ArrayList<>(), clicks = new ArrayList<>(),
			reads = new ArrayList<>(), auths = new ArrayList<>();
	private String updateVersion, updateMethod;
	private volatile boolean down;
	private int nextId = 10001;

	private BackendServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "backend-stand-in");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.createContext("/", this::handle);
	}

	public static BackendServer start() {
		try {
			BackendServer s = new BackendServer();
			s.http.start();
			return s;
		} catch (IOException e) {
			throw new IllegalStateException("backend stand-in did not start", e);
		}
	}

	public void stop() { http.stop(0); pool.shutdownNow(); }
	private String base() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }
	public String yxfBaseUrl() { return base() + "sdkapi/"; }
	public String releaseBaseUrl() { return base() + "release/"; }
	public void useAsBackend() {
		System.setProperty("yxf.api.url", yxfBaseUrl());
		System.setProperty("yy.api.url", releaseBaseUrl());
	}

	/** Last code sent by SMS or voice to this phone (null if none). */
	public synchronized String lastCode(String phone) { return lastCodes.get(phone); }
	public synchronized List<Map<String, String>> roleReports() { return new ArrayList<>(roles); }
	public synchronized List<Map<String, String>> clickReports() { return new ArrayList<>(clicks); }
	public synchronized List<Map<String, String>> readRecords() { return new ArrayList<>(reads); }
	public synchronized List<Map<String, String>> nameAuths() { return new ArrayList<>(auths); }
	/** From now on getLatestVersion offers this update, url = <base>files/update.apk. */
	public synchronized void offerUpdate(String latestVersion, String method) { updateVersion = latestVersion; updateMethod = method; }
	/** While down, every request is answered 503 Service Unavailable. */
	public void setDown(boolean down) { this.down = down; }
	/** Forgets every memkey: later calls carrying one get 1001 / are refused. */
	public synchronized void revokeSessions() { sessions.clear(); }
	public String signKey() { return signKey; }
	public synchronized String passwordOf(String username) { Acc a = accounts.get(username); return a == null ? null : a.pwd; }
	/** Adds an account (mobile/email may be ""); returns its user id, or null if the name is taken. */
	public synchronized String addAccount(String username, String password, String mobile, String email) {
		return accounts.containsKey(username) ? null : add(username, password, mobile, email).id;
	}
	/** Gives the account one more game account; returns its gameUserid. */
	public synchronized String addGameAccount(String username) {
		Acc a = accounts.get(username);
		return gameUserid(a, ++a.games);
	}

	private Acc add(String name, String pwd, String mobile, String email) {
		Acc a = new Acc();
		a.id = String.valueOf(nextId++); a.name = name; a.pwd = pwd;
		a.mobile = mobile == null ? "" : mobile; a.email = email == null ? "" : email;
		accounts.put(name, a);
		return a;
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (down) { send(ex, 503, err(503, "service unavailable")); return; }
			if (path.equals("/files/update.apk") && "GET".equals(ex.getRequestMethod())) {
				ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
				ex.sendResponseHeaders(200, APK.length);
				ex.getResponseBody().write(APK);
				return;
			}
			if (!"POST".equals(ex.getRequestMethod())) { send(ex, 405, err(1, "method not allowed")); return; }
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			Map<String, Object> r;
			try {
				Map<String, String> q = body.trim().isEmpty() ? new HashMap<>() : parse(body);
				synchronized (this) { r = answer(path.replaceFirst("^/sdkapi/", ""), q, ex.getRequestHeaders()); }
			} catch (RuntimeException e) {
				send(ex, 400, err(1, "bad request")); return;
			}
			send(ex, r == null ? 404 : 200, r == null ? err(404, "no such endpoint: " + path) : r);
		} finally {
			ex.close();
		}
	}

	private Map<String, Object> answer(String p, Map<String, String> q, Headers h) {
		String gid = s(q, "gameid");
		Acc a;
		switch (p) {
		case "members/newMembers":
			return ok("ok", "username", freshName(), "password", token(8));
		case "members/regMembers": {
			String u = s(q, "username"), pw = s(q, "password");
			if (u.length() < 6 || pw.length() < 6) return err(1, "账号和密码至少6位");
			if (accounts.containsKey(u) || !byMobile(u).isEmpty()) return err(1, "账号已存在");
			return ok("注册成功", "membersLoginVo", member(add(u, pw, "", ""), gid));
		}
		case "members/loginNAndP": {
			String u = s(q, "username"), pw = s(q, "password");
			a = accounts.get(u);
			if (a == null) {
				List<Acc> bound = byMobile(u);
				if (bound.isEmpty()) return err(1, "账号不存在");
				List<Object> fans = new ArrayList<>(); // 只列出密码相符的账号
				for (Acc b : bound) if (b.pwd.equals(pw)) fans.add(member(b, gid));
				return fans.isEmpty() ? err(1, "密码错误") : ok("登录成功", "ismobile", "YES", "fanUserVoList", fans);
			}
			if (!a.pwd.equals(pw)) return err(1, "密码错误");
			passed.add(a.id);
			List<Object> games = new ArrayList<>();
			for (int n = 1; n <= a.games; n++) games.add(map("gameUserid", gameUserid(a, n), "gameUsername", gameUsername(a, n), "gameid", gid));
			return ok("登录成功", "ismobile", "NO", "userInfo", member(a, gid), "gameUserVoList", games);
		}
		case "members/sendSMS":
		case "members/sendVoiceVerifyCode": {
			String m = s(q, "mobile");
			if (!m.matches("1\\d{10}")) return err(1, "手机号格式不正确");
			issue(m, p.endsWith("sendSMS") ? "SMS" : "voice");
			return ok("验证码已发送", "mobile", m);
		}
		case "members/loginMobile": {
			String m = s(q, "mobile");
			if (!m.matches("1\\d{10}")) return err(1, "手机号格式不正确");
			if (!checkCode(m, s(q, "code"))) return err(1, "验证码错误");
			List<Acc> bound = byMobile(m);
			if (bound.isEmpty()) bound.add(add(freshName(), token(8), m, ""));
			List<Object> data = new ArrayList<>();
			for (Acc b : bound) data.add(member(b, gid));
			return ok("登录成功", "data", data);
		}
		case "members/loginGame": {
			a = byId(s(q, "userId"));
			if (a == null || !passed.contains(a.id)) return err(1, "请先登录");
			int n = 1;
			while (n <= a.games && !gameUserid(a, n).equals(s(q, "gameUserid"))) n++;
			if (n > a.games) return err(1, "游戏账号不存在");
			String memkey = token(32);
			sessions.put(memkey, a);
			sessionGames.put(memkey, n);
			return ok("登录成功", "memkey", memkey, "gameUserid", gameUserid(a, n), "gameUsername", gameUsername(a, n),
					"popupStatus", find(auths, "userId", a.id, null, null) ? "0" : "1", "closeStatus", "1");
		}
		case "members/getMember":
			a = accounts.get(s(q, "username"));
			if (a == null) return err(1, "账号不存在");
			return ok("ok", "userid", a.id, "username", a.name, "mobile", a.mobile, "email", a.email);
		case "password/sendSMS":
			a = accounts.get(s(q, "username"));
			if (a == null) return err(1, "账号不存在");
			if (a.mobile.isEmpty()) return err(1, "该账号未绑定手机");
			issue(a.mobile, "SMS");
			return ok("验证码已发送", "mobile", a.mobile, "username", a.name);
		case "password/findByMobile": {
			a = accounts.get(s(q, "username"));
			String pw = s(q, "password");
			if (a == null || a.mobile.isEmpty()) return err(1, "账号不存在");
			if (pw.length() < 6) return err(1, "密码至少6位");
			if (!checkCode(a.mobile, s(q, "code"))) return err(1, "验证码错误");
			a.pwd = pw;
			return ok("密码修改成功");
		}
		case "password/findByEmail":
			a = accounts.get(s(q, "username"));
			if (a == null || a.email.isEmpty() || !a.email.equalsIgnoreCase(s(q, "email"))) return err(1, "邮箱与账号不匹配");
			a.pwd = token(8);
			System.out.println("BackendServer mail to " + a.email + ": new password of " + a.name + " is " + a.pwd);
			return ok("重置密码邮件已发送，请查收");
		case "members/nameAuth": {
			a = byId(s(q, "userId"));
			String name = s(q, "realName").trim(), card = s(q, "cardNo");
			if (a == null || !passed.contains(a.id)) return err(1, "请先登录");
			if (name.isEmpty()) return err(1, "姓名不能为空");
			if (!card.matches("\\d{17}[\\dXx]")) return err(1, "身份证号码格式不正确");
			auths.add(new LinkedHashMap<>(q));
			return ok("认证成功", "cardNo", card, "realName", name);
		}
		case "members/addRoleInfo": roles.add(new LinkedHashMap<>(q)); return ok("ok");
		case "statistics/sdkData": clicks.add(new LinkedHashMap<>(q)); return ok("ok");
		case "proclamation/addReadRecord":
			if (s(q, "prid").isEmpty()) return err(1, "消息不存在");
			reads.add(new LinkedHashMap<>(q));
			return ok("ok");
		case "proclamation/getLatestVersion":
			if (updateVersion == null) return ok("已是最新版本", "latestVersion", s(q, "currentVersion"), "method", "", "url", "");
			return ok("有新版本", "latestVersion", updateVersion, "method", updateMethod, "url", base() + "files/update.apk");
		case "redPoint/getRedPointStatus":
			if ((a = session(h, q)) == null) return err(1001, "登录失效");
			return ok("ok", "status", isRead(a) ? "0" : "1");
		case "proclamation/getVoucher":
			if ((a = session(h, q)) == null) return err(1001, "登录失效");
			if (isRead(a)) return err(1, "暂无新消息");
			return ok("ok", "id", NOTICE_ID, "title", NOTICE_TITLE, "content", NOTICE_CONTENT, "imageUrl", "", "linkUrl", "");
		case "/release/user/getuid":
			if ((a = sessions.get(s(q, "token"))) == null) return err(1, "token无效");
			int game = sessionGames.get(s(q, "token"));
			releaseIds.add(releaseId(a, game));
			return ok("ok", "data", map("id", releaseId(a, game), "appId", s(q, "appId"), "pid", s(q, "pid"),
					"userName", gameUsername(a, game), "token", token(32)));
		case "/release/pay/checkSign": {
			String uId = s(q, "uId"), money = s(q, "money");
			if (!releaseIds.contains(uId)) return err(1, "用户不存在");
			if (!money.matches("\\d+")) return err(1, "金额不正确");
			return ok("ok", "sign", md5("attach=" + s(q, "orderId") + "&money=" + money + "&roleId=" + s(q, "roleId")
					+ "&serverId=" + s(q, "serverId") + "&uId=" + uId + "&" + signKey));
		}
		default:
			return null;
		}
	}

	// 每个账号的第 n 个游戏号，及其在发行层的用户
	private static String gameUserid(Acc a, int n) { return "9" + a.id + (n == 1 ? "" : n); }
	private static String gameUsername(Acc a, int n) { return a.name + "_g" + n; }
	private static String releaseId(Acc a, int n) { return "7" + a.id + (n == 1 ? "" : n); }

	private Map<String, Object> member(Acc a, String gid) {
		return map("email", a.email, "flag", "0", "gameid", gid, "id", a.id, "memkey", "", "mobile", a.mobile,
				"nickname", a.name, "password", a.pwd, "username", a.name, "headImg", "");
	}

	private Acc byId(String id) {
		for (Acc a : accounts.values()) if (a.id.equals(id)) return a;
		return null;
	}

	private List<Acc> byMobile(String m) {
		List<Acc> l = new ArrayList<>();
		for (Acc a : accounts.values()) if (!m.isEmpty() && a.mobile.equals(m)) l.add(a);
		return l;
	}

	private String freshName() {
		String name;
		do name = "yxf" + (100000 + rnd.nextInt(900000)); while (accounts.containsKey(name));
		return name;
	}

	// token 头须是有效 memkey，且与 userId（头和请求体中出现的）属于同一账号
	private Acc session(Headers h, Map<String, String> q) {
		String t = h.getFirst("token");
		Acc a = t == null ? null : sessions.get(t);
		if (a == null) return null;
		for (String u : new String[] { h.getFirst("userId"), q.get("userId") }) if (u != null && !u.equals(a.id)) return null;
		return a;
	}

	private boolean isRead(Acc a) { return find(reads, "userid", a.id, "prid", NOTICE_ID); }

	private static boolean find(List<Map<String, String>> l, String k1, String v1, String k2, String v2) {
		for (Map<String, String> m : l) if (v1.equals(m.get(k1)) && (k2 == null || v2.equals(m.get(k2)))) return true;
		return false;
	}

	private void issue(String phone, String how) {
		String c = String.format("%04d", rnd.nextInt(10000));
		codes.put(phone, c);
		lastCodes.put(phone, c);
		misses.remove(phone);
		System.out.println("BackendServer " + how + " code for " + phone + ": " + c);
	}

	// 验证码一次有效，错 5 次作废
	private boolean checkCode(String phone, String code) {
		String want = codes.get(phone);
		if (want == null) return false;
		if (want.equals(code)) { codes.remove(phone); return true; }
		if (misses.merge(phone, 1, Integer::sum) >= 5) codes.remove(phone);
		return false;
	}

	private String token(int n) {
		String abc = "abcdefghijkmnpqrstuvwxyz23456789";
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < n; i++) b.append(abc.charAt(rnd.nextInt(abc.length())));
		return b.toString();
	}

	private static String md5(String s) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
			return b.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String s(Map<String, String> q, String k) { String v = q.get(k); return v == null ? "" : v; }

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	private static Map<String, Object> ok(String msg, Object... kv) {
		Map<String, Object> m = map("code", 0, "message", msg);
		m.putAll(map(kv));
		return m;
	}

	private static Map<String, Object> err(int code, String msg) { return map("code", code, "message", msg); }

	private static void send(HttpExchange ex, int status, Map<String, Object> r) throws IOException {
		byte[] b = json(r).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, b.length);
		ex.getResponseBody().write(b);
	}

	// 写 JSON：Map、List、Number、其余按字符串，非 ASCII 字符转义
	private static String json(Object o) {
		if (o == null) return "null";
		if (o instanceof Number || o instanceof Boolean) return o.toString();
		StringBuilder b = new StringBuilder();
		if (o instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet())
				b.append(b.length() == 0 ? "{" : ",").append(json(String.valueOf(e.getKey()))).append(':').append(json(e.getValue()));
			return b.length() == 0 ? "{}" : b.append('}').toString();
		}
		if (o instanceof List) {
			for (Object x : (List<?>) o) b.append(b.length() == 0 ? "[" : ",").append(json(x));
			return b.length() == 0 ? "[]" : b.append(']').toString();
		}
		b.append('"');
		for (char c : o.toString().toCharArray()) {
			if (c == '"' || c == '\\') b.append('\\').append(c);
			else if (c < 0x20 || c > 0x7e) b.append(String.format("\\u%04x", (int) c));
			else b.append(c);
		}
		return b.append('"').toString();
	}

	// 读一层 JSON 对象：字符串值解码，数字/布尔原样，null 为 null，嵌套对象/数组保留原文
	private static Map<String, String> parse(String s) {
		Map<String, String> m = new LinkedHashMap<>();
		int[] at = { 0 };
		if (next(s, at) != '{') throw new IllegalArgumentException("object expected");
		at[0]++;
		if (next(s, at) == '}') return m;
		while (true) {
			String k = str(s, at);
			if (next(s, at) != ':') throw new IllegalArgumentException("colon expected");
			at[0]++;
			m.put(k, value(s, at));
			char c = next(s, at);
			at[0]++;
			if (c == '}') return m;
			if (c != ',') throw new IllegalArgumentException("comma expected");
		}
	}

	private static char next(String s, int[] at) {
		while (Character.isWhitespace(s.charAt(at[0]))) at[0]++;
		return s.charAt(at[0]);
	}

	private static String str(String s, int[] at) {
		if (next(s, at) != '"') throw new IllegalArgumentException("string expected");
		StringBuilder b = new StringBuilder();
		for (int i = at[0] + 1;; i++) {
			char c = s.charAt(i);
			if (c == '"') { at[0] = i + 1; return b.toString(); }
			if (c != '\\') { b.append(c); continue; }
			c = s.charAt(++i);
			if (c == 'u') { b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; }
			else b.append(c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c == 'b' ? '\b' : c == 'f' ? '\f' : c);
		}
	}

	private static String value(String s, int[] at) {
		if (next(s, at) == '"') return str(s, at);
		int start = at[0], depth = 0;
		for (int i = start; i < s.length(); i++) {
			char d = s.charAt(i);
			if (d == '"') { at[0] = i; str(s, at); i = at[0] - 1; }
			else if (d == '{' || d == '[') depth++;
			else if ((d == '}' || d == ']') && depth > 0) depth--;
			else if (depth == 0 && (d == ',' || d == '}')) {
				at[0] = i;
				String v = s.substring(start, i).trim();
				return "null".equals(v) ? null : v;
			}
		}
		throw new IllegalArgumentException("unterminated value");
	}
}
