// Stand-in for the Baidu Map SDK's MapView: a FrameLayout holding the map surface (child 0), the logo (child 1) and the shown info window.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MapView extends FrameLayout {
	private final BaiduMap map = new BaiduMap(this);

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addView(new View(context) {
			private float downX, downY;

			@Override
			protected void onDraw(Canvas canvas) {
				map.draw(canvas);
			}

			@Override
			public boolean onTouchEvent(MotionEvent e) {
				// No panning or pinch zoom as on the real map: only a touch that ends within 20 px
				// of where it began counts as a tap.
				if (e.getAction() == MotionEvent.ACTION_DOWN) {
					downX = e.getX();
					downY = e.getY();
				} else if (e.getAction() == MotionEvent.ACTION_UP && Math.hypot(e.getX() - downX, e.getY() - downY) < 20) {
					map.tap(e.getX(), e.getY());
				}
				return true;
			}
		});
		TextView logo = new TextView(context);
		logo.setText("百度地图");
		addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT));
	}

	public BaiduMap getMap() {
		return map;
	}

	// 信息窗的下边中点放在它的坐标处
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		InfoWindow w = map.infoWindow;
		if (w != null) {
			PointF p = map.toPixel(w.position);
			int l = (int) p.x - w.view.getMeasuredWidth() / 2;
			int b = (int) p.y + w.yOffset;
			w.view.layout(l, b - w.view.getMeasuredHeight(), l + w.view.getMeasuredWidth(), b);
		}
	}

	// 没有渲染线程，生命周期无事可做
	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}
}
