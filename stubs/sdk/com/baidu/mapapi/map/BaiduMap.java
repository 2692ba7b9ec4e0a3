// Stand-in for the Baidu Map SDK's BaiduMap: keeps the centre, zoom, markers and info window of a MapView, draws them and turns taps into clicks.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	private final MapView mapView;
	// 未定位前显示北京
	private LatLng center = new LatLng(39.915, 116.404);
	private float zoom = 12;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	InfoWindow infoWindow;
	private boolean myLocationEnabled;
	private MyLocationData myLocationData;
	private OnMarkerClickListener markerListener;
	private OnMapClickListener mapListener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
		paint.setColor(0xFF3385FF);
	}

	// 平面地图，没有楼块
	public void setBuildingsEnabled(boolean enabled) {
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		refresh();
	}

	public void setMyLocationConfigeration(MyLocationConfiguration config) {
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
		refresh();
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update.zoom != null)
			zoom = update.zoom;
		if (update.target != null)
			center = update.target;
		refresh();
	}

	/**
	 * No animation, unlike the real map: the new status applies at once.
	 */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.newOverlay();
		overlays.add(overlay);
		refresh();
		return overlay;
	}

	// 清除所有覆盖物和信息窗
	public void clear() {
		overlays.clear();
		hideInfoWindow();
		refresh();
	}

	public void showInfoWindow(InfoWindow window) {
		hideInfoWindow();
		infoWindow = window;
		mapView.addView(window.view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void hideInfoWindow() {
		if (infoWindow != null)
			mapView.removeView(infoWindow.view);
		infoWindow = null;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapListener = listener;
	}

	// 每像素的度数，与缩放级别对应
	private double degreesPerPixel() {
		return 360 / (256 * Math.pow(2, zoom));
	}

	PointF toPixel(LatLng p) {
		// One linear scale serves both axes, unlike the real map's Mercator projection, so
		// latitude offsets are not stretched toward the poles.
		double s = degreesPerPixel();
		return new PointF((float) (mapView.getWidth() / 2 + (p.longitude - center.longitude) / s),
				(float) (mapView.getHeight() / 2 - (p.latitude - center.latitude) / s));
	}

	void draw(Canvas canvas) {
		canvas.drawColor(0xFFE8EEDC);
		for (Overlay o : overlays) {
			if (o instanceof Marker m) {
				PointF p = toPixel(m.position);
				Bitmap b = m.icon.getBitmap(mapView.getContext());
				canvas.drawBitmap(b, p.x - b.getWidth() / 2f, p.y - b.getHeight(), null);
			}
		}
		// Accuracy and direction are ignored: a fixed 10 px dot, where the real layer shows an
		// accuracy circle and heading.
		if (myLocationEnabled && myLocationData != null) {
			PointF p = toPixel(new LatLng(myLocationData.latitude, myLocationData.longitude));
			canvas.drawCircle(p.x, p.y, 10, paint);
		}
	}

	// 点击：30像素内有标记则点中标记，否则点中地图上的该点
	void tap(float x, float y) {
		for (Overlay o : overlays) {
			if (o instanceof Marker m) {
				PointF p = toPixel(m.position);
				if (Math.hypot(p.x - x, p.y - y) < 30) {
					if (markerListener != null)
						markerListener.onMarkerClick(m);
					return;
				}
			}
		}
		double s = degreesPerPixel();
		if (mapListener != null)
			mapListener.onMapClick(new LatLng(center.latitude - (y - mapView.getHeight() / 2) * s,
					center.longitude + (x - mapView.getWidth() / 2) * s));
	}

	private void refresh() {
		mapView.getChildAt(0).invalidate();
		mapView.requestLayout();
	}
}
