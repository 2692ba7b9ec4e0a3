/*
 * Shared base for the Robolectric tests. Before each test it starts TaxiServer and resets its
 * store. It also supplies the helpers used by every test class: await, opening activities, reading
 * and typing fields, signing in without the UI, counting server requests, faking GPS fixes,
 * fetching addresses and a pull-down swipe.
 */
package com.welleno.taxiapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welleno.server.Store;
import com.welleno.server.TaxiServer;
import com.welleno.taxiapp.application.MyApplication;
import com.welleno.taxiapp.pojo.UserInfo;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 测试基类：替代服务器只启动一次（须在 Robolectric 装好 Conscrypt 之后），每个测试前重载种子数据；各测试共用的小工具。 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * A running total added to each fake fix's elapsed time. It is static, so it keeps growing
	 * across tests in the same process.
	 */
	private static long clock;
	/** 服务器出错时的 JSON 正文（配合 store().fail） */
	static final String FAIL = "{\"success\":false,\"info\":\"系统繁忙\"}";

	@Before
	public void startServer() throws Exception {
		TaxiServer.start();
		TaxiServer.reset();
	}

	/** 网络回调都到主线程：反复空转主 Looper，直到条件成立。 */
	public static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		// The condition is checked before each idle, so a condition that is already true returns
		// at once. After 15 seconds the final assert reports a timeout.
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			idle();
			// The short sleep gives background network threads time to work between idles.
			Thread.sleep(10);
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	static void idle() { shadowOf(Looper.getMainLooper()).idle(); }
	static Store store() { return TaxiServer.store(); }
	static MyApplication app() { return MyApplication.getInstance(); }

	/** 以种子乘客（VIP）登录：按应用的方式保存服务器给的用户 */
	static void signIn() {
		// Passing the store's user through fastjson gives a UserInfo with the server's field
		// values, without sending a login request.
		app().saveUserInfo(JSON.parseObject(JSON.toJSONString(store().user(1)), UserInfo.class));
	}

	/** 服务器收到的以 path 结尾的请求数 */
	static long count(String path) {
		// Matching on the end of the path ignores whatever comes before it.
		return store().requests.stream().filter(r -> r.path.endsWith(path)).count();
	}

	static <T extends Activity> T open(Class<T> c, Intent i) {
		// setup() takes the activity through create, start and resume, and makes it visible.
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** 下一个启动的页面 */
	static Intent started() { return shadowOf(app()).getNextStartedActivity(); }

	static String text(Activity a, int id) {
		TextView v = a.findViewById(id);
		// A missing view gives null instead of an exception.
		return v == null ? null : v.getText().toString();
	}

	static void type(Activity a, int id, String s) { ((TextView) a.findViewById(id)).setText(s); }

	/** 点按钮：出现该提示，且没有请求 */
	static void err(Activity a, int id, String msg) {
		// The request count is taken before the click, so an unchanged count afterwards shows that
		// validation stopped the action before any network call. Resetting toasts keeps an older
		// toast from satisfying the check.
		int n = store().requests.size();
		ShadowToast.reset();
		a.findViewById(id).performClick();
		assertEquals(msg, ShadowToast.getTextOfLatestToast());
		assertEquals(n, store().requests.size());
	}

	static LocationManager lm() { return app().getSystemService(LocationManager.class); }

	/** GPS 定位到某点；每次比上次新两小时，超过请求的间隔 */
	static void fix(double lat, double lng) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setAccuracy(20);
		l.setTime(System.currentTimeMillis());
		// Each fix moves elapsed time forward by another 7,200,000,000,000 ns (two hours), so the
		// first fix is 2 h ahead and the second 4 h ahead.
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + (clock += 7_200_000_000_000L));
		shadowOf(lm()).simulateLocation(l);
	}

	/** 照原样（路径里的 // 不合并）GET 一个地址，如 WebView 和下载服务那样；应答正文 */
	static String fetch(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// Any status other than 200 fails the test before the body is read.
		assertEquals(200, c.getResponseCode());
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** 下拉刷新 */
	static void swipeDown(View v) {
		// The finger moves from y 10 to y 400, a 390 px drag. PullRefreshListView halves that to
		// 195, which passes its 60 dp threshold at densities up to 3.25.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 400, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 400, 0));
	}
}
