// Stand-in for the Tencent Map SDK's MapController: sets the zoom and centre of its MapView.
package com.tencent.tencentmap.mapsdk.map;

public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setZoom(int zoom) {
		mapView.zoom = zoom;
		mapView.invalidate();
	}

	public void animateTo(GeoPoint point) {
		mapView.center = point;
		mapView.invalidate();
	}
}
