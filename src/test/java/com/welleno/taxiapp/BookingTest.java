/*
 * Tests the four booking forms and booking on behalf of another person, end to end against the
 * test server. Before each test, the seed passenger is signed in and the saved order contact is
 * cleared. The helpers build an order the same way on every form: choose cities from action
 * sheets, return addresses as faked picker results and set the time picker one year ahead. submit
 * answers the score-exchange prompt when asked, checks the stored order against the form and the
 * recent-address list, and returns the order so each test can check the fields its form adds.
 */
package com.welleno.taxiapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.welleno.server.Store;
import com.welleno.taxiapp.activity.*;
import com.welleno.taxiapp.constant.Constants;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 预订：拼车/寄货、包车、接机、送机、替他人叫车 */
public class BookingTest extends AppTestBase {
	@Before
	public void login() {
		signIn();
		// Clearing the contact keeps a contact chosen in another test out of this test's forms.
		Constants.orderUser = Constants.orderPhone = "";
	}

	/** 打开表单；给了 curCity 时等它猜出出发城市 */
	static <T extends Activity> T form(Class<T> c, String curCity) throws Exception {
		T a = open(c, new Intent().putExtra("curCity", curCity));
		// With a null curCity there is no guessed city to wait for.
		if (curCity != null) await(() -> text(a, R.id.gocity).equals("武汉市"));
		return a;
	}

	/** 正在显示的选择菜单里名为 name 的一项 */
	static View item(String name) {
		Dialog d = ShadowDialog.getLatestDialog();
		// Only a dialog that is still showing counts, so a closed sheet from an earlier step is
		// not matched. Its rows are the TextViews that addSheetItem placed in lLayout_content.
		ViewGroup g = d != null && d.isShowing() ? d.findViewById(R.id.lLayout_content) : null;
		for (int i = 0; g != null && i < g.getChildCount(); i++)
			if (((TextView) g.getChildAt(i)).getText().toString().equals(name)) return g.getChildAt(i);
		return null;
	}

	/** 点一行直到弹出含该项的菜单（线路可能还在加载），再选它 */
	static void sheet(Activity a, int row, String name) throws Exception {
		// Each poll clicks the row again until the latest showing sheet contains the item.
		await(() -> {
			a.findViewById(row).performClick();
			return item(name) != null;
		});
		item(name).performClick();
	}

