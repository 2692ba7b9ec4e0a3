/*
 * Lets a logged-in user fill in and submit a flight pickup order. The order holds departure and
 * destination addresses picked in other screens, a passenger phone, a departure time from a wheel
 * picker, and a remark that must be filled in because its toast asks for a flight number. Pickers
 * are started with startActivityForResult, and onActivityResult copies what they return into the
 * matching TextViews. HireCarHolder supplies the chosen city names and ids. Submitting runs
 * isScore, which validates, asks the server whether points can be used and may ask the user, then
 * calls doSend, which validates again and posts the order.
 */
package com.welleno.taxiapp.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gghl.view.wheelview.ScreenInfo;
import com.gghl.view.wheelview.WheelMain;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welleno.taxiapp.R;
import com.welleno.taxiapp.application.MyApplication;
import com.welleno.taxiapp.base.BaseActivity;
import com.welleno.taxiapp.constant.Constants;
import com.welleno.taxiapp.pojo.ResultData;
import com.welleno.taxiapp.pojo.UserInfo;
import com.welleno.util.AsyncHttpClientUtil;
import com.welleno.util.DateUtils;
import com.welleno.util.StringUtils;
import com.welleno.util.Use;
import com.welleno.view.LoadingDialog;
import com.welleno.view.MyAlertDialog;

import java.util.Calendar;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONObject;

public class ReceiveFlActivity extends BaseActivity implements OnClickListener{
	private ImageView idx_tl;
	
	private Button btn_ok;
	
