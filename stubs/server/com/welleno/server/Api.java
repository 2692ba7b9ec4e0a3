// 替代应用的服务器：/mobile/... 接口、消息页面和安装包下载
package com.welleno.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welleno.server.Store.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.Predicate;

/**
 * Stateless dispatcher: handle switches on the path, reads and mutates the shared Store in place,
 * and answers through ok or fail, which wrap data in one envelope.
 */
class Api {
	static TaxiServer.Reply handle(Store s, String path, Map<String, String> p) {
		// Both lookups run for every path, and a missing or blank id reads as 0, so handlers only
		// test u and o for null; a non-numeric id throws before any path matches.
		User u = s.user(num(p, "userId", 0));
		Order o = s.order(num(p, "orderId", 0));
		switch (path) {
		case "/mobile/user/login":
			// Phone or name identifies the user, tried in store order, so the first match wins;
			// the whole user is returned as data.
			for (User x : s.users)
				if ((str(p, "name").equals(x.phone) || str(p, "name").equals(x.name)) && str(p, "pwd").equals(x.password)) {
					if (p.containsKey("pushKey")) x.pushKey = p.get("pushKey");
					return ok("登录成功", x);
				}
			return fail("用户名或密码错误");
		case "/mobile/user/register": {
			// Only the phone must be unique; a repeated name is accepted, though login then finds
			// the earlier user first.
			if (s.userByPhone(str(p, "phone")) != null) return fail("该手机号已注册");
			User x = new User();
			x.name = str(p, "name");
			x.phone = str(p, "phone");
			x.password = str(p, "password");
			x.gender = num(p, "gender", 0);
			x.type = num(p, "type", 0);
			x.createTime = Store.now();
			Store.add(s.users, x);
			return ok("注册成功", null);
		}
		case "/mobile/user/get-checknum": {
			// Six digits with leading zeros, e.g. 4821 gives "004821"; a new request replaces the
			// phone's stored code.
			String code = String.format("%06d", new Random().nextInt(1000000));
			s.codes.put(str(p, "phone"), code);
			return ok("验证码已发送", code);
		}
		case "/mobile/user/reset-pwd": {
			User x = s.userByPhone(str(p, "phone"));
			if (x == null) return fail("该手机号未注册");
			x.password = str(p, "pwd");
			return ok("密码已重置", null);
		}
		case "/mobile/user/update-pwd":
			if (u == null || !str(p, "oldPwd").equals(u.password)) return fail("旧密码错误");
			u.password = str(p, "pwd");
			return ok("密码修改成功", u);
		case "/mobile/user/info":
			return u == null ? fail("用户不存在") : ok("查询成功", u);
		case "/mobile/user/get-unread-msgcount":
			return u == null ? fail("用户不存在") : ok("查询成功", String.valueOf(msgs(s, u, true).size()));
		case "/mobile/user/get-user-msgs":
			return u == null ? fail("用户不存在") : ok("查询成功", msgs(s, u, false));
		case "/mobile/user/get-reads": {
			List<JSONObject> l = new ArrayList<>();
			// Filters by type only, 1 when absent, and marks every message unread (state 0).
			for (Msg m : s.messages) if (m.type == num(p, "type", 1)) l.add(msg(m, 0));
			return ok("查询成功", l);
		}
		case "/mobile/user/change-read-state":
			if (u == null || s.msg(num(p, "msgId", 0)) == null) return fail("消息不存在");
			// User 5 reading message 12 is recorded as "5:12".
			s.reads.add(u.id + ":" + num(p, "msgId", 0));
			return ok("已读", null);
		case "/mobile/user/ad-friend": {
			Referral r = new Referral();
			r.userId = u == null ? null : u.id;
			r.referralName = str(p, "referralName");
			r.referralPhone = str(p, "referralPhone");
			r.createTime = Store.now();
			Store.add(s.referrals, r);
			return ok("推荐成功", null);
		}
		case "/mobile/user/list-scores": {
			List<ScoreRecord> l = new ArrayList<>();
			// Inserting at index 0 reverses store order, putting the last stored record first.
			for (ScoreRecord r : s.scores) if (u != null && r.userId == u.id) l.add(0, r);
			return ok("查询成功", l);
		}
		case "/mobile/order/list-score-order":
			return ok("查询成功", orders(s, x -> x.scoreId != null && x.scoreId == num(p, "scoreId", 0)));
		case "/mobile/user/list-all-contacts":
			// startIndex acts as a 1-based page of 20: 2 returns the 21st to 40th contacts.
			return ok("查询成功", page(s.contacts, num(p, "startIndex", 1), 20));
		case "/mobile/user/is_score":
			return u != null && price(s, num(p, "fromId", 0), num(p, "toId", 0), u) > 0 ? ok("可以使用积分兑换", null) : fail("不能使用积分兑换");
		case "/mobile/order/new-hirecar":
		case "/mobile/order/new-charter": {
			if (u == null) return fail("用户不存在");
			Order x = new Order();
			x.userId = u.id;
			x.userName = str(p, "userName");
			x.userPhone = str(p, "userPhone");
			x.isApp = num(p, "isApp", 0);
			// Defaults follow the path: new-charter gives isCharter 1 and so carType 3,
			// new-hirecar gives 0 and 0; parameters override both.
			x.isCharter = num(p, "isCharter", path.endsWith("charter") ? 1 : 0);
			x.carType = num(p, "carType", x.isCharter == 1 ? 3 : 0);
			x.carNum = num(p, "carNum", 0);
			x.personNum = num(p, "personNum", 0);
			x.goodsNum = num(p, "goodsNum", 0);
			x.beginAddr = str(p, "beginAddr");
			x.endAddr = str(p, "endAddr");
			x.startTime = str(p, "startTime");
			x.remark = str(p, "remark");
			x.isUseScore = num(p, "isUseScore", 0);
			x.fromId = num(p, "fromId", 0);
			x.endId = num(p, "endId", 0);
			// State 1 is the only one update-new-order accepts, and one of the three that cancel
			// accepts.
			x.state = 1;
			x.createTime = Store.now();
			Store.add(s.orders, x);
			// If isUseScore is 1 but no priced line is affordable, the order still stands with no
			// deduction and scoreId null. Example: score 100 and price 30 leave 70, recorded as
			// -30 with balance 70.
			int price = price(s, x.fromId, x.endId, u);
			if (x.isUseScore == 1 && price > 0) { // 积分兑换：扣分并记录
				u.score -= price;
				ScoreRecord r = new ScoreRecord();
				r.userId = u.id;
				r.score = -price;
				r.balance = u.score;
				r.remark = "积分兑换行程 " + s.city(x.fromId).name + "-" + s.city(x.endId).name;
				r.createTime = x.createTime;
				x.scoreId = Store.add(s.scores, r).id;
			}
			return ok("下单成功", null);
		}
		case "/mobile/order/list-user-order": {
			List<Order> l = orders(s, x -> u != null && x.userId == u.id);
			return ok("查询成功", page(l, num(p, "pageNo", 1), 10));
		}
		case "/mobile/order/update-order":
		case "/mobile/order/cancel-order": {
			// cancel-order names its order by id, update-order by orderId; any state parameter but
			// 6 is refused, and only states 1, 4 and 5 become 6.
			if (path.endsWith("cancel-order")) o = s.order(num(p, "id", 0));
			if (o == null || num(p, "state", 6) != 6 || !(o.state == 1 || o.state == 4 || o.state == 5)) return fail("该订单不能取消");
			o.state = 6;
			return ok("订单已取消", null);
		}
		case "/mobile/order/update-new-order":
			if (o == null || o.state != 1) return fail("该订单不能修改");
			// Omitted parameters overwrite their field with 0 or the empty string.
			o.personNum = num(p, "personNum", 0);
			o.goodsNum = num(p, "goodsNum", 0);
			o.beginAddr = str(p, "beginAddr");
			o.endAddr = str(p, "endAddr");
			o.startTime = str(p, "startTime");
			return ok("修改成功", null);
		case "/mobile/order/do-comment":
			// Only the owner may comment, in state 7 or 10; another comment replaces the text and
			// time.
			if (o == null || u == null || o.userId != u.id || !(o.state == 7 || o.state == 10)) return fail("该订单不能评价");
			o.evaluate = str(p, "evaluate");
			o.evalTime = Store.now();
			return ok("评价成功", null);
		case "/mobile/order/get-driver-eval":
			return ok("查询成功", orders(s, x -> x.driverId != null && x.driverId == num(p, "driverId", 0) && !x.evaluate.isBlank()));
		case "/mobile/city/get-like-city":
			// The first city in store order whose name or an alias is like the input wins.
			for (City c : s.cities)
				if (like(c, str(p, "name"))) {
					JSONObject j = new JSONObject();
					j.put("id", c.id);
					j.put("name", c.name);
					return ok("查询成功", j);
				}
			return fail("您所处位置路线暂未开通");
		case "/mobile/city/get-all-line": {
			List<JSONObject> l = new ArrayList<>();
			for (Line x : s.lines) {
				JSONObject j = new JSONObject();
				j.put("id", x.id);
				j.put("fromCity", String.valueOf(x.fromCity));
				j.put("fromCityName", s.city(x.fromCity).name);
				j.put("toCity", String.valueOf(x.toCity));
				j.put("toCityName", s.city(x.toCity).name);
				l.add(j);
			}
			return ok("查询成功", l);
		}
		case "/mobile/city/get-ad-city": {
			City c = s.city(num(p, "id", 0));
			return ok("查询成功", c == null ? List.of() : c.areas);
		}
		case "/mobile/driver/get-location": {
			Location l = s.location(num(p, "userId", 0));
			return l == null ? fail("暂无司机位置") : ok("查询成功", l);
		}
		case "/mobile/driver/update-location": {
			// A userId's first report creates its entry; coordinates stay the strings sent.
			Location l = s.location(num(p, "userId", 0));
			if (l == null) {
				l = new Location();
				l.userId = num(p, "userId", 0);
				s.locations.add(l);
			}
			l.latitude = str(p, "latitude");
			l.longitude = str(p, "longitude");
			l.updateTime = Store.now();
			return ok("更新成功", null);
		}
		case "/mobile/user/android-version":
			return ok("查询成功", s.version);
		case "/mobile/user/update-pushkey":
			if (u == null) return fail("用户不存在");
			u.pushKey = str(p, "pushKey");
			return ok("更新成功", null);
		case "/mobile/driver/driver-guide": {
			Msg m = s.msg(num(p, "msgId", 0));
			String h = m == null ? "<p>消息不存在</p>" : "<h3>" + m.title + "</h3><p>" + m.createTime + "</p><div>" + m.content + "</div>";
			return new TaxiServer.Reply(200, "text/html; charset=utf-8",
					("<html><head><meta charset=\"utf-8\"></head><body>" + h + "</body></html>").getBytes(StandardCharsets.UTF_8));
		}
		case "/file/taxiapp_user.apk":
			return new TaxiServer.Reply(200, "application/vnd.android.package-archive", ("taxiapp_user " + s.version).getBytes(StandardCharsets.UTF_8));
		}
		// Unmatched paths get HTTP 404 with the same envelope, success false.
		return new TaxiServer.Reply(404, "application/json; charset=utf-8", JSON.toJSONBytes(envelope(false, "接口不存在", null)));
	}

