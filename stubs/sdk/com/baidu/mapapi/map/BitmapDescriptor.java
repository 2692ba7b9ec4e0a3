// Stand-in for the Baidu Map SDK's BitmapDescriptor: a drawable resource, decoded when first drawn.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDescriptor {
	private final int resId;
	private Bitmap bitmap;

	BitmapDescriptor(int resId) {
		this.resId = resId;
	}

	Bitmap getBitmap(Context context) {
		if (bitmap == null)
			bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		return bitmap;
	}
}
