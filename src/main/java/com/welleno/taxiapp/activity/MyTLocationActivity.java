/*
 * Shows a Tencent map at the user's position and keeps a current address and city that the booking
 * entries pass to the next screen. Location fixes arrive in onLocationChanged, which moves the
 * overlay, fills curAddr and curCity, and requests a reverse geocode with nearby POIs through
 * Volley. Lifting a finger off the map, or myPoint, geocodes the map centre instead, and the
 * relocate button uses the TencentSearch geo2address path. All of these paths write the same
 * curAddr, curCity and static Constants.curCity, so whichever reply arrives last wins. Location
 * updates start in onResume and stop in onPause, and the request queue stops in onDestroy.
 */
package com.welleno.taxiapp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.map.GeoPoint;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.welleno.taxiapp.R;
import com.welleno.taxiapp.application.MyApplication;
import com.welleno.taxiapp.base.BaseActivity;
import com.welleno.taxiapp.constant.Constants;
import com.welleno.taxiapp.pojo.UserInfo;
import com.welleno.tencentmap.DemoUtils;
import com.welleno.tencentmap.Pois;
import com.welleno.util.StringUtils;
import com.welleno.util.Use;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 腾讯经纬度地址转换
 *
 */
public class MyTLocationActivity extends BaseActivity implements View.OnClickListener,TencentLocationListener, View.OnTouchListener{

	private ImageView idx_tl;
	MapView mMapView;
	private LinearLayout usecar_lt;
	private LinearLayout charter_lt;
	private ImageView relocattion_icon;
	private LinearLayout maptip_lt;
	private RelativeLayout maptip_con;
	private LinearLayout fl_re_lt;
	private LinearLayout fl_send_lt;
	TextView mapWindTitle;
	TextView content_location_name;
	/**
	 * Short name of the chosen place, empty until a fix or geocode reply arrives; it is sent as
	 * the curAddr extra even when still empty.
	 */
	private String curAddr="";
	/**
	 * City sent as the curCity extra; it holds the district instead when the district name
	 * contains 县 or 市.
	 */
	private String curCity="";
	/**
	 * Latest successful fix, null until the first ERROR_OK callback; myLocation checks for null
	 * before using it.
	 */
	private TencentLocation mLocation;
	private TencentLocationManager mLocationManager;
	private LocationOverlay mLocationOverlay;
	public RequestQueue _Queue;
	/**
	 * Key appended to each Volley geocoder URL built in this activity.
	 */
	public static String app_id="YOUR_TENCENT_MAP_KEY";

