// Stand-in for the Baidu Search SDK's PoiSearch: nearby search by the map web service, result on the main thread.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
	private static final AsyncHttpClient client = new AsyncHttpClient();
	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchNearby(PoiNearbySearchOption option) {
		RequestParams params = new RequestParams();
		params.put("boundary", "nearby(" + option.location.latitude + "," + option.location.longitude + "," + option.radius + ")");
		params.put("keyword", option.keyword);
		params.put("page_index", option.pageNum);
		params.put("key", "YOUR_TENCENT_MAP_KEY");
		// Only onSuccess with a JSON object is overridden, so a failed request never reaches the
		// listener; the Baidu SDK instead calls onGetPoiResult with an error set on the result.
		client.get("https://apis.map.qq.com/ws/place/v1/search", params, new JsonHttpResponseHandler() {
			// 没有结果时 getAllPoi() 为 null
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				List<PoiInfo> pois = null;
				JSONArray data = response.optInt("status", -1) == 0 ? response.optJSONArray("data") : null;
				if (data != null && data.length() > 0) {
					pois = new ArrayList<PoiInfo>();
					for (int i = 0; i < data.length(); i++) {
						JSONObject j = data.optJSONObject(i);
						JSONObject at = j.optJSONObject("location");
						PoiInfo poi = new PoiInfo();
						poi.name = j.optString("title");
						JSONObject ad = j.optJSONObject("ad_info");
						poi.city = ad.optString("city");
						// SDK 的地址不带省、市：去掉服务放在前面的省名和市名
						poi.address = j.optString("address");
						for (String part : new String[] { ad.optString("province"), poi.city })
							if (poi.address.startsWith(part)) poi.address = poi.address.substring(part.length());
						poi.location = new LatLng(at.optDouble("lat"), at.optDouble("lng"));
						pois.add(poi);
					}
				}
				listener.onGetPoiResult(new PoiResult(pois));
			}
		});
		return true;
	}
}
