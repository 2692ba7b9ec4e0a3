// Stand-in for the Baidu Location SDK's LocationClient: fixes from Android's GPS provider, address parts from the map web service's reverse geocoder.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Context context;
	private final LocationManager manager;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private final LocationListener gps = this::onFix;
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		// 已在定位时再次 start 不做任何事
		if (started)
			return;
		started = true;
		// Baidu's client locates only once when scanSpan is below 1000 ms; here scanSpan is just
		// the GPS minimum time, so 0 still gives continuous updates.
		manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.scanSpan, 0, gps, Looper.getMainLooper());
		Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (last != null)
			onFix(last);
	}

	public void stop() {
		started = false;
		manager.removeUpdates(gps);
	}

	private void onFix(Location fix) {
		final BDLocation loc = new BDLocation();
		loc.latitude = fix.getLatitude();
		loc.longitude = fix.getLongitude();
		loc.radius = fix.getAccuracy();
		if (!option.needAddress) {
			deliver(loc);
			return;
		}
		new TencentSearch(context).geo2address(new Geo2AddressParam().location(new com.tencent.lbssearch.object.Location()
				.lat((float) loc.latitude).lng((float) loc.longitude)), new HttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, BaseObject object) {
				Geo2AddressResultObject.ReverseAddressResult r = ((Geo2AddressResultObject) object).result;
				loc.addrStr = r.address;
				loc.city = r.address_component.city;
				loc.street = r.address_component.street;
				loc.streetNumber = r.address_component.street_number;
				deliver(loc);
			}

			// 取不到地址时仍然送出定位结果，地址为空
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				deliver(loc);
			}
		});
	}

	private void deliver(BDLocation loc) {
		for (BDLocationListener l : listeners)
			l.onReceiveLocation(loc);
	}
}