	/** 选址页（请求码 1/2，带所选城市 id）回传地址 */
	static void pick(Activity a, int row, int code, String cityId, String addr) {
		a.findViewById(row).performClick();
		IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		// Code 1 opens the departure picker and code 2 the destination picker. The picker never
		// runs; its OK result with the address is delivered directly.
		assertEquals(code, r.requestCode);
		assertEquals(code == 1 ? ChooseGoAreaActivity.class.getName() : ChooseToAreaActivity.class.getName(),
				r.intent.getComponent().getClassName());
		// The intent must carry the city id chosen for that side, such as 1 for the departure in
		// fill.
		assertEquals(cityId, r.intent.getStringExtra("cityId"));
		shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent().putExtra(code == 1 ? "goArea" : "toArea", addr));
	}

	/** 目的城市、两个地址、滚轮上选明年此刻 */
	static void fill(Activity a, String toCity, String toId, String toAddr) throws Exception {
		sheet(a, R.id.tocity_lt, toCity);
		pick(a, R.id.goarea_lt, 1, "1", "光谷广场");
		pick(a, R.id.toarea_lt, 2, toId, toAddr);
		a.findViewById(R.id.time_lt).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		NumberPicker year = d.findViewById(R.id.year);
		// Raising the year by one guarantees a future time, so the displayed time must start with
		// next year and a dash.
		year.setValue(year.getValue() + 1);
		d.findViewById(R.id.btn_pos).performClick();
		assertFalse(d.isShowing());
		assertTrue(text(a, R.id.time).startsWith(Calendar.getInstance().get(Calendar.YEAR) + 1 + "-"));
	}

	/** 提交；useScore 非空时等积分提示并回答是/否；核对新订单、常用地址、打开我的订单 */
	static Store.Order submit(Activity a, Boolean useScore) throws Exception {
		// The order count before submitting; the new order is the one at this index.
		int n = store().orders.size();
		a.findViewById(R.id.btn_ok).performClick();
		if (useScore != null) {
			await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("你可以用积分兑换此行程，是否兑换？", shadowOf(d).getMessage().toString());
			// Positive means exchanging score for the trip, negative means not using score.
			d.getButton(useScore ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		}
		// Waits for both the stored order and the form closing.
		await(() -> store().orders.size() > n && a.isFinishing());
		Store.Order o = store().orders.get(n);
		assertEquals(1, o.state);
		assertEquals(1, o.userId);
		assertEquals(useScore == Boolean.TRUE ? 1 : 0, o.isUseScore);
		assertEquals(1, o.fromId);
		assertEquals(text(a, R.id.goArea), o.beginAddr);
		assertEquals(text(a, R.id.toArea), o.endAddr);
		assertEquals(text(a, R.id.time), o.startTime);
		// The two addresses must lead the recent list, destination first.
		assertEquals(Arrays.asList(o.endAddr, o.beginAddr), app().readAreas().subList(0, 2));
		assertEquals(UserOrderActivity.class.getName(), started().getComponent().getClassName());
		return o;
	}

	@Test
	public void sharedRide() throws Exception {
		HireCarActivity a = form(HireCarActivity.class, "武汉市");
		fill(a, "孝感市", "2", "孝感火车站");
		type(a, R.id.personNum, "2");
		((CheckBox) a.findViewById(R.id.check_agreement)).setChecked(true);
		Store.Order o = submit(a, true);
		assertEquals(2, o.endId);
		assertEquals(2, o.personNum);
		assertEquals(0, o.isCharter);
		assertEquals("李明", o.userName);
		assertEquals("13800000000", o.userPhone);
		assertEquals(400, store().user(1).score);
		// 出发在 10 分钟以后：发通知
		NotificationManager nm = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("提交成功，我们会提前半个小时为您分配司机",
				shadowOf(shadowOf(nm).getNotification(R.string.app_name)).getContentText().toString());
	}

	@Test
	public void charter() throws Exception {
		CharterActivity a = form(CharterActivity.class, "武汉市");
		sheet(a, R.id.cartype_lt, "商务车");
		assertEquals("商务车", text(a, R.id.cartype));
		fill(a, "孝感市", "2", "孝感火车站");
		type(a, R.id.carNum, "2");
		Store.Order o = submit(a, true);
		// isCharter tells the kinds apart as these tests assert: 0 for a shared ride, 1 for
		// charter, 2 for airport pickup and 3 for airport drop-off.
		assertEquals(1, o.isCharter);
		assertEquals(2, o.carType);
		assertEquals(2, o.carNum);
	}

	@Test
	public void airportPickup() throws Exception {
		ReceiveFlActivity a = form(ReceiveFlActivity.class, "武汉市");
		fill(a, "孝感市", "2", "孝感火车站");
		type(a, R.id.remark, "CZ3456");
		Store.Order o = submit(a, true);
		assertEquals(2, o.isCharter);
		assertEquals("CZ3456", o.remark);
	}

	@Test
	public void airportDropOff() throws Exception {
		SendFlActivity a = form(SendFlActivity.class, "武汉市");
		fill(a, "孝感市", "2", "孝感汽车站");
		type(a, R.id.remark, "MU2501");
		Store.Order o = submit(a, false);
		// Declining must also send isUseScore 0 in the request itself.
		assertEquals("0", store().last("/mobile/order/new-hirecar").params.get("isUseScore"));
		assertEquals(3, o.isCharter);
		assertEquals("MU2501", o.remark);
	}

	@Test
	public void bookForSomeoneElse() throws Exception {
		HireCarActivity a = form(HireCarActivity.class, "武汉市");
		// Before any change, the contact field shows the signed-in user's phone.
		assertEquals("13800000000", text(a, R.id.foruser));
		a.findViewById(R.id.foruser_lt).performClick();
		IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		// Request code 3 opens the contact changer.
		assertEquals(3, r.requestCode);
		ChangeUserActivity u = open(ChangeUserActivity.class, r.intent);
		assertEquals("李明", text(u, R.id.username));
		type(u, R.id.username, "李四");
		type(u, R.id.phone, "13800001111");
		u.findViewById(R.id.btn_ok).performClick();
		assertTrue(u.isFinishing());
		shadowOf(a).receiveResult(r.intent, shadowOf(u).getResultCode(), shadowOf(u).getResultIntent());
		assertEquals("13800001111", text(a, R.id.foruser));
		// 寄货 3 件，不可兑换积分的线路：不提示
		a.findViewById(R.id.toright4).performClick();
		type(a, R.id.goodsNum, "3");
		fill(a, "咸宁市", "4", "咸宁北站");
		((CheckBox) a.findViewById(R.id.check_agreement)).setChecked(true);
		Store.Order o = submit(a, null);
		assertEquals("李四", o.userName);
		assertEquals("13800001111", o.userPhone);
		assertEquals(3, o.goodsNum);
		assertEquals(4, o.endId);
		// 之后打开的各表单显示选定的乘车人电话
		for (Class<? extends Activity> k : Arrays.asList(HireCarActivity.class, CharterActivity.class, ReceiveFlActivity.class, SendFlActivity.class))
			assertEquals("13800001111", text(form(k, "武汉市"), R.id.foruser));
	}

	@Test
	public void errors() throws Exception {
		// Opened without curCity, so no departure city is guessed and the app reports that no
		// route is open.
		HireCarActivity a = form(HireCarActivity.class, null);
		await(() -> "您所处位置路线暂未开通,敬请期待！".equals(ShadowToast.getTextOfLatestToast()));
		err(a, R.id.btn_ok, "请先选择出发城市和目的城市");
		err(a, R.id.tocity_lt, "请先选择出发城市");
		// The departure sheet is opened by hand because err expects a toast, not a sheet.
		a.findViewById(R.id.gocity_lt).performClick();
		await(() -> item("武汉市") != null);
		item("武汉市").performClick();
		err(a, R.id.btn_ok, "该选择目的城市");
		sheet(a, R.id.tocity_lt, "孝感市");
		err(a, R.id.btn_ok, "出发地址和目的地址不能为空");
		pick(a, R.id.goarea_lt, 1, "1", "光谷广场");
		pick(a, R.id.toarea_lt, 2, "2", "孝感火车站");
		err(a, R.id.btn_ok, "请输入乘坐人数");
		a.findViewById(R.id.toright4).performClick();
		err(a, R.id.btn_ok, "请输入寄货数量");
		type(a, R.id.goodsNum, "1");
		err(a, R.id.btn_ok, "请先阅读并同意《乘车条款》");
		// 选了积分兑换但提交失败，重试时选否：不用积分
		((CheckBox) a.findViewById(R.id.check_agreement)).setChecked(true);
		// The order request fails after the score prompt is accepted. The failure is then cleared
		// before the retry.
		store().fail.put("/mobile/order/new-hirecar", FAIL);
		a.findViewById(R.id.btn_ok).performClick();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
		store().fail.clear();
		// Dropping the old prompt makes submit's await wait for the new one, where answering no
		// must leave the order without score use.
		ShadowAlertDialog.reset();
		submit(a, false);
		// 包车数量、航班号
		CharterActivity c = form(CharterActivity.class, "武汉市");
		fill(c, "孝感市", "2", "孝感火车站");
		// The charter form has everything filled except the car count.
		err(c, R.id.btn_ok, "请输入包车数量");
		for (Class<? extends Activity> k : Arrays.asList(ReceiveFlActivity.class, SendFlActivity.class)) {
			Activity f = form(k, "武汉市");
			fill(f, "孝感市", "2", "孝感火车站");
			err(f, R.id.btn_ok, "请输入航班号");
		}
		// 替他人叫车：姓名或电话为空
		ChangeUserActivity u = open(ChangeUserActivity.class, null);
		type(u, R.id.username, "");
		err(u, R.id.btn_ok, "电话号码和姓名不能为空");
		type(u, R.id.username, "李四");
		// A single space still counts as empty.
		type(u, R.id.phone, " ");
		err(u, R.id.btn_ok, "电话号码和姓名不能为空");
		assertFalse(u.isFinishing());
		// Failed validation leaves the saved order contact unchanged.
		assertEquals("", Constants.orderUser);
	}
}
