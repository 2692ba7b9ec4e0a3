/*
 * Checks the two map home pages, the location service and push handling, feeding positions through
 * fix and counting geocoder and server calls. opens clicks a control and checks the started
 * activity and its curAddr extra, and also the curCity extra whenever an address is expected.
 * touch sends one synthetic motion event at view coordinates, so gestures are built from separate
 * calls. The static fields in Constants are shared across pages and tests, so tests that wait on
 * them reset them first. The location-service test depends on lifecycle order: onResume starts the
 * service, and onStop stops it once the process is reported as cached.
 */
package com.welleno.taxiapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.igexin.sdk.PushConsts;
import com.igexin.sdk.PushManager;
import com.welleno.taxiapp.activity.*;
import com.welleno.taxiapp.constant.Constants;
import com.welleno.taxiapp.pojo.OrderInfo;
import com.welleno.taxiapp.service.LocationService;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 地图首页（腾讯、百度）、定位服务、推送 */
public class MapTest extends AppTestBase {
	// 点一下，断言打开的页面和带的地址、城市
	private static void opens(Activity a, int id, Class<?> cls, String addr) {
		a.findViewById(id).performClick();
		Intent i = started();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		assertEquals(addr, i.getStringExtra("curAddr"));
		// With a null address curCity is not checked, which covers the login and
		// under-construction routes.
		if (addr != null)
			assertEquals("武汉市", i.getStringExtra("curCity"));
	}

	private static void touch(View v, int action, float x, float y) {
		// Down time, event time and meta state are all 0.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void tencentMapHome() throws Exception {
		// Cleared so the city assertion can only pass once this page sets it.
		Constants.curCity = null;
		fix(30.5052, 114.3976); // 光谷广场
		Activity home = open(IndexActivity.class, null);
		home.findViewById(R.id.usecar_metro).performClick();
		ActivityController<MyTLocationActivity> c = Robolectric.buildActivity(MyTLocationActivity.class, started()).setup();
		Activity a = c.get();
		await(() -> "光谷广场".equals(text(a, R.id.content_location_name)));
		assertEquals(View.VISIBLE, a.findViewById(R.id.maptip_lt).getVisibility());
		assertEquals("湖北省武汉市洪山区珞喻路", text(a, R.id.content_location_address));
		assertEquals("武汉市", Constants.curCity);
		// 未登录：先登录
		opens(a, R.id.usecar_lt, LoginActivity.class, null);
		assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
		// 把地图中心拖到光谷小区（缩放13级每像素约0.000172度），松手后解析新中心
		View map = a.findViewById(R.id.tmapview);
		// The drag moves 42 px left and 17.5 px down; at about 0.000172 degrees per pixel that is
		// roughly 0.0072 and 0.0030 degrees, which must land on the nearby residential area.
		touch(map, MotionEvent.ACTION_DOWN, 100, 100);
		touch(map, MotionEvent.ACTION_MOVE, 58, 117.5f);
		touch(map, MotionEvent.ACTION_UP, 58, 117.5f);
		await(() -> "光谷小区".equals(text(a, R.id.content_location_name)));
		signIn();
		opens(a, R.id.usecar_lt, HireCarActivity.class, "光谷小区");
		// 重新定位回到光谷广场
		a.findViewById(R.id.relocattion_icon).performClick();
		await(() -> "光谷广场".equals(text(a, R.id.content_location_name)));
		opens(a, R.id.maptip_con, HireCarActivity.class, "光谷广场");
		opens(a, R.id.charter_lt, CharterActivity.class, "光谷广场");
		opens(a, R.id.fl_re_lt, ReceiveFlActivity.class, "光谷广场");
		opens(a, R.id.fl_send_lt, SendFlActivity.class, "光谷广场");
		// 去表单期间有了新的定位；回来后定位恢复，弹层显示新的地点
		c.pause().stop();
		fix(30.562, 114.365);
		c.restart().start().resume();
		await(() -> "东湖花园小区".equals(text(a, R.id.content_location_name)));
		// 3 公里内没有地标的地方重新定位：显示并带上地址
		fix(30.40, 114.40);
		await(() -> "光谷广场".equals(text(a, R.id.content_location_name)));
		a.findViewById(R.id.relocattion_icon).performClick();
		await(() -> "湖北省武汉市洪山区珞喻路".equals(text(a, R.id.content_location_name)));
		opens(a, R.id.usecar_lt, HireCarActivity.class, "湖北省武汉市洪山区珞喻路");
	}