	private TextView foruser,time,agreement_link,goArea,toArea;
	RelativeLayout goarea_lt,toarea_lt,foruser_lt,time_lt;
	/**
	 * Sent as isUseScore with the order. isScore resets it to 0 on every successful points check,
	 * and the "yes" button sets it to 1 just before doSend reads it.
	 */
	int isUseScore=0;
	private EditText remark ;
	//所选城市的地名
	private HireCarHolder holder;
	//菊花
	private LoadingDialog dialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_flreceive);
		
		// Resets the static Constants.goArea to an empty string each time this screen is created.
		// holder is built last in onCreate, but the click handlers that read it only run after
		// onCreate returns, so it is set by then.
		Constants.goArea="";
		//初始化
		initView();
		//初始化数据
		initData();
		//绑定事件
		bindEvent();
		//取出查询条件
		holder=new HireCarHolder(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker that closes without returning an Intent leaves the current text unchanged. Each
		// of the three HireCarHolder request codes copies one named extra into its own field.
		if(data != null){
			String value;
			switch (requestCode) {
			case HireCarHolder.REQUEST_GO://上车地点获得的
				value=data.getStringExtra("goArea");
				goArea.setText(value);
				break;
			case HireCarHolder.REQUEST_TO://下车地点获得的
				 value=data.getStringExtra("toArea");
				 toArea.setText(value);
				break;
			case HireCarHolder.CHENGE_USER:
				value=data.getStringExtra("phone");
				foruser.setText(value);
				break;
			default:
				break;
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回
		case R.id.idx_tl:
			finish();
			break;
		//提交	
		case R.id.btn_ok:
			// Submit first asks the server whether points can be used. The order itself is sent
			// later by doSend, called from isScore's callbacks.
			isScore();
			break;
		//出发地
		case R.id.goarea_lt:
			Intent intentlocal=new Intent(ReceiveFlActivity.this,ChooseGoAreaActivity.class);
			// Passes the departure city text and id held by HireCarHolder to the address picker.
			// The picked address comes back through onActivityResult under REQUEST_GO.
			intentlocal.putExtra("city", this.holder.getGocity().getText());//城市名
			intentlocal.putExtra("cityId", holder.getGocityId());
			startActivityForResult(intentlocal,HireCarHolder.REQUEST_GO);
			break;
		//目的地	
		case R.id.toarea_lt:
			Intent toarea=new Intent(ReceiveFlActivity.this,ChooseToAreaActivity.class);
			toarea.putExtra("city", this.holder.getTocity().getText());
			toarea.putExtra("cityId", holder.getTocityId());
			startActivityForResult(toarea,HireCarHolder.REQUEST_TO);
			break;
		case R.id.foruser_lt:
			Intent foruser=new Intent(ReceiveFlActivity.this,ChangeUserActivity.class);
			startActivityForResult(foruser,HireCarHolder.CHENGE_USER);
			break;
		case R.id.agreement_link:
			//启动租赁协议
			Intent intent=new Intent(this,DrivingTermsActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void initData() {
		 UserInfo user = MyApplication.getInstance().readLoginUser();
		 // Uses the order phone from Constants when it is not blank, otherwise the logged-in
		 // user's phone. ChangeUserActivity can later replace it through the CHENGE_USER result.
		 foruser.setText(StringUtils.isNotBlank(Constants.orderPhone) ? Constants.orderPhone : user.getPhone());
		 //传过来的出发地
		String curAddr = getIntent().getStringExtra("curAddr");
		// curAddr comes from the launching Intent. When it is absent, getStringExtra returns null
		// and the TextView shows empty text.
		goArea.setText(curAddr);
	}
	

	private void initView() {
		//初始化组件
		goarea_lt = (RelativeLayout) findViewById(R.id.goarea_lt);
		toarea_lt = (RelativeLayout) findViewById(R.id.toarea_lt);
		
		foruser_lt = (RelativeLayout) findViewById(R.id.foruser_lt);
		time_lt=(RelativeLayout) findViewById(R.id.time_lt);
		
		goArea=(TextView)findViewById(R.id.goArea);
		toArea=(TextView)findViewById(R.id.toArea);
		time = (TextView) findViewById(R.id.time);
		remark=(EditText)findViewById(R.id.remark);
		btn_ok=(Button)findViewById(R.id.btn_ok);
		idx_tl = (ImageView) findViewById(R.id.idx_tl);
		foruser = (TextView) findViewById(R.id.foruser);
		agreement_link=(TextView) findViewById(R.id.agreement_link);
		// Defaults the departure time to now, in year-month-day hour:minute form, the same text
		// doSend sends as startTime.
		String currentTime = DateUtils.DateToString(new Date(), "yyyy-MM-dd HH:mm");
		time.setText(currentTime);
	}

	private void bindEvent() {
		idx_tl.setOnClickListener(this);
		
		goarea_lt.setOnClickListener(this);
		toarea_lt.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		foruser_lt.setOnClickListener(this);
		agreement_link.setOnClickListener(this);
		
		//选择时间按钮
		time_lt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showWheelTime();
			}
		});
	}
	/**
	 * 客人填写单机提交按钮
	 */
	@SuppressLint("ShowToast")
	public void doSend() {
		//拿到出发地址和目的地址
		final String 	goAreaStr=this.goArea.getText().toString().trim();
		final String   toAreaStr=this.toArea.getText().toString().trim();
		//拿到出发时间
		String timeStr=this.time.getText().toString().trim();
		String remarkStr=this.remark.getText().toString().trim();
		//将选择的保存到缓存
		MyApplication.getInstance().updateAreas(goAreaStr);
		MyApplication.getInstance().updateAreas(toAreaStr);
		// Both addresses are written to the area cache before this check, so they are cached even
		// when validation fails. isInputValid runs again here, although isScore already ran it,
		// because the fields are read afresh at the moment the dialog is answered.
		if (isInputValid()) {
			UserInfo user = MyApplication.getInstance().readLoginUser();
			RequestParams params = new RequestParams();
			// The name and phone on the order fall back to the logged-in user's own values when
			// Constants.orderUser or Constants.orderPhone is blank.
			if(!StringUtils.isNotBlank(Constants.orderUser)){
				//单子上填写的姓名
				params.put("userName", user.getName());
			}else{
				params.put("userName", Constants.orderUser);
			}
			if(!StringUtils.isNotBlank(Constants.orderPhone)){
				//单子上填写的电话
				params.put("userPhone", user.getPhone());
			}else{
				params.put("userPhone", Constants.orderPhone);
			}
			//存入app预订类型--app
			params.put("isApp", 1);
			params.put("isUseScore", isUseScore);
			//存入常规租赁--2
			params.put("isCharter", 2);
			//出发地址
			params.put("beginAddr", goAreaStr);
			//目的地址
			params.put("endAddr", toAreaStr);
			//出发时间
			params.put("startTime", timeStr);
			//备注
			params.put("remark",remarkStr);
			
			params.put("userId", user.getId());
			//存入出发地区code
			params.put("fromId", holder.getGocityId());
			//存入目的地区code
			params.put("endId", holder.getTocityId());
			//加载框(请等待...)
			dialog=new LoadingDialog(this,"正在提交..");
			dialog.show();
			
			// Each callback, success or either failure form, dismisses the loading dialog first.
			AsyncHttpClientUtil.post(Constants.ServerURL.NewHireCar, params,
					new JsonHttpResponseHandler() {
					@Override
				 	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						 //去掉dialog框
						ReceiveFlActivity.this.dialog.dismiss();
						//接收客人验证后返回的数据
				    	ResultData resultData = JSON.parseObject(response.toString(), ResultData.class);
						Use.showToast(getApplicationContext(), resultData.getInfo());
						// The server's info message is shown whether or not the order succeeded.
						// Only on success does this screen close and open the order list, and the
						// list opens only if a user is still logged in.
						if (resultData.isSuccess()){
								finish();
								 UserInfo user = MyApplication.getInstance().readLoginUser();
								 if(user!=null){
									 Intent intent=new Intent(ReceiveFlActivity.this,UserOrderActivity.class);
									  startActivity(intent);
								 } 
						    } 
						}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						//去掉dialog框
						ReceiveFlActivity.this.dialog.dismiss();
						Use.showErrorToast(getApplicationContext(), "提交失败");
						super.onFailure(statusCode, headers, responseString, throwable);
					}
			
					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						//去掉dialog框
						ReceiveFlActivity.this.dialog.dismiss();
						Use.showErrorToast(getApplicationContext(), "提交失败");
						super.onFailure(statusCode, headers, throwable, errorResponse);
					}
				});
		}
	}

