// Stand-in for the Tencent Location SDK's TencentLocationRequest: how often to locate.
package com.tencent.map.geolocation;

public class TencentLocationRequest {
	long interval = 10000;

	public static TencentLocationRequest create() {
		return new TencentLocationRequest();
	}

	public TencentLocationRequest setInterval(long interval) {
		this.interval = interval;
		return this;
	}

	@Override
	public String toString() {
		return "TencentLocationRequest {interval=" + interval + "ms}";
	}
}