	static TaxiServer.Reply ok(String info, Object data) {
		return TaxiServer.Reply.json(JSON.toJSONString(envelope(true, info, data)));
	}
	static TaxiServer.Reply fail(String info) {
		return TaxiServer.Reply.json(JSON.toJSONString(envelope(false, info, null)));
	}
	private static JSONObject envelope(boolean success, String info, Object data) {
		JSONObject j = new JSONObject(true);
		j.put("success", success);
		j.put("info", info);
		// Strings and null pass through; anything else becomes a JSON string, so clients parse
		// data twice, e.g. a list arrives as the quoted text "[{...}]".
		j.put("data", data == null || data instanceof String ? data : JSON.toJSONString(data));
		return j;
	}

	private static String str(Map<String, String> p, String k) { return p.getOrDefault(k, ""); }
	/** 数字参数；缺省或 "" 时取 def */
	private static int num(Map<String, String> p, String k, int def) {
		String v = p.get(k);
		// Whitespace-only values also give def, others are trimmed (" 7 " gives 7), and
		// non-numeric text throws NumberFormatException.
		return v == null || v.isBlank() ? def : Integer.parseInt(v.trim());
	}

	/** 线路的积分价（任一方向）；不可兑换或积分不足时 0 */
	private static int price(Store s, int from, int to, User u) {
		for (Line l : s.lines)
			if ((l.fromCity == from && l.toCity == to || l.fromCity == to && l.toCity == from) && l.scorePrice > 0 && u.score >= l.scorePrice) return l.scorePrice;
		return 0;
	}

