/*
 * Toast helpers built from the given context: normal messages show for the short duration, error
 * messages for the long one.
 */
package com.welleno.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息
 */
public class Use {
	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	// 错误提示
	public static void showErrorToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
}
