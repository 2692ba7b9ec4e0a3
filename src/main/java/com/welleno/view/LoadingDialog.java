/*
 * A modal loading dialog with a fixed message that an outside touch does not close. Its dismiss()
 * tolerates a window that is already gone.
 */
package com.welleno.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.welleno.taxiapp.R;

/**
 * 加载中对话框
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, String message) {
		super(context, R.style.AlertDialogStyle);
		setContentView(R.layout.ui_dialog_loading);
		((TextView) findViewById(R.id.message)).setText(message);
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void dismiss() {
		// 网络回调可能在页面关闭之后才到
		try {
			// An IllegalArgumentException from this call is swallowed instead of crashing the app.
			super.dismiss();
		} catch (IllegalArgumentException e) {
		}
	}
}
