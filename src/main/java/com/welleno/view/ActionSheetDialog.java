/*
 * Builds a menu dialog that sits at the bottom of the screen and shows rows added one at a time.
 * builder() must run first, because it creates the Dialog and looks up the title and row container
 * that every other method uses. Each setter returns this, so calls can be chained before show().
 * Tapping a row reports its position to that row's listener and then closes the dialog. The cancel
 * row only closes it.
 */
package com.welleno.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welleno.taxiapp.R;
import com.welleno.util.DensityUtil;

/**
 * 底部弹出的选择菜单
 */
public class ActionSheetDialog {
	private Context context;
	private Dialog dialog;
	private TextView txt_title;
	private LinearLayout lLayout_content;

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	public ActionSheetDialog builder() {
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(R.layout.toast_view_actionsheet);
		Window window = dialog.getWindow();
		// Bottom gravity with full width and wrapped height makes the window span the screen and
		// rest on its lower edge.
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		txt_title = (TextView) dialog.findViewById(R.id.txt_title);
		lLayout_content = (LinearLayout) dialog.findViewById(R.id.lLayout_content);
		dialog.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return this;
	}

	public ActionSheetDialog setTitle(String title) {
		// The title row becomes visible only when a title is set here.
		txt_title.setText(title);
		txt_title.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	// 添加一项，点击时回调的which从1开始
	public ActionSheetDialog addSheetItem(String name, SheetItemColor color,
			final OnSheetItemClickListener listener) {
		// The position is the number of rows already in the container plus one, captured when the
		// row is added. The first row reports 1 and the third reports 3, so the container must
		// hold only rows added by this method.
		final int which = lLayout_content.getChildCount() + 1;
		TextView item = new TextView(context);
		item.setText(name);
		item.setTextSize(18);
		// parseColor turns the constant's hex string into the ARGB int the TextView needs.
		item.setTextColor(Color.parseColor(color.color));
		item.setGravity(Gravity.CENTER);
		item.setBackgroundColor(Color.WHITE);
		// 12 dp is converted to pixels for the screen density before it is used as top and bottom
		// padding.
		int pad = DensityUtil.dip2px(context, 12);
		item.setPadding(0, pad, 0, pad);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A 1-pixel top margin leaves a thin gap above each white row.
		lp.topMargin = 1;
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener must be non-null. It runs before dismiss, so it is called while the
				// dialog is still showing.
				listener.onClick(which);
				dialog.dismiss();
			}
		});
		lLayout_content.addView(item, lp);
		return this;
	}

	public void show() {
		dialog.show();
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	/**
	 * Each constant carries the hex color string that addSheetItem parses.
	 */
	public enum SheetItemColor {
		Blue("#037BFF"), Red("#FD4A2E"), Black("#000000");

		private String color;

		SheetItemColor(String color) {
			this.color = color;
		}
	}
}
