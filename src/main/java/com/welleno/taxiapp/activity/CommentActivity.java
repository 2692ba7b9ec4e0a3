/*
 * Collects a written evaluation for an order and posts it to the server with the order id from the
 * intent and the logged-in user's id. A loading dialog covers the request. The server's info
 * message is shown in every case, and the screen closes only when success is true. Either failure
 * callback dismisses the dialog and shows an error toast.
 */
package com.welleno.taxiapp.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welleno.taxiapp.R;
import com.welleno.taxiapp.application.MyApplication;
import com.welleno.taxiapp.base.BaseActivity;
import com.welleno.taxiapp.constant.Constants;
import com.welleno.taxiapp.pojo.ResultData;
import com.welleno.util.AsyncHttpClientUtil;
import com.welleno.util.StringUtils;
import com.welleno.util.Use;
import com.welleno.view.LoadingDialog;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 评价订单
 */
public class CommentActivity extends BaseActivity implements OnClickListener {

	private ImageView idx_tl;
	private EditText comment_txt;
	private Button btn_ok;

	private LoadingDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_comment);
		initView();
		bindEvent();
		super.onCreate(savedInstanceState);
	}

	private void initView() {
		idx_tl = (ImageView) findViewById(R.id.idx_tl);
		comment_txt = (EditText) findViewById(R.id.comment_txt);
		btn_ok = (Button) findViewById(R.id.btn_ok);
	}

	private void bindEvent() {
		idx_tl.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.idx_tl:
			finish();
			break;

		case R.id.btn_ok:
			doSend();
			break;
		}
	}

	/**
	 * Blank or whitespace-only text stops here with a toast, and nothing is sent.
	 */
	public void doSend() {
		String evaluate = comment_txt.getText().toString().trim();
		if (!StringUtils.isNotBlank(evaluate)) {
			Use.showErrorToast(getApplicationContext(), "评价内容不能为空");
			return;
		}
		RequestParams params = new RequestParams();
		// Falls back to 0 when the intent carries no orderId extra.
		params.put("orderId", getIntent().getIntExtra("orderId", 0));
		params.put("evaluate", evaluate);
		params.put("userId", MyApplication.getInstance().readLoginUser().getId());
		// A new dialog is created for each submission, and every callback below dismisses it.
		dialog = new LoadingDialog(this, "正在提交..");
		dialog.show();
		AsyncHttpClientUtil.post(Constants.ServerURL.OrderComment, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				dialog.dismiss();
				// fastjson maps the response JSON onto ResultData.
				ResultData resultData = JSON.parseObject(response.toString(), ResultData.class);
				Use.showToast(getApplicationContext(), resultData.getInfo());
				// 评价成功返回订单列表，列表在onResume中刷新
				if (resultData.isSuccess()) {
					finish();
				}
			}

			// Called when the error body is not JSON; handled the same way as the JSON overload
			// below.
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				dialog.dismiss();
				Use.showErrorToast(getApplicationContext(), "评价失败");
				super.onFailure(statusCode, headers, responseString, throwable);
			}

			// Called when the error body parses as a JSON object.
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				dialog.dismiss();
				Use.showErrorToast(getApplicationContext(), "评价失败");
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}
}
