// Stand-in for the Baidu Location SDK's BDLocation: one fix with its address parts.
package com.baidu.location;

public class BDLocation {
	double latitude;
	double longitude;
	float radius;
	String addrStr;
	String city;
	String street;
	String streetNumber;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getCity() {
		return city;
	}

	public String getStreet() {
		return street;
	}

	public String getStreetNumber() {
		return streetNumber;
	}
}
