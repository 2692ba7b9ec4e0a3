// 替代应用服务器和地图 Web 服务的数据：内存中的状态，由 stubs/server/seed.json 载入
package com.welleno.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

/** 服务器的全部状态；字段公开，测试可直接读写 */
public class Store {
	public List<User> users = new ArrayList<>();
	public List<City> cities = new ArrayList<>();
	public List<Line> lines = new ArrayList<>();
	public List<Order> orders = new ArrayList<>();
	public List<Msg> messages = new ArrayList<>();
	public List<ScoreRecord> scores = new ArrayList<>();
	public List<Contact> contacts = new ArrayList<>();
	public List<Location> locations = new ArrayList<>();
	public List<Place> places = new ArrayList<>();
	public List<Referral> referrals = new ArrayList<>();
	/** 已读标记 "userId:msgId" */
	public Set<String> reads = new HashSet<>();
	/** 手机号 -> 最近一次发送的验证码 */
	public Map<String, String> codes = new HashMap<>();
	/** 路径（合并 / 之后）-> 服务器出错时的正文：这些路径以 500 应答 */
	public Map<String, String> fail = new HashMap<>();
	/** 发布的安卓版本号 */
	public String version = "1.0";
	/** 收到的请求（按顺序） */
	public List<Req> requests = new CopyOnWriteArrayList<>();

	public static class Row { public int id; }
	public static class User extends Row {
		public String name, phone, pushKey = "", carNo = "", createTime;
		@JSONField(serialize = false) public String password;
		public int gender, type, score, isVip;
	}
	public static class City extends Row {
		public String name;
		public List<String> aliases = new ArrayList<>(), areas = new ArrayList<>();
	}
	public static class Line extends Row { public int fromCity, toCity, scorePrice; }
	public static class Order extends Row {
		public int userId, isApp, isCharter, carType, carNum, personNum, goodsNum, fromId, endId, isUseScore, state;
		public String userName, userPhone, beginAddr, endAddr, startTime, remark = "", driverName = "", driverPhone = "",
				driverCar = "", evaluate = "", evalTime, createTime;
		public Integer driverId, scoreId;
	}
	/** type 0 用户消息（userId 为空 = 所有人），type 1 拼车必读 */
	public static class Msg extends Row { public int type; public Integer userId; public String title, content, createTime; }
	public static class ScoreRecord extends Row { public int userId, score, balance; public String remark, createTime; }
	public static class Contact extends Row { public String userName, phone, area, lineName; }
	public static class Location { public int userId; public String latitude, longitude, updateTime; }
	public static class Place extends Row {
		public String title, address, category, province, city, district, street, streetNumber = "";
		public double lat, lng;
	}
	public static class Referral extends Row { public Integer userId; public String referralName, referralPhone, createTime; }
	public static class Req {
		public String method, host, path;
		public Map<String, String> params;
		public String toString() { return method + " " + host + path + " " + params; }
	}

	static Store load() {
		try {
			return JSON.parseObject(Files.readString(Path.of("stubs/server/seed.json"), StandardCharsets.UTF_8), Store.class);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }
	static <T extends Row> T byId(List<T> l, int id) {
		for (T t : l) if (t.id == id) return t;
		return null;
	}
	static <T extends Row> T add(List<T> l, T t) {
		for (T o : l) t.id = Math.max(t.id, o.id);
		t.id++;
		l.add(t);
		return t;
	}

	public User user(int id) { return byId(users, id); }
	public User userByPhone(String phone) {
		for (User u : users) if (u.phone.equals(phone)) return u;
		return null;
	}
	public Order order(int id) { return byId(orders, id); }
	public Msg msg(int id) { return byId(messages, id); }
	public City city(int id) { return byId(cities, id); }
	public String lastCode(String phone) { return codes.get(phone); }
	public boolean isRead(int userId, int msgId) { return reads.contains(userId + ":" + msgId); }
	public Location location(int driverId) {
		for (Location l : locations) if (l.userId == driverId) return l;
		return null;
	}
	/** 最近一次对该路径（合并 / 之后，如 "/mobile/user/login"）的请求，没有则 null */
	public Req last(String path) {
		for (int i = requests.size() - 1; i >= 0; i--) if (requests.get(i).path.equals(path)) return requests.get(i);
		return null;
	}
	/** 调度：设置订单状态和司机（driverId 为空 = 清除司机） */
	public Order dispatch(int orderId, int state, Integer driverId) {
		Order o = order(orderId);
		User d = driverId == null ? null : user(driverId);
		o.state = state;
		o.driverId = driverId;
		o.driverName = d == null ? "" : d.name;
		o.driverPhone = d == null ? "" : d.phone;
		o.driverCar = d == null ? "" : d.carNo;
		return o;
	}
}
