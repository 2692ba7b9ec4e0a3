// Stand-in for the Tencent Location SDK's TencentLocationManager: fixes from Android's GPS provider, address, city and district from the map web service's reverse geocoder.
package com.tencent.map.geolocation;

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

import java.util.HashMap;
import java.util.Map;

public class TencentLocationManager {
	public static final int COORDINATE_TYPE_GCJ02 = 1;
	private static TencentLocationManager instance;
	private final Context context;
	private final LocationManager manager;
	private final Map<TencentLocationListener, LocationListener> requests = new HashMap<TencentLocationListener, LocationListener>();
	private int coordinateType = COORDINATE_TYPE_GCJ02;

	private TencentLocationManager(Context context) {
		this.context = context;
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	// 每个应用一个实例
	public static TencentLocationManager getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext())
			instance = new TencentLocationManager(context.getApplicationContext());
		return instance;
	}

	/**
	 * Only stored: fixes keep the GPS provider's coordinates whatever is set, whereas the SDK
	 * converts them to the chosen system.
	 */
	public void setCoordinateType(int coordinateType) {
		this.coordinateType = coordinateType;
	}

	public int getCoordinateType() {
		return coordinateType;
	}

	public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
		removeUpdates(listener);
		LocationListener gps = fix -> onFix(fix, listener);
		requests.put(listener, gps);
		// Only the GPS provider is asked, and onStatusUpdate is never called; the SDK also locates
		// by network and reports provider status there.
		manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0, gps, Looper.getMainLooper());
		Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (last != null)
			onFix(last, listener);
		// Always 0 here; the SDK returns a non-zero code when registration fails.
		return 0;
	}

	public void removeUpdates(TencentLocationListener listener) {
		LocationListener gps = requests.remove(listener);
		if (gps != null)
			manager.removeUpdates(gps);
	}

	private void onFix(final Location fix, final TencentLocationListener listener) {
		new TencentSearch(context).geo2address(new Geo2AddressParam().location(new com.tencent.lbssearch.object.Location()
				.lat((float) fix.getLatitude()).lng((float) fix.getLongitude())), new HttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, BaseObject object) {
				Geo2AddressResultObject.ReverseAddressResult r = ((Geo2AddressResultObject) object).result;
				listener.onLocationChanged(new Fix(fix, r.address, r.address_component.city, r.address_component.district),
						TencentLocation.ERROR_OK, "");
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				listener.onLocationChanged(new Fix(fix, null, null, null), TencentLocation.ERROR_NETWORK, "网络错误");
			}
		});
	}

	private static class Fix implements TencentLocation {
		private final Location fix;
		private final String address, city, district;

		Fix(Location fix, String address, String city, String district) {
			this.fix = fix;
			this.address = address;
			this.city = city;
			this.district = district;
		}

		public double getLatitude() {
			return fix.getLatitude();
		}

		public double getLongitude() {
			return fix.getLongitude();
		}

		public float getAccuracy() {
			return fix.getAccuracy();
		}

		public String getAddress() {
			return address;
		}

		public String getCity() {
			return city;
		}

		public String getDistrict() {
			return district;
		}
	}
}
