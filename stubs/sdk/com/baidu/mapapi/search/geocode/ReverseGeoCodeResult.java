// Stand-in for the Baidu Search SDK's ReverseGeoCodeResult: the address at a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeResult {
	String address;
	LatLng location;
	AddressComponent addressDetail;

	public static class AddressComponent {
		public String city;
		public String street;
		public String streetNumber;
	}

	public String getAddress() {
		return address;
	}

	public LatLng getLocation() {
		return location;
	}

	public AddressComponent getAddressDetail() {
		return addressDetail;
	}
}
