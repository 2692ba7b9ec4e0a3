// Stand-in for the Tencent Map SDK's Projection: from map points to view pixels.
package com.tencent.tencentmap.mapsdk.map;

import android.graphics.Point;

public interface Projection {
	Point toPixels(GeoPoint point, Point out);
}
