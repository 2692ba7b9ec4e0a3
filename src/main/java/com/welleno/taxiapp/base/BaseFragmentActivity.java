/*
 * Same lifecycle behaviour as BaseActivity, for FragmentActivity subclasses: transition animations
 * on create and pause, and a foreground flag held in the application. The flag stops the location
 * service when the app goes to the background and starts it again on the next resume. Because both
 * base classes share the flag, moving between the two kinds of screen starts the service only
 * once.
 */
package com.welleno.taxiapp.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.welleno.taxiapp.R;
import com.welleno.taxiapp.application.MyApplication;
import com.welleno.taxiapp.service.LocationService;

/**
 * 主要是滑动时Activity的过渡动画
 *
 */
public class BaseFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		overridePendingTransition(R.anim.actionsheet_dialog_in, R.anim.actionsheet_dialog_out);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPause() {
		overridePendingTransition(R.anim.actionsheet_dialog_out, R.anim.actionsheet_dialog_out);
		super.onPause();
	}

	@Override
	protected void onStop() {
		if (!MyApplication.getInstance().isAppOnForeground()) {
			// app 进入后台
			MyApplication.getInstance().setActive(false);// 记录当前已经进入后台

			// 关闭定位服务
			this.stopService(new Intent(this, LocationService.class));
		}

		super.onStop();
	}

	@Override
	protected void onResume() {
		if (!MyApplication.getInstance().isActive()) {
			// app从后台唤醒，进入前台
			MyApplication.getInstance().setActive(true);

			// 开启定位服务
			this.startService(new Intent(this, LocationService.class));
			
		}
		super.onResume();
	}
	
	
}
