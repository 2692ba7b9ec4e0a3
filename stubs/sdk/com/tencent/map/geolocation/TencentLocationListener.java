// Stand-in for the Tencent Location SDK's TencentLocationListener: receives fixes on the main thread.
package com.tencent.map.geolocation;

public interface TencentLocationListener {
	void onLocationChanged(TencentLocation location, int error, String reason);

	void onStatusUpdate(String name, int status, String desc);
}
