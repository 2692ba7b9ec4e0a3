/*
 * Tests the user's order screens under Robolectric against a local order store: the list with
 * paging, row recycling and refresh, plus cancelling, editing, commenting, a driver's evaluations,
 * the driver's map position and the no-driver push. Each test starts signed in. Most tests open
 * UserOrderActivity through open, which shares its controller and list view through the fields ctl
 * and lv. Rows are found by order id through pos and row, so only loaded pages can be reached.
 * Tests change server state through store(), by dispatching orders or failing a request path, and
 * then check both the screen and the stored order.
 */
package com.welleno.taxiapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.igexin.sdk.PushConsts;
import com.welleno.server.Store;
import com.welleno.taxiapp.activity.*;
import com.welleno.taxiapp.pojo.OrderInfo;
import com.welleno.util.DateUtils;
import com.welleno.view.PullRefreshListView;

import java.nio.charset.StandardCharsets;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 我的订单：列表、取消、修改、评价、司机评价、司机位置、无法分配司机 */
public class OrderTest extends AppTestBase {
	/**
	 * Controller of the list opened last: list() drives its lifecycle to force a reload, and
	 * noDriver replaces it with a second instance.
	 */
	private ActivityController<UserOrderActivity> ctl;
	/**
	 * Reset by every open; its adapter wraps the orders in one header row and one footer row.
	 */
	private PullRefreshListView lv;

	/**
	 * Runs before every test, so each one starts signed in.
	 */
	@Before
	public void login() {
		signIn();
	}

	/**
	 * Reads the store's copy of the order, which shows what the server ended up with whatever the
	 * list displays.
	 */
	private static Store.Order order(int id) {
		return store().order(id);
	}

	/** 打开我的订单，等第一页 */
	private void open(Intent i) throws Exception {
		// setup() takes the activity through create, start and resume; a null intent gives a plain
		// launch.
		ctl = Robolectric.buildActivity(UserOrderActivity.class, i).setup();
		lv = ctl.get().findViewById(R.id.listView);
		// The first page holds ten orders, and waiting for them keeps later lookups from running
		// against an empty adapter.
		await(() -> count() == 10);
	}

	private int count() {
		// For example, 12 adapter rows give 10 orders.
		return lv.getAdapter().getCount() - 2; // 头部行和底部行
	}

	/** 订单在列表中的位置 */
	private int pos(int orderId) {
		// Position 0 is the header, so orders sit at 1..count(); an order on a page not yet loaded
		// ends in the AssertionError.
		for (int p = 1; p <= count(); p++)
			if (((OrderInfo) lv.getItemAtPosition(p)).getId() == orderId) return p;
		throw new AssertionError("no order " + orderId);
	}

	/** 订单在列表中的行（滚到它） */
	private View row(int orderId) {
		int p = pos(orderId);
		// Scrolling makes the row laid out, and idle lets that layout run before getChildAt.
		lv.setSelection(p);
		idle();
		// Child indexes count from the first visible row, e.g. position 7 with first visible 3 is
		// child 4.
		return lv.getChildAt(p - lv.getFirstVisiblePosition());
	}

	/** 显示过 from 订单的行回收给 to 订单 */
	private View recycled(int from, int to) {
		// The view built for from is passed as convertView for to, as ListView does when it
		// recycles a row, so leftover fields would show.
		return lv.getAdapter().getView(pos(to), lv.getAdapter().getView(pos(from), null, lv), lv);
	}

	private static String text(View v, int id) {
		TextView t = v.findViewById(id);
		// A hidden field reads as null, while "" means shown but empty.
		return t.getVisibility() == View.VISIBLE ? t.getText().toString() : null;
	}

