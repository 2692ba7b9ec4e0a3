// Stand-in for the Baidu Map SDK's MyLocationData: the fix the my-location layer shows.
package com.baidu.mapapi.map;

public class MyLocationData {
	public double latitude;
	public double longitude;
	public float accuracy;
	public float direction;

	public static class Builder {
		private final MyLocationData data = new MyLocationData();

		public Builder latitude(double latitude) {
			data.latitude = latitude;
			return this;
		}

		public Builder longitude(double longitude) {
			data.longitude = longitude;
			return this;
		}

		public Builder accuracy(float accuracy) {
			data.accuracy = accuracy;
			return this;
		}

		public Builder direction(float direction) {
			data.direction = direction;
			return this;
		}

		public MyLocationData build() {
			return data;
		}
	}
}
