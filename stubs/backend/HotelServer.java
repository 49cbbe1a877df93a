/*
 * A synchronized handler on the JDK's com.sun.net.httpserver answers every path on the loopback
 * address. The handle method parses the query and the form body, or for multipart bodies the text
 * field and the picture's byte count. It reads Basic credentials into the per-request fields me
 * and denied, then routes the path plus its method parameter through answer. Hotels, chains,
 * prices and seed rows come from Catalog, while users, SMS codes, orders, favourites, withdrawal
 * tickets and push queues live only in memory. Replies are XML built by the envelope and leaf
 * helpers, JSON for push polls, HTML pages, gzipped resource files or generated PNGs. Unmatched
 * paths get a 404 and runtime errors a stat 0 reply; room availability is recomputed from active
 * orders on each query.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's own HTTP backend (DataConfig.serverUrl; the code names http://h.example),
 * which can't be had. A small working server on the JDK's com.sun.net.httpserver that answers the 42
 * requests of shared/maps/server.md from its seed files in stubs/backend/ and its state in memory:
 * XML with the stat conventions of server.md §0 (JSON for push polling), users, SMS codes, orders,
 * favourites, invites and push messages. Run from the project root:
 * javac -encoding UTF-8 -d /tmp/backend stubs/backend/*.java && java -cp /tmp/backend backend.HotelServer 8080
 */
public final class HotelServer implements HttpHandler {

	/** 被邀请人首次预订后，邀请人得到的奖励（元） */
	static final int REWARD = 10;
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("u-M-d");

	static final class User {
		int uid, read, drawn;
		String phone, password, nick = "", idCard = "", email = "", moneyCode = "", referee = "";
		boolean weibo;
		final List<String> messages = new ArrayList<String>();
	}

	static final class Order {
		int id, rooms, status, perNight;
		long total;
		boolean deleted;
		User user;
		Catalog.Hotel hotel;
		Catalog.Room room;
		LocalDate in, out;
		String guest, mobile, ciName, ciMobile, created, statusDesc = "已确认";
	}

	private final Catalog data;
	private final int wantedPort;
	private HttpServer server;
	private final Map<String, User> users = new HashMap<String, User>();
	private final List<Order> orders = new ArrayList<Order>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, Long> codeTimes = new HashMap<String, Long>();
	private final Map<String, String> sms = new HashMap<String, String>();
	private final Map<String, Set<String>> favourites = new HashMap<String, Set<String>>();
	private final Map<String, List<String>> pushes = new HashMap<String, List<String>>();
	private final Set<String> pushTokens = new HashSet<String>();
	private final Map<String, User> tickets = new HashMap<String, User>();
	/** Hotel reports, calls, logouts, Weibo posts and crash reports, in the order they came. */
	public final List<String> log = new ArrayList<String>();
	private final Random random = new Random();
	private int nextUid = 1001, nextOrder = 500001;

	// The request being answered (handle is synchronized).
	private User me;
	private int denied;
	private String base;

	public HotelServer(int port) throws IOException {
		this(port, new File("stubs/backend"));
	}

	public HotelServer(int port, File dataDir) throws IOException {
		wantedPort = port;
		data = new Catalog(dataDir);
		for (String[] u : data.users) {
			User user = newUser(u[0], u[1]);
			user.nick = u[2];
			user.idCard = u[3];
			user.email = u[4];
			user.moneyCode = u[5];
		}
	}

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", wantedPort), 0);
		server.createContext("/", this);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** The last verification code sent to this phone by SMS. */
	public synchronized String lastCode(String phone) {
		return codes.get(phone);
	}

	/** The last SMS sent to this phone (code, new password or booking confirmation). */
	public synchronized String lastSms(String phone) {
		return sms.get(phone);
	}

