/*
 * Tests address selection and the saved common-address list. Before each test, the seed passenger
 * is signed in and three common addresses are saved. pick drives one round trip: click an address
 * row on the booking form, open the activity it requested, switch to a tab, optionally search,
 * click the wanted entry and pass the picker's result back to the form. The picker's lists live in
 * pager fragments, and list finds them by tag.
 */
package com.welleno.taxiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.welleno.taxiapp.activity.ChooseGoAreaActivity;
import com.welleno.taxiapp.activity.CommonlyAreaActivity;
import com.welleno.taxiapp.activity.HireCarActivity;
import com.welleno.taxiapp.activity.UserInfoActivity;
import com.welleno.taxiapp.constant.Constants;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 选择地址（常用、附近、搜索、行驶区域四个标签），常用地址（长按菜单删除） */
public class AreaTest extends AppTestBase {
	/**
	 * The booking form that pick works on; pickAddresses sets it.
	 */
	private HireCarActivity form;

	@Before
	public void login() {
		signIn();
		app().saveCommonlyArea(new ArrayList<String>(Arrays.asList("家", "公司", "学校")));
	}

	@Test
	public void pickAddresses() throws Exception {
		fix(30.5082, 114.4048); // 种子地点光谷小区
		// The form gets a current city and then waits until the departure city it resolves appears
		// on screen.
		form = open(HireCarActivity.class, new Intent().putExtra("curCity", "武汉市"));
		await(() -> "武汉市".equals(text(form, R.id.gocity)));

		// Tab 0 shows the saved addresses. Picking a departure also sets Constants.goArea.
		pick(R.id.goarea_lt, 0, null, "公司");
		assertEquals("公司", Constants.goArea);
		// Tab 1 is expected to list the place near the GPS fix set above.
		pick(R.id.toarea_lt, 1, null, "光谷小区");
		// Tab 2 searches with a keyword. Waiting for exactly one row ensures the list shows the
		// search reply, not its earlier content.
		pick(R.id.goarea_lt, 2, "华中", "华中科技大学");
		pick(R.id.goarea_lt, 3, null, "武汉站");
		// The driving-area tab's request must carry the resolved departure city's id.
		assertEquals("1", store().last("/mobile/city/get-ad-city").params.get("id"));
		assertEquals("光谷小区", text(form, R.id.toArea));
	}

	@Test
	public void deleteCommonlyArea() throws Exception {
		// 个人中心 -> 常用地址
		UserInfoActivity ui = open(UserInfoActivity.class, null);
		ui.findViewById(R.id.comaddr_layout).performClick();
		ListView lv = openCommonly(started());
		// The three rows are the addresses saved in the @Before method.
		assertEquals(3, lv.getAdapter().getCount());
		// 长按第二行，菜单里点删除
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 1);
		ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("删除", menu.getItems()[0]);
		menu.clickOnItem(0);
		assertEquals(2, lv.getAdapter().getCount());
		// 重新打开后仍然不在
		lv = openCommonly(null);
		assertEquals(Arrays.asList("家", "学校"), Arrays.asList(lv.getAdapter().getItem(0), lv.getAdapter().getItem(1)));
		assertEquals(2, lv.getAdapter().getCount());
	}

	@Test
	public void errors() throws Exception {
		// 没有常用地址：列表为空；不输入关键字就搜索：提示
		app().saveCommonlyArea(null);
		assertEquals(0, openCommonly(null).getAdapter().getCount());
		// A controller is used so the test can later pause, stop and destroy the picker.
		ActivityController<ChooseGoAreaActivity> c = Robolectric.buildActivity(ChooseGoAreaActivity.class,
				new Intent().putExtra("city", (CharSequence) "武汉市").putExtra("cityId", "1")).setup();
		ChooseGoAreaActivity p = c.get();
		assertEquals(0, list(p, 0).getAdapter().getCount());
		p.findViewById(R.id.title_tr).performClick();
		assertEquals("请输入要搜索的地址", ShadowToast.getTextOfLatestToast());
		// 搜不到：列表清空
		ListView lv = list(p, 2);
		// Waiting for the search tab's first content ensures the later zero count comes from the
		// search reply.
		await(() -> lv.getAdapter().getCount() > 0);
		((EditText) p.findViewById(R.id.areaInput)).setText("火星");
		p.findViewById(R.id.title_tr).performClick();
		await(() -> store().last("/ws/place/v1/suggestion/").params.get("keyword").equals("火星"));
		await(() -> lv.getCount() == 0); // 列表刷新了，不只数据清空
		// 关闭选择页：附近标签不再定位
		c.pause().stop().destroy();
		// After destroy, no GPS location request remains.
		assertTrue(shadowOf(lm()).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
	}

	/** 点表单的地址栏打开选择页，切到标签 tab（有 key 时输入关键字搜索），点出现的 area，结果交回表单 */
	private void pick(int row, int tab, String key, String area) throws Exception {
		form.findViewById(row).performClick();
		IntentForResult r = shadowOf(form).getNextStartedActivityForResult();
		// The picker class is taken from the started intent, so whichever picker the row launches
		// is driven the same way.
		Activity p = open(Class.forName(r.intent.getComponent().getClassName()).asSubclass(Activity.class), r.intent);
		((ViewGroup) p.getWindow().getDecorView().findViewWithTag("tabs")).getChildAt(tab).performClick();
		ListView lv = list(p, tab);
		if (key != null) {
			await(() -> lv.getAdapter().getCount() > 0);
			((EditText) p.findViewById(R.id.areaInput)).setText(key);
			p.findViewById(R.id.title_tr).performClick();
			await(() -> lv.getAdapter().getCount() == 1);
		}
		// A one-element array lets the lambda store the index it finds.
		int[] at = { -1 };
		// The lookup is retried because the lists fill asynchronously.
		await(() -> (at[0] = indexOf(lv.getAdapter(), area)) >= 0);
		lv.performItemClick(null, at[0], at[0]);
		assertTrue(p.isFinishing());
		shadowOf(form).receiveResult(r.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
		// The departure row writes its result into goArea, and every other row writes into toArea.
		assertEquals(area, text(form, row == R.id.goarea_lt ? R.id.goArea : R.id.toArea));
	}

	private ListView openCommonly(Intent i) {
		return open(CommonlyAreaActivity.class, i).findViewById(R.id.listview);
	}

	/** 选择页第 tab 个标签页的列表 */
	private static ListView list(Activity p, int tab) {
		// FragmentPagerAdapter 给页面的标签
		Fragment f = ((ChooseGoAreaActivity) p).getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.id_page_vp + ":" + tab);
		// The page's fragment must already exist and have a view; for tab 2 the tag ends in ":2".
		return (ListView) f.getView().findViewById(R.id.listview);
	}

	private static int indexOf(ListAdapter a, String area) {
		// A null adapter counts as not found, so await keeps polling.
		for (int i = 0; a != null && i < a.getCount(); i++)
			if (area.equals(a.getItem(i)))
				return i;
		return -1;
	}
}
