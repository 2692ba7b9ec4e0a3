/*
 * Registers a new account: the user requests an SMS code, enters it with phone, name and password,
 * picks a gender and accepts the terms. getCheckNum validates the phone, disables the code button,
 * starts a 60-second countdown and posts the phone. The code the server returns is kept in
 * checkNum. A register click compares the typed code with checkNum, and on a match doSend
 * validates the fields and posts them. On success the phone and password go back to the caller in
 * the result Intent and the screen closes.
 */
package com.welleno.taxiapp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements OnClickListener {

	private ImageView idx_tl, boy_icon, girl_icon;

	private EditText phone, name, pwd, checknum;

	private Button btn_reg, btn_checknum;
	// 是否同意协议
	private CheckBox check_agreement;
	// 性别 0男 1女
	private int gender = 0, boy = 0, girl = 1;
	//协议
	private TextView agreement_link;
	//菊花
	private LoadingDialog dialog;
	//验证码
	private String checkNum="";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_register);
		//初始化
		initView();
		//初始化数据
		initData();
		//绑定事件
		bindEvent();
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void onDestroy() {
		//停止倒计时
		timer.cancel();
		super.onDestroy();
	}
	/***
	 * 获取倒数时间对象
	 */
	private CountDownTimer timer = new CountDownTimer(60000, 1000) {
		public void onTick(long millisUntilFinished) {
			btn_checknum.setText(millisUntilFinished / 1000+"秒后可重发");
		}
		public void onFinish() {
			btn_checknum.setEnabled(true);
			btn_checknum.setText("获取验证码");
		}
	}; 

	/**
	 * 初始化组件
	 */
	private void initView() {
		idx_tl = (ImageView) findViewById(R.id.idx_tl);
		boy_icon = (ImageView) findViewById(R.id.boy_icon);
		girl_icon = (ImageView) findViewById(R.id.girl_icon);
		// 输入框
		phone = (EditText) findViewById(R.id.phone);
		name = (EditText) findViewById(R.id.name);
		pwd = (EditText) findViewById(R.id.pwd);
		checknum=(EditText) findViewById(R.id.checknum);
		// 注册
		btn_reg = (Button) findViewById(R.id.btn_reg);
		//获取验证码
		btn_checknum=(Button) findViewById(R.id.btn_checknum);
		// 协议
		check_agreement = (CheckBox) findViewById(R.id.check_agreement);
		//协议连接
		agreement_link = (TextView) findViewById(R.id.agreement_link);

	}
	
	/***
	 * 事件绑定
	 */
	private void bindEvent() {
		idx_tl.setOnClickListener(this);
		boy_icon.setOnClickListener(this);
		girl_icon.setOnClickListener(this);
		btn_reg.setOnClickListener(this);
		btn_checknum.setOnClickListener(this);
		agreement_link.setOnClickListener(this);
	}
	/***
	 * 初始化数据
	 */
	private void initData() {
	}
	//事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.idx_tl:
			finish();
			break;
		case R.id.agreement_link:
			//启动租赁协议
			Intent intent=new Intent(this,DrivingTermsActivity.class);
			startActivity(intent);
			break;
		//获取验证码
		case R.id.btn_checknum:
			getCheckNum();
			break;
		//注册
		case R.id.btn_reg:
			// Refuses when no code has been received yet, or when the typed text differs from
			// checkNum. The typed text is compared untrimmed and case-sensitively, so only an
			// exact match goes on to doSend.
			if(!StringUtils.isNotBlank(checkNum) || !checknum.getText().toString().equals(checkNum)){
				Use.showErrorToast(getApplicationContext(), "验证码不正确");
				return;
			}else{
				doSend();
			}
			break;
		case R.id.boy_icon:
			changeGender(boy);
			break;
		case R.id.girl_icon:
			changeGender(girl);
			break;
		default:
			break;
		}
	}

	/**
	 * 切换性别
	 */
	private void changeGender(int genderType) {
		if (genderType == boy) {
			boy_icon.setImageResource(R.drawable.boy_check);
			girl_icon.setImageResource(R.drawable.girl);
			//男：0
			gender = boy;
		} else {
			boy_icon.setImageResource(R.drawable.boy);
			girl_icon.setImageResource(R.drawable.girl_check);
			gender = girl;
		}
	}
	//提交到服务器上的
	@SuppressLint("ShowToast")
	private void doSend() {
		String uphone = this.phone.getText().toString().trim();
		String uname = this.name.getText().toString().trim();
		String upwd = this.pwd.getText().toString().trim();
		if (isInputValid(uphone, uname, upwd)) {
			RequestParams params = new RequestParams();
			params.put("name", uname);
			params.put("phone", uphone);
			params.put("password", upwd);
			// gender is 0 or 1, as set by changeGender, and type is always 0 from this screen.
			params.put("gender", gender);
			params.put("type", 0);
			dialog=new LoadingDialog(this,"正在提交..");
			//打开菊花
			dialog.show();
			AsyncHttpClientUtil.post(Constants.ServerURL.Regiter, params,
					new JsonHttpResponseHandler() {
				 		@Override
						public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
  						super.onSuccess(statusCode, headers, response);
						//输入框填写的信息发送服务器，判断注册是否成功
				        //关闭菊花
						dialog.dismiss();
				      	ResultData resultData = JSON.parseObject(response.toString(), ResultData.class);
						if (!resultData.isSuccess()) {
						Use.showErrorToast(getApplicationContext(), resultData.getInfo());
						} else {
						Use.showToast(getApplicationContext(), resultData.getInfo());
						if (resultData.isSuccess()) {
							// The result code passed below is 0, which equals
							// Activity.RESULT_CANCELED. The extras hold the untrimmed field text,
							// whereas the request sent trimmed values.
							Intent intent=new Intent();
							intent.putExtra("phone", phone.getText().toString());
							intent.putExtra("pwd", pwd.getText().toString());
							//把手机号和密码传回上一页面
							setResult(0, intent);
							finish();
							}
							}
						}
				 			@Override
				 			public void onFailure(int statusCode, Header[] headers,
				 					String responseString, Throwable throwable) {
				 				//关闭菊花
				 				dialog.dismiss();
				 				Use.showErrorToast(getApplicationContext(), "注册失败");
				 			 super.onFailure(statusCode, headers, responseString, throwable);
				 			}
				 			@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
					 				//关闭菊花
						 			dialog.dismiss();
						 			Use.showErrorToast(getApplicationContext(), "注册失败");
			 			super.onFailure(statusCode, headers, throwable, errorResponse);
				 			}
					});
		}
	}

	/**
	 * 判断是否有值
	 */
	private boolean isInputValid(String uphone, String uname, String upwd) {
		// Checks run in order and stop at the first failure: phone and name present, then password
		// present, then terms accepted, then phone format via RegValidateUtil. The result is true
		// only when all of them pass.
		boolean result = false;
		if (!StringUtils.isNotBlank(uphone) || !StringUtils.isNotBlank(uname)) {
			Use.showErrorToast(getApplicationContext(), "电话号码和姓名不能为空");
			return result;
		}
		if (!StringUtils.isNotBlank(upwd)) {
			Use.showErrorToast(getApplicationContext(), "密码不能为空");
			return result;
		}
		if (!check_agreement.isChecked()) {
			Use.showErrorToast(getApplicationContext(), "请同意服务条款");
			return result;
		}
		if (StringUtils.isNotBlank(uphone) && !RegValidateUtil.validatePhone(uphone)) {
			Use.showErrorToast(getApplicationContext(), "电话号码格式不正确");
			return result;
		}else{
			result=true;
		}
		return result;
	}
	/**
	 * 获取验证码
	 */
	private void getCheckNum() {
		String uphone=this.phone.getText().toString().trim();
		//判断是否输入手机号
		if(!StringUtils.isNotBlank(uphone)){
			Use.showErrorToast(getApplicationContext(), "请先输入手机号");
			return;
		}
		//判断手机号的格式是否正确
		if (StringUtils.isNotBlank(uphone) && !RegValidateUtil.validatePhone(uphone)) {
			Use.showErrorToast(getApplicationContext(), "手机号码格式不正确");
			return;
		}else{
			//获取验证码
			btn_checknum.setEnabled(false);
			//开始倒计时
			timer.start();
			//开始请求服务器
			RequestParams params=new RequestParams();
			params.put("phone", uphone);
			dialog=new LoadingDialog(this,"正在获取..");
			dialog.show();
			AsyncHttpClientUtil.post(Constants.ServerURL.GetCheckNum, params, new JsonHttpResponseHandler(){
				@Override
			 	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					dialog.dismiss();
					ResultData resultData = JSON.parseObject(response.toString(), ResultData.class);
					// Stores whatever the server put in data as the expected code. A failed
					// request leaves the previous value in place.
					checkNum=resultData.getData();
				    }
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						dialog.dismiss();
						Use.showErrorToast(getApplicationContext(), "获取失败");
						super.onFailure(statusCode, headers, responseString, throwable);
					}
					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						dialog.dismiss();
						Use.showErrorToast(getApplicationContext(), "获取失败");
						super.onFailure(statusCode, headers, throwable, errorResponse);
					}});
		}
	}
}