	@Test
	public void baiduMapHome() throws Exception {
		fix(30.5052, 114.3976);
		ActivityController<MyLocationActivity> c = Robolectric.buildActivity(MyLocationActivity.class).setup();
		Activity a = c.get();
		// 1000米内最近的小区
		await(() -> "武汉市光谷小区".equals(text(a, R.id.content_location_name)));
		assertEquals("武汉市洪山区光谷大道58号", text(a, R.id.content_location_address));
		opens(a, R.id.usecar_lt, LoginActivity.class, null);
		// 点地图中心左下方一点：光谷广场附近，500米内没有小区，显示该点地址
		ViewGroup map = a.findViewById(R.id.map);
		View surface = map.getChildAt(0);
		float x = surface.getWidth() / 2f - 30, y = surface.getHeight() / 2f + 20;
		touch(surface, MotionEvent.ACTION_DOWN, x, y);
		touch(surface, MotionEvent.ACTION_UP, x, y);
		await(() -> "武汉市珞喻路".equals(text(a, R.id.content_location_name)));
		assertEquals("湖北省武汉市洪山区珞喻路", text(a, R.id.content_location_address));
		signIn();
		opens(a, R.id.main_lt, HireCarActivity.class, "武汉市珞喻路");
		opens(a, R.id.charter_lt, CharterActivity.class, "武汉市珞喻路");
		// On this page the flight-pickup button leads to the under-construction page and carries
		// no address.
		opens(a, R.id.fl_re_lt, BuildingActivity.class, null);
		// 点的地方解析失败：不出错，信息窗关闭
		store().fail.put("/ws/geocoder/v1/", "{\"status\":500,\"message\":\"服务器出错\"}");
		long n = count("/ws/geocoder/v1/");
		touch(surface, MotionEvent.ACTION_DOWN, x + 60, y); // 离开刚才点的标记
		touch(surface, MotionEvent.ACTION_UP, x + 60, y);
		// The wait ends on the request being made, so the sleep and idle below let the error reply
		// be handled before the check.
		await(() -> count("/ws/geocoder/v1/") > n);
		Thread.sleep(300); // 等应答到达
		idle();
		// Once the info window is closed its name view is gone from the hierarchy, so findViewById
		// returns null.
		assertNull(a.findViewById(R.id.content_location_name));
		// 重新定位后离开：不再定位
		a.findViewById(R.id.relocattion_icon).performClick();
		a.findViewById(R.id.relocattion_icon).performClick();
		c.pause();
		assertTrue(shadowOf(lm()).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
	}

	@Test
	public void locationService() throws Exception {
		// Both are cleared so the waits can't pass on values from another test; setActive(false)
		// marks the app as in the background before a page resumes.
		Constants.curCity = Constants.latitude = null;
		app().setActive(false);
		// 回到前台：页面 onResume 启动定位服务
		ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
		assertEquals(LocationService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
		fix(30.5052, 114.3976);
		// Robolectric only records startService, so the service is created directly to run its
		// location updates.
		ServiceController<LocationService> s = Robolectric.buildService(LocationService.class).create();
		await(() -> "武汉市".equals(Constants.curCity));
		// The coordinates are stored as strings exactly as fixed.
		assertEquals("30.5052", Constants.latitude);
		assertEquals("114.3976", Constants.longitude);
		assertEquals("湖北省武汉市洪山区珞喻路", Constants.curAddr);
		fix(30.926, 113.916); // 孝感火车站
		await(() -> "孝感市".equals(Constants.curCity));
		// 进入后台：onStop 停止服务；服务停止后不再定位
		ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(app().getPackageName(), 0, null);
		p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(p));
		c.pause().stop();
		assertEquals(LocationService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
		assertFalse(app().isActive());
		// After destroy, no GPS requests may remain.
		s.destroy();
		assertTrue(shadowOf(lm()).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
		// 退出登录也停止服务
		signIn();
		Activity u = open(UserInfoActivity.class, null);
		u.findViewById(R.id.exist_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		assertEquals(LocationService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void push() throws Exception {
		// 未登录：client id 存为推送key，不上报
		PushManager.getInstance().initialize(app());
		await(() -> !app().getPushKey().isEmpty());
		String key = app().getPushKey();
		// Signed out, the push key is only stored locally, with no update-pushkey request.
		assertNull(store().last("/mobile/user/update-pushkey"));
		// 登录带上 pushKey；登录后 client id 上报给该用户
		Activity l = open(LoginActivity.class, null);
		type(l, R.id.login_name, "13800000000");
		type(l, R.id.login_pwd, "123456");
		l.findViewById(R.id.btn_login).performClick();
		// Login must carry the stored key, and the later update-pushkey request must bind that
		// same key to user 1.
		await(() -> store().last("/mobile/user/update-pushkey") != null);
		assertEquals(key, store().last("/mobile/user/login").params.get("pushKey"));
		assertEquals("1", store().last("/mobile/user/update-pushkey").params.get("userId"));
		assertEquals(key, store().last("/mobile/user/update-pushkey").params.get("pushKey"));
		assertEquals(key, store().user(1).pushKey);
		// 订单消息：提醒并刷新打开着的订单列表
		Activity orders = open(UserOrderActivity.class, null);
		ListView list = orders.findViewById(R.id.listView);
		await(() -> list.getAdapter().getCount() > 2); // 头部行、底部行之外已有订单
		// Server data is changed before the push, so only a reload can show order 12 in state 2.
		store().dispatch(12, 2, 2);
		// Mimics the push SDK's message broadcast, with a UTF-8 JSON payload naming order 12.
		app().sendBroadcast(new Intent("com.igexin.sdk.action.PUSH").setPackage(app().getPackageName())
				.putExtra(PushConsts.CMD_ACTION, PushConsts.GET_MSG_DATA)
				.putExtra("payload", "{\"msg\":\"司机已接单\",\"orderId\":12}".getBytes(StandardCharsets.UTF_8)));
		// Polls the adapter until an OrderInfo with id 12 and state 2 appears; the instanceof test
		// skips the header and footer items.
		await(() -> {
			ListAdapter ad = list.getAdapter();
			for (int i = 0; i < ad.getCount(); i++)
				if (ad.getItem(i) instanceof OrderInfo o && o.getId() == 12 && o.getState() == 2)
					return true;
			return false;
		});
		// Android reads a vibration pattern as delay, on, off and so on: a 10 ms wait, then three
		// 1200 ms buzzes with 500 ms gaps.
		assertArrayEquals(new long[] { 10, 1200, 500, 1200, 500, 1200 },
				shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
	}
}
