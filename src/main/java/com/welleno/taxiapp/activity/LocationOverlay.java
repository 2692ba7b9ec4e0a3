/*
 * Map overlay that draws one marker bitmap centred on the last position given to setGeoCoords, and
 * draws nothing until a position exists. Callers supply position and accuracy; draw reads only the
 * position.
 */
package com.welleno.taxiapp.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import com.tencent.tencentmap.mapsdk.map.GeoPoint;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.Overlay;

/**
 * 地图上的当前位置标记
 */
public class LocationOverlay extends Overlay {

	private Bitmap bmpMarker;
	private GeoPoint geoPoint;
	private float accuracy;

	public LocationOverlay(Bitmap bmpMarker) {
		this.bmpMarker = bmpMarker;
	}

	public void setAccuracy(float accuracy) {
		this.accuracy = accuracy;
	}

	public void setGeoCoords(GeoPoint geoPoint) {
		this.geoPoint = geoPoint;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView) {
		// 尚未定位时不画
		if (geoPoint == null) {
			return;
		}
		// Projecting on every draw keeps the marker on its spot when the map pans or zooms.
		Point point = mapView.getProjection().toPixels(geoPoint, null);
		// Offsets by half the bitmap size to centre it: a 40x30 marker at pixel (100, 200) is
		// drawn from (80, 185).
		canvas.drawBitmap(bmpMarker, point.x - bmpMarker.getWidth() / 2, point.y - bmpMarker.getHeight() / 2, null);
	}
}
