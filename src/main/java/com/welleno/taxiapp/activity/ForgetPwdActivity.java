/*
 * Resets the password for a phone number in two steps, guarded by a verification code sent from
 * the server. The code button checks the phone number, disables itself, starts a 60 second
 * countdown and asks GetCheckNum for a code, storing the returned data in checkNum. The submit
 * button proceeds only when the typed code equals checkNum; it then validates the phone and
 * password and posts them to ResetPwd, closing the screen on success. The countdown timer is a
 * field shared by both paths and is cancelled in onDestroy.
 */
package com.welleno.taxiapp.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welleno.taxiapp.R;
import com.welleno.taxiapp.base.BaseActivity;
import com.welleno.taxiapp.constant.Constants;
import com.welleno.taxiapp.pojo.ResultData;
import com.welleno.util.AsyncHttpClientUtil;
import com.welleno.util.RegValidateUtil;
import com.welleno.util.StringUtils;
import com.welleno.util.Use;
import com.welleno.view.LoadingDialog;

import org.apache.http.Header;
import org.json.JSONObject;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {
	private ImageView idx_tl;
	/**
	 * checknum is the input field for the typed code; it differs only in case from checkNum, the
	 * value the server returned.
	 */
	private EditText phone, pwd, checknum;
	private Button btn_reg, btn_checknum;
	private LoadingDialog dialog;
	/**
	 * 验证码
	 */
	private String checkNum = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_forgetpwd);
		initView();
		initData();
		bindEvent();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Stops pending ticks that would otherwise keep updating btn_checknum after the screen is
		// gone; the timer is built with the object, so it is never null here.
		timer.cancel();
		super.onDestroy();
	}

	private void initView() {
		idx_tl = (ImageView) findViewById(R.id.idx_tl);
		phone = (EditText) findViewById(R.id.phone);
		pwd = (EditText) findViewById(R.id.pwd);
		checknum = (EditText) findViewById(R.id.checknum);

		btn_reg = (Button) findViewById(R.id.btn_reg);
		btn_checknum = (Button) findViewById(R.id.btn_checknum);
	}

	private void bindEvent() {
		idx_tl.setOnClickListener(this);
		btn_reg.setOnClickListener(this);
		btn_checknum.setOnClickListener(this);
	}

	private void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.idx_tl:
			finish();
			break;
		case R.id.btn_checknum:
			getCheckNum();
			break;
		// The typed code is compared exactly, untrimmed; with checkNum still empty, as before any
		// code has been received, submission is refused.
		case R.id.btn_reg:
			// 未获取过验证码时不能通过校验
			if(checkNum == null || checkNum.length() == 0
					|| !checknum.getText().toString().equals(checkNum)){
				Use.showErrorToast(getApplicationContext(), "验证码不正确");
				return;
			}
			doSend();
			break;
		}
	}

	@SuppressLint("ShowToast")
	private void doSend() {
		// Phone and password are trimmed before validation and sending, so surrounding spaces are
		// never part of the new password.
		String uphone = phone.getText().toString().trim();
		String upwd = pwd.getText().toString().trim();
		if (isInputValid(uphone, upwd)) {
			RequestParams params = new RequestParams();
			params.put("phone", uphone);
			params.put("pwd", upwd);
			// The same dialog field serves both requests; each call replaces it, and its handlers
			// dismiss it through the field.
			dialog = new LoadingDialog(this, "正在提交..");
			dialog.show();
			AsyncHttpClientUtil.post(Constants.ServerURL.ResetPwd, params,new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					dialog.dismiss();
					ResultData resultData = JSON.parseObject(
							response.toString(), ResultData.class);
					if (!resultData.isSuccess()) {
						Use.showErrorToast(getApplicationContext(), resultData.getInfo());
					} else {
						Use.showToast(getApplicationContext(), resultData.getInfo());
						// The screen closes only on a successful result; an unsuccessful one shows
						// the server's info text and stays open.
						finish();
					}
				}
				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
					dialog.dismiss();
					Use.showErrorToast(getApplicationContext(), "重置失败");
					super.onFailure(statusCode, headers, responseString,
							throwable);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, JSONObject errorResponse) {
					dialog.dismiss();
					Use.showErrorToast(getApplicationContext(), "重置失败");
					super.onFailure(statusCode, headers, throwable, errorResponse);
				}

			});
		}
	}

	/**
	 * Checks run in order: empty phone, then empty password, then phone format; the first failure
	 * shows its toast and the method returns false.
	 */
	private boolean isInputValid(String uphone, String upwd) {
		boolean b = false;
		if (!StringUtils.isNotBlank(uphone)) {
			Use.showErrorToast(getApplicationContext(), "电话号码不能为空");
		} else if (!StringUtils.isNotBlank(upwd)) {
			Use.showErrorToast(getApplicationContext(), "密码不能为空");
		} else if (StringUtils.isNotBlank(uphone) && !RegValidateUtil.validatePhone(uphone)) {
			Use.showErrorToast(getApplicationContext(), "电话号码格式不正确");
		} else {
			b = true;
		}
		return b;
	}

	/**
	 * 做一个计时器
	 */
	private CountDownTimer timer = new CountDownTimer(60000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			btn_checknum.setText(millisUntilFinished / 1000 + "秒后可重发");
		}

		@Override
		public void onFinish() {
			btn_checknum.setEnabled(true);
			btn_checknum.setText("获取验证码");
		}
	};

	/**
	 * 获取验证码
	 */
	private void getCheckNum() {
		String uphone = phone.getText().toString().trim();
		if (!StringUtils.isNotBlank(uphone)) {
			Use.showErrorToast(getApplicationContext(), "请先输入手机号");
		} else if (StringUtils.isNotBlank(uphone)
				&& !RegValidateUtil.validatePhone(uphone)) {
			Use.showErrorToast(getApplicationContext(), "手机号码格式不正确");
		} else {
			// The button is disabled and the countdown started before the request is sent, so
			// after a failed request it stays disabled until the countdown ends.
			btn_checknum.setEnabled(false);
			timer.start();
			RequestParams params = new RequestParams();
			params.put("phone", uphone);
			dialog = new LoadingDialog(this, "正在提交..");
	        dialog.show();
			AsyncHttpClientUtil.post(Constants.ServerURL.GetCheckNum, params,
					new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							super.onSuccess(statusCode, headers, response);
							dialog.dismiss();
							ResultData resultData = JSON.parseObject(
									response.toString(), ResultData.class);
							// Whatever the result's success flag, its data is stored as the
							// expected code, and submit later compares against it.
							checkNum = resultData.getData();
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							dialog.dismiss();
							// checkNum is not cleared here, so a code from an earlier successful
							// request still counts.
							Use.showErrorToast(getApplicationContext(), "获取失败");
							super.onFailure(statusCode, headers,
									responseString, throwable);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, JSONObject errorResponse) {
							dialog.dismiss();
							Use.showErrorToast(getApplicationContext(), "获取失败");
							super.onFailure(statusCode, headers, throwable, errorResponse);
						}

					});
		}
	}

}
