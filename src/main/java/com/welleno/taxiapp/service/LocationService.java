/*
 * Background service that starts Baidu location updates when created and stops them when
 * destroyed. Each fix overwrites the static latitude, longitude, city and address fields in
 * Constants, which other code reads without binding. onBind returns null, so the service can only
 * be started.
 */
package com.welleno.taxiapp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.welleno.taxiapp.constant.Constants;

/**
 * 定位服务：应用在前台时持续定位，把当前位置写入Constants
 */
public class LocationService extends Service {

	private LocationClient mLocClient;

	@Override
	public void onCreate() {
		super.onCreate();
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// Coordinates become text through String.valueOf, so 31.2 becomes "31.2".
				Constants.latitude = String.valueOf(location.getLatitude());
				Constants.longitude = String.valueOf(location.getLongitude());
				Constants.curCity = location.getCity();
				Constants.curAddr = location.getAddrStr();
			}
		});
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// Results use Baidu's bd09ll latitude/longitude system, not WGS84.
		option.setCoorType("bd09ll");
		// 每分钟定位一次
		option.setScanSpan(60000);
		// Requests address data so the listener's getCity and getAddrStr have values to read.
		option.setIsNeedAddress(true);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	@Override
	public void onDestroy() {
		mLocClient.stop();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
