/*
 * Shows the saved list of frequently used areas in a swipeable list and lets the user delete an
 * entry by swiping it. onCreate sets the layout, finds the widgets, wires the back button and the
 * swipe menu, then loads the list from MyApplication into an AreaAdapter. Each delete removes the
 * row from listData, refreshes the adapter and writes the shortened list back through
 * saveCommonlyArea, so the stored list follows the screen.
 */
package com.welleno.taxiapp.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.welleno.taxiapp.R;
import com.welleno.taxiapp.adapter.AreaAdapter;
import com.welleno.taxiapp.application.MyApplication;
import com.welleno.taxiapp.base.BaseActivity;
import com.welleno.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class CommonlyAreaActivity extends BaseActivity implements View.OnClickListener{

	private SwipeMenuListView mListView;
	private ImageView idx_tl;
	/**
	 * Replaced in loadData by the list returned from readAreas, so the empty list here is only
	 * used until then.
	 */
	private List<String> listData = new ArrayList<String>();
	private AreaAdapter adapter;
	private RelativeLayout new_area;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_commonly_list);
		initView();
		initData();
		bindEvent();
		// loadData assigns adapter, which the delete handler dereferences, so it has to run before
		// any swipe menu can be clicked.
		loadData();
		super.onCreate(savedInstanceState);
	}
	
	private void initView() {
		mListView = (SwipeMenuListView) findViewById(R.id.listview);
		
		new_area = (RelativeLayout) findViewById(R.id.new_area);
		idx_tl = (ImageView) findViewById(R.id.idx_tl);
	}
	
	private void bindEvent() {
		idx_tl.setOnClickListener(this);
		new_area.setOnClickListener(this);
		//设置创建监听器
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			// Called for each row's menu; it adds a single item, so that item always arrives at
			// the click listener with index 0.
			@Override
			public void create(SwipeMenu menu) {
				// 创建第一个菜单项
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// 设置菜单背景色
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
						0x82, 0x28)));
				// 设置宽度
				deleteItem.setWidth(DensityUtil.dip2px(
						getApplicationContext(), 90));
				// 设置标题
				deleteItem.setTitle("删除");
				// 设置标题大小
				deleteItem.setTitleSize(18);
				// 设置标题颜色
				deleteItem.setTitleColor(Color.WHITE);
				// 把菜单项添加到菜单中
				menu.addMenuItem(deleteItem);
			}
		};
		// 设置listview的创建监听器
		mListView.setMenuCreator(creator);
		// 设置listview的监听器
		mListView
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(int position, SwipeMenu menu,
							int index) {
						// index is the item's place in the swipe menu and position is the row;
						// only index 0, the delete item, exists.
						switch (index) {
						case 0:
							listData.remove(position);
							adapter.notifyDataSetChanged();
							// Saves after every single removal, so the stored list matches
							// listData even if the screen is closed right away.
							MyApplication.getInstance().saveCommonlyArea(listData);
							break;
						}
						return false;
					}
				});

	}	
	
	private void initData() {
		
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.idx_tl:
			finish();
			break;
		}
	}
	
	private void loadData() {
		listData = MyApplication.getInstance().readAreas();
		adapter = new AreaAdapter(this);
		adapter.setData(listData);
		mListView.setAdapter(adapter);
	}

}
