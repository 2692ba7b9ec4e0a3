// Stand-in for the Tencent Location SDK's TencentLocation: one fix with its address parts.
package com.tencent.map.geolocation;

public interface TencentLocation {
	int ERROR_OK = 0;
	int ERROR_NETWORK = 1;

	double getLatitude();

	double getLongitude();

	float getAccuracy();

	String getAddress();

	String getCity();

	String getDistrict();
}