/***
 * 单击提交按钮时候判断所必须要填写的字段
 */
	private boolean isInputValid() {
		// Checks run in order and stop at the first failure, each with its own toast. The order is
		// cities, then the two addresses, then the time, then a non-empty remark. For example,
		// with a departure city id set and the destination id blank, the first city check fails,
		// the second branch matches, "该选择目的城市" is shown and false is returned. Only when every
		// check passes is the result true.
		boolean result = false;
		final String 	goAreaStr=this.goArea.getText().toString().trim();
		final String   toAreaStr=this.toArea.getText().toString().trim();
		//拿到出发时间
		String timeStr=this.time.getText().toString().trim();
		//填写的城市不能为空
		if (!StringUtils.isNotBlank(holder.getGocityId())&&!StringUtils.isNotBlank(holder.getTocityId())) {
			Use.showErrorToast(getApplicationContext(),"请先选择出发城市和目的城市");
			return result;
		}
		if (!StringUtils.isNotBlank(holder.getGocityId())&&StringUtils.isNotBlank(holder.getTocityId())) {
			Use.showErrorToast(getApplicationContext(), "请选择出发城市");
			return result;
		}else if(StringUtils.isNotBlank(holder.getGocityId())&&!StringUtils.isNotBlank(holder.getTocityId())){
			Use.showErrorToast(getApplicationContext(), "该选择目的城市");
			return result;
		}
		//出发地址和目的地址都不能为空
		if (!StringUtils.isNotBlank(goAreaStr)||!StringUtils.isNotBlank(toAreaStr)) {
			Use.showErrorToast(getApplicationContext(), "出发地址和目的地址不能为空");
			return result;
		}
		if (!StringUtils.isNotBlank(timeStr)) {
			Use.showErrorToast(getApplicationContext(), "请输入出发时间");
			return result;
		}
		if (!StringUtils.isNotBlank(remark.getText().toString().trim())) {
			Use.showErrorToast(getApplicationContext(), "请输入航班号");
		
		}else{
			result=true;
		}
	return result;
}
	
	
	/**
	 * Kept as a field so that the save button's listener reads the wheel that showWheelTime last
	 * built.
	 */
	private WheelMain wheelMain;
	/**
	 * 弹出选择时间框
	 */
	private void showWheelTime() {
		View timepickerview = LayoutInflater.from(this).inflate(
				R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(this);
		wheelMain = new WheelMain(timepickerview, true);
		wheelMain.screenheight = screenInfo.getHeight();
		// Seeds the wheels with the current moment. Calendar.MONTH is zero-based (January is 0)
		// and is passed on unchanged.
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);
		wheelMain.initDateTimePicker(year, month, day,hour,min);
		MyAlertDialog dialog = new MyAlertDialog(this).builder()
				.setView(timepickerview).setTitle("请选择时间")
				.setNegativeButton("取消", new OnClickListener() {
					@Override
					public void onClick(View view) {

					}
				});
		dialog.setPositiveButton("保存", new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only the save button writes the picked time; cancel leaves the existing time
				// text as it was.
				time.setText(wheelMain.getTime());
			}
			
		});
		dialog.show();
	}
	/**
	 * 是否可以使用积分
	 */
	private void isScore() {
	// No loading dialog is shown during this check. A failed request only shows a toast, and no
	// order is sent.
	if (isInputValid()) {
		UserInfo user = MyApplication.getInstance().readLoginUser();
		//租车的信息
		RequestParams params = new RequestParams();
		
		if(!StringUtils.isNotBlank(Constants.orderUser)){
			//单子上填写的姓名
			params.put("userName", user.getName());
		}else{
			params.put("userName", Constants.orderUser);
		}
		if(!StringUtils.isNotBlank(Constants.orderPhone)){
			//单子上填写的电话
			params.put("userPhone", user.getPhone());
		}else{
			params.put("userPhone", Constants.orderPhone);
		}
		params.put("userId", user.getId());
		//存入出发地区code
		params.put("fromId", holder.getGocityId());
		//存入目的地区code
		params.put("toId", holder.getTocityId());
		
		AsyncHttpClientUtil.post(Constants.ServerURL.IsScore, params,
				new JsonHttpResponseHandler() {
				@Override
			 	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					
					ResultData resultData = JSON.parseObject(response.toString(), ResultData.class);
					//每次提交都重新选择是否兑换
					isUseScore=0;
					// Success means points can be redeemed, so the user's answer sets isUseScore
					// before doSend runs. Otherwise the order is sent straight away with
					// isUseScore 0.
					if(resultData.isSuccess()){
						Log.d(Constants.MY_LOG, "可以使用积分");
						new AlertDialog.Builder(ReceiveFlActivity.this).setTitle("提醒")
						.setMessage("你可以用积分兑换此行程，是否兑换？")
						.setNegativeButton("否", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								//不兑换
								doSend();
							}
						})
						.setPositiveButton("是", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								//兑换
								isUseScore=1;
								doSend();
							}
						}).show();
						
					} else {
						//不能使用积分就直接发送请求
						doSend();
					}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Use.showErrorToast(getApplicationContext(), "提交失败");
				super.onFailure(statusCode, headers, responseString, throwable);
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				Use.showErrorToast(getApplicationContext(), "提交失败");
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
	});
	}
	}
}
