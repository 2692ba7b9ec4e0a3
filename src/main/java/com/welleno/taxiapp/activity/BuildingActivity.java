/*
 * Shows a static placeholder screen. The back image is the only control with a click listener, and
 * clicking it closes the screen.
 */
package com.welleno.taxiapp.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.welleno.taxiapp.R;
import com.welleno.taxiapp.base.BaseActivity;

/**
 * 正在建设中
 */
public class BuildingActivity extends BaseActivity implements OnClickListener {

	private ImageView title_back;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_building);
		title_back = (ImageView) findViewById(R.id.title_back);
		title_back.setOnClickListener(this);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Only the back image registers this listener, so every click finishes the activity without
	 * checking which view was clicked.
	 */
	@Override
	public void onClick(View v) {
		// 返回按钮
		finish();
	}
}
