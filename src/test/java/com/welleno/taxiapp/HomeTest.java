/*
 * Drives the home screen under Robolectric, with server data kept in store(), and covers launch,
 * the banner carousel, the version check and update download, the unread-message tips and the tile
 * and title-bar navigation. home() opens a fresh home page and returns only after the
 * version-check count has risen. updateDialog() returns the latest dialog only while it is showing
 * and carries the update prompt. The update test installs the Downloads shadow and steers it
 * through the static raw and state fields. Those fields must be set before each content-change
 * notification or completion broadcast that reads them.
 */
package com.welleno.taxiapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.MatrixCursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welleno.taxiapp.activity.*;
import com.welleno.taxiapp.constant.Constants;
import com.welleno.taxiapp.service.LocationService;
import com.welleno.view.BannerScrollViewPage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** 首页：启动、版本更新、未读提示、方块和标题按钮 */
public class HomeTest extends AppTestBase {
	/** 打开首页，等版本检查得到应答 */
	static Activity home() throws Exception {
		// Snapshot the counter before opening, so the wait ends only on a version check made by
		// this new page, not an earlier one.
		long n = count("android-version");
		Activity a = open(IndexActivity.class, null);
		await(() -> count("android-version") > n);
		// Run queued main-looper work so effects of the reply, such as the update dialog, are
		// applied before the caller asserts.
		idle();
		return a;
	}

