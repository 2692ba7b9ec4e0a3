/*
 * Shows on a Baidu map the stored location of the user named by the launching intent's userId
 * extra, next to the device's own position. A LocationClient reports the device's fix. Each fix
 * clears the map, draws the own-position marker, runs a nearby POI search whose results are only
 * logged, and asks the server for the user's location through getUserLocation. That reply is
 * reverse-geocoded, and GetAddress passes the address to setWindowLocation, which adds a car
 * marker and an info window that the marker click listener can show again. The isFirstLo flag lets
 * only the first reply after start or relocation recenter the camera, and the lifecycle methods
 * stop and start the client along with the map view.
 */
package com.welleno.taxiapp.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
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
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welleno.taxiapp.R;
import com.welleno.taxiapp.base.BaseActivity;
import com.welleno.taxiapp.constant.Constants;
import com.welleno.taxiapp.pojo.DriverLocation;
import com.welleno.taxiapp.pojo.ResultData;
import com.welleno.util.AsyncHttpClientUtil;
import com.welleno.util.Use;
import com.welleno.view.LoadingDialog;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class MapLocationActivity extends BaseActivity implements View.OnClickListener {
    MapView mMapView;
    BaiduMap mBaiduMap;
    LocationClient mLocClient;
    private ImageView idx_tl, relocattion_icon;
    /**
     * One listener instance serves the first client and every client the relocate button creates.
     */
    public MyLocationListenner myLocationListener = new MyLocationListenner();
    public OnGetPoiSearchResultListener myPoiListener = new MyPoiSearchListener();
    /**
     * The last info window built by setWindowLocation, shown again by the marker click listener;
     * it is null until the first address arrives.
     */
    private InfoWindow mInfoWindow;
    private LoadingDialog dialog;
    PoiSearch poiSearch;
    /**
     * True until the first successful location reply animates the camera; the relocate button sets
     * it back to true.
     */
    private boolean isFirstLo = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_maplocation);
        initView();
        initData();
        bindEvent();
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("ShowToast")
    private void initView() {
        idx_tl = (ImageView) findViewById(R.id.idx_tl);
        relocattion_icon = (ImageView) findViewById(R.id.relocattion_icon);
        mMapView = (MapView) findViewById(R.id.map);
        // Removes the MapView's child view at index 1 before the map is configured.
        mMapView.removeViewAt(1);

        mBaiduMap = mMapView.getMap();
        mBaiduMap.setBuildingsEnabled(true);
        // The SDK's own location layer stays off; the device position is drawn as a marker in
        // MyLocationListenner instead.
        mBaiduMap.setMyLocationEnabled(false);
        mBaiduMap.setMyLocationConfigeration(
                new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(12));
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myLocationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // 300000 ms, so after the first fix the client reports again about every five minutes. The
        // relocate button rebuilds the same options.
        option.setScanSpan(300000);
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        // Starting here sends fixes to myLocationListener; onResume starts the client again and
        // onPause stops it.
        mLocClient.start();

        // One PoiSearch is reused for every fix, and its result listener is set again after each
        // search in onReceiveLocation.
        poiSearch = PoiSearch.newInstance();

    }

    /**
     * Called from GetAddress for each reverse-geocode answer. It adds a car marker at that point,
     * which stays until the next fix clears the map.
     */
    private void setWindowLocation(double lat, double lon, String address, String city, String street,
            String streateNumber) {
        LatLng ll = new LatLng(lat, lon);
        OverlayOptions options = new MarkerOptions().position(ll).icon(BitmapDescriptorFactory.fromResource(R.drawable.driver_car));
        mBaiduMap.addOverlay(options);

        View view = LayoutInflater.from(MapLocationActivity.this).inflate(R.layout.map_overlay_driver_address_layout, null);
        TextView content_location_address = (TextView) view.findViewById(R.id.content_location_address);
        TextView content_location_name = (TextView) view.findViewById(R.id.content_location_name);
        // The title joins city, street and number with no separator, and a null part appears as
        // the text null.
        content_location_name.setText(city + street + streateNumber);
        content_location_address.setText(address);
        // The window's anchor is moved 0.02004 degrees north and 0.00005 degrees east of the
        // marker, so a point at 30.0, 120.0 is shown at 30.02004, 120.00005. 0.02004 degrees of
        // latitude is about 2.2 km.
        LatLng pt = new LatLng(lat + 0.02004D, lon + 0.00005D);
        // Replaces the stored window, so the marker listener always shows the newest one.
        mInfoWindow = new InfoWindow(view, pt, 0);
        mBaiduMap.showInfoWindow(mInfoWindow);

    }

    private void bindEvent() {
        idx_tl.setOnClickListener(this);
        relocattion_icon.setOnClickListener(this);

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker arg0) {

                // Any marker click, including one on the own-position marker, shows the last
                // address window again rather than a window tied to the clicked marker.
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

        // The old LocationClient is stopped, a new one is made and started here, and the field is
        // pointed at it, so onPause and onDestroy stop the only running client.
        case R.id.relocattion_icon:
            // Resetting the flag lets the next successful location reply recenter the camera, and
            // the zoom goes back to level 12 as on start.
            isFirstLo = true;
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(12));
            mLocClient.stop();
            mLocClient = new LocationClient(MapLocationActivity.this);
            mLocClient.registerLocationListener(myLocationListener);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            option.setCoorType("bd09ll");
            option.setScanSpan(300000);
            option.setIsNeedAddress(true);
            mLocClient.setLocOption(option);
            mLocClient.start();

            break;
        default:
            break;
        }
    }

    @Override
    protected void onPause() {
        // Stopping the client halts further fixes, and with them the server requests they trigger,
        // while the activity is paused.
        mLocClient.stop();
        // The MapView is passed the activity's pause, resume and destroy calls, as the SDK
        // requires.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        mLocClient.start();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mLocClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // With the field cleared, MyLocationListenner returns early for any fix that arrives after
        // destruction.
        mMapView = null;
        super.onDestroy();
    }

    /**
     * 定位SDK监听函数
     */

    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix is ignored, and so is any fix after onDestroy has cleared the map view.
            if (location == null || mMapView == null) {
                return;
            } else {
                // The direction is fixed at 100 instead of being taken from the fix; accuracy
                // comes from the fix's radius.
                MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius()).
                        direction(100).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                // Clearing removes every overlay, including the car marker from the previous
                // reply. The server request below draws it again only once its answer is geocoded,
                // so until then the map shows just the own-position marker.
                mBaiduMap.clear();
                // A missing userId extra defaults to 0, which is still sent to the server.
                int userId=getIntent().getIntExtra("userId", 0);
                // Called on every fix, so each fix (about every five minutes, and after each new
                // start) sends a request and shows a loading dialog.
                getUserLocation(userId);
                OverlayOptions options = new MarkerOptions().position(new LatLng(location.getLatitude(), location.getLongitude())).icon(
                        BitmapDescriptorFactory.fromResource(R.drawable.pointe_map));
                mBaiduMap.addOverlay(options);

                // Searches within 5000 m of the fix for the given keyword on result page 1;
                // MyPoiSearchListener only writes the results to the log.
                PoiNearbySearchOption poiOption = new PoiNearbySearchOption();
                poiOption.radius(5000);
                poiOption.keyword("小区");
                poiOption.location(ll);
                poiOption.pageNum(1);
                poiSearch.searchNearby(poiOption);
                poiSearch.setOnGetPoiSearchResultListener(myPoiListener);

            }
        }

    }

    public class MyPoiSearchListener implements OnGetPoiSearchResultListener {

        @Override
        public void onGetPoiDetailResult(PoiDetailResult delResult) {

        }

        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // A null list is skipped; otherwise each found POI name is written to the error log.
            List<PoiInfo> li = poiResult.getAllPoi();
            if (li != null) {
                for (PoiInfo poiInfo : li) {
                    Log.e(Constants.MY_LOG, poiInfo.name);

                }
            }

        }

    }

    /**
     * Sends the userId to the server and reverse-geocodes the coordinates it returns; the drawing
     * happens later, in GetAddress.
     */
    private void getUserLocation(int userId) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        final LoadingDialog dialog = new LoadingDialog(MapLocationActivity.this, "正在加载..");
        dialog.show();

        AsyncHttpClientUtil.post(Constants.ServerURL.GetLocation, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                dialog.dismiss();
                ResultData resultData = JSON.parseObject(response.toString(), ResultData.class);

                // Each call opens and dismisses its own loading dialog, so overlapping fixes close
                // every one.
                if (!resultData.isSuccess()) {
                    Use.showToast(getApplicationContext(), resultData.getInfo());
                } else {
                    if (resultData.isSuccess()) {
                        // The data field is parsed as DriverLocation, and a null result draws
                        // nothing.
                        DriverLocation dl = JSON.parseObject(resultData.getData(), DriverLocation.class);
                        if (dl != null) {
                            // Latitude and longitude arrive as strings. A non-numeric value makes
                            // Double.parseDouble throw NumberFormatException inside this callback,
                            // and a null value throws NullPointerException.
                            LatLng ll = new LatLng(Double.parseDouble(dl.getLatitude()), Double.parseDouble(dl.getLongitude()));
                            // A new GeoCoder is created for each reply, and GetAddress receives
                            // its answer asynchronously.
                            GeoCoder geoCoder = GeoCoder.newInstance();
                            ReverseGeoCodeOption reCodeOption = new ReverseGeoCodeOption();
                            reCodeOption.location(ll);
                            geoCoder.reverseGeoCode(reCodeOption);
                            geoCoder.setOnGetGeoCodeResultListener(new GetAddress());
                            // Only the first reply after start or relocation moves the camera;
                            // later replies leave the view wherever the user has panned it.
                            if (isFirstLo) {
                                isFirstLo = false;
                                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                                mBaiduMap.animateMapStatus(u);
                            }

                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dialog.dismiss();
                Use.showErrorToast(getApplicationContext(), "获取用户位置失败");
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                dialog.dismiss();
                Use.showErrorToast(getApplicationContext(), "获取用户位置失败");
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

        });

    }

    /**
     * Draws the fetched user's address window from the reverse-geocode answer at the returned
     * location. A failed or empty answer draws nothing.
     */
    class GetAddress implements OnGetGeoCoderResultListener {

        @Override
        public void onGetGeoCodeResult(GeoCodeResult arg0) {
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (result == null || result.getLocation() == null || result.getAddressDetail() == null) {
                return;
            }
            // The address component supplies the city, street and street number for the window
            // title, and the full address becomes the window body.
            ReverseGeoCodeResult.AddressComponent location = result.getAddressDetail();
            setWindowLocation(result.getLocation().latitude, result.getLocation().longitude, result.getAddress(), location.city,
                    location.street, location.streetNumber);
        }

    }

}
