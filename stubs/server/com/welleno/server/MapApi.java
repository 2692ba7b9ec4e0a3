// 替代腾讯地图 Web 服务（apis.map.qq.com/ws/...）：逆地址解析、关键词提示、周边搜索，数据为种子中的地点
package com.welleno.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welleno.server.Store.Place;
import java.util.*;

class MapApi {
	/**
	 * Request parameters are read only by name, and a key parameter is never checked, whereas the
	 * real Tencent Map web service rejects requests that lack a valid key.
	 */
	static TaxiServer.Reply handle(Store s, String path, Map<String, String> p) {
		JSONObject r = new JSONObject(true);
		r.put("status", 0);
		r.put("message", "query ok");
		List<JSONObject> data = new ArrayList<>();
		switch (path) {
		case "/ws/geocoder/v1/":
		case "/ws/geocoder/v1": { // location=LAT,LNG
			double[] at = nums(p.getOrDefault("location", ""));
			List<Place> l = near(s, at[0], at[1], 3000);
			if (l.isEmpty()) l = near(s, at[0], at[1], Double.MAX_VALUE).subList(0, 1);
			Place n = l.get(0);
			for (Place x : l) data.add(place(x, at, false));
			JSONObject ac = new JSONObject(true), lm = new JSONObject(true), res = new JSONObject(true);
			ac.put("nation", "中国");
			ac.put("province", n.province);
			ac.put("city", n.city);
			ac.put("district", n.district);
			ac.put("street", n.street);
			ac.put("street_number", n.streetNumber);
			lm.put("title", n.title);
			lm.put("_distance", dist(n, at));
			res.put("location", loc(at[0], at[1]));
			res.put("address", n.province + n.city + n.district + n.street + n.streetNumber);
			res.put("address_component", ac);
			// 地标只取 3 公里内的地点
			res.put("address_reference", dist(n, at) <= 3000 ? Map.of("landmark_l2", lm) : Map.of());
			res.put("pois", data);
			r.put("result", res);
			break;
		}
		case "/ws/place/v1/suggestion/":
		case "/ws/place/v1/suggestion": { // region=城市&keyword=关键词
			String region = p.getOrDefault("region", ""), kw = p.getOrDefault("keyword", "");
			for (Place x : s.places) {
				if ((region.isEmpty() || Api.like(region, x.city) || Api.like(region, x.district)) && (x.title.contains(kw) || x.address.contains(kw) || x.city.contains(kw))) data.add(place(x, null, false));
			}
			r.put("count", data.size());
			r.put("data", data);
			break;
		}
		case "/ws/place/v1/search/":
		case "/ws/place/v1/search": { // boundary=nearby(LAT,LNG,RADIUS)&keyword=..&page_index=N
			double[] b = nums(p.getOrDefault("boundary", "").replaceAll("[^0-9.,-]", ""));
			String kw = p.getOrDefault("keyword", "");
			for (Place x : near(s, b[0], b[1], b[2]))
				if (x.title.contains(kw) || x.category.contains(kw)) data.add(place(x, b, true));
			int size = Integer.parseInt(p.getOrDefault("page_size", "10")), from = (Integer.parseInt(p.getOrDefault("page_index", "1")) - 1) * size;
			r.put("count", data.size());
			r.put("data", from >= data.size() ? List.of() : data.subList(Math.max(0, from), Math.min(data.size(), from + size)));
			break;
		}
		default:
			r.put("status", 404);
			r.put("message", "unknown path");
		}
		return TaxiServer.Reply.json(JSON.toJSONString(r));
	}

	private static double[] nums(String s) {
		String[] a = s.split(",");
		double[] d = new double[a.length];
		for (int i = 0; i < a.length; i++) d[i] = Double.parseDouble(a[i].trim());
		return d;
	}

	/** 距 at 在 radius 米内的地点，近的在前 */
	private static List<Place> near(Store s, double lat, double lng, double radius) {
		double[] at = { lat, lng };
		List<Place> l = new ArrayList<>();
		for (Place x : s.places) if (dist(x, at) <= radius) l.add(x);
		l.sort(Comparator.comparingDouble(x -> dist(x, at)));
		return l;
	}

	/** 半正矢公式，米，保留一位小数 */
	private static double dist(Place x, double[] at) {
		double r = Math.PI / 180, a = Math.pow(Math.sin((x.lat - at[0]) * r / 2), 2)
				+ Math.cos(at[0] * r) * Math.cos(x.lat * r) * Math.pow(Math.sin((x.lng - at[1]) * r / 2), 2);
		return Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)) * 10) / 10.0;
	}

	private static JSONObject loc(double lat, double lng) {
		JSONObject j = new JSONObject(true);
		j.put("lat", lat);
		j.put("lng", lng);
		return j;
	}

	/** 一个地点的 JSON；at 非空时带 _distance，adInfo 时带 ad_info */
	private static JSONObject place(Place x, double[] at, boolean adInfo) {
		JSONObject j = new JSONObject(true);
		j.put("id", String.valueOf(x.id));
		j.put("title", x.title);
		j.put("address", x.address);
		j.put("category", x.category);
		if (at != null) j.put("_distance", dist(x, at));
		j.put("location", loc(x.lat, x.lng));
		j.put("city", x.city);
		j.put("district", x.district);
		if (adInfo) j.put("ad_info", Map.of("province", x.province, "city", x.city, "district", x.district));
		return j;
	}
}
