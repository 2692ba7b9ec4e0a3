// Stand-in for the Tencent search SDK's Geo2AddressParam: the query of a reverse geocoding.
package com.tencent.lbssearch.object.param;

import com.loopj.android.http.RequestParams;
import com.tencent.lbssearch.object.Location;

public class Geo2AddressParam {
	private Location location;

	public Geo2AddressParam location(Location location) {
		this.location = location;
		return this;
	}

	public RequestParams buildParameters() {
		RequestParams params = new RequestParams();
		params.put("location", location.lat + "," + location.lng);
		return params;
	}
}