	public static void main(String[] args) throws IOException {
		HotelServer s = new HotelServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		s.start();
		System.out.println("backend on http://127.0.0.1:" + s.getPort());
	}

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<String, String>();
		form(ex.getRequestURI().getRawQuery(), p);
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] chunk = new byte[8192];
		for (int n; (n = in.read(chunk)) > 0;) {
			buf.write(chunk, 0, n);
		}
		String body = buf.toString("UTF-8");
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/")) {
			// 只取 text 段，图片不保存，只记下它的字节数
			int at = body.indexOf("name=\"text\"");
			if (at >= 0) {
				at = body.indexOf("\r\n\r\n", at) + 4;
				p.put("text", body.substring(at, body.indexOf("\r\n", at)));
			}
			String raw = buf.toString("ISO-8859-1");
			at = raw.indexOf("name=\"pic\"");
			if (at >= 0) {
				at = raw.indexOf("\r\n\r\n", at) + 4;
				p.put("pic", String.valueOf(raw.indexOf("\r\n--", at) - at));
			}
		} else {
			form(body, p);
		}
		base = "http://" + ex.getRequestHeaders().getFirst("Host");
		login(ex.getRequestHeaders().getFirst("Authorization"));
		String path = ex.getRequestURI().getPath();
		Object out;
		try {
			out = answer(path, p, ex.getRequestMethod());
		} catch (RuntimeException e) {
			out = status(0, "请求参数有误");
		}
		if (out == null) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		byte[] bytes;
		String contentType = path.startsWith("/img/") ? "image/png" : "application/octet-stream";
		if (out instanceof String) {
			String s = (String) out;
			bytes = s.getBytes("UTF-8");
			contentType = s.startsWith("{") ? "application/json; charset=utf-8"
					: s.startsWith("<html") ? "text/html; charset=utf-8" : "text/xml; charset=utf-8";
		} else {
			bytes = (byte[]) out;
		}
		ex.getResponseHeaders().set("Content-Type", contentType);
		ex.sendResponseHeaders(200, bytes.length);
		OutputStream os = ex.getResponseBody();
		os.write(bytes);
		os.close();
	}

	private Object answer(String path, Map<String, String> p, String verb) throws IOException {
		if (path.startsWith("/res/")) {
			for (String[] r : data.resources) {
				if (r[5].equals(path.substring(5))) {
					return gzip(data.file(r[5]));
				}
			}
			return null;
		}
		if (path.startsWith("/img/")) {
			return mapIcon(path) ? picture(path, 30, 30) : picture(path, 160, 120);
		}
		String m = p.containsKey("method") ? p.get("method") : "";
		String key = m.length() > 0 ? path + "?" + m : path;
		switch (key) {
		case "/hotel/SpeedSearch":
			return search(p);
		case "/hotel/Hotel":
			return hotel(p);
		case "/hotel/s": {
			Catalog.Hotel h = data.hotels.get(p.get("hid"));
			return h == null ? null : html(h.fullName, h.address + "<br>" + h.phone);
		}
		case "/act":
			for (String[] a : data.activities) {
				if (a[0].equals(p.get("id"))) {
					return html(a[1], a[7] + "<br><a href=\"" + base + "/act/04ffaa2a0b3717cb0c8423d8784aea25?id=" + a[0] + "\">查看活动酒店</a>");
				}
			}
			return null;
		case "/hotel/Share?query":
			return shareQuery(byId(p.get("uid")));
		case "/hotel/Share?post": {
			User u = byId(p.get("uid"));
			// 客户端以 code 0 为分享成功
			if (u == null || !u.weibo) {
				return "<r><hd><code>2</code><desc>请先绑定新浪微博</desc></hd></r>";
			}
			log.add("weibo " + u.phone + " " + p.get("text") + " pic=" + p.get("pic"));
			return "<r><hd><code>0</code><desc>分享成功</desc></hd></r>";
		}
		case "/hotel/Share?bind":
			return html("绑定新浪微博", "<a href=\"" + base + "/hotel/Share?type=sina&method=authorize&uid=" + esc(String.valueOf(p.get("uid"))) + "\">授权登录</a>");
		case "/hotel/Share?authorize": {
			// 授权后后台记下绑定，再转到 callback；客户端拦下 callback 即关闭页面，不再请求它
			User u = byId(p.get("uid"));
			if (u == null) {
				return html("请先登录", "");
			}
			u.weibo = true;
			return html("认证成功", "<script>location.replace(\"" + base + "/hotel/Share?type=sina&method=callback&uid=" + u.uid + "\")</script>");
		}
		case "/hotel/Share?callback": {
			User u = byId(p.get("uid"));
			if (u != null) {
				u.weibo = true;
			}
			return html(u != null ? "认证成功" : "请先登录", "");
		}
		case "/hotel/VersionUpdate":
			return version(p.get("version"));
		case "/hotel/preregister":
			return preregister(p);
		case "/hotel/register":
			return register(p);
		case "/hotel/phoneauth":
			return phoneAuth(p);
		case "/hotel/forgetpw":
			return forgetPassword(p);
		case "/hotel/HotelChainList":
			return chains();
		case "/hotel/fuverify":
		case "/hotel/fusend":
		case "/hotel/finduser":
			return findUser(path.substring(7), p);
		case "/hotel/activity/info":
			return "GET".equals(verb) ? activity(p.get("activeId")) : activities(p.get("cityName"));
		case "/hotel/userreport": {
			Catalog.Hotel h = data.hotels.get(p.get("hotelType") + p.get("hotelId"));
			if (h == null) {
				return status(0, "酒店不存在");
			}
			log.add("report " + h.code + " name=" + p.get("isNameError") + " address=" + p.get("isAddressError")
					+ " tel=" + p.get("isTelError") + " " + p.get("moreMessage") + " " + p.get("contact"));
			return status(1, "感谢您的反馈");
		}
		case "/hotel/logout":
			log.add("logout " + p.get("uid"));
			return status(1, "已退出登录");
		case "/hotel/Resource":
			return resources();
		case "/hotel/GetCityList":
			return cities();
		case "/hotel/favorite?save":
		case "/hotel/favorite?cancel":
		case "/hotel/favorite?list":
			return favourite(m, p);
		case "/hotel/heyi/wap": {
			User u = tickets.get(p.get("t"));
			return u == null ? html("提现", "链接已失效")
					: html("提现", "可提现" + cash(u) + "元<br><a href=\"" + base + "/hotel/heyi/draw?t=" + p.get("t") + "\">确认提现</a>");
		}
		case "/hotel/heyi/draw": {
			// 记下提现后转到 successful：客户端见到这个地址就结束提现页，不会再去加载它
			User u = tickets.remove(p.get("t"));
			if (u != null) {
				u.messages.add("您已成功提现" + cash(u) + "元");
				u.drawn += cash(u);
			}
			return html("提现", u != null ? "<meta http-equiv=\"refresh\" content=\"0;url=" + base + "/hotel/heyi/successful\">" : "链接已失效");
		}
		case "/hotel/heyi/successful":
			return html("提现成功", "");
		case "/hotel/msg": {
			User u = byId(p.get("uid"));
			if (u == null) {
				return null;
			}
			StringBuilder sb = new StringBuilder();
			for (int i = u.messages.size() - 1; i >= 0; i--) {
				sb.append(esc(u.messages.get(i))).append("<br>");
			}
			u.read = u.messages.size();
			return html("消息", sb.toString());
		}
		case "/push/pullServer":
			return pull(p.get("token"));
		case "/hotel/Dial":
			log.add("dial " + p.get("hid") + " " + p.get("htel") + " " + p.get("talk") + " type=" + p.get("type"));
			return status(1, "");
		case "/hotel/crash":
			// ACRA 崩溃报告：info 里是 LOG_FIELD/LOG_CONTENT 段
			log.add("crash " + p.get("info"));
			return status(1, "");
		}
		if (!key.startsWith("/hotel/order?") && !key.startsWith("/hotel/personal?") && !key.startsWith("/hotel/heyi/")
				&& !key.equals("/hotel/setreferee") && !key.equals("/hotel/incomedetail") && !key.equals("/hotel/usermsg")) {
			return null;
		}
		if (me == null) {
			return status(denied, denied == 12 ? "请先登录" : "用户名或密码错误，请重新登录");
		}
		switch (key) {
		case "/hotel/order?verify": {
			Order o = new Order();
			o.rooms = 1;
			String err = quote(o, p.get("hotelId"), p.get("roomId"), p.get("beginDate"), p.get("endDate"), p.get("userRank"));
			if (err != null) {
				return status(0, err);
			}
			StringBuilder sb = envelope(1, "").append("<order>");
			leaves(sb, "marketPrice", 0, "realPrice", o.perNight, "roomCount", o.total, "totalPrice", o.total);
			return sb.append("</order></r>").toString();
		}
		case "/hotel/order?create":
			return create(p);
		case "/hotel/order?cancel":
			return cancel(own(p.get("orderId")), p.get("token"));
		case "/hotel/order?delete": {
			Order o = own(p.get("orderId"));
			if (o == null) {
				return status(0, "订单不存在");
			}
			if (o.status == 0) {
				return status(0, "请先取消订单");
			}
			o.deleted = true;
			return status(1, "订单已删除");
		}
		case "/hotel/order?list":
			return list(p);
		case "/hotel/order?detail": {
			Order o = own(p.get("orderId"));
			if (o == null) {
				return status(0, "订单不存在");
			}
			StringBuilder sb = envelope(1, "").append("<orders>");
			order(sb, o);
			sb.append("</orders><hotel>");
			leaves(sb, "lat", o.hotel.lat, "lnt", o.hotel.lng, "hotelTel", o.hotel.phone);
			sb.append("</hotel>");
			share(sb, o.hotel, "我在" + o.in + "入住" + o.hotel.fullName);
			return sb.append("</r>").toString();
		}
		case "/hotel/order?total": {
			int n = 0;
			for (Order o : orders) {
				if (o.user == me && o.status == 0) {
					n++;
				}
			}
			StringBuilder sb = envelope(1, "");
			leaves(sb, "queryStatus", 0, "total", n);
			return sb.append("</r>").toString();
		}
		case "/hotel/personal?show":
			return profile();
		case "/hotel/personal?changePhone": {
			String phone = p.get("phone");
			if (!mobile(phone)) {
				return status(0, "请输入正确的手机号码");
			}
			if (users.containsKey(phone)) {
				return status(0, "该手机号已被使用");
			}
			if (!checkCode(phone, p.get("verify"))) {
				return status(0, "验证码错误或已过期");
			}
			rebind(me, phone);
			return status(1, "手机号已更换");
		}
		case "/hotel/personal?settings":
			if (p.get("phone") != null && !p.get("phone").equals(me.phone)) {
				return status(0, "手机号与登录账号不符");
			}
			me.nick = p.containsKey("nick") ? p.get("nick") : me.nick;
			me.idCard = p.containsKey("idCard") ? p.get("idCard") : me.idCard;
			me.email = p.containsKey("email") ? p.get("email") : me.email;
			me.password = p.containsKey("password") ? p.get("password") : me.password;
			return status(1, "修改成功");
		case "/hotel/setreferee":
		case "/hotel/heyi/setreferee":
			return referee(p.get("moneyCode"));
		case "/hotel/heyi/setmoneycode": {
			String code = p.get("moneyCode");
			if (me.moneyCode.length() > 0) {
				return status(0, "您已设置过特权码");
			}
			if (code == null || !code.matches("[A-Za-z0-9]{4,10}")) {
				return status(0, "特权码须为4到10位字母或数字");
			}
			for (User u : users.values()) {
				if (u.moneyCode.equalsIgnoreCase(code)) {
					return status(0, "该特权码已被使用");
				}
			}
			me.moneyCode = code;
			return status(1, "特权码设置成功");
		}
		case "/hotel/heyi/authwap": {
			if (cash(me) <= 0) {
				return status(0, "暂无可提现金额");
			}
			String t = Long.toHexString(random.nextLong());
			tickets.put(t, me);
			StringBuilder sb = envelope(1, "");
			leaf(sb, "url", base + "/hotel/heyi/wap?t=" + t);
			return sb.append("</r>").toString();
		}
		case "/hotel/incomedetail": {
			int[] n = referrals(me);
			StringBuilder sb = envelope(1, "").append("<virusTotal>");
			leaves(sb, "wi", REWARD * n[1], "sp", n[1], "fp", n[0] - n[1]);
			sb.append("</virusTotal><details>");
			for (User u : users.values()) {
				if (me.moneyCode.length() > 0 && me.moneyCode.equals(u.referee)) {
					sb.append("<d>");
					leaves(sb, "incomeLoginname", u.phone.substring(0, 3) + "****" + u.phone.substring(7),
							"iffirst", booked(u) ? 1 : 0);
					sb.append("</d>");
				}
			}
			return sb.append("</details></r>").toString();
		}
		case "/hotel/usermsg": {
			StringBuilder sb = envelope(1, "");
			int unread = me.messages.size() - me.read;
			if (!me.messages.isEmpty()) {
				sb.append("<usemsg>");
				leaves(sb, "url", base + "/hotel/msg?uid=" + me.uid, "newmsg", unread,
						"title", unread > 0 ? "您有" + unread + "条新消息" : "我的消息");
				sb.append("</usemsg>");
			}
			return sb.append("</r>").toString();
		}
		case "/hotel/heyi/invite":
			return invite();
		}
		return null;
	}

	// ---- hotels ----

	private String search(Map<String, String> p) {
		double lat = Double.parseDouble(p.get("lat")), lng = Double.parseDouble(p.get("lnt"));
		int radius = number(p.get("tudemode"), 0) > 0 ? number(p.get("tudemode"), 0) : 5;
		int max = number(p.get("resultcount"), 10);
		LocalDate day = day(p.get("date"), LocalDate.now());
		String chain = p.get("hotelType");
		boolean bookable = "1".equals(p.get("isbooking"));
		final Map<Catalog.Hotel, Double> near = new HashMap<Catalog.Hotel, Double>();
		List<Catalog.Hotel> list = new ArrayList<Catalog.Hotel>();
		for (Catalog.Hotel h : data.hotels.values()) {
			double d = km(lat, lng, h.lat, h.lng);
			if (d <= radius && (chain == null || chain.equals(h.chain)) && (!bookable || vacant(h, day))) {
				near.put(h, Double.valueOf(d));
				list.add(h);
			}
		}
		Collections.sort(list, new Comparator<Catalog.Hotel>() {
			@Override
			public int compare(Catalog.Hotel a, Catalog.Hotel b) {
				return near.get(a).compareTo(near.get(b));
			}
		});
		StringBuilder sb = new StringBuilder("<r>");
		leaves(sb, "st", 1, "ms", list.isEmpty() ? "抱歉，附近没有找到符合条件的酒店信息~" : "", "la", lat, "ln", lng, "mr", radius,
				"da", day);
		sb.append("<hls>");
		for (int i = 0; i < list.size() && i < max; i++) {
			Catalog.Hotel h = list.get(i);
			int min = -1;
			for (Catalog.Room r : h.rooms) {
				int price = data.price(h, r, day);
				min = min < 0 || price < min ? price : min;
			}
			sb.append("<h>");
			leaves(sb, "id", h.code, "ht", h.chain, "hi", h.code.substring(3), "na", h.shortName, "ad", h.address,
					"la", h.lat, "ln", h.lng, "st", 0, "mp", min < 0 ? null : Integer.valueOf(min),
					"mpd", vacant(h, day) ? "有房" : "满房", "wf", h.service[0], "pk", h.service[1], "sw", h.service[2]);
			sb.append("</h>");
		}
		return sb.append("</hls></r>").toString();
	}

	private String hotel(Map<String, String> p) {
		Catalog.Hotel h = data.hotels.get(p.get("hid"));
		if (h == null) {
			return status(0, "酒店不存在");
		}
		LocalDate in = day(p.get("beginDate"), LocalDate.now());
		LocalDate out = day(p.get("endDate"), in.plusDays(1));
		boolean ok = out.isAfter(in) && !out.isAfter(in.plusDays(30));
		StringBuilder sb = envelope(ok ? 1 : 2, ok ? "" : "请选择正确的入住和离店日期（最多30晚）");
		hotelElement(sb, h, byId(p.get("uid")), ok ? in : null, out);
		return sb.append("</r>").toString();
	}

	/** A full hotel element; rooms and prices only when a stay is given. */
	private void hotelElement(StringBuilder sb, Catalog.Hotel h, User u, LocalDate in, LocalDate out) {
		String[] chain = data.chains.get(h.chain);
		int min = -1;
		for (Catalog.Room r : h.rooms) {
			min = min < 0 || r.weekday < min ? r.weekday : min;
		}
		sb.append("<hotel>");
		leaves(sb, "id", h.code, "logo", base + "/img/" + h.code + ".png", "shortName", h.shortName,
				"fullName", h.fullName, "group", chain[1], "phone", h.phone, "headPhone", chain[3],
				"latitude", h.lat, "longtitude", h.lng, "address", h.address, "introduce", h.intro,
				"hotelImg", base + "/img/" + h.code + "@1x.png", "status", 0, "statusShow", "可预订");
		Set<String> fav = u == null ? null : favourites.get(u.phone);
		leaves(sb, "isFavorite", fav != null && fav.contains(h.code) ? 1 : 0,
				"minPrice", min < 0 ? null : Integer.valueOf(min));
		sb.append("<service>");
		leaves(sb, "wifi", h.service[0], "parking", h.service[1], "subway", h.service[2]);
		sb.append("</service>");
		String text = "我在酒店预订发现了" + h.fullName + "，" + min + "元起，地址：" + h.address;
		leaves(sb, "weiboMessage", text, "weixin", text, "weixintitle", h.shortName,
				"weixinurl", base + "/hotel/s?hid=" + h.code);
		sb.append("<userRanks><u>");
		leaves(sb, "key", chain[4], "describe", chain[5], "rebate", chain[6]);
		sb.append("</u></userRanks>");
		leaf(sb, "isEnableOrder", h.rooms.isEmpty() || h.phoneOnly ? 0 : 1);
		String today = LocalDate.now().toString();
		for (String[] a : data.activities) {
			if (a[3].equals(h.chain) && a[9].compareTo(today) <= 0 && a[10].compareTo(today) >= 0) {
				sb.append("<activityinfo>");
				leaves(sb, "detailicon", abs(a[5]), "detailcontext", a[6]);
				sb.append("</activityinfo>");
				break;
			}
		}
		if (in != null) {
			sb.append("<rooms>");
			leaves(sb, "stat", h.rooms.isEmpty() ? 0 : 1, "msg", h.rooms.isEmpty() ? "暂无可预订房型" : "", "tip", h.tip,
					"date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
					"checkInDate", in, "checkOutDate", out);
			long nights = out.toEpochDay() - in.toEpochDay(), lowest = -1;
			for (Catalog.Room r : h.rooms) {
				long each = Math.round(cost(h, r, in, out) / (double) nights);
				boolean free = open(h, r, in, out, 1);
				lowest = free && (lowest < 0 || each < lowest) ? each : lowest;
				sb.append("<room>");
				leaves(sb, "bed", r.bed, "marketPrice", r.market, "memberPrice", each, "status", free ? 1 : 0,
						"statusShow", free ? "有房" : "满房", "typeId", r.typeId, "bthDesc", r.bth);
				sb.append("</room>");
			}
			if (lowest >= 0) {
				leaves(sb, "minPrice", lowest, "minPriceDesc", lowest + "元起");
			}
			sb.append("</rooms>");
		}
		sb.append("</hotel>");
	}

	/** Rooms of this type still free on the night of the given day. */
	private int free(Catalog.Hotel h, Catalog.Room r, LocalDate night) {
		int left = r.count;
		for (Order o : orders) {
			if (o.status == 0 && o.hotel == h && o.room == r && !night.isBefore(o.in) && night.isBefore(o.out)) {
				left -= o.rooms;
			}
		}
		return left;
	}

	/** Some room of the hotel is free on the night of the given day. */
	private boolean vacant(Catalog.Hotel h, LocalDate day) {
		for (Catalog.Room r : h.rooms) {
			if (open(h, r, day, day.plusDays(1), 1)) {
				return true;
			}
		}
		return false;
	}

	private boolean open(Catalog.Hotel h, Catalog.Room r, LocalDate in, LocalDate out, int rooms) {
		for (LocalDate d = in; d.isBefore(out); d = d.plusDays(1)) {
			if (free(h, r, d) < rooms) {
				return false;
			}
		}
		return true;
	}

	private long cost(Catalog.Hotel h, Catalog.Room r, LocalDate in, LocalDate out) {
		long sum = 0;
		for (LocalDate d = in; d.isBefore(out); d = d.plusDays(1)) {
			sum += data.price(h, r, d);
		}
		return sum;
	}

	/** Prices the stay into the order; returns the refusal, or null. */
	private String quote(Order o, String hotelId, String roomId, String begin, String end, String rank) {
		o.hotel = data.hotels.get(hotelId);
		for (int i = 0; o.hotel != null && i < o.hotel.rooms.size(); i++) {
			if (o.hotel.rooms.get(i).typeId.equals(roomId)) {
				o.room = o.hotel.rooms.get(i);
			}
		}
		if (o.room == null) {
			return "房型不存在";
		}
		o.in = day(begin, null);
		o.out = day(end, null);
		if (o.in == null || o.out == null || o.in.isBefore(LocalDate.now()) || !o.out.isAfter(o.in)
				|| o.out.isAfter(o.in.plusDays(30))) {
			return "请选择正确的入住和离店日期（最多30晚）";
		}
		if (o.rooms < 1 || !open(o.hotel, o.room, o.in, o.out, o.rooms)) {
			return "该房型已满，请选择其他房型";
		}
		long sum = cost(o.hotel, o.room, o.in, o.out);
		String[] chain = data.chains.get(o.hotel.chain);
		if (rank != null) {
			if (!rank.equals(chain[4])) {
				return "该价格类型不存在";
			}
			sum = Math.round(sum * Integer.parseInt(chain[6]) / 100.0);
		}
		o.perNight = (int) Math.round(sum / (double) (o.out.toEpochDay() - o.in.toEpochDay()));
		o.total = sum * o.rooms;
		return null;
	}

	private String chains() {
		StringBuilder sb = envelope(1, "").append("<result>");
		for (String[] c : data.chains.values()) {
			sb.append("<c>");
			leaves(sb, "type", c[0], "name", c[1], "logo", abs(c[2]));
			sb.append("</c>");
		}
		return sb.append("</result></r>").toString();
	}

	private String cities() {
		StringBuilder sb = envelope(1, "").append("<dict>");
		for (String[] c : data.cities) {
			sb.append('<').append(c[0]).append('>');
			leaves(sb, "cityName", c[1], "local", c[2] + "," + c[3]);
			sb.append("</").append(c[0]).append('>');
		}
		return sb.append("</dict></r>").toString();
	}

	private String favourite(String method, Map<String, String> p) {
		String login = p.get("loginName");
		if (login == null || !users.containsKey(login)) {
			return status(0, "请先登录");
		}
		Set<String> set = favourites.get(login);
		if (set == null) {
			set = new LinkedHashSet<String>();
			favourites.put(login, set);
		}
		if (method.equals("list")) {
			StringBuilder sb = envelope(1, "").append("<hotels>");
			for (String code : set) {
				hotelElement(sb, data.hotels.get(code), users.get(login), null, null);
			}
			return sb.append("</hotels></r>").toString();
		}
		String code = p.get("hotelType") + p.get("hotelId");
		if (!data.hotels.containsKey(code)) {
			return status(0, "酒店不存在");
		}
		if (method.equals("save")) {
			set.add(code);
			return status(1, "收藏成功");
		}
		return set.remove(code) ? status(1, "取消成功") : status(0, "该酒店不在收藏中");
	}

	// ---- activities, version, resources ----

	private String activity(String id) {
		for (String[] a : data.activities) {
			if (a[0].equals(id)) {
				StringBuilder sb = new StringBuilder("<r>");
				banner(sb, a);
				return sb.append("</r>").toString();
			}
		}
		return status(0, "活动不存在");
	}

	/** Activities not yet over, for the city asked ("all" for every city). */
	private String activities(String city) {
		String today = LocalDate.now().toString();
		StringBuilder sb = envelope(1, "").append("<data>");
		for (String[] a : data.activities) {
			if (a[10].compareTo(today) >= 0 && (city == null || city.equals("all") || a[2].equals("all") || a[2].contains(city))) {
				sb.append("<a>");
				banner(sb, a);
				sb.append("</a>");
			}
		}
		return sb.append("</data></r>").toString();
	}

	private void banner(StringBuilder sb, String[] a) {
		leaves(sb, "stat", 1, "msg", "", "title", a[1], "cityName", a[2], "hotelType", a[3], "viewIcon", abs(a[4]),
				"detailIcon", abs(a[5]), "simpleContentDesc", a[6], "detailContentDesc", a[7],
				"shareContentDesc", a[8], "status", 1, "beginTime", a[9], "endTime", a[10], "url", abs(a[11]),
				"lat", a[12], "lnt", a[13]);
	}

	private String version(String client) {
		String latest = data.version.getProperty("version");
		boolean newer = compare(latest, client) > 0;
		boolean force = compare(data.version.getProperty("minVersion"), client) > 0;
		StringBuilder sb = envelope(1, "").append("<client>");
		leaves(sb, "version", latest, "url", abs(data.version.getProperty("url")), "upgrade", newer ? 1 : 0,
				"description", newer ? data.version.getProperty("description") : "已是最新版本", "force", force ? 1 : 0,
				"forceDesc", force ? data.version.getProperty("forceDesc") : "");
		return sb.append("</client></r>").toString();
	}

	private static int compare(String a, String b) {
		String[] x = a.split("\\."), y = (b == null ? "0" : b).split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = number(i < x.length ? x[i] : "0", 0) - number(i < y.length ? y[i] : "0", 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private String resources() throws IOException {
		StringBuilder sb = envelope(1, "").append("<result>");
		for (String[] r : data.resources) {
			sb.append("<resource>");
			leaves(sb, "id", r[0], "resourceType", r[1], "platform", "android", "resourceVersion", r[2],
					"begindate", r[3], "enddate", r[4], "resourceUrl", base + "/res/" + r[5],
					"resourceSize", gzip(data.file(r[5])).length / 1024f);
			sb.append("</resource>");
		}
		return sb.append("</result></r>").toString();
	}

	// ---- users ----

	private void login(String header) {
		me = null;
		denied = 12;
		if (header == null || !header.startsWith("Basic ")) {
			return;
		}
		String pair;
		try {
			pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), "UTF-8");
		} catch (Exception e) {
			return;
		}
		int i = pair.indexOf(':');
		User u = i < 0 ? null : users.get(pair.substring(0, i));
		if (u != null) {
			denied = 13;
			me = u.password.equals(pair.substring(i + 1)) ? u : null;
		}
	}

	private User newUser(String phone, String password) {
		User u = new User();
		u.uid = nextUid++;
		u.phone = phone;
		u.password = password;
		users.put(phone, u);
		return u;
	}

	private User byId(String uid) {
		for (User u : users.values()) {
			if (String.valueOf(u.uid).equals(uid)) {
				return u;
			}
		}
		return null;
	}

	private void rebind(User u, String phone) {
		users.remove(u.phone);
		Set<String> fav = favourites.remove(u.phone);
		if (fav != null) {
			favourites.put(phone, fav);
		}
		u.phone = phone;
		users.put(phone, u);
	}

	private String sendCode(String phone) {
		String code = String.valueOf(1000 + random.nextInt(9000));
		codes.put(phone, code);
		codeTimes.put(phone, Long.valueOf(System.currentTimeMillis()));
		sms.put(phone, "您的验证码是" + code + "，10分钟内有效。");
		return status(1, "验证码已发送，请注意查收");
	}

	/** A code is good once, for 10 minutes. */
	private boolean checkCode(String phone, String code) {
		Long at = codeTimes.get(phone);
		if (code == null || at == null || !code.equals(codes.get(phone)) || System.currentTimeMillis() - at.longValue() > 600000) {
			return false;
		}
		codeTimes.remove(phone);
		return true;
	}

	private static boolean mobile(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}

	private String preregister(Map<String, String> p) {
		String phone = p.get("phone");
		if (!mobile(phone)) {
			return status(0, "请输入正确的手机号码");
		}
		User u = users.get(phone);
		if (u != null && u.password.equals(p.get("password"))) {
			StringBuilder sb = envelope(3, "欢迎回来");
			leaves(sb, "uid", u.uid, "comment", u.password);
			return sb.append("</r>").toString();
		}
		return sendCode(phone);
	}

	private String register(Map<String, String> p) {
		String phone = p.get("phone");
		if (!mobile(phone)) {
			return status(0, "请输入正确的手机号码");
		}
		if (!checkCode(phone, p.get("verify"))) {
			return status(0, "验证码错误或已过期");
		}
		User u = users.get(phone);
		if (u == null) {
			u = newUser(phone, p.containsKey("password") ? p.get("password") : String.valueOf(100000 + random.nextInt(900000)));
		}
		u.nick = p.containsKey("nick") ? p.get("nick") : u.nick;
		u.idCard = p.containsKey("idCard") ? p.get("idCard") : u.idCard;
		u.email = p.containsKey("email") ? p.get("email") : u.email;
		StringBuilder sb = envelope(1, "验证成功");
		leaves(sb, "uid", u.uid, "comment", u.password);
		return sb.append("</r>").toString();
	}

	private String phoneAuth(Map<String, String> p) {
		String phone = p.get("phone");
		if (!mobile(phone)) {
			return status(0, "请输入正确的手机号码");
		}
		if ("forfindpassword".equals(p.get("forCollect")) && !users.containsKey(phone)) {
			return status(0, "该手机号尚未注册");
		}
		if ("forchangephonenumber".equals(p.get("forCollect")) && users.containsKey(phone)) {
			return status(0, "该手机号已被使用");
		}
		return sendCode(phone);
	}

	/** The new password goes out by SMS; the client sends its phone as newpw, so then one is made. */
	private String forgetPassword(Map<String, String> p) {
		String phone = p.get("phone");
		User u = users.get(phone);
		if (u == null) {
			return status(0, "该手机号尚未注册");
		}
		if (!checkCode(phone, p.get("verify"))) {
			return status(0, "验证码错误或已过期");
		}
		String pw = p.get("newpw");
		u.password = pw == null || pw.equals(phone) ? String.valueOf(100000 + random.nextInt(900000)) : pw;
		sms.put(phone, "您的新密码是" + u.password + "，请登录后及时修改。");
		return status(1, "密码已重置，新密码已通过短信发送");
	}

	/** fuverify, fusend, finduser: moving an account to a new phone, proved by ID card and old phone. */
	private String findUser(String step, Map<String, String> p) {
		User u = users.get(p.get("oldphone"));
		if (u == null || !u.idCard.equalsIgnoreCase(p.get("idCard"))) {
			return status(0, "身份证号与原手机号不匹配");
		}
		if (step.equals("fuverify")) {
			return status(1, "验证通过");
		}
		String phone = p.get("newphone");
		if (!mobile(phone)) {
			return status(0, "请输入正确的手机号码");
		}
		if (users.containsKey(phone)) {
			return status(0, "该手机号已被使用");
		}
		if (step.equals("fusend")) {
			return sendCode(phone);
		}
		if (!checkCode(phone, p.get("verify"))) {
			return status(0, "验证码错误或已过期");
		}
		rebind(u, phone);
		return status(1, "账号已绑定到新手机号");
	}

	private String profile() {
		int[] n = referrals(me);
		StringBuilder sb = envelope(1, "");
		leaf(sb, "uid", me.uid);
		sb.append("<user>");
		leaves(sb, "uid", me.uid, "userName", me.nick, "phone", me.phone, "idcard", me.idCard, "email", me.email,
				"moneycode", me.moneyCode);
		sb.append("<virus>");
		leaves(sb, "ai", cash(me), "wi", REWARD * (n[0] - n[1]));
		return sb.append("</virus></user></r>").toString();
	}

	private String shareQuery(User u) {
		if (u == null) {
			return "<r><hd><code>0</code><desc>请先登录</desc></hd></r>";
		}
		StringBuilder sb = new StringBuilder("<r><hd><code>1</code><desc>ok</desc></hd>");
		leaf(sb, "uid", u.uid);
		sb.append("<bd>");
		if (u.weibo) {
			sb.append("<a>");
			leaves(sb, "wuid", "sina" + u.uid, "name", u.nick, "weiboType", "sina");
			sb.append("</a>");
		}
		return sb.append("</bd></r>").toString();
	}

	// ---- invites ----

	private String referee(String code) {
		if (me.referee.length() > 0) {
			return status(0, "您已填写过邀请码");
		}
		for (User u : users.values()) {
			if (u.moneyCode.length() > 0 && u.moneyCode.equalsIgnoreCase(code)) {
				if (u == me) {
					return status(0, "不能填写自己的邀请码");
				}
				me.referee = u.moneyCode;
				return status(1, "邀请码填写成功");
			}
		}
		return status(0, "邀请码不存在");
	}

	private boolean booked(User u) {
		for (Order o : orders) {
			if (o.user == u) {
				return true;
			}
		}
		return false;
	}

	/** {users who entered u's code, of them those who have booked}. */
	private int[] referrals(User u) {
		int[] n = new int[2];
		for (User v : users.values()) {
			if (u.moneyCode.length() > 0 && u.moneyCode.equals(v.referee)) {
				n[0]++;
				n[1] += booked(v) ? 1 : 0;
			}
		}
		return n;
	}

	private int cash(User u) {
		return REWARD * referrals(u)[1] - u.drawn;
	}

	private String invite() {
		int[] n = referrals(me);
		StringBuilder sb = envelope(1, "");
		leaf(sb, "uid", me.uid);
		sb.append("<reffer>");
		leaves(sb, "title", "填写邀请码", "refferee", me.referee, "footnote", "填写好友的邀请码，首次预订后好友可得" + REWARD + "元",
				"refercode", me.referee);
		sb.append("</reffer><self>");
		leaves(sb, "title", "我的特权码", "moneycode", me.moneyCode, "footnote", "好友使用您的特权码首次预订，您可得" + REWARD + "元",
				"share", me.moneyCode.length() > 0 ? "用我的特权码" + me.moneyCode + "订酒店" : "", "selfcode", me.moneyCode);
		sb.append("</self><income>");
		leaves(sb, "usertext", "使用人数", "user", n[0], "useroktext", "已预订", "userok", n[1], "moneytext", "收入(元)",
				"money", REWARD * n[1]);
		sb.append("</income><deposit>");
		leaves(sb, "title", "可提现" + cash(me) + "元", "enabled", cash(me) > 0 ? 1 : 0, "btn", "提现");
		sb.append("</deposit>");
		leaves(sb, "spreadshare", "用我的特权码{money}在酒店预订订酒店", "askshare", "谁有酒店预订的邀请码？");
		return sb.append("</r>").toString();
	}

	// ---- orders ----

	private Order own(String id) {
		for (Order o : orders) {
			if (o.user == me && !o.deleted && String.valueOf(o.id).equals(id)) {
				return o;
			}
		}
		return null;
	}

	private String create(Map<String, String> p) {
		Map<String, String> d = json(p.containsKey("data") ? p.get("data") : "{}");
		Order o = new Order();
		o.user = me;
		o.rooms = number(d.get("roomNum"), 1);
		String err = quote(o, d.containsKey("hotelId") ? d.get("hotelId") : p.get("hotelId"),
				d.containsKey("rmType") ? d.get("rmType") : p.get("roomId"),
				d.containsKey("arrdate") ? d.get("arrdate") : p.get("arrdate"), d.get("depdate"), d.get("rateCode"));
		o.guest = d.get("gstName");
		o.mobile = d.get("mobile");
		if (err == null && (o.guest == null || o.guest.trim().length() == 0 || !mobile(o.mobile))) {
			err = "请填写入住人姓名和正确的手机号码";
		}
		if (err != null) {
			return status(0, err);
		}
		boolean first = !booked(me);
		o.id = nextOrder++;
		o.ciName = d.get("ciName");
		o.ciMobile = d.get("ciMobile");
		o.created = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
		orders.add(o);
		String text = "您已预订" + o.hotel.fullName + o.room.bed + o.rooms + "间，" + o.in + "入住，" + o.out
				+ "离店，房费" + o.total + "元，房间保留至入住当日18:00。";
		sms.put(o.mobile, text);
		me.messages.add(text);
		notify(p.get("token"), o, "订单" + o.id + "预订成功");
		StringBuilder sb = new StringBuilder("<r>");
		leaves(sb, "stat", 1, "msg", "预订成功", "orderId", o.id, "outOId", "HX" + o.id,
				"promptContent", "预订成功，请于" + o.in + " 18:00前到店入住", "messageContent", "确认短信已发送至" + o.mobile,
				"btnContent", "查看订单", "firstTime", first ? 1 : 0);
		share(sb, o.hotel, "我在酒店预订订了" + o.hotel.fullName);
		return sb.append("</r>").toString();
	}

	private String cancel(Order o, String token) {
		if (o == null) {
			return status(0, "订单不存在");
		}
		if (o.status != 0) {
			return status(0, "订单已取消");
		}
		if (!o.in.isAfter(LocalDate.now())) {
			StringBuilder sb = envelope(0, "已到入住日期，请致电酒店取消").append("<cancelhelp>");
			leaves(sb, "action", "call", "headphone", data.chains.get(o.hotel.chain)[3], "hotelphone", o.hotel.phone);
			return sb.append("</cancelhelp></r>").toString();
		}
		o.status = 1;
		o.statusDesc = "已取消";
		me.messages.add("您的订单" + o.id + "（" + o.hotel.fullName + "）已取消");
		notify(token, o, "订单" + o.id + "已取消");
		return status(1, "订单已取消");
	}

	/** Newest first, pages of pageSize older than sinceId; the cursor is 0 on the last page. */
	private String list(Map<String, String> p) {
		int size = Math.max(1, number(p.get("pageSize"), 10));
		int since = number(p.get("sinceId"), 0);
		List<Order> mine = new ArrayList<Order>();
		for (int i = orders.size() - 1; i >= 0; i--) {
			Order o = orders.get(i);
			if (o.user == me && !o.deleted && (since <= 0 || o.id < since)) {
				mine.add(o);
			}
		}
		StringBuilder sb = envelope(1, "");
		leaf(sb, "sinceId", mine.size() > size ? mine.get(size - 1).id : 0);
		sb.append("<orders>");
		for (int i = 0; i < mine.size() && i < size; i++) {
			order(sb, mine.get(i));
		}
		return sb.append("</orders></r>").toString();
	}

	private void order(StringBuilder sb, Order o) {
		sb.append("<order>");
		leaves(sb, "id", o.id, "outOId", "HX" + o.id, "checkinTime", o.in, "checkoutTime", o.out,
				"createTime", o.created, "status", o.status, "statusDesc", o.statusDesc, "tel", o.mobile,
				"name", o.guest, "ciName", o.ciName, "ciMobile", o.ciMobile, "uid", o.user.uid,
				"hotelName", o.hotel.fullName, "hotelId", o.hotel.code, "totalPrice", o.total,
				"roomDesc", o.room.bed, "hotelType", o.hotel.chain, "hotelAddress", o.hotel.address);
		sb.append("<extraInfo>");
		// the list row shows the first entry as the order number
		info(sb, "订单编号", "HX" + o.id);
		info(sb, "房间数", o.rooms + "间");
		info(sb, "每晚房价", "¥" + o.perNight);
		info(sb, "保留时间", "入住当日18:00");
		sb.append("</extraInfo></order>");
	}

	private void share(StringBuilder sb, Catalog.Hotel h, String text) {
		sb.append("<shareInfo>");
		info(sb, "weibo", text);
		info(sb, "weixin", text);
		info(sb, "weixintitle", h.shortName);
		info(sb, "weixinurl", base + "/hotel/s?hid=" + h.code);
		sb.append("</shareInfo>");
	}

	// ---- push ----

	/** Queues an order message for the device that sent the (scrambled) push token. */
	private void notify(String scrambled, Order o, String text) {
		if (scrambled == null) {
			return;
		}
		try {
			char[] c = new String(Base64.getDecoder().decode(scrambled), "UTF-8").toCharArray();
			for (int i = 0; i < c.length; i++) {
				c[i] = (char) (122 - c[i] - i);
			}
			queue(new String(c)).add(pay(3, String.valueOf(o.id), text));
		} catch (Exception e) {
			// 无法还原的 token 不推送
		}
	}

	private List<String> queue(String token) {
		List<String> q = pushes.get(token);
		if (q == null) {
			q = new ArrayList<String>();
			pushes.put(token, q);
		}
		return q;
	}

	/** Each message goes out once: the seed broadcasts on a token's first poll, then what was queued. */
	private String pull(String token) {
		if (token == null) {
			return "{\"stat\":0,\"msg\":\"缺少token\",\"pays\":[]}";
		}
		List<String> q = queue(token);
		if (pushTokens.add(token)) {
			for (int i = data.pushes.size() - 1; i >= 0; i--) {
				String[] b = data.pushes.get(i);
				q.add(0, pay(Integer.parseInt(b[0]), b[1], b[2]));
			}
		}
		StringBuilder sb = new StringBuilder("{\"stat\":1,\"msg\":\"\",\"pays\":[");
		for (int i = 0; i < q.size(); i++) {
			sb.append(i > 0 ? "," : "").append(q.get(i));
		}
		q.clear();
		return sb.append("]}").toString();
	}

	private static String pay(int t, String v, String text) {
		return "{\"payload\":" + quoted(text) + ",\"t\":" + t + ",\"v\":" + quoted(v) + "}";
	}

	// ---- formats ----

	private static StringBuilder envelope(int stat, String msg) {
		StringBuilder sb = new StringBuilder("<r>");
		leaves(sb, "stat", stat, "msg", msg);
		return sb;
	}

	private static String status(int stat, String msg) {
		return envelope(stat, msg).append("</r>").toString();
	}

	/** A text-only element; null leaves it out (numeric leaves must never be empty). */
	private static void leaf(StringBuilder sb, String tag, Object value) {
		if (value != null) {
			sb.append('<').append(tag).append('>').append(esc(String.valueOf(value))).append("</").append(tag).append('>');
		}
	}

	/** leaf for each tag and value pair in turn. */
	private static void leaves(StringBuilder sb, Object... pairs) {
		for (int i = 0; i < pairs.length; i += 2) {
			leaf(sb, (String) pairs[i], pairs[i + 1]);
		}
	}

	private static void info(StringBuilder sb, String k, String v) {
		sb.append("<info k=\"").append(esc(k)).append("\" v=\"").append(esc(v)).append("\"/>");
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String html(String title, String body) {
		return "<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>" + esc(title)
				+ "</h3>" + body + "</body></html>";
	}

	private String abs(String url) {
		return url.startsWith("/") ? base + url : url;
	}

	private static String quoted(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < ' ') {
				sb.append(String.format("\\u%04x", Integer.valueOf(c)));
			} else {
				sb.append(c);
			}
		}
		return sb.append('"').toString();
	}

	/** The flat JSON object of the order's data field: strings, numbers, true/false; null is left out. */
	private static Map<String, String> json(String s) {
		Map<String, String> m = new HashMap<String, String>();
		int i = s.indexOf('"');
		while (i >= 0) {
			StringBuilder key = new StringBuilder(), value = new StringBuilder();
			i = string(s, i + 1, key);
			i = s.indexOf(':', i) + 1;
			while (Character.isWhitespace(s.charAt(i))) {
				i++;
			}
			if (s.charAt(i) == '"') {
				i = string(s, i + 1, value);
			} else {
				while (",}".indexOf(s.charAt(i)) < 0) {
					value.append(s.charAt(i++));
				}
			}
			String v = value.toString().trim();
			if (!v.equals("null") && v.length() > 0) {
				m.put(key.toString(), v);
			}
			i = s.indexOf('"', i);
		}
		return m;
	}

	private static int string(String s, int i, StringBuilder out) {
		while (s.charAt(i) != '"') {
			char c = s.charAt(i++);
			if (c == '\\') {
				c = s.charAt(i++);
				if (c == 'u') {
					c = (char) Integer.parseInt(s.substring(i, i + 4), 16);
					i += 4;
				} else if (c == 'n') {
					c = '\n';
				} else if (c == 't') {
					c = '\t';
				}
			}
			out.append(c);
		}
		return i + 1;
	}

	private static void form(String s, Map<String, String> p) throws IOException {
		if (s == null || s.length() == 0) {
			return;
		}
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0 && i < pair.length() - 1) {
				String value = pair.substring(i + 1);
				try {
					value = URLDecoder.decode(value, "UTF-8");
				} catch (IllegalArgumentException e) {
					// 未编码的原样保留
				}
				p.put(pair.substring(0, i), value);
			}
		}
	}

	private static int number(String s, int fallback) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return fallback;
		}
	}

	private static LocalDate day(String s, LocalDate fallback) {
		try {
			return LocalDate.parse(s.trim(), DAY);
		} catch (Exception e) {
			return fallback;
		}
	}

	private static double km(double lat1, double lng1, double lat2, double lng2) {
		double a = Math.sin(Math.toRadians(lat2 - lat1) / 2), b = Math.sin(Math.toRadians(lng2 - lng1) / 2);
		return 12742 * Math.asin(Math.sqrt(a * a + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * b * b));
	}

	private static byte[] gzip(byte[] bytes) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gz = new GZIPOutputStream(out);
		gz.write(bytes);
		gz.close();
		return out.toByteArray();
	}

	/** An activity's viewIcon (asked for as name@480x800.png): the map marker shows it beside its label. */
	private boolean mapIcon(String path) {
		String stem = path.substring(0, path.lastIndexOf('@') + 1);
		for (String[] a : data.activities) {
			if (stem.length() > 0 && a[4].startsWith(stem)) {
				return true;
			}
		}
		return false;
	}

	/** A picture for any image URL it hands out (hotel, logo, banner, map icon), drawn from the path. */
	private static byte[] picture(String path, int width, int height) throws IOException {
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Random r = new Random(path.hashCode());
		int tone = r.nextInt(0xffffff);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				img.setRGB(x, y, tone ^ (r.nextInt(24) * 0x010101));
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
