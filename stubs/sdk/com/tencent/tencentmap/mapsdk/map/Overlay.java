// Stand-in for the Tencent Map SDK's Overlay: MapView calls draw on each added overlay after painting the map.
package com.tencent.tencentmap.mapsdk.map;

import android.graphics.Canvas;

public abstract class Overlay {
	public void draw(Canvas canvas, MapView mapView) {
	}
}
