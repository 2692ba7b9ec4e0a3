/*
 * Converts dp to pixels, rounded to the nearest pixel: 3dp at density 2.75 is 8.25, and adding 0.5
 * then truncating gives 8.
 */
package com.welleno.util;

import android.content.Context;

/**
 * 单位转换
 */
public class DensityUtil {
	// dp转px
	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
