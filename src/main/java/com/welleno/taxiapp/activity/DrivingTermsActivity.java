/*
 * Shows the activity_driveterms layout. Its back image is the only view with a click listener, and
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
 * 乘车条款
 */
public class DrivingTermsActivity extends BaseActivity implements OnClickListener {

	private ImageView idx_tl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_driveterms);
		idx_tl = (ImageView) findViewById(R.id.idx_tl);
		idx_tl.setOnClickListener(this);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Every click comes from the back image, so no view id check is needed.
	 */
	@Override
	public void onClick(View v) {
		// 返回按钮
		finish();
	}
}
