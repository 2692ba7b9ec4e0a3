/*
 * Lazily builds one Volley request queue and an ImageLoader with a small in-memory bitmap cache,
 * shared app-wide through getInstance.
 */
package com.welleno.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * Volley请求队列和图片加载（单例）
 */
public class VolleyUtil {
	private static VolleyUtil instance;
	private ImageLoader mImageLoader;

	private VolleyUtil(Context context) {
		// Uses the application context so the singleton does not hold on to the first caller's
		// activity.
		RequestQueue queue = Volley.newRequestQueue(context.getApplicationContext());
		// 内存中缓存最多20张图片
		mImageLoader = new ImageLoader(queue, new ImageLoader.ImageCache() {
			// LruCache counts entries by default, so this caps the cache at 20 bitmaps whatever
			// their size and evicts the least recently used one.
			private LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

			@Override
			public Bitmap getBitmap(String url) {
				return cache.get(url);
			}

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				cache.put(url, bitmap);
			}
		});
	}

	/**
	 * synchronized so two threads calling at once cannot create two instances; the context
	 * argument is ignored after the first call.
	 */
	public static synchronized VolleyUtil getInstance(Context context) {
		if (instance == null) {
			instance = new VolleyUtil(context);
		}
		return instance;
	}

	public ImageLoader getmImageLoader() {
		return mImageLoader;
	}
}
