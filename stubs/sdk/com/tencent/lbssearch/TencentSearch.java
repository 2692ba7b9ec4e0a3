// Stand-in for the Tencent search SDK's TencentSearch: asks the map web service (apis.map.qq.com) and hands the parsed result to the listener on the main thread.
package com.tencent.lbssearch;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SuggestionResultObject;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

public class TencentSearch {
	private static final String URL = "https://apis.map.qq.com/ws/";
	private static final String KEY = "YOUR_TENCENT_MAP_KEY";
	private static final AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * The context is ignored and requests carry the fixed KEY, whereas the SDK takes its key from
	 * the app manifest through the context.
	 */
	public TencentSearch(Context context) {
	}

	public void suggestion(SuggestionParam param, HttpResponseListener listener) {
		get("place/v1/suggestion/", param.buildParameters(), SuggestionResultObject.class, listener);
	}

	public void geo2address(Geo2AddressParam param, HttpResponseListener listener) {
		get("geocoder/v1/", param.buildParameters(), Geo2AddressResultObject.class, listener);
	}

	private void get(String path, RequestParams params, final Class<? extends BaseObject> type,
			final HttpResponseListener listener) {
		params.put("key", KEY);
		client.get(URL + path, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				if (response.optInt("status", -1) == 0)
					listener.onSuccess(statusCode, headers, read(response, type));
				else
					listener.onFailure(statusCode, headers, response.toString(), null);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
				listener.onFailure(statusCode, headers, String.valueOf(response), throwable);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				listener.onFailure(statusCode, headers, responseString, throwable);
			}
		});
	}

	// 像SDK的gson一样：每个公有字段取同名的JSON键（字符串、对象、对象列表）
	private static <T> T read(JSONObject json, Class<T> type) {
		try {
			T o = type.getDeclaredConstructor().newInstance();
			for (Field f : type.getFields()) {
				Object v = json.opt(f.getName());
				if (v instanceof JSONObject j) {
					v = read(j, f.getType());
				} else if (v instanceof JSONArray a) {
					Class<?> item = (Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
					List<Object> list = new ArrayList<Object>();
					for (int i = 0; i < a.length(); i++)
						list.add(read(a.optJSONObject(i), item));
					v = list;
				} else {
					// Numbers are kept as their toString too (status 0 becomes "0"), so result
					// fields must be String; Gson would also fill numeric fields.
					v = v == null || v == JSONObject.NULL ? null : v.toString();
				}
				f.set(o, v);
			}
			return o;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