	@Test
	public void list() throws Exception {
		open(null);
		assertEquals("下单成功，等待分配", text(row(12), R.id.state));
		assertEquals("等待司机回复", text(row(9), R.id.state));
		assertEquals("刘师傅", text(row(9), R.id.username));
		assertEquals("司机已接受", text(row(8), R.id.state));
		assertEquals("车辆紧张，请稍等", text(row(6), R.id.state));
		assertEquals("您已取消", text(row(4), R.id.state));
		assertEquals("车很干净", text(row(5), R.id.comments_info));
		assertEquals("交易成功", text(row(5), R.id.state));
		// 加载更多：第二页
		lv.getAdapter().getView(lv.getCount() - 1, null, lv).performClick(); // 底部行
		await(() -> count() == 12);
		assertEquals("爽约未上车", text(row(2), R.id.state));
		assertEquals("没赶上车，抱歉", text(row(2), R.id.comments_info));
		// 回收的行不留上一单的内容：状态1没有车牌；未评价的交易成功单有评价按钮
		assertEquals("", text(recycled(9, 12), R.id.onumber));
		assertEquals(View.VISIBLE, recycled(5, 3).findViewById(R.id.op_layout).getVisibility());
		// 离开再回来：从第一页重新加载
		ctl.pause().stop().restart().start().resume();
		await(() -> count() == 10 && count("order/list-user-order") == 3);
		// 下拉刷新：回到第一页，显示调度后的状态
		store().dispatch(12, 3, 2);
		while (lv.canScrollList(-1)) lv.scrollListBy(-400); // 回到顶部
		idle();
		swipeDown(lv);
		await(() -> count() == 10 && "司机已接受".equals(text(row(12), R.id.state)));
		// 状态1的行打开修改页，其他状态不打开
		View r = row(10);
		// Order 10 is still waiting for assignment, so its click starts the edit page with the
		// order as the "order" extra.
		lv.performItemClick(r, lv.getPositionForView(r), 0);
		Intent i = started();
		assertEquals(UpdateOrderActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(10, ((OrderInfo) i.getSerializableExtra("order")).getId().intValue());
		r = row(8);
		lv.performItemClick(r, lv.getPositionForView(r), 0);
		// Order 8 already has a driver, so its click starts nothing.
		assertNull(started());
		// 进行中订单的状态区拨打司机电话；已取消的不拨
		row(8).findViewById(R.id.state_lt).performClick();
		i = started();
		assertEquals(Intent.ACTION_CALL, i.getAction());
		// The number is that of order 8's driver.
		assertEquals("tel:13900000002", i.getDataString());
		row(4).findViewById(R.id.state_lt).performClick();
		assertNull(started());
		// 等待分配（还没有司机）的也不拨
		row(10).findViewById(R.id.state_lt).performClick();
		assertNull(started());
	}

	@Test
	public void cancel() throws Exception {
		open(null);
		row(12).findViewById(R.id.cancel_btn).performClick();
		// Confirms the cancel dialog with its positive button.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		// The store keeps state 6 for a cancelled order, which the row shows as 您已取消.
		await(() -> order(12).state == 6);
		await(() -> "您已取消".equals(text(row(12), R.id.state)));
		// 列表打开期间已派给司机：服务器拒绝，行不变
		store().dispatch(11, 2, 2);
		row(11).findViewById(R.id.cancel_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		await(() -> "该订单不能取消".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("下单成功，等待分配", text(row(11), R.id.state));
		// State 2 remains in the store, so the refusal changed nothing.
		assertEquals(2, order(11).state);
		// 服务器出错：关闭进度框，提示取消失败
		store().fail.put("/mobile/order/update-order", FAIL);
		row(10).findViewById(R.id.cancel_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		// Taken right after confirming, this is the progress dialog, which must close once the
		// failure arrives.
		Dialog p = ShadowDialog.getLatestDialog();
		await(() -> "取消失败".equals(ShadowToast.getTextOfLatestToast()) && !p.isShowing());
		assertEquals("下单成功，等待分配", text(row(10), R.id.state));
	}

	@Test
	public void edit() throws Exception {
		Activity a = edit(10);
		// The page opens with the order's stored start time.
		assertEquals("2015-06-05 08:00", ((TextView) a.findViewById(R.id.time)).getText().toString());
		dialogText(a, R.id.goarea_lt, "街道口");
		dialogText(a, R.id.toarea_lt, "孝感汽车站");
		a.findViewById(R.id.time_lt).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((NumberPicker) d.findViewById(R.id.year)).setValue(2030);
		d.findViewById(R.id.btn_pos).performClick();
		String time = ((TextView) a.findViewById(R.id.time)).getText().toString();
		assertTrue(time.startsWith("2030-"));
		((TextView) a.findViewById(R.id.personNum)).setText("3");
		a.findViewById(R.id.btn_ok).performClick();
		// The page finishes only once saving succeeds, and the store then holds every edited
		// field, including the exact time string shown.
		await(a::isFinishing);
		Store.Order o = order(10);
		assertEquals("街道口", o.beginAddr);
		assertEquals("孝感汽车站", o.endAddr);
		assertEquals(3, o.personNum);
		assertEquals(time, o.startTime);
		// 服务器没给件数的订单也能打开修改页，件数栏隐藏
		OrderInfo n = JSON.parseObject(JSON.toJSONString(order(11)), OrderInfo.class);
		n.setGoodsNum(null);
		Activity b = open(UpdateOrderActivity.class, new Intent().putExtra("order", n));
		assertEquals(View.GONE, b.findViewById(R.id.good_lt).getVisibility());
		// Order 11 starts at 汉口火车站, as errors also relies on.
		assertEquals("汉口火车站", ((TextView) b.findViewById(R.id.goArea)).getText().toString());
	}

	/** 从列表点状态1的行打开修改页 */
	private Activity edit(int orderId) throws Exception {
		open(null);
		// The item click only records the intent; open then builds the edit page from it, so a row
		// not waiting for assignment gives a null intent.
		View r = row(orderId);
		lv.performItemClick(r, lv.getPositionForView(r), 0);
		return open(UpdateOrderActivity.class, started());
	}

	/**
	 * Clicks item to open its input dialog, types s and confirms, leaving the text in the page's
	 * field.
	 */
	private static void dialogText(Activity a, int item, String s) {
		a.findViewById(item).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((TextView) d.findViewById(R.id.edittxt_result)).setText(s);
		d.findViewById(R.id.btn_pos).performClick();
	}

	@Test
	public void comment() throws Exception {
		open(null);
		// Order 3 is finished and unrated, so its row has a comment button.
		row(3).findViewById(R.id.comment_btn).performClick();
		Activity c = open(CommentActivity.class, started());
		((TextView) c.findViewById(R.id.comment_txt)).setText("很好");
		c.findViewById(R.id.btn_ok).performClick();
		await(c::isFinishing);
		assertEquals("很好", order(3).evaluate);
		// 回到列表：刷新后显示评价和今天的日期
		ctl.pause().resume();
		await(() -> "很好".equals(text(row(3), R.id.comments_info)));
		// The comment time is the day the evaluation was stored, formatted yyyy-MM-dd.
		assertEquals(DateUtils.DateToString(new Date(), "yyyy-MM-dd"), text(row(3), R.id.comments_time));
	}

	@Test
	public void driverEvaluations() throws Exception {
		open(null);
		row(5).findViewById(R.id.goeval).performClick();
		Activity e = open(EvalRecordActivity.class, started());
		PullRefreshListView l = e.findViewById(R.id.listview);
		// The adapter is set after the reply arrives; of its three rows, positions 1 and 2 hold
		// the evaluations.
		await(() -> l.getAdapter() != null && l.getAdapter().getCount() == 3);
		assertEquals("车很干净", ((OrderInfo) l.getItemAtPosition(1)).getEvaluate());
		assertEquals("司机很准时，服务好", ((OrderInfo) l.getItemAtPosition(2)).getEvaluate());
	}

	@Test
	public void driverOnMap() throws Exception {
		fix(30.5052, 114.3976); // 光谷广场
		open(null);
		row(9).findViewById(R.id.gomap).performClick();
		Intent i = started();
		// The driver of order 9 has userId 4, which the map page then sends to the server.
		assertEquals(4, i.getIntExtra("userId", 0));
		Activity m = open(MapLocationActivity.class, i);
		// 自己的定位点之后查附近，司机位置来自服务器，地址显示在信息窗
		await(() -> m.findViewById(R.id.content_location_address) != null);
		// The nearby search uses the test's own fix with a radius of 5000.
		assertEquals("nearby(30.5052,114.3976,5000)", store().last("/ws/place/v1/search").params.get("boundary"));
		assertEquals("4", store().last("/mobile/driver/get-location").params.get("userId"));
		View w = m.getWindow().getDecorView();
		assertEquals("武汉市发展一路", text(w, R.id.content_location_name));
		assertEquals("湖北省武汉市江汉区发展一路", text(w, R.id.content_location_address));
	}

	@Test
	public void noDriver() throws Exception {
		push("{\"msg\":\"订单10暂时无法分配司机接单，是否继续等待？\",\"orderId\":10}");
		// The push receiver only starts the order list, which then shows the dialog.
		Intent i = started();
		assertEquals(UserOrderActivity.class.getName(), i.getComponent().getClassName());
		open(i);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("订单10暂时无法分配司机接单，是否继续等待？", shadowOf(d).getMessage().toString());
		// The negative button cancels the order on the server.
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 取消订单
		await(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(6, order(10).state);
		// 继续等待：关闭
		ctl = Robolectric.buildActivity(UserOrderActivity.class, i).setup();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(ctl.get().isFinishing());
		// 其他推送刷新打开着的列表
		store().dispatch(11, 2, 2);
		open(null);
		// The list is already open, so this push only refreshes it and starts no activity.
		push("{\"msg\":\"司机已接单\",\"orderId\":11}");
		await(() -> "等待司机回复".equals(text(row(11), R.id.state)));
		assertNull(started());
	}

	@Test
	public void errors() throws Exception {
		// 列表：下拉刷新失败后还能再刷新；加载更多失败后再点，取的仍是第 2 页
		open(null);
		store().fail.put("/mobile/order/list-user-order", FAIL);
		swipeDown(lv);
		await(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
		// Cleared so the next wait sees a new toast, not the refresh failure.
		ShadowToast.reset();
		// The same footer view is clicked twice, so the retry goes through it again.
		View foot = lv.getAdapter().getView(lv.getCount() - 1, null, lv);
		foot.performClick();
		await(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
		store().fail.clear();
		foot.performClick();
		await(() -> count() == 12);
		// pageNo 2 shows that the failed attempt did not move the page counter.
		assertEquals("2", store().last("/mobile/order/list-user-order").params.get("pageNo"));
		long n = count("order/list-user-order");
		swipeDown(lv);
		// A refresh after the failed one still reaches the server.
		await(() -> count("order/list-user-order") > n);
		// 修改：地址为空、人数为空、服务器拒绝（已派车）
		Activity a = edit(11);
		dialogText(a, R.id.goarea_lt, " ");
		a.findViewById(R.id.btn_ok).performClick();
		// Checked with no server call, since the toast is there without waiting.
		assertEquals("出发地点和目的地不能为空", ShadowToast.getTextOfLatestToast());
		dialogText(a, R.id.goarea_lt, "街道口");
		((TextView) a.findViewById(R.id.personNum)).setText("");
		a.findViewById(R.id.btn_ok).performClick();
		assertEquals("请输入乘坐人数", ShadowToast.getTextOfLatestToast());
		((TextView) a.findViewById(R.id.personNum)).setText("1");
		// The order leaves the waiting state after the page opened, so the server refuses the
		// edit.
		store().dispatch(11, 2, 2);
		a.findViewById(R.id.btn_ok).performClick();
		await(() -> "该订单不能修改".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing());
		// The store keeps the old start address.
		assertEquals("汉口火车站", order(11).beginAddr);
		// 评价：内容为空、服务器拒绝（未完成的订单）
		Activity c = open(CommentActivity.class, new Intent().putExtra("orderId", 12));
		c.findViewById(R.id.btn_ok).performClick();
		assertEquals("评价内容不能为空", ShadowToast.getTextOfLatestToast());
		((TextView) c.findViewById(R.id.comment_txt)).setText("很好");
		c.findViewById(R.id.btn_ok).performClick();
		await(() -> "该订单不能评价".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(c.isFinishing());
		// Nothing is stored for the refused comment.
		assertEquals("", order(12).evaluate);
		// 地图：司机位置解析不出地址时不画信息窗；重新定位后离开，不再定位
		fix(30.5052, 114.3976);
		store().fail.put("/ws/geocoder/v1/", FAIL);
		ActivityController<MapLocationActivity> m = Robolectric.buildActivity(MapLocationActivity.class, new Intent().putExtra("userId", 4)).setup();
		await(() -> count("/ws/geocoder/v1/") == 2); // 定位的和司机位置的
		Thread.sleep(300); // 等应答到达
		idle();
		assertNull(m.get().findViewById(R.id.content_location_address));
		// Two relocations, then pause: no GPS request may stay registered afterwards.
		m.get().findViewById(R.id.relocattion_icon).performClick();
		m.get().findViewById(R.id.relocattion_icon).performClick();
		m.pause();
		assertTrue(shadowOf(lm()).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
		// Waits for three get-location requests in all and for their progress dialog to close.
		await(() -> count("get-location") == 3 && !ShadowDialog.getLatestDialog().isShowing());
		// 服务器出错：关闭菊花并提示
		store().fail.put("/mobile/driver/get-location", FAIL);
		// Resuming asks for the driver location again, and this time the request fails.
		m.resume();
		await(() -> "获取用户位置失败".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
		// 服务器没有司机位置
		store().fail.clear();
		// With no stored driver location the page shows 暂无司机位置.
		store().locations.clear();
		Robolectric.buildActivity(MapLocationActivity.class, new Intent().putExtra("userId", 4)).setup();
		await(() -> "暂无司机位置".equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Builds a push intent with action GET_MSG_DATA and the payload as UTF-8 bytes, and broadcasts
	 * it; idle then lets the receiver run before returning.
	 */
	private static void push(String payload) {
		Intent p = new Intent("com.igexin.sdk.action.PUSH");
		p.putExtra(PushConsts.CMD_ACTION, PushConsts.GET_MSG_DATA);
		p.putExtra("payload", payload.getBytes(StandardCharsets.UTF_8));
		app().sendBroadcast(p);
		idle();
	}
}
