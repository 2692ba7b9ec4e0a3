/*
 * Collects a ride or parcel order and submits it in two network steps. Pickers opened with
 * startActivityForResult fill in the departure, destination and ordering-phone fields. The chosen
 * city ids are read back from HireCarHolder. The slip switch toggles goods mode, which decides
 * whether the goods count or the passenger count is required. The submit button runs isScore: it
 * validates the fields, requires the agreement checkbox, then asks the server whether points can
 * pay for the trip. The reply leads to doSend, optionally after a yes/no dialog that sets
 * isUseScore. On success doSend may post a reminder notification and opens the order list.
 */
package com.welleno.taxiapp.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.welleno.view.SlipButton;

import java.util.Calendar;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * @ClassName: HireCarActivity
 * @Description:叫车
 */
public class HireCarActivity extends BaseActivity implements View.OnClickListener, SlipButton.OnChangedListener {

	/**
	 * Must be checked before isScore posts anything.
	 */
	private CheckBox check_agreement; // 合同

	private ImageView idx_tl; // 顶部返回
	private Button btn_ok;

	private TextView goArea; // 出发城市
	private TextView toArea; // 目的城市
	private TextView foruser;

	private TextView time; // 时间
	private EditText personNum; // 乘坐人数

	private EditText goodsNum; // 寄货物，拼货的件数
	private EditText remark; // 备注
	private TextView agreement_link; 
	RelativeLayout toarea_lt, goarea_lt, foruser_lt, time_lt;
	/**
	 * Set by OnChanged from the slip switch; true means goods mode, where goodsNum is required
	 * instead of personNum.
	 */
	private boolean isGoods = false;// 是否有货物
	private WheelMain wheelMain;
	SlipButton button;

	private LoadingDialog dialog;

