/*
 * Lets the logged-in user refer a friend by name and phone, or share a download page through
 * ShareSDK. onCreate inflates the layout, looks up the views and attaches this activity as the
 * click listener for the back arrow, the share button and the submit button. A submit tap trims
 * both inputs and checks that neither is blank. Only then does it show a loading dialog and post
 * the referral asynchronously. The callbacks close the dialog and show a toast, and a successful
 * reply replaces this screen with IndexActivity.
 */
package com.welleno.taxiapp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welleno.taxiapp.R;
import com.welleno.taxiapp.application.MyApplication;
import com.welleno.taxiapp.base.BaseActivity;
import com.welleno.taxiapp.constant.Constants;
import com.welleno.taxiapp.pojo.ResultData;
import com.welleno.taxiapp.pojo.UserInfo;
import com.welleno.util.AsyncHttpClientUtil;
import com.welleno.util.StringUtils;
import com.welleno.util.Use;
import com.welleno.view.LoadingDialog;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 推荐好友
 * */
public class FriendActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Top-bar views: onClick closes the screen for idx_tl and opens the share dialog for idx_tr.
	 */
	private ImageView idx_tl;
	private TextView idx_tr;

	private EditText phone;// 被推介人电话
	private EditText uname;// 被推介人姓名
	private Button btn_friend;// 推荐
	
	/**
	 * Progress dialog created for each submission; the success callback and both failure callbacks
	 * dismiss it.
	 */
	private LoadingDialog dialog;  
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_friend);
		initView();
		bindEvent();
		super.onCreate(savedInstanceState);
	}
	   
	/**
	 * Must run after setContentView and before bindEvent, because bindEvent dereferences the
	 * fields assigned here.
	 */
	private void initView(){
		idx_tl = (ImageView) findViewById(R.id.idx_tl);
		uname = (EditText)findViewById(R.id.uname);
		phone = (EditText)findViewById(R.id.phone);
		btn_friend = (Button)findViewById(R.id.btn_friend);
		idx_tr = (TextView)findViewById(R.id.idx_tr);
	}
	
	private void bindEvent(){
		btn_friend.setOnClickListener(this);
		idx_tl.setOnClickListener(this);
		idx_tr.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// All three bound views share this listener, so the handler is chosen by the id of the
		// view that was clicked.
		switch (v.getId()) {
		case R.id.idx_tl://返回按钮
			finish(); 
			break;
		
		case R.id.idx_tr://分享按钮
			showShare();
			break;
			
		case R.id.btn_friend:
			doSend();
			break;
		default:
			break;
		}
	}
	
	@SuppressLint("ShowToast")
	public void doSend() { 
		// Both fields are trimmed, so input made only of spaces counts as empty and is rejected by
		// isInputValid.
		final String name = uname.getText().toString().trim();
		final String uphone = phone.getText().toString().trim();

		// isInputValid returns true when both fields are filled in, and only then is the request
		// sent.
		if (isInputValid(name,uphone)) { 
			dialog = new LoadingDialog(this, "正在提交..");
			dialog.show(); 
			RequestParams params = new RequestParams();
			// userId is added only when a logged-in user is stored; otherwise the referral is
			// posted with just the name and phone.
			UserInfo userInfo = MyApplication.getInstance().readLoginUser();
			if(userInfo!=null){
				params.put("userId",userInfo.getId());
			}
			params.put("referralName",name);
			params.put("referralPhone",uphone); 
			AsyncHttpClientUtil.post(Constants.ServerURL.AdFriend, params, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					dialog.dismiss(); 
					// The JSON body is mapped onto ResultData, and its info text is shown whatever
					// the outcome; only isSuccess decides whether to leave the screen.
					ResultData resultData = JSON.parseObject(response.toString(), ResultData.class); 
					Use.showToast(getApplicationContext(),resultData.getInfo());
					if(resultData.isSuccess()){
						// On success this screen is closed and IndexActivity is started in its
						// place.
						finish();
						Intent intent = new Intent(FriendActivity.this, IndexActivity.class); 
						startActivity(intent);
					}
				} 
				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					// The two onFailure overloads cover a plain-text error body and a JSON one;
					// both close the dialog and show the same error toast.
					dialog.dismiss(); 
					Use.showErrorToast(getApplicationContext(),"操作失败");
					super.onFailure(statusCode, headers, responseString, throwable);
				}
				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable,JSONObject errorResponse) {
					dialog.dismiss(); 
					Use.showErrorToast(getApplicationContext(),"操作失败");
					super.onFailure(statusCode, headers, throwable, errorResponse);
				}
			});
		}
		
	}

	private boolean isInputValid(String name,String phone) {
		boolean flag = false; 
		// If either value is blank, validation fails with one shared message; for example, a name
		// of "Li" with an empty phone returns false and nothing is sent.
		if (!StringUtils.isNotBlank(name)||!StringUtils.isNotBlank(phone)){
			Use.showErrorToast(getApplicationContext(),"被推荐人和号码不能为空");
		}else{
			flag = true;
		}
		return flag;
	}
	  
	 
	private void showShare() { 
		// The SDK is initialised on every share tap, before the OnekeyShare builder is configured
		// and shown.
		ShareSDK.initSDK(this); 
		OnekeyShare oks = new OnekeyShare(); 
		oks.disableSSOWhenAuthorize();  
		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
		
		// 分享的标题
		oks.setTitle(getString(R.string.share)); 
		// 标题的超链接
		oks.setTitleUrl("http://www.taxi-app.example/downapp-user"); 
		// 分享到qq时的text
		oks.setText("拼车速度的提升，叫车速度的提升，的士的价格，小车的享受，速的：你的叫车好帮手"+"http://www.taxi-app.example/downapp-user"); 
		// 连接的URL
		oks.setUrl("http://www.taxi-app.example/downapp-user"); 
		// 评论文本
		oks.setComment("我是测试评论文本");
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl("http://www.taxi-app.example/downapp-user");
		oks.setDialogMode();
		// 启动编辑页面
		oks.show(this);
	}


}
