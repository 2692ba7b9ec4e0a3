/*
 * Maps a Tencent coordinate-type constant to a readable name; any value other than GCJ-02 reads as
 * "WGS84".
 */
package com.welleno.tencentmap;

import com.tencent.map.geolocation.TencentLocationManager;

/**
 * 定位相关的小工具
 */
public class DemoUtils {

	// 坐标系名称
	public static String toString(int coordinateType) {
		return coordinateType == TencentLocationManager.COORDINATE_TYPE_GCJ02 ? "GCJ-02" : "WGS84";
	}
}
