/*
 * Base activity that plays a slide animation on create and pause, and tracks whether the app is in
 * the foreground through the application-wide flag. When any subclass stops and the app is no
 * longer in the foreground, it clears the flag and stops the location service. The next resume of
 * any subclass sets the flag again and restarts the service.
 */
package com.welleno.taxiapp.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welleno.taxiapp.R;
import com.welleno.taxiapp.application.MyApplication;
import com.welleno.taxiapp.service.LocationService;

/**
 * 这个类主要用来做动画过度、
 *
 */
public class BaseActivity extends Activity{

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