	/**
	 * Holds the departure and destination city views and ids; its request codes link onClick's
	 * pickers to onActivityResult.
	 */
	private HireCarHolder holder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hirecar);

		initView();
		initData();
		bindEvent();

		button = (SlipButton) findViewById(R.id.toright4);
		button.SetOnChangedListener("the one", this);
		button.setChecked(false);

		// The holder is created last, after the views and listeners are set up; isInputValid and the
		// city pickers read the chosen city ids from it.
		holder = new HireCarHolder(this);  
	}
	
	@Override
	protected void onResume() { 
		super.onResume(); 
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		super.onActivityResult(requestCode, resultCode, data);
		// A picker that returns no data (for example on back) leaves the current text unchanged;
		// the holder's request codes must match the startActivityForResult calls in onClick.
		if (data != null) {
			// Each request code writes one extra into one field: goArea, toArea, or the phone into
			// foruser.
			switch (requestCode) {
			case HireCarHolder.REQUEST_GO:// 获取从出发城市页面选择的城市
				String goAreaStr = data.getStringExtra("goArea");
				goArea.setText(goAreaStr);
				break;
			case HireCarHolder.REQUEST_TO:
				String toAreaStr = data.getStringExtra("toArea");
				toArea.setText(toAreaStr);
				break;
			case HireCarHolder.CHENGE_USER:
				String phoneStr = data.getStringExtra("phone"); 
				foruser.setText(phoneStr);
				break;
			default:
				break;
			}

		}
	}

	public void onClick(View v) { 
		switch (v.getId()) {
		case R.id.idx_tl:// 返回按钮
			finish();
			break;

		case R.id.btn_ok:// 提交按钮
			// The submit button does not post the order directly: isScore validates, checks the
			// agreement box and queries points eligibility first.
			isScore();
			break;

		case R.id.goarea_lt:// 出发城市
			Intent intent = new Intent(this,ChooseGoAreaActivity.class);
			// The current city text and id from the holder are passed to the picker as extras.
			intent.putExtra("city",holder.getGocity().getText()); 
			intent.putExtra("cityId", holder.getGocityId()); 
			startActivityForResult(intent, HireCarHolder.REQUEST_GO);
			break;

		case R.id.toarea_lt:// 目的城市
			Intent intent1 = new Intent(this,ChooseToAreaActivity.class);
			intent1.putExtra("city", holder.getTocity().getText());  
			intent1.putExtra("cityId", holder.getTocityId()); 
			startActivityForResult(intent1, HireCarHolder.REQUEST_TO);
			break;

		case R.id.foruser_lt:// 为其他人叫车
			Intent intent2 = new Intent(this,ChangeUserActivity.class);
			startActivityForResult(intent2, HireCarHolder.CHENGE_USER);
			break;

		case R.id.agreement_link:// 合同新页面
			Intent intent3 = new Intent(this, DrivingTermsActivity.class);
			startActivity(intent3);
			break;

		default:
			break;
		}
	}

	/**
	 * 初始 数据
	 * */
	private void initData() {
		UserInfo user = MyApplication.getInstance().readLoginUser();
		// A non-blank Constants.orderPhone is shown in place of the logged-in user's phone, the
		// same choice doSend makes for userPhone.
		foruser.setText(StringUtils.isNotBlank(Constants.orderPhone) ? Constants.orderPhone : user.getPhone());
		// The departure field is prefilled from the curAddr extra of the launching intent.
		String curAddr = getIntent().getStringExtra("curAddr");
		goArea.setText(curAddr);
	}

	private void initView() {
		check_agreement = (CheckBox) findViewById(R.id.check_agreement);
		goarea_lt = (RelativeLayout) findViewById(R.id.goarea_lt);
		toarea_lt = (RelativeLayout) findViewById(R.id.toarea_lt);
		foruser_lt = (RelativeLayout) findViewById(R.id.foruser_lt);
		time_lt = (RelativeLayout) findViewById(R.id.time_lt);
		goArea = (TextView) findViewById(R.id.goArea);
		toArea = (TextView) findViewById(R.id.toArea);
		time = (TextView) findViewById(R.id.time);
		personNum = (EditText) findViewById(R.id.personNum);
		goodsNum = (EditText) findViewById(R.id.goodsNum);
		remark = (EditText) findViewById(R.id.remark);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		idx_tl = (ImageView) findViewById(R.id.idx_tl);
		foruser = (TextView) findViewById(R.id.foruser);
		agreement_link = (TextView) findViewById(R.id.agreement_link); 

		// The default time uses the same yyyy-MM-dd HH:mm pattern that preConfirm parses.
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
		time_lt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showWheelTime();
			}
		});
	}

	@Override
	public void OnChanged(String strName, boolean CheckState) {
		// Hides the soft keyboard, then enables exactly one of the two count fields: goodsNum when
		// the switch is on, personNum when it is off.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		if (CheckState) {
			isGoods = true;
			personNum.setEnabled(false);
			goodsNum.setEnabled(true);
		} else {
			isGoods = false;
			personNum.setEnabled(true);
			goodsNum.setEnabled(false);
		}
	}

	@SuppressLint("ShowToast")
	public void doSend() {
		// doSend checks the fields again itself, because it is entered from isScore's asynchronous
		// callback rather than directly from the click.
		if (isInputValid()) {
			final String goAreaStr = goArea.getText().toString().trim();
			final String toAreaStr = toArea.getText().toString().trim();

			// Both area strings are passed to updateAreas before the request is built, so this
			// runs even if the submission later fails.
			MyApplication.getInstance().updateAreas(goAreaStr);
			MyApplication.getInstance().updateAreas(toAreaStr);

			final String timeStr = time.getText().toString().trim();
			final String personNumStr = personNum.getText().toString().trim();
			final String goodsNumStr = goodsNum.getText().toString().trim();
			final String remarkStr = remark.getText().toString().trim();
			// 经纪人信息或者用户信息
			final UserInfo user = MyApplication.getInstance().readLoginUser();

			RequestParams params = new RequestParams();
			// Name and phone each fall back separately to the logged-in user when the matching
			// Constants value is blank; for example, a blank orderUser with orderPhone set sends
			// the user's own name with the other phone.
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
			params.put("isApp", 1);// 来自手机App
			// isUseScore is 1 only when the user tapped Yes in isScore's dialog for this
			// submission; otherwise it is 0.
			params.put("isUseScore", isUseScore);
			params.put("beginAddr", goAreaStr);
			params.put("endAddr", toAreaStr);
			params.put("startTime", timeStr);
			params.put("personNum", personNumStr);
			params.put("personNum", personNumStr);
			params.put("goodsNum", goodsNumStr);
			params.put("remark", remarkStr);
			params.put("userId", user.getId());
			// These are the same holder ids that isInputValid required to be non-blank.
			params.put("fromId", holder.getGocityId());
			params.put("endId", holder.getTocityId());
			dialog = new LoadingDialog(this, "正在提交..");
			dialog.show();
			AsyncHttpClientUtil.post(Constants.ServerURL.NewHireCar, params, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					dialog.dismiss();
					ResultData resultData = JSON.parseObject(response.toString(), ResultData.class);
					Use.showToast(getApplicationContext(), resultData.getInfo());
					if (resultData.isSuccess()) {
						// finish() does not end this callback; preConfirm and the start of
						// UserOrderActivity still run after it.
						finish(); // 提交成功 完成
						// 提交成功 发通知
						preConfirm(timeStr); 
						UserInfo user = MyApplication.getInstance().readLoginUser();
						if (user != null) {
							Intent intent = new Intent(HireCarActivity.this, UserOrderActivity.class);
							startActivity(intent);
						}
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					dialog.dismiss();
					Use.showErrorToast(getApplicationContext(), "提交失败");
					super.onFailure(statusCode, headers, responseString, throwable);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
					dialog.dismiss();
					Use.showErrorToast(getApplicationContext(), "提交失败");
					super.onFailure(statusCode, headers, throwable, errorResponse);
				}
			});
		}
	}
	
	//提交成功且出发时间比当前时间晚10分钟以上 才发通知
	private void preConfirm(String starttime){
		// Parses the time with the pattern initView writes; the notification is posted only when
		// the start is more than 10 minutes away. For example, now 10:15 gives a limit of 10:25,
		// so a start of 10:30 notifies and 10:25 does not.
		Date start = DateUtils.StringToDate(starttime, "yyyy-MM-dd HH:mm");
		Date now = new Date(); 
		Date now_10 = new Date(now.getTime()+10*60*1000); 
		if(start.getTime()>now_10.getTime()){ //开始时间比当前时间多1/6个小时
			 NotificationManager nManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
             Notification notification = new Notification();
             notification.icon = R.drawable.ic_launcher;
             notification.flags = Notification.FLAG_AUTO_CANCEL;
             notification.when = System.currentTimeMillis();
             notification.setLatestEventInfo(HireCarActivity.this, this.getResources().getString(R.string.app_name), "提交成功，我们会提前半个小时为您分配司机",null);
             // Using R.string.app_name as the notification id means a later post with the same id
             // replaces the earlier notification rather than adding another.
             nManager.notify(R.string.app_name, notification);
		}
	}

	private boolean isInputValid() {
		boolean flag = false;
		String goAreaStr = goArea.getText().toString().trim();
		String toAreaStr = toArea.getText().toString().trim();
		String timeStr = time.getText().toString().trim();
		String personNumStr = personNum.getText().toString().trim();
		String goodsNumStr = goodsNum.getText().toString().trim();
		// Checks run in order and only the first failing one shows its toast: both city ids
		// missing, only the departure id missing, only the destination id missing, empty
		// addresses, empty time, then the count that matches isGoods. For example, goods mode with
		// goodsNum empty fails even when personNum is filled.
		if (!StringUtils.isNotBlank(holder.getGocityId()) && !StringUtils.isNotBlank(holder.getTocityId())) {
			Use.showErrorToast(getApplicationContext(), "请先选择出发城市和目的城市");
		} else if (!StringUtils.isNotBlank(holder.getGocityId()) && StringUtils.isNotBlank(holder.getTocityId())) {
			Use.showErrorToast(getApplicationContext(), "请选择出发城市");
		} else if (StringUtils.isNotBlank(holder.getGocityId()) && !StringUtils.isNotBlank(holder.getTocityId())) {
			Use.showErrorToast(getApplicationContext(), "该选择目的城市");
		} else if (!StringUtils.isNotBlank(goAreaStr) || !StringUtils.isNotBlank(toAreaStr)) {
			Use.showErrorToast(getApplicationContext(), "出发地址和目的地址不能为空");
		} else if (!StringUtils.isNotBlank(timeStr)) {
			Use.showErrorToast(getApplicationContext(), "请输入出发时间");
		} else if (isGoods && !StringUtils.isNotBlank(goodsNumStr)) {
			Use.showErrorToast(getApplicationContext(), "请输入寄货数量");
		} else if (!isGoods && !StringUtils.isNotBlank(personNumStr)) {
			Use.showErrorToast(getApplicationContext(), "请输入乘坐人数");
		} else {
			flag = true;
		}
		return flag;
	}

	private void showWheelTime() {
		View timepickerview = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(this);
		// we pop up the time selection dialog box
		wheelMain = new WheelMain(timepickerview, true);
		wheelMain.screenheight = screenInfo.getHeight();
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based (January is 0) and is passed to initDateTimePicker
		// unchanged.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);
		wheelMain.initDateTimePicker(year, month, day, hour, min);
		final MyAlertDialog dialog = new MyAlertDialog(this).builder().setView(timepickerview).setTitle("请选择时间")
				.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
		dialog.setPositiveButton("保存", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				time.setText(wheelMain.getTime());
			}
		});
		dialog.show();
	}

	// 是否使用积分兑换
	int isUseScore = 0;

	/**
	 * Entry point for submission: after validation and the agreement check, it posts userId and
	 * both city ids to IsScore. A successful reply offers a redemption dialog whose buttons both
	 * lead to doSend; an unsuccessful reply goes straight to doSend.
	 */
	private void isScore() {
		if (isInputValid()) {
			final UserInfo user = MyApplication.getInstance().readLoginUser();
			if (!check_agreement.isChecked()) {
				Toast.makeText(getApplicationContext(), "请先阅读并同意《乘车条款》", Toast.LENGTH_SHORT).show();
			} else {
				RequestParams params = new RequestParams();
				params.put("userId", user.getId());
				params.put("fromId", holder.getGocityId());
				// This request sends the destination id as toId, while the order request in doSend
				// sends the same holder value as endId.
				params.put("toId", holder.getTocityId());
				AsyncHttpClientUtil.post(Constants.ServerURL.IsScore, params, new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						ResultData resultData = JSON.parseObject(response.toString(), ResultData.class);
						// 每次提交都重新选择是否兑换
						isUseScore = 0;
						if (resultData.isSuccess()) {
							Log.d(Constants.MY_LOG, "可以使用积分");
							new AlertDialog.Builder(HireCarActivity.this).setTitle("提醒")
									.setMessage("你可以用积分兑换此行程，是否兑换？")
									.setNegativeButton("否", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											doSend();
										}
									}).setPositiveButton("是", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											// The flag is set before doSend so this submission
											// carries isUseScore = 1; the next check sets it back
											// to 0.
											isUseScore = 1;
											doSend();
										}
									}).show();
						} else {
							// No redemption is offered, so the order is sent with isUseScore left
							// at 0.
							doSend();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						// A failed eligibility request never calls doSend, so the order is not
						// submitted; the user is told.
						Use.showErrorToast(getApplicationContext(), "提交失败");
						super.onFailure(statusCode, headers, responseString, throwable);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
						Use.showErrorToast(getApplicationContext(), "提交失败");
						super.onFailure(statusCode, headers, throwable, errorResponse);
					}
				});

			}
		}
	}

}