	/** 更新提示框（没有则 null） */
	static Dialog updateDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Returns null if there is no dialog, if it is hidden, or if its message differs, so
		// another dialog is never taken for the update prompt.
		return d != null && d.isShowing() && ((TextView) d.findViewById(R.id.txt_msg)).getText().toString().equals("发现新版本，是否更新？") ? d : null;
	}

	@Test
	public void start() throws Exception {
		// Building from the package's launch intent also checks that IndexActivity is the declared
		// launcher entry.
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		ActivityController<IndexActivity> c = Robolectric.buildActivity(IndexActivity.class, launch).setup();
		Activity a = c.get();
		assertEquals(IndexActivity.class.getName(), launch.getComponent().getClassName());
		// 轮播：5 页、5 个点；第一次轮换（1 秒后）显示标题并点亮一个点
		ViewGroup dots = a.findViewById(R.id.dot_container);
		assertEquals(5, ((android.support.v4.view.ViewPager) a.findViewById(R.id.vp)).getAdapter().getCount());
		assertEquals(5, dots.getChildCount());
		TextView title = a.findViewById(R.id.tv_title);
		// The title starts empty and is filled on the first rotation, so waiting on its length
		// replaces a fixed sleep.
		await(() -> title.length() > 0);
		assertEquals("title", title.getText().toString());
		// After the first rotation exactly one dot must use the focused drawable, counted by the
		// resource each background was created from.
		int focused = 0;
		for (int i = 0; i < 5; i++)
			if (shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId() == R.drawable.dot_focused) focused++;
		assertEquals(1, focused);
		for (int id : new int[] { R.id.idx_tl, R.id.idx_tr, R.id.usecar_metro, R.id.mall_metro, R.id.commaddr_metro,
				R.id.friends_metro, R.id.record_metro, R.id.contactus_metro })
			assertTrue(a.findViewById(id).isShown());
		// 版本检查：同版本不提示；定位服务已启动
		await(() -> count("android-version") == 1);
		// By now exactly one version check has run, and the stored version matches, so no update
		// dialog may be showing.
		idle();
		assertNull(updateDialog());
		// The launch also asked to start LocationService, and this takes the earliest recorded
		// start.
		assertEquals(LocationService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
		// 关闭首页：轮播的线程随之停止
		c.pause().stop().destroy();
		// Destroying the page must shut down the carousel's scheduled executor, read by reflection
		// under the field's own spelling.
		assertTrue(((BannerScrollViewPage) ReflectionHelpers.getField(a, "bannserScrollPage")).getScheduledExecutorService().isShutdown());
	}

	/** 下载服务的替身：按 id 查到仍在队列的下载，给出一行（status 列文本是下载库的原始状态码，getInt 是公开状态） */
	@Implements(DownloadManager.class)
	public static class Downloads extends ShadowDownloadManager {
		/**
		 * Set by the test before each event: raw is the text of the status column, and state is
		 * what getInt(0) returns.
		 */
		static String raw;
		static int state;

		@Implementation
		protected Cursor query(DownloadManager.Query q) {
			// One row per queried id that is still enqueued, so a removed download yields an empty
			// cursor.
			MatrixCursor c = new MatrixCursor(new String[] { "status", "local_filename", "title", "reason", "total_size", "bytes_so_far" });
			for (long id : ((ShadowQuery) Shadow.extract(q)).getIds())
				if (getRequest(id) != null) c.addRow(new Object[] { raw, "/sdcard/Download/taxiapp_user.apk", "taxiapp_user.apk", 0, 100, 0 });
			// Column 0 is status: getInt returns state there while getString still sees raw, so
			// both ways of reading it are steered.
			return new CursorWrapper(c) {
				@Override
				public int getInt(int i) {
					return i == 0 ? state : super.getInt(i);
				}
			};
		}
	}

	/** 发布 9.9 -> 提示 -> 确定排队下载；下载中的通知不取消它；完成(200)打开安装包；404 提示 */
	@Test
	@Config(shadows = Downloads.class)
	public void update() throws Exception {
		// Publishing 9.9 on the server side makes the version check offer an update.
		store().version = "9.9";
		ActivityController<IndexActivity> c = Robolectric.buildActivity(IndexActivity.class).setup();
		Activity a = c.get();
		await(() -> updateDialog() != null);
		updateDialog().findViewById(R.id.btn_pos).performClick();
		Downloads dm = Shadow.extract(a.getSystemService(DownloadManager.class));
		assertEquals(1, dm.getRequestCount());
		// The shadow hands out ids in order from 0, so this first download is id 0 and the later
		// one is id 1.
		long id = 0;
		assertEquals(Constants.BaseUrl + "/file/taxiapp_user.apk", shadowOf(dm.getRequest(id)).getUri().toString());
		// fetch confirms the URL is served and returns the 9.9 package body.
		assertEquals("taxiapp_user 9.9", fetch(shadowOf(dm.getRequest(id)).getUri().toString()));
		// 系统通知下载库的变化（排队中）：下载不能被取消
		Downloads.raw = "190";
		Downloads.state = DownloadManager.STATUS_PENDING;
		// A change on CONTENT_URI makes the page query the download; pending and then paused must
		// both leave request 0 enqueued.
		a.getContentResolver().notifyChange(IndexActivity.CONTENT_URI, null);
		assertNotNull(dm.getRequest(id));
		// 暂停（等网络）也不取消
		Downloads.raw = "195";
		Downloads.state = DownloadManager.STATUS_PAUSED;
		a.getContentResolver().notifyChange(IndexActivity.CONTENT_URI, null);
		assertNotNull(dm.getRequest(id));
		// 去别的页面再回来：完成时只打开一次安装包
		c.pause().stop().restart().start().resume();
		Downloads.raw = "200";
		Downloads.state = DownloadManager.STATUS_SUCCESSFUL;
		complete(a, id);
		Intent open = started();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("application/vnd.android.package-archive", open.getType());
		assertEquals("/sdcard/Download/taxiapp_user.apk", open.getData().getPath());
		assertNull(started());
		// 再开一个首页：还没排队下载时下载库有变化，不出错；再下载一次：服务器上找不到
		a = home();
		a.getContentResolver().notifyChange(IndexActivity.CONTENT_URI, null);
		await(() -> updateDialog() != null);
		updateDialog().findViewById(R.id.btn_pos).performClick();
		Downloads.raw = "404";
		Downloads.state = DownloadManager.STATUS_FAILED;
		// Status 404 with STATUS_FAILED must show the not-found toast, remove request 1 and start
		// no activity.
		complete(a, 1);
		assertEquals("找不到该文件!", ShadowToast.getTextOfLatestToast());
		assertNull(dm.getRequest(1));
		assertNull(started());
	}

	private static void complete(Activity a, long id) {
		// Simulates the system's completion broadcast for the id, and idle() lets the receiver run
		// before the caller asserts.
		a.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		idle();
	}

	/** 未读提示：登录且有 2 条未读 -> 首页和我的账户显示；全部已读或未登录 -> 隐藏 */
	@Test
	public void unread() throws Exception {
		// Signed in with two unread messages, the home tip and the account-page tip must both
		// become visible.
		signIn();
		View tip = home().findViewById(R.id.tipUnRead);
		await(() -> tip.getVisibility() == View.VISIBLE);
		View mine = open(UserInfoActivity.class, null).findViewById(R.id.un_read_tip);
		await(() -> mine.getVisibility() == View.VISIBLE);
		// 全部已读
		store().reads.add("1:2");
		store().reads.add("1:3");
		Activity a = home(), u = open(UserInfoActivity.class, null);
		// Two pages per round over two rounds gives four unread-count queries.
		await(() -> count("get-unread-msgcount") == 4);
		Thread.sleep(300); // 等应答到达
		idle();
		assertEquals(View.GONE, a.findViewById(R.id.tipUnRead).getVisibility());
		assertEquals(View.GONE, u.findViewById(R.id.un_read_tip).getVisibility());
		// 未登录：不查询
		app().saveUserInfo(null);
		assertEquals(View.GONE, home().findViewById(R.id.tipUnRead).getVisibility());
		assertEquals(4, count("get-unread-msgcount"));
	}

	/** 方块和标题按钮打开的页面；登录后左上按钮进我的账户 */
	@Test
	public void tiles() throws Exception {
		Activity a = home();
		// ids and to are parallel arrays: each click must start the activity at the same index,
		// and signed out the top-left button leads to login.
		int[] ids = { R.id.idx_tl, R.id.idx_tr, R.id.usecar_metro, R.id.friends_metro, R.id.contactus_metro, R.id.mall_metro,
				R.id.commaddr_metro, R.id.record_metro };
		Class<?>[] to = { LoginActivity.class, FriendActivity.class, MyTLocationActivity.class, FriendActivity.class,
				ContactActivity.class, BuildingActivity.class, BuildingActivity.class, BuildingActivity.class };
		for (int i = 0; i < ids.length; i++) {
			a.findViewById(ids[i]).performClick();
			assertEquals(to[i].getName(), started().getComponent().getClassName());
		}
		// After signing in, the same top-left button on the already-open page goes to the account
		// page instead.
		signIn();
		a.findViewById(R.id.idx_tl).performClick();
		assertEquals(UserInfoActivity.class.getName(), started().getComponent().getClassName());
	}
}