	/**
	 * Holds the map centre in degrees as last recorded by updatePosition.
	 */
	private final Location mCenter = new Location("");
	/**
	 * POIs from the latest successful geocoder reply; each success replaces the list, and its
	 * first entry fills the popup.
	 */
	ArrayList<Pois> arrayList=new ArrayList<Pois>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mytlocation);
		initView();
		initMapView();
		initData();
		bindEvent();
		// Resets the static flag so the first location fix still pans the map to the user.
		count = 1;
	}
	/**
	 * Converts the map centre from integer microdegrees to degrees (39908823 / 1E6 = 39.908823),
	 * records it in mCenter, and asks the geocoder for that point's address and POIs.
	 */
	private void updatePosition(){
		GeoPoint c = mMapView.getMapCenter();
		double lat = c.getLatitudeE6() / 1E6;
		double lng = c.getLongitudeE6() / 1E6;
		mCenter.setLatitude(lat);
		mCenter.setLongitude(lng);
		getJson("http://apis.map.qq.com/ws/geocoder/v1/?location="+lat+","+lng+"&key="+app_id+"&get_poi=1");
	}
  
	@SuppressLint("ShowToast")
	private void initView() {
		// Shown before any fix exists, since the first location callback comes asynchronously.
		Toast.makeText(getApplicationContext(), "正在定位中...", Toast.LENGTH_LONG).show();
		idx_tl=(ImageView) findViewById(R.id.idx_tl);
		usecar_lt=(LinearLayout) findViewById(R.id.usecar_lt);
		charter_lt=(LinearLayout) findViewById(R.id.charter_lt);
		fl_re_lt = (LinearLayout) findViewById(R.id.fl_re_lt);
		fl_send_lt = (LinearLayout) findViewById(R.id.fl_send_lt);
		relocattion_icon=(ImageView) findViewById(R.id.relocattion_icon);
		maptip_lt=(LinearLayout) findViewById(R.id.maptip_lt);
		maptip_con=(RelativeLayout) findViewById(R.id.maptip_con);//定义弹出层点击事件
		mapWindTitle=(TextView) findViewById(R.id.content_location_address);
		content_location_name=(TextView) findViewById(R.id.content_location_name);
	}
	/**
	 * Callers pass the full address first and the short title second; the tip bar stays visible
	 * once shown.
	 */
	private void setPopWindow(String address ,String title){
		maptip_lt.setVisibility(View.VISIBLE);
		mapWindTitle.setText(address);
		content_location_name.setText(title);
	}

	
	
	
	/**
	 * The later calls win, so zoom controls end up enabled at level 13; this must run in onCreate
	 * because startLocation and every geocode request use mLocationManager and _Queue. GCJ-02 is
	 * the coordinate system Tencent maps use.
	 */
	private void initMapView(){
		mMapView=(MapView)findViewById(R.id.tmapview);
		mMapView.setBuiltInZoomControls(false);
		mMapView.getController().setZoom(18);
		mMapView.setOnTouchListener(this);
		mMapView.setBuiltInZoomControls(true);
		mMapView.getController().setZoom(13);// 设置地图zoom级别

		//定位图标
		Bitmap bmpMarker = BitmapFactory.decodeResource(getResources(), R.drawable.location_direction);
		mLocationOverlay = new LocationOverlay(bmpMarker);
		mMapView.addOverlay(mLocationOverlay);
		mLocationManager = TencentLocationManager.getInstance(this);
		mLocationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
		_Queue = Volley.newRequestQueue(getApplicationContext());
	}
		
	/**
	 * Sends a geocoder GET asynchronously and reads the reply on the main thread. On status "0" it
	 * rebuilds arrayList from result.pois, shows the first POI and picks the city. A JSONException
	 * is only printed, and unlike onLocationChanged, the city fallback here leaves
	 * Constants.curCity unchanged.
	 */
	private void getJson(String url){
		JsonObjectRequest request=new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				String json=response.toString();
				if(!TextUtils.isEmpty(json)){
					try {
						JSONObject jObject=new JSONObject(json);
						String status=jObject.getString("status");
						String result=jObject.getString("result");
						
						// Any status other than "0" skips every update, so the popup and fields
						// keep their earlier values.
						if("0".equals(status)){
							JSONObject jo=new JSONObject(result);
							String pois2=jo.getString("pois");
							JSONArray joArray=new JSONArray(pois2);
							
							arrayList=new ArrayList<Pois>();
							
							// Each POI needs all five fields; a missing one throws and ends the
							// loop with arrayList only partly filled.
							for(int i = 0;i<joArray.length();i++){
								Pois pois=new Pois();

								 JSONObject jObject1=joArray.getJSONObject(i);
								 pois.setId(jObject1.getString("id"));
								 pois.setTitle(jObject1.getString("title"));
								 pois.setAddress(jObject1.getString("address"));
								 pois.setCategory(jObject1.getString("category"));
								 pois.set_distance(jObject1.getString("_distance"));
								 arrayList.add(pois);
							}
							// An empty POI list leaves the popup, curAddr and curCity as they
							// were.
							if(arrayList.size()!=0){
								Pois pois=arrayList.get(0);
								setPopWindow( pois.getAddress(),pois.getTitle());
								curAddr=pois.getTitle();
								
								JSONObject jobj=new JSONObject(jo.getString("address_component"));
								
								String city = jobj.getString("city");
								String district = jobj.getString("district");
								// A district name containing 县 or 市 counts as the city itself; one
								// ending in 区 contains neither, so the city is used.
								if(StringUtils.isNotBlank(district) && (district.indexOf("县")!=-1 || district.indexOf("市")!=-1)){
									Constants.curCity = district;
									curCity = district;
								} else {
									curCity = city;
								}
							}
							
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}, null);
		_Queue.add(request);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		startLocation();
	}
	@Override
	protected void onDestroy() {
		// Stops the queue's dispatchers so queued geocode requests are not processed after the
		// activity is gone.
		_Queue.stop();
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Stops location updates while the activity is in the background; onResume restarts them.
		stopLocation();
		// The next fix after the user returns pans the map to them again.
		count = 1;
	}
	
	/**
	 * 跳转到当前位置
	 * 
	 * @param view
	 */
	public void myLocation(View view) {
		// Does nothing before the first successful fix.
		if (mLocation != null) {
			mMapView.getController().setZoom(13);
			mMapView.getController().animateTo(of(mLocation));
			// This uses TencentSearch rather than getJson, so the popup shows a nearby landmark or
			// the address instead of the nearest POI.
			geo2address(of(mLocation).getLatitudeE6(),of(mLocation).getLongitudeE6());
		}
	}
	
	/**
	 * Takes coordinates in microdegrees and divides by 1e6 to get the degrees that
	 * Geo2AddressParam expects.
	 */
	private void geo2address(float latE6,float lngE6){
		//腾讯经纬度API返回地址
		float lats = Float.parseFloat(latE6/1e6+"");// 纬度
		float lngs = Float.parseFloat(lngE6/1e6+"");// 经度
		TencentSearch api = new TencentSearch(this);
		Geo2AddressParam param = new Geo2AddressParam()
		.location(new com.tencent.lbssearch.object.Location()
				.lat(lats).lng(lngs));
		
		api.geo2address(param, new HttpResponseListener() {
			
			@Override
			public void onSuccess(int statusCode,Header[] headers, BaseObject object) {
				if(object!=null){
					Geo2AddressResultObject oj = (Geo2AddressResultObject)object;
					// A reply without a result updates nothing.
					if(oj.result!=null){
						// A reply with no landmark_l2 nearby shows and passes on the address instead.
						Geo2AddressResultObject.ReverseAddressResult.Reference.Area area = oj.result.address_reference.landmark_l2;
						String title = area == null ? oj.result.address : area.title;
						Log.v("demo","address:" + oj.result.address );
						setPopWindow( oj.result.address,title);
						curAddr=title;
						// The city is always replaced here and then overridden by a 县 or 市
						// district; Constants.curCity changes only in that override.
						curCity = oj.result.address_component.city;
						
						String district = oj.result.address_component.district;
						if(StringUtils.isNotBlank(district) && (district.indexOf("县")!=-1 || district.indexOf("市")!=-1)){
							Constants.curCity = district;
							curCity = district;
						}
					}
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// A failure is only logged, and the popup keeps its earlier text.
				Log.v("guolinLog", responseString);
			}
		});
	}
	
	/**
	 * 获取地图中心位置的地址
	 * 
	 * @param view
	 */
	public void myPoint(View view) {
		GeoPoint point=mMapView.getMapCenter();//获得地图中心
		point.getLatitudeE6();//纬度
		// Makes the same geocoder request as updatePosition but does not record mCenter.
		getJson("http://apis.map.qq.com/ws/geocoder/v1/?location="+point.getLatitudeE6()/1e6+","+point.getLongitudeE6()/1e6+"&key="+app_id+"&get_poi=1");
	}
	
	/**
	 * Static pan flag: 1 means the next fix pans the map, and panning sets it to 2; onCreate and
	 * onPause reset it to 1.
	 */
	public static int count =1;
	@Override
	public void onLocationChanged(TencentLocation location, int error,
			String reason) {
		// Fixes that are not OK are ignored completely, so the previous mLocation and address
		// stay.
		if (error == TencentLocation.ERROR_OK) {
			mLocation = location;
			curAddr = location.getAddress();
			String city = location.getCity();
			String district = location.getDistrict();
			// Here the city fallback also writes Constants.curCity.
			if(StringUtils.isNotBlank(district) && (district.indexOf("县")!=-1 || district.indexOf("市")!=-1)){
				Constants.curCity = district;
				curCity = district;
			} else {
				Constants.curCity = city;
				curCity = city;
			}
			
			mLocationOverlay.setAccuracy(mLocation.getAccuracy());
			mLocationOverlay.setGeoCoords(of(mLocation));
			mMapView.invalidate();
			// The POI reply may arrive later and replace curAddr with the nearest POI's title.
			getJson("http://apis.map.qq.com/ws/geocoder/v1/?location="+location.getLatitude()+","+location.getLongitude()+"&key="+app_id+"&get_poi=1");
			// Only the first fix after creation or pause pans the view; later fixes move only the
			// overlay.
			if ((mLocation != null) && (count == 1)) {
				mMapView.getController().animateTo(of(mLocation));
				count = 2;
			}
		}
	}
	
	/**
	 * Text form of the active location request plus its coordinate type, rebuilt by each
	 * startLocation call.
	 */
	private String mRequestParams;
	@Override
	public void onStatusUpdate(String name, int status, String desc) {
		
	}
	private void startLocation() {
		TencentLocationRequest request = TencentLocationRequest.create();
		// 3600 × 1000 ms sets a one-hour update interval.
		request.setInterval(3600 * 1000);
		mLocationManager.requestLocationUpdates(request, this);
		mRequestParams = request.toString() 
				+ ", 坐标系=" 
				+ DemoUtils.toString(mLocationManager.getCoordinateType());
	}
	private void stopLocation() {
		mLocationManager.removeUpdates(this);

	}

	/**
	 * Converts degrees to a microdegree GeoPoint, truncating toward zero; 39.9088231 becomes
	 * 39908823.
	 */
	private static GeoPoint of(TencentLocation location) {
		return new GeoPoint((int) (location.getLatitude() * 1E6),
			(int) (location.getLongitude() * 1E6));
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// A finished touch, such as the end of a drag, geocodes the new centre; returning
			// false still lets the map handle the gesture.
			updatePosition();
			break;
		default:
			break;
		}
		return false;
	}
	
	private void bindEvent() {
		idx_tl.setOnClickListener(this);
		usecar_lt.setOnClickListener(this);
		charter_lt.setOnClickListener(this);
		fl_re_lt.setOnClickListener(this);
		fl_send_lt.setOnClickListener(this);
		relocattion_icon.setOnClickListener(this);
		
		maptip_con.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Repeats the use-car flow: without a login it opens LoginActivity, and otherwise
				// it opens HireCarActivity with the current address and city.
				UserInfo user=MyApplication.getInstance().readLoginUser();
				if (user==null) {
					Use.showErrorToast(getApplicationContext(), "请先登录！");
					Intent intent=new Intent(MyTLocationActivity.this, LoginActivity.class);
					startActivity(intent);
				} else {
					Intent intent=new Intent(MyTLocationActivity.this, HireCarActivity.class);
					//传地址给下个activity
					intent.putExtra("curAddr", curAddr);
					intent.putExtra("curCity", curCity);
					startActivity(intent);
				}
			}
		});
	}
	
	private void initData() {
	}
	@Override
	public void onClick(View v) {
		// The user is read once for the use-car and two fl entries; charter reads it again.
		// Without a login each of these shows a toast and opens LoginActivity instead of its
		// target.
		UserInfo user=MyApplication.getInstance().readLoginUser();
		switch (v.getId()) {
		case R.id.idx_tl:
			finish();
			break;
		case R.id.relocattion_icon:
			myLocation(v);
			break;
		case R.id.usecar_lt:
			if (user==null) {
				Use.showErrorToast(getApplicationContext(), "请先登录！");
				Intent intent=new Intent(MyTLocationActivity.this, LoginActivity.class);
				startActivity(intent);
				return;
			}
			Intent intent=new Intent(this, HireCarActivity.class);
			//传地址给下个activity
			intent.putExtra("curAddr", curAddr);
			intent.putExtra("curCity", curCity);
			startActivity(intent);
			break;
		case R.id.fl_re_lt:
			if (user==null) {
				Use.showErrorToast(getApplicationContext(), "请先登录！");
				Intent intent2=new Intent(MyTLocationActivity.this, LoginActivity.class);
				startActivity(intent2);
				return;
			}
			Intent intent2=new Intent(this, ReceiveFlActivity.class);
			//传地址给下个activity
			intent2.putExtra("curAddr", curAddr);
			intent2.putExtra("curCity", curCity);
			startActivity(intent2);
			break;
		case R.id.fl_send_lt:
			if (user==null) {
				Use.showErrorToast(getApplicationContext(), "请先登录！");
				Intent intent3=new Intent(MyTLocationActivity.this, LoginActivity.class);
				startActivity(intent3);
				return;
			}
			Intent intent3=new Intent(this, SendFlActivity.class);
			//传地址给下个activity
			intent3.putExtra("curAddr", curAddr);
			intent3.putExtra("curCity", curCity);
			startActivity(intent3);
			break;
		case R.id.charter_lt:
			//返回user对象 不为空则跳转目标，否则让用户登录
			UserInfo user1=MyApplication.getInstance().readLoginUser();
			if (user1==null) {
				Use.showErrorToast(getApplicationContext(), "请先登录！");
				Intent intent1=new Intent(MyTLocationActivity.this, LoginActivity.class);
				startActivity(intent1);
			} else{
				Intent intent1=new Intent(MyTLocationActivity.this, CharterActivity.class);
				//传地址给下个activity
				intent1.putExtra("curAddr", curAddr);
				intent1.putExtra("curCity", curCity);
				startActivity(intent1);
			}
			break;
		default:
			break;
		}
	}
}
