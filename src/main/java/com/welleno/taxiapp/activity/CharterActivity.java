/*
 * Charter-booking screen: the user picks start and end addresses, car type, passenger and start
 * time, then submits. Addresses come back from ChooseGoAreaActivity and ChooseToAreaActivity
 * through onActivityResult, and the passenger's phone from ChangeUserActivity. City ids come from
 * HireCarHolder. Confirm runs isScore, which validates the form and asks the server whether points
 * can pay for the trip. It may then ask the user, and in every success case it calls doSend, which
 * validates again and posts the order with the isUseScore choice. Both steps share the form views,
 * curCarType, isUseScore and the holder.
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
import com.welleno.taxiapp.pojo.CartType;
import com.welleno.taxiapp.pojo.ResultData;
import com.welleno.taxiapp.pojo.UserInfo;
import com.welleno.util.AsyncHttpClientUtil;
import com.welleno.util.DateUtils;
import com.welleno.util.StringUtils;
import com.welleno.util.Use;
import com.welleno.view.ActionSheetDialog;
import com.welleno.view.ActionSheetDialog.OnSheetItemClickListener;
import com.welleno.view.ActionSheetDialog.SheetItemColor;
import com.welleno.view.LoadingDialog;
import com.welleno.view.MyAlertDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 包车
 */
