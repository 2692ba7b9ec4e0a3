/*
 * Wraps a Dialog whose title, message, input field, extra-view group and two buttons each appear
 * only when their setter is called. builder() must be called before any setter, because it creates
 * the Dialog and looks up the views they use. Both buttons run the caller's listener first and
 * then close the dialog. getResult reads the input field's current text, so a positive-button
 * listener can read it before the dialog closes.
 */
package com.welleno.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welleno.taxiapp.R;

/**
 * 提示对话框：标题、内容、输入框或自定义View，取消/确定按钮
 */
public class MyAlertDialog {
	private Context context;
	private Dialog dialog;
	private TextView txt_title;
	private TextView txt_msg;
	private EditText edittxt_result;
	private LinearLayout dialog_Group;

	public MyAlertDialog(Context context) {
		this.context = context;
	}

	public MyAlertDialog builder() {
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(R.layout.toast_view_alertdialog);
		txt_title = (TextView) dialog.findViewById(R.id.txt_title);
		txt_msg = (TextView) dialog.findViewById(R.id.txt_msg);
		edittxt_result = (EditText) dialog.findViewById(R.id.edittxt_result);
		dialog_Group = (LinearLayout) dialog.findViewById(R.id.dialog_Group);
		return this;
	}

	public MyAlertDialog setTitle(String title) {
		txt_title.setText(title);
		txt_title.setVisibility(View.VISIBLE);
		return this;
	}

	public MyAlertDialog setMsg(String msg) {
		txt_msg.setText(msg);
		txt_msg.setVisibility(View.VISIBLE);
		return this;
	}

	// 显示输入框，填入原来的内容
	public MyAlertDialog setEditText(String text) {
		edittxt_result.setText(text);
		edittxt_result.setVisibility(View.VISIBLE);
		return this;
	}

	public String getResult() {
		return edittxt_result.getText().toString();
	}

	public MyAlertDialog setView(View view) {
		// Views are appended to the group, so calling setView twice shows both views.
		dialog_Group.addView(view);
		return this;
	}

	public MyAlertDialog setNegativeButton(String text, OnClickListener listener) {
		setButton(R.id.btn_neg, text, listener);
		return this;
	}

	public MyAlertDialog setPositiveButton(String text, OnClickListener listener) {
		setButton(R.id.btn_pos, text, listener);
		return this;
	}

	// 先执行监听，再关闭对话框
	private void setButton(int id, String text, final OnClickListener listener) {
		// The button is looked up on each call, so setting the same button again replaces its text
		// and its listener.
		Button btn = (Button) dialog.findViewById(id);
		btn.setText(text);
		btn.setVisibility(View.VISIBLE);
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener receives the clicked button view.
				listener.onClick(v);
				dialog.dismiss();
			}
		});
	}

	public void show() {
		dialog.show();
	}
}
