/*
 * Exercises the information pages with a user signed in before each test: messages, must-read
 * list, points history, contacts, friend referral, sharing, terms and the under-construction page.
 * Position 0 of each list view is a header row, and the helpers account for it. list waits until
 * the adapter holds n data rows plus the header. text reads a view in a 1-based row mapped through
 * the first visible position. click performs a row click, checks which activity was started and
 * opens it with that intent. Server-side effects are checked through store() and request counts.
 */
package com.welleno.taxiapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welleno.server.Store;
import com.welleno.taxiapp.activity.*;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** 信息：消息、拼车必读、积分记录、联系我们、推荐好友、分享、条款、建设中 */
public class InfoTest extends AppTestBase {
	@Before
	public void login() {
		signIn();
	}

	/** 列表等到 n 行数据（头部行之外） */
	static ListView list(Activity a, int id, int n) throws Exception {
		ListView lv = a.findViewById(id);
		// The + 1 is the header row; idle() then lays out the rows so getChildAt can reach them.
		await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == n + 1);
		idle();
		return lv;
	}

	/** 第 i 行（从 1 起）里的文字 */
	static String text(ListView lv, int i, int id) {
		// Children are indexed from the first visible position, so subtracting it turns an adapter
		// position into a child index; rows out of view can't be read.
		return ((TextView) lv.getChildAt(i - lv.getFirstVisiblePosition()).findViewById(id)).getText().toString();
	}

	/** 点第 i 行，打开它启动的页面 */
	static <T extends Activity> T click(ListView lv, int i, Class<T> c) {
		// The view argument is null; only the position reaches the item click listener.
		lv.performItemClick(null, i, 0);
		Intent in = started();
		assertEquals(c.getName(), in.getComponent().getClassName());
		return open(c, in);
	}

	static int unreadDots(ListView lv) {
		int n = 0;
		// Starts at child 1 to skip the header, counting rows whose red dot is visible.
		for (int i = 1; i < lv.getChildCount(); i++) if (lv.getChildAt(i).findViewById(R.id.to_red).getVisibility() == View.VISIBLE) n++;
		return n;
	}

	@Test
	public void messages() throws Exception {
		ActivityController<MsgListActivity> ctl = Robolectric.buildActivity(MsgListActivity.class).setup();
		// Three messages, two of them unread.
		ListView lv = list(ctl.get(), R.id.listview, 3);
		assertEquals("系统公告", text(lv, 1, R.id.title));
		assertEquals(2, unreadDots(lv));
		// 打开未读的第 3 条：页面地址带 msgId，服务器记为已读
		WebView web = click(lv, 1, MsgActivity.class).findViewById(R.id.Msg_webview);
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("driver-guide?msgId=3"));
		assertTrue(fetch(shadowOf(web).getLastLoadedUrl()).contains("<h3>" + store().msg(3).title + "</h3>"));
		await(() -> store().isRead(1, 3));
		// 回到列表：重新加载，未读少一条
		ctl.pause().stop().restart().start().resume();
		// idle() runs inside the polled condition so the reload triggered by the lifecycle cycle
		// can land between checks.
		await(() -> { idle(); return unreadDots(lv) == 1; });
		// 打开已读的第 1 条：不再标记
		long n = count("change-read-state");
		click(lv, 3, MsgActivity.class);
		idle();
		assertEquals(n, count("change-read-state"));
	}

	@Test
	public void mustRead() throws Exception {
		Activity a = open(ReadListActivity.class, null);
		assertEquals("拼车必读", ((TextView) a.findViewById(R.id.echangeTitle)).getText().toString());
		ListView lv = list(a, R.id.listview, 2);
		assertEquals("拼车须知", text(lv, 1, R.id.title));
		// Row 2 maps to msgId 5, which must also be marked read for user 1 after opening.
		Activity r = click(lv, 2, ReadActivity.class);
		assertEquals("拼车必读", ((TextView) r.findViewById(R.id.echangeTitle)).getText().toString());
		String url = shadowOf((WebView) r.findViewById(R.id.Msg_webview)).getLastLoadedUrl();
		assertTrue(url.endsWith("?msgId=5"));
		assertTrue(fetch(url).contains("<h3>" + store().msg(5).title + "</h3>"));
		await(() -> store().isRead(1, 5));
	}

	@Test
	public void points() throws Exception {
		Activity a = open(ScoreRecordActivity.class, null);
		ListView lv = list(a, R.id.listView, 2);
		// 下拉刷新失败后还能再下拉刷新
		store().fail.put("/mobile/user/list-scores", FAIL);
		swipeDown(lv);
		await(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
		store().fail.clear();
		swipeDown(lv);
		await(() -> count("list-scores") == 3);
		list(a, R.id.listView, 2);
		assertEquals("积分兑换行程 武汉市-孝感市", text(lv, 1, R.id.record_summary));
		assertEquals("-100", text(lv, 1, R.id.integral));
		assertEquals("2015-05-11 09:00:00", text(lv, 1, R.id.record_date));
		// 最新的记录：兑换的是 5 号订单（接机）
		ListView orders = list(click(lv, 1, ScoreToOrderActivity.class), R.id.listView, 1);
		assertEquals("天河机场", text(orders, 1, R.id.goarea));
		// The order list must be requested with the record's scoreId, 2.
		assertEquals("2", store().last("/mobile/order/list-score-order").params.get("scoreId"));
	}

	@Test
	public void contacts() throws Exception {
		Activity a = open(ContactActivity.class, null);
		ListView lv = list(a, R.id.listView, 3);
		assertEquals("陈经理", text(lv, 1, R.id.userName));
		assertEquals("武汉-孝感", text(lv, 1, R.id.lineName));
		// 服务器新增一位，下拉刷新后出现
		Store.Contact c = new Store.Contact();
		c.id = 4;
		c.userName = "郑经理";
		c.phone = "07128345678";
		c.lineName = "武汉-孝感";
		store().contacts.add(c);
		swipeDown(lv);
		list(a, R.id.listView, 4);
		// Adapter position 4 is the fourth data row after the header, which is the added contact.
		assertEquals("郑经理", ((com.welleno.taxiapp.pojo.LinkMan) lv.getItemAtPosition(4)).getUserName());
	}

	static void type(Activity a, String name, String phone) {
		((EditText) a.findViewById(R.id.uname)).setText(name);
		((EditText) a.findViewById(R.id.phone)).setText(phone);
	}

	@Test
	public void recommend() throws Exception {
		Activity a = open(FriendActivity.class, null);
		type(a, "王五", "13700001111");
		a.findViewById(R.id.btn_friend).performClick();
		await(() -> a.isFinishing());
		// The last stored referral must hold the typed name, the phone and the signed-in user's id
		// 1; the page then finishes and opens the home page.
		Store.Referral r = store().referrals.get(store().referrals.size() - 1);
		assertEquals("王五 13700001111 1", r.referralName + " " + r.referralPhone + " " + r.userId);
		assertEquals(IndexActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void recommendErrors() throws Exception {
		Activity a = open(FriendActivity.class, null);
		// An empty name and phone, a blank phone, and an empty name are each rejected with the
		// same toast; resetting first means each check sees only its own click.
		for (String[] in : new String[][] { { "", "" }, { "王五", " " }, { "", "13700001111" } }) {
			ShadowToast.reset();
			type(a, in[0], in[1]);
			a.findViewById(R.id.btn_friend).performClick();
			assertEquals("被推荐人和号码不能为空", ShadowToast.getTextOfLatestToast());
		}
		idle();
		// After idle, no ad-friend request may have been sent and the page stays open.
		assertEquals(0, count("ad-friend"));
		assertFalse(a.isFinishing());
	}

	@Test
	public void share() throws Exception {
		Activity a = open(FriendActivity.class, null);
		a.findViewById(R.id.idx_tr).performClick();
		// The chooser wraps the send intent in its EXTRA_INTENT extra.
		Intent chooser = started(), send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("分享", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://www.taxi-app.example/downapp-user"));
	}

	@Test
	public void terms() throws Exception {
		// Each form's agreement link must open the terms page, and the simple class name labels a
		// failing assertion.
		for (Class<? extends Activity> c : java.util.List.of(RegisterActivity.class, HireCarActivity.class, CharterActivity.class,
				ReceiveFlActivity.class, SendFlActivity.class)) {
			open(c, null).findViewById(R.id.agreement_link).performClick();
			assertEquals(c.getSimpleName(), DrivingTermsActivity.class.getName(), started().getComponent().getClassName());
		}
		Activity t = open(DrivingTermsActivity.class, null);
		assertTrue(((TextView) t.findViewById(R.id.terms)).getText().toString().startsWith("乘车条款"));
		t.findViewById(R.id.idx_tl).performClick();
		assertTrue(t.isFinishing());
	}

	@Test
	public void building() throws Exception {
		Activity a = open(BuildingActivity.class, null);
		// The second child of the title bar's parent is the placeholder text view.
		View page = ((android.view.ViewGroup) a.findViewById(R.id.title_layout).getParent()).getChildAt(1);
		assertEquals("正在建设中，敬请期待", ((TextView) page).getText().toString());
		assertTrue(page.isShown());
		a.findViewById(R.id.title_back).performClick();
		assertTrue(a.isFinishing());
	}
}