	/** 名称模糊匹配：去掉 市/县/区 后互相包含；城市比较名称和别名 */
	static boolean like(String a, String b) {
		// Each 市, 县 or 区 is removed wherever it stands: "杭州市" and "杭州西湖区" become "杭州" and "杭州西湖"
		// and match.
		a = a.replaceAll("[市县区]", "");
		b = b.replaceAll("[市县区]", "");
		return !a.isEmpty() && !b.isEmpty() && (a.contains(b) || b.contains(a));
	}
	private static boolean like(City c, String name) {
		if (like(c.name, name)) return true;
		for (String n : c.aliases) if (like(n, name)) return true;
		return false;
	}

	/** 用户可见的 type 0 消息（最新在前），onlyUnread 时只取未读 */
	private static List<JSONObject> msgs(Store s, User u, boolean onlyUnread) {
		List<JSONObject> l = new ArrayList<>();
		for (Msg m : s.messages)
			if (m.type == 0 && (m.userId == null || m.userId == u.id) && !(onlyUnread && s.isRead(u.id, m.id)))
				l.add(0, msg(m, s.isRead(u.id, m.id) ? 1 : 0));
		return l;
	}
	private static JSONObject msg(Msg m, int state) {
		JSONObject j = (JSONObject) JSON.toJSON(m);
		j.put("state", state);
		return j;
	}

	/** 符合条件的订单，最新在前 */
	private static List<Order> orders(Store s, Predicate<Order> f) {
		List<Order> l = new ArrayList<>();
		for (Order x : s.orders) if (f.test(x)) l.add(x);
		l.sort((a, b) -> b.id - a.id);
		return l;
	}
	private static <T> List<T> page(List<T> l, int no, int size) {
		// Pages are 1-based and 0 or less gives the first: 25 items at size 20 give items 21 to 25
		// on page 2 and nothing on page 3.
		int from = Math.max(0, (no - 1) * size);
		return from >= l.size() ? List.of() : l.subList(from, Math.min(l.size(), from + size));
	}
}
