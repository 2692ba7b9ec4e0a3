// Stand-in for the Tencent Map SDK's MapView: a plain map surface with a centre and zoom, panned by dragging, drawing its overlays.
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	// 未定位前显示北京
	GeoPoint center = new GeoPoint(39908692, 116397477);
	int zoom = 10;
	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private float lastX, lastY;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 没有缩放按钮
	public void setBuiltInZoomControls(boolean on) {
	}

	public MapController getController() {
		return controller;
	}

	public void addOverlay(Overlay overlay) {
		overlays.add(overlay);
		invalidate();
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	// 百万分之一度每像素，与缩放级别对应
	private double e6PerPixel() {
		// Both axes share 360e6/(256·2^zoom) millionths of a degree per pixel, about 1373 at zoom
		// 10; the SDK's Mercator map stretches latitude by 1/cos(lat), about 1.3 times at Beijing.
		return 360e6 / (256 * Math.pow(2, zoom));
	}

	// 以地图中心为原点的线性投影
	public Projection getProjection() {
		return (point, out) -> {
			Point p = out != null ? out : new Point();
			p.x = (int) (getWidth() / 2 + (point.getLongitudeE6() - center.getLongitudeE6()) / e6PerPixel());
			p.y = (int) (getHeight() / 2 - (point.getLatitudeE6() - center.getLatitudeE6()) / e6PerPixel());
			return p;
		};
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFE8EEDC);
		for (Overlay overlay : overlays)
			overlay.draw(canvas, this);
	}

	// 拖动平移地图；返回 true 以收到整个手势（包括 ACTION_UP）
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_MOVE) {
			double s = e6PerPixel();
			center = new GeoPoint((int) (center.getLatitudeE6() + (e.getY() - lastY) * s),
					(int) (center.getLongitudeE6() - (e.getX() - lastX) * s));
			invalidate();
		}
		lastX = e.getX();
		lastY = e.getY();
		return true;
	}
}
