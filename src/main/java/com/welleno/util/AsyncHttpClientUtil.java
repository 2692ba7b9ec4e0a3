/*
 * Wraps one shared static AsyncHttpClient, so every post goes through the same client and its
 * settings. The given handler receives the result.
 */
package com.welleno.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 网络请求：共用一个AsyncHttpClient
 */
public class AsyncHttpClientUtil {
	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		client.post(url, params, handler);
	}
}
