/*
 * Locates the device on a Baidu map and lets the user pick a pickup point that later booking
 * screens receive. Each location fix, map tap or nearby residential POI result clears the
 * overlays, and setWindowLocation redraws an info window and records the chosen address in curAddr
 * and curCity. A fix triggers a 1000 m POI search, while a tap triggers reverse geocoding and then
 * a 500 m POI search. Both searches feed MyPoiSearchListener, which moves the window to the first
 * POI found. The use-car and charter buttons, and the info window itself, open booking screens
 * with that address after a login check.
 */
package com.welleno.taxiapp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.welleno.taxiapp.R;
import com.welleno.taxiapp.application.MyApplication;
import com.welleno.taxiapp.base.BaseActivity;
import com.welleno.taxiapp.constant.Constants;
import com.welleno.taxiapp.pojo.UserInfo;
import com.welleno.util.Use;

import java.util.List;

public class MyLocationActivity extends BaseActivity implements View.OnClickListener {
	// 定位相关
	LocationClient mLocClient;
	/**
	 * Each listener is a single instance reused by every location client and search, including the
	 * client rebuilt on relocation.
	 */
	public MyLocationListenner myLocationListener = new MyLocationListenner();
	public OnGetPoiSearchResultListener myPoiListener = new MyPoiSearchListener();
	PoiSearch poiSearch;
	MapView mMapView;
	BaiduMap mBaiduMap;
	private ImageView idx_tl;
	/**
	 * True means the next location fix should recenter the map. It is set again on resume and on
	 * relocation, and cleared by the first fix that arrives.
	 */
	private boolean isFirstLo = true;