public class CharterActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Tappable rows; each opens a chooser whose result is shown in the matching TextView below.
	 */
	RelativeLayout goarea_lt, toarea_lt, time_lt, cartype_lt, foruser_lt;
	private TextView goArea, toArea, time, cartype, foruser, agreement_link;
	private EditText carNum, remark;
	private Button btn_ok;
	private ImageView idx_tl;
	/**
	 * Car type code sent as carType: 3 ordinary (default), 2 business, 1 luxury; only the action
	 * sheet in onClick changes it.
	 */
	private int curCarType = 3;
	private HireCarHolder holder;
	/**
	 * Loading dialog for doSend only; recreated on each submit and dismissed in its success and
	 * both failure callbacks.
	 */
	private LoadingDialog dialog;

	/**
	 * Picker from the most recent showWheelTime call; its save button reads the time from this
	 * instance.
	 */
	private WheelMain wheelMain;

	List<CartType> types = new ArrayList<CartType>();
	/**
	 * 1 when the user agreed to pay with points, else 0; sent by doSend as isUseScore.
	 */
	int isUseScore = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charter);
		// Clears the shared static start area each time this screen opens.
		Constants.goArea = "";

		initView();
		initData();
		bindEvent();
		// Built last in onCreate, after the listeners are bound, but before any click can be
		// delivered, so the handlers can use it.
		holder = new HireCarHolder(this);
	}

	@Override
	protected void onResume() {
		
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The holder's request codes match the startActivityForResult calls in onClick. When data is
		// null, for example after pressing back, the fields keep their current text.
		if (data != null) {
			switch (requestCode) {
			case HireCarHolder.REQUEST_GO:
				String goAreaStr = data.getStringExtra("goArea");
				goArea.setText(goAreaStr);
				break;
			case HireCarHolder.REQUEST_TO:
				String toAreaStr = data.getStringExtra("toArea");
				toArea.setText(toAreaStr);
				break;
			// ChangeUserActivity has already stored the name and phone in Constants; only the
			// phone is shown here.
			case HireCarHolder.CHENGE_USER:
				String phoneStr = data.getStringExtra("phone");
				foruser.setText(phoneStr);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.idx_tl:
			finish();
			break;
		case R.id.btn_ok:
			isScore();
			break;
		case R.id.goarea_lt:
			// Passes the holder's current departure city text and id; the picked address returns
			// as the "goArea" extra under REQUEST_GO.
			Intent intent = new Intent(CharterActivity.this,
					ChooseGoAreaActivity.class);
			intent.putExtra("city", holder.getGocity().getText());
			intent.putExtra("cityId", holder.getGocityId());
			startActivityForResult(intent, HireCarHolder.REQUEST_GO);
			break;
		case R.id.toarea_lt:
			Intent it = new Intent(CharterActivity.this,
					ChooseToAreaActivity.class);
			// Same as above for the destination; the result returns as "toArea" under REQUEST_TO.
			it.putExtra("city", holder.getTocity().getText());
			it.putExtra("cityId", holder.getTocityId());
			startActivityForResult(it, HireCarHolder.REQUEST_TO);
			break;
		case R.id.cartype_lt:
			// Each sheet item updates both the code sent to the server and the visible label, so
			// the two stay in step.
			new ActionSheetDialog(this)
					.builder()
					.setCancelable(true)
					.setCanceledOnTouchOutside(true)
					.addSheetItem("普通车", SheetItemColor.Black,
							new OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									curCarType = 3;
									cartype.setText("普通车");
								}
							})
					.addSheetItem("商务车", SheetItemColor.Black,
							new OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									curCarType = 2;
									cartype.setText("商务车");
								}
							})
					.addSheetItem("豪华车", SheetItemColor.Black,
							new OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									curCarType = 1;
									cartype.setText("豪华车");
								}
							}).show();
			break;
		case R.id.foruser_lt:
			Intent ittt = new Intent(CharterActivity.this,
					ChangeUserActivity.class);
			startActivityForResult(ittt, HireCarHolder.CHENGE_USER);
			break;
		case R.id.agreement_link:
			// Started without a request code, so closing it changes nothing here.
			Intent it3 = new Intent(CharterActivity.this, DrivingTermsActivity.class);
			startActivity(it3);
			break;
		}
	}

	private void initData() {
		UserInfo user = MyApplication.getInstance().readLoginUser();
		// Shows the stored order phone if one was chosen earlier, otherwise the logged-in user's
		// phone.
		foruser.setText(StringUtils.isNotBlank(Constants.orderPhone) ? Constants.orderPhone : user.getPhone());

		// Start address passed by the launching screen; without the extra the field is empty.
		String curAddr = getIntent().getStringExtra("curAddr");
		goArea.setText(curAddr);
	}

	private void initView() {
		goarea_lt = (RelativeLayout) findViewById(R.id.goarea_lt);
		toarea_lt = (RelativeLayout) findViewById(R.id.toarea_lt);
		time_lt = (RelativeLayout) findViewById(R.id.time_lt);
		cartype_lt = (RelativeLayout) findViewById(R.id.cartype_lt);
		foruser_lt = (RelativeLayout) findViewById(R.id.foruser_lt);

		goArea = (TextView) findViewById(R.id.goArea);
		toArea = (TextView) findViewById(R.id.toArea);
		time = (TextView) findViewById(R.id.time);
		cartype = (TextView) findViewById(R.id.cartype);
		carNum = (EditText) findViewById(R.id.carNum);
		remark = (EditText) findViewById(R.id.remark);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		idx_tl = (ImageView) findViewById(R.id.idx_tl);
		foruser = (TextView) findViewById(R.id.foruser);
		agreement_link = (TextView) findViewById(R.id.agreement_link);

		// Defaults to the current time at minute precision; the picker writes the same kind of
		// text that doSend sends as startTime.
		String currentTime = DateUtils.DateToString(new Date(), "yyyy-MM-dd HH:mm");
		time.setText(currentTime);
	}

	private void bindEvent() {
		idx_tl.setOnClickListener(this);
		goarea_lt.setOnClickListener(this);
		toarea_lt.setOnClickListener(this);
		foruser_lt.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		cartype_lt.setOnClickListener(this);
		agreement_link.setOnClickListener(this);

		// The time row gets its own listener, so onClick has no case for it.
		time_lt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showWheelTime();
			}
		});
	}

	/**
	 * 预约包车信息提交
	 */
	@SuppressLint("ShowToast")
	public void doSend() {
		// Called from isScore's callback after isScore already checked the form; the fields are
		// read again here.
		final String goAreaStr = goArea.getText().toString().trim();
		final String toAreaStr = toArea.getText().toString().trim();
		String timeStr = time.getText().toString().trim();
		String carNumStr = carNum.getText().toString().trim();
		String remarkStr = remark.getText().toString().trim();

		// 将出发地和目的地保存到本地。A
		MyApplication.getInstance().updateAreas(goAreaStr);
		// 将出发地和目的地保存到本地。B
		MyApplication.getInstance().updateAreas(toAreaStr);

		// 如果非空
		if (isInputValid()) {
			// Runs only after validation, so nothing is posted when a field or city id is missing.
			UserInfo user = MyApplication.getInstance().readLoginUser();
			RequestParams params = new RequestParams();

			// Name falls back to the logged-in user when no order name is stored; the phone below
			// falls back separately, so a stored name can go out with the login phone.
			if (!StringUtils.isNotBlank(Constants.orderUser)) {
				params.put("userName", user.getName());
			} else {
				params.put("userName", Constants.orderUser);
			}

			if (!StringUtils.isNotBlank(Constants.orderPhone)) {
				params.put("userPhone", user.getPhone());
			} else {
				params.put("userPhone", Constants.orderPhone);
			}

			// Fixed flags: order placed from the app and marked as a charter.
			params.put("isApp", 1);
			params.put("isUseScore", isUseScore);
			params.put("beginAddr", goAreaStr);
			params.put("endAddr", toAreaStr);
			params.put("isCharter", 1); // 包车
			params.put("carType", curCarType);
			params.put("startTime", timeStr);
			params.put("carNum", carNumStr);
			params.put("remark", remarkStr);
			params.put("userId", user.getId());
			// isInputValid has already checked that both city ids are non-blank.
			params.put("fromId", holder.getGocityId());
			params.put("endId", holder.getTocityId());

			// Shown before the request and dismissed in every callback, so it blocks repeat taps
			// until the server answers.
			dialog = new LoadingDialog(this, "正在提交..");
			dialog.show();
			AsyncHttpClientUtil.post(Constants.ServerURL.NewCharter, params,
					new JsonHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								org.json.JSONObject response) {
							super.onSuccess(statusCode, headers, response);
							dialog.dismiss();
							ResultData resultData = JSON.parseObject(
									response.toString(), ResultData.class);

							Use.showToast(getApplicationContext(),
									resultData.getInfo());

							// On success this screen closes; the order list opens only if a
							// logged-in user can still be read. The server's info text is shown in
							// both cases.
							if (resultData.isSuccess()) {
								finish();

								UserInfo user = MyApplication.getInstance()
										.readLoginUser();
								if (user != null) {
									Intent it = new Intent(CharterActivity.this,
											UserOrderActivity.class);
									CharterActivity.this.startActivity(it);
								}
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, JSONObject errorResponse) {
							// Both failure overloads behave the same, so an error ends with the
							// dialog dismissed and one toast.
							dialog.dismiss();
							Use.showErrorToast(getApplicationContext(), "提交失败");
							super.onFailure(statusCode, headers, throwable,
									errorResponse);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							dialog.dismiss();
							Use.showErrorToast(getApplicationContext(), "提交失败");
							super.onFailure(statusCode, headers, responseString,
									throwable);
						}
					});
		}
	}

	/**
	 * 校验输入是否完整，完整时返回 true
	 */
	private boolean isInputValid() {
		String goAreaStr = goArea.getText().toString().trim();
		String toAreaStr = toArea.getText().toString().trim();
		String timeStr = time.getText().toString().trim();
		String carNumStr = carNum.getText().toString().trim();

		// City ids are checked before the address texts. For example, a departure id with a blank
		// destination id fails the first two tests and stops at the third with "select the
		// destination city".
		if (!StringUtils.isNotBlank(holder.getGocityId())
				&& !StringUtils.isNotBlank(holder.getTocityId())) {
			Use.showErrorToast(getApplicationContext(), "请先选择出发城市和目的城市");
			return false;
		} else if (!StringUtils.isNotBlank(holder.getGocityId())
				&& StringUtils.isNotBlank(holder.getTocityId())) {
			Use.showErrorToast(getApplicationContext(), "请选择出发城市");
			return false;
		} else if (StringUtils.isNotBlank(holder.getGocityId())
				&& !StringUtils.isNotBlank(holder.getTocityId())) {
			Use.showErrorToast(getApplicationContext(), "该选择目的城市");
			return false;
		} else if (!StringUtils.isNotBlank(goAreaStr)
				|| !StringUtils.isNotBlank(toAreaStr)) {
			Use.showErrorToast(getApplicationContext(), "出发地址和目的地址不能为空");
			return false;
		} else if (!StringUtils.isNotBlank(timeStr)) {
			Use.showErrorToast(getApplicationContext(), "请输入出发时间");
			return false;
		} else if (!StringUtils.isNotBlank(carNumStr)) {
			Use.showErrorToast(getApplicationContext(), "请输入包车数量");
			return false;
		}
		return true;
	}

	/**
	 * 时间控件
	 */
	private void showWheelTime() {
		View timepickerview = LayoutInflater.from(this).inflate(
				R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(this);
		// The picker starts at the current date and time; Calendar.MONTH is zero-based, so the
		// month is passed on as 0 to 11.
		wheelMain = new WheelMain(timepickerview, true);
		wheelMain.screenheight = screenInfo.getHeight();
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		wheelMain.initDateTimePicker(year, month, day, hour, minute);
		MyAlertDialog dialog = new MyAlertDialog(this).builder()
				.setView(timepickerview).setTitle("请选择时间")
				.setNegativeButton("取消", new OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
		// Saving overwrites the time text that validation and doSend read.
		dialog.setPositiveButton("保存", new OnClickListener() {
			@Override
			public void onClick(View v) {
				time.setText(wheelMain.getTime());
			}
		});
		dialog.show();
	}
	
	/**
	 * Asks the server whether this trip can be paid with points. If it can, the user is asked, and
	 * either answer submits the order. If it cannot, the order is submitted directly. If the
	 * request fails, nothing is submitted and a failure message is shown.
	 */
	private void isScore() {
		if (isInputValid()) {
			UserInfo user = MyApplication.getInstance().readLoginUser();
			RequestParams params = new RequestParams();
			// This request names the destination "toId", while doSend sends the same id as
			// "endId".
			params.put("userId", user.getId());
			params.put("fromId", holder.getGocityId());
			params.put("toId", holder.getTocityId());

			AsyncHttpClientUtil.post(Constants.ServerURL.IsScore, params,
					new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								org.json.JSONObject response) {
							super.onSuccess(statusCode, headers, response);
							ResultData resultData = JSON.parseObject(
									response.toString(), ResultData.class);
							// 每次提交都重新选择是否兑换
							isUseScore = 0;
							// "No" submits with isUseScore 0 and "Yes" sets it to 1 before
							// submitting. Dismissing the dialog without a button submits nothing.
							if (resultData.isSuccess()) {
								Log.d(Constants.MY_LOG, "可以使用积分");
								
								new AlertDialog.Builder(CharterActivity.this)
										.setTitle("提醒")
										.setMessage("你可以用积分兑换此行程，是否兑换？")
										.setNegativeButton(
												"否",
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														doSend();
													}
												})
										.setPositiveButton(
												"是",
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														isUseScore = 1;
														
														doSend();
													}
												}).show();
							} else {
								doSend();
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							// No loading dialog is shown during this request, so failure only
							// shows a toast and doSend is not called.
							Use.showErrorToast(getApplicationContext(), "提交失败");
							super.onFailure(statusCode, headers,
									responseString, throwable);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, org.json.JSONObject errorResponse) {
							Use.showErrorToast(getApplicationContext(), "提交失败");
							super.onFailure(statusCode, headers, throwable,
									errorResponse);
						}
					});
		}
	}
}
