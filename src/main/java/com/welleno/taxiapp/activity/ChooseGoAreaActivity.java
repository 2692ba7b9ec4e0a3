/*
 * Lets the user pick a departure address from four ViewPager pages: commonly used, nearby, search
 * results and driving area. Every page gets the city and city id from the launching intent. Tabs
 * and pager stay in step in both directions: a tab click moves the pager, and a page change
 * recolours the tabs. The search button and the keyboard search action both send the trimmed query
 * to the search page.
 */
package com.welleno.taxiapp.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welleno.taxiapp.R;
import com.welleno.taxiapp.base.BaseFragmentActivity;
import com.welleno.taxiapp.constant.Constants;
import com.welleno.taxiapp.fragment.AdAreaFragment;
import com.welleno.taxiapp.fragment.TabCommonlyFragment;
import com.welleno.taxiapp.fragment.TabNearFragment;
import com.welleno.taxiapp.fragment.TabSearchFragment;
import com.welleno.util.StringUtils;
import com.welleno.util.Use;

/**
 * 选择出发地：常用、附近、搜索、行驶区域四个标签，选中的地址由各标签页返回
 */
public class ChooseGoAreaActivity extends BaseFragmentActivity implements OnClickListener {

	private ImageView title_tl;
	private TextView title_tr;
	private EditText areaInput;
	private ViewPager id_page_vp;
	private ViewGroup tabs;

	/**
	 * Kept as its own field so doSearch calls search on the same instance that sits at index 2 of
	 * the pager.
	 */
	private TabSearchFragment searchFragment = new TabSearchFragment();
	private Fragment[] fragments = { new TabCommonlyFragment(), new TabNearFragment(), searchFragment,
			new AdAreaFragment() };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_locationchoose);
		// Set before the pages are built; ChooseToAreaActivity replaces it once this method
		// returns.
		Constants.AreaType = Constants.AREA_TYPE.GO_AREA;
		initView();
		initData();
		bindEvent();
	}

	private void initView() {
		title_tl = (ImageView) findViewById(R.id.title_tl);
		title_tr = (TextView) findViewById(R.id.title_tr);
		areaInput = (EditText) findViewById(R.id.areaInput);
		id_page_vp = (ViewPager) findViewById(R.id.id_page_vp);
		// Tab order must match the fragments array, because onClick uses a tab's child index as
		// the page number.
		tabs = (ViewGroup) getWindow().getDecorView().findViewWithTag("tabs");
	}

	private void initData() {
		// 所选城市，标签页按它查找地址
		CharSequence city = getIntent().getCharSequenceExtra("city");
		// One Bundle is shared by all four fragments. A missing city becomes an empty string,
		// while cityId may stay null.
		Bundle args = new Bundle();
		args.putString("city", city == null ? "" : city.toString());
		args.putString("cityId", getIntent().getStringExtra("cityId"));
		for (Fragment f : fragments) {
			f.setArguments(args);
		}
		// 四页常驻，搜索页随时可用
		id_page_vp.setOffscreenPageLimit(3);
		id_page_vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return fragments[position];
			}

			@Override
			public int getCount() {
				return fragments.length;
			}
		});
		// Highlights the first tab by hand, because the page-change listener is only attached
		// later in bindEvent.
		selectTab(0);
	}

	private void bindEvent() {
		title_tl.setOnClickListener(this);
		title_tr.setOnClickListener(this);
		// Every child of tabs gets this listener, which is why onClick's default branch treats any
		// other view as a tab.
		for (int i = 0; i < tabs.getChildCount(); i++) {
			tabs.getChildAt(i).setOnClickListener(this);
		}
		id_page_vp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		areaInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action is consumed; returning false for other actions leaves the
				// default keyboard handling in place.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					doSearch();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.title_tl:
			finish();
			break;
		// 搜索
		case R.id.title_tr:
			doSearch();
			break;
		// 标签
		default:
			// The tab's index is the page number: clicking the third tab shows page 2, the search
			// page.
			id_page_vp.setCurrentItem(tabs.indexOfChild(v));
			break;
		}
	}

	// 标记当前标签
	private void selectTab(int position) {
		for (int i = 0; i < tabs.getChildCount(); i++) {
			// With position 1, child 1 gets the pressed colour and children 0, 2 and 3 turn white.
			tabs.getChildAt(i).setBackgroundResource(i == position ? R.color.background_tab_pressed : R.color.white);
		}
	}

	private void doSearch() {
		String key = areaInput.getText().toString().trim();
		// A blank or whitespace-only query shows an error toast and leaves the pager where it is.
		if (!StringUtils.isNotBlank(key)) {
			Use.showErrorToast(getApplicationContext(), "请输入要搜索的地址");
			return;
		}
		// Page 2 is where searchFragment sits in the array, so its page is showing before the
		// search starts.
		id_page_vp.setCurrentItem(2);
		searchFragment.search(key);
	}
}