	View mapWindView;
	TextView mapWindTitle;
	TextView content_location_name;
	private InfoWindow mInfoWindow;
	private LinearLayout usecar_lt, charter_lt, fl_re_lt, fl_send_lt;
	private ImageView relocattion_icon;
	/**
	 * Both are updated by every setWindowLocation call, so they hold the last fix, tapped point or
	 * POI. They stay empty until the first of these arrives and are passed as extras to
	 * HireCarActivity and CharterActivity.
	 */
	private String curAddr = "";
	private String curCity = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mylocation);
		initView();
		initData();
		bindEvent();
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("ShowToast")
	private void initView() {
		idx_tl = (ImageView) findViewById(R.id.idx_tl);
		usecar_lt = (LinearLayout) findViewById(R.id.usecar_lt);
		charter_lt = (LinearLayout) findViewById(R.id.charter_lt);
		fl_re_lt = (LinearLayout) findViewById(R.id.fl_re_lt);
		fl_send_lt = (LinearLayout) findViewById(R.id.fl_send_lt);
		relocattion_icon = (ImageView) findViewById(R.id.relocattion_icon);
		Toast.makeText(getApplicationContext(), "正在定位中...",
				Toast.LENGTH_LONG).show();
		mMapView = (MapView) findViewById(R.id.map);
		mMapView.removeViewAt(1);// 去掉百度地图的logo
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setBuildingsEnabled(true);
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true, null));
		// 缩放级别
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(14.0f));
		// 定位初始化
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myLocationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标
		// Requests a fix every 300000 ms, which is every five minutes, while the client runs.
		option.setScanSpan(5 * 60 * 1000);
		option.setIsNeedAddress(true);
		mLocClient.setLocOption(option);
		// Fixes arrive through MyLocationListenner, which was registered before start.
		mLocClient.start();

		// 初始化poi实例
		poiSearch = PoiSearch.newInstance();

	}

	/*
	 * 定位成功后地图打点显示位置
	 */
	private void setWindowLocation(final double lat, final double lng,
			String address, final String city, final String street,
			final String streetNumber) {
		// Builds the stored address from parts rather than from the full address string. For
		// example, city A, street B and number 12 give "AB12", while the window shows the full
		// address and city plus street.
		curAddr = city + street + streetNumber;
		curCity = city;
		mapWindView = LayoutInflater.from(MyLocationActivity.this).inflate(
				R.layout.map_overlay_current_address_layout, null);
		mapWindTitle = (TextView) mapWindView
				.findViewById(R.id.content_location_address);
		content_location_name = (TextView) mapWindView
				.findViewById(R.id.content_location_name);
		content_location_name.setText(city + street);
		mapWindTitle.setText(address);
		// The window is anchored a little north-east of the point: latitude +0.005 and longitude
		// +0.00005 degrees, so 30.0, 120.0 becomes 30.005, 120.00005.
		LatLng pt = new LatLng(lat + (double) 5 / 1000, lng + (double) 5 / 100000);
		RelativeLayout tipMain = (RelativeLayout) mapWindView
				.findViewById(R.id.main_lt);
		tipMain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UserInfo user = MyApplication.getInstance().readLoginUser();
				if (user == null) {
					Use.showErrorToast(getApplicationContext(), "请先登录！");
					Intent intent = new Intent(MyLocationActivity.this,
							LoginActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(MyLocationActivity.this,
							HireCarActivity.class);
					// Uses the values captured for this window rather than the curAddr field,
					// while curCity is read at click time.
					intent.putExtra("curAddr", city + street + streetNumber);
					intent.putExtra("curCity", curCity);
					startActivity(intent);
				}
			}
		});

		// Kept in a field so a marker tap can show the most recent window again.
		mInfoWindow = new InfoWindow(mapWindView, pt, 0);
		mBaiduMap.showInfoWindow(mInfoWindow);
	}

	/**
	 * 事件绑定
	 */
	private void bindEvent() {
		idx_tl.setOnClickListener(this);
		usecar_lt.setOnClickListener(this);
		charter_lt.setOnClickListener(this);
		fl_re_lt.setOnClickListener(this);
		fl_send_lt.setOnClickListener(this);
		relocattion_icon.setOnClickListener(this);

		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

			@Override
			public boolean onMapPoiClick(MapPoi arg0) {
				return false;
			}

			@Override
			public void onMapClick(LatLng arg0) {
				// Creates a new GeoCoder for each tap, and its result goes to GetAddress, which
				// redraws the marker and window.
				GeoCoder geoCoder = GeoCoder.newInstance();
				ReverseGeoCodeOption reCodeOption = new ReverseGeoCodeOption();
				reCodeOption.location(arg0);
				geoCoder.reverseGeoCode(reCodeOption);
				geoCoder.setOnGetGeoCodeResultListener(new GetAddress());
				// The old window disappears at once, and the new one appears only if reverse
				// geocoding returns a usable result.
				mBaiduMap.hideInfoWindow();
			}
		});

		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker arg0) {
				// Any marker tap shows the last stored window again.
				mBaiduMap.showInfoWindow(mInfoWindow);
				return false;
			}
		});
	}

	private void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.idx_tl:
			finish();
			break;
		case R.id.relocattion_icon:
			// 重新定位
			isFirstLo = true;
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(14.0f));
			// 停止原来的定位，再定位初始化
			mLocClient.stop();
			mLocClient = new LocationClient(this);
			mLocClient.registerLocationListener(myLocationListener);
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);// 打开gps
			option.setCoorType("bd09ll"); // 设置坐标
			option.setScanSpan(5 * 60 * 1000);
			option.setIsNeedAddress(true);
			mLocClient.setLocOption(option);
			mLocClient.start();
			break;
		case R.id.usecar_lt:
			// Without a stored login the user is sent to LoginActivity instead. The same check
			// guards the charter button and the info window.
			UserInfo user = MyApplication.getInstance().readLoginUser();
			if (user == null) {
				Use.showErrorToast(getApplicationContext(), "请先登录！");
				Intent intent = new Intent(MyLocationActivity.this,
						LoginActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(MyLocationActivity.this,
						HireCarActivity.class);
				intent.putExtra("curAddr", curAddr);
				intent.putExtra("curCity", curCity);
				startActivity(intent);
			}
			break;
		// fl_re_lt and fl_send_lt both open BuildingActivity with no login check and no address
		// extras.
		case R.id.fl_re_lt:
			Intent intent = new Intent(MyLocationActivity.this,
					BuildingActivity.class);
			startActivity(intent);
			break;
		case R.id.fl_send_lt:
			Intent intent1 = new Intent(MyLocationActivity.this,
					BuildingActivity.class);
			startActivity(intent1);
			break;
		case R.id.charter_lt:
			UserInfo user02 = MyApplication.getInstance().readLoginUser();
			if (user02 == null) {
				Use.showErrorToast(getApplicationContext(), "请先登录！");
				Intent intent02 = new Intent(MyLocationActivity.this,
						LoginActivity.class);
				startActivity(intent02);
			} else {
				Intent intent02 = new Intent(MyLocationActivity.this,
						CharterActivity.class);
				intent02.putExtra("curAddr", curAddr);
				intent02.putExtra("curCity", curCity);
				startActivity(intent02);
			}
			break;
		}
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			LatLng ll = new LatLng(location.getLatitude(),
					location.getLongitude());
			// Only the first fix after start, resume or relocation pans the map. Later five-minute
			// fixes move the marker but leave the view where it is.
			if (isFirstLo) {
				isFirstLo = false;
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
			}
			// Clearing removes the previous marker before the new one is drawn at the fix.
			mBaiduMap.clear();
			mBaiduMap.addOverlay(new MarkerOptions().position(
					new LatLng(location.getLatitude(), location.getLongitude()))
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.pointe_map)));
			// Looks for residential-area POIs within 1000 m of the fix, requesting page 1, and the
			// answer goes to MyPoiSearchListener.
			PoiNearbySearchOption poiOption = new PoiNearbySearchOption();
			poiOption.radius(1000);
			poiOption.keyword("小区");
			poiOption.location(ll);
			poiOption.pageNum(1);
			poiSearch.searchNearby(poiOption);
			poiSearch.setOnGetPoiSearchResultListener(myPoiListener);
			// 在地图上设置中文信息的覆盖物
			setWindowLocation(location.getLatitude(), location.getLongitude(),
					location.getAddrStr(), location.getCity(),
					location.getStreet(), location.getStreetNumber());
		}
	}

	/**
	 * 附近POI的接口监听器
	 */
	public class MyPoiSearchListener implements OnGetPoiSearchResultListener {

		@Override
		public void onGetPoiDetailResult(PoiDetailResult delResult) {
		}

		@Override
		public void onGetPoiResult(PoiResult poiResult) {
			List<PoiInfo> pois = poiResult.getAllPoi();
			if (pois != null) {
				// Only the first POI is used, and it replaces the fix or tapped location as the
				// chosen point.
				PoiInfo poi = pois.get(0);
				// After clearing, no marker is redrawn, so only the window marks the POI.
				mBaiduMap.clear();
				double lat = poi.location.latitude;
				double lng = poi.location.longitude;
				String name = poi.name;
				String address = poi.address;
				String city = poi.city;

				mapWindTitle.setText(name);
				// The POI name is passed as the street and the number is left empty, so curAddr
				// becomes the city plus the POI name; for example, "A" and "Park" give "APark".
				setWindowLocation(lat, lng, city + address, city, name, "");
				Log.e(Constants.MY_LOG, poi.name);
			}
		}
	}

	/**
	 * 根据地理坐标取得地址描述
	 */
	class GetAddress implements OnGetGeoCoderResultListener {
		@Override
		public void onGetGeoCodeResult(GeoCodeResult arg0) {

		}

		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			// Handles a map tap: moves the marker to the tapped point, shows its address, then
			// searches 500 m around it for a nearby POI. A failed or empty answer does nothing.
			if (result == null || result.getLocation() == null || result.getAddressDetail() == null) {
				return;
			}
			result.getAddress();
			ReverseGeoCodeResult.AddressComponent location = result.getAddressDetail();
			// Replaces whatever marker was shown with one at the tapped, geocoded point.
			mBaiduMap.clear();
			mBaiduMap.addOverlay(new MarkerOptions().position(
					result.getLocation()).icon(
					BitmapDescriptorFactory
							.fromResource(R.drawable.pointe_map)));
			// 在地图上设置中文信息的覆盖物
			double lat = result.getLocation().latitude;
			double lng = result.getLocation().longitude;

			setWindowLocation(lat, lng, result.getAddress(), location.city,
					location.street, location.streetNumber);
			PoiNearbySearchOption poiOption = new PoiNearbySearchOption();
			poiOption.radius(500);
			poiOption.keyword("小区");
			poiOption.location(result.getLocation());
			poiOption.pageNum(1);
			poiSearch.searchNearby(poiOption);
			poiSearch.setOnGetPoiSearchResultListener(myPoiListener);
		}
	}

	@Override
	protected void onPause() {
		// 为了不再后台中耗电，应该停止定位
		mLocClient.stop();
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Returning to the screen makes the next fix recenter the map, as on first start.
		isFirstLo = true;
		mMapView.onResume();
		// Restarts the client that onPause stopped, which after a relocation is the rebuilt
		// client.
		mLocClient.start();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// 退出应该也能够停止定位
		mLocClient.stop();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}

}
