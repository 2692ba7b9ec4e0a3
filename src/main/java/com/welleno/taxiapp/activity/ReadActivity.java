/*
 * Shows one guide message page from guide_url in a WebView, chosen by the msgId extra, and reports
 * it as read to the server when the state extra is 0. The report needs a logged-in user and shows
 * a toast only on a server refusal or a network failure. Links clicked in the page open in the
 * same WebView.
 */
package com.welleno.taxiapp.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.welleno.util.Use;

import org.apache.http.Header;
import org.json.JSONObject;

public class ReadActivity extends BaseActivity implements View.OnClickListener{
	
	private WebView msgWeb ;
	private ImageView idx_tl;
	private TextView echangeTitle;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Views are looked up before super.onCreate, and initView also starts the page load and
		// the read report.
		setContentView(R.layout.activity_msg);
		initView();
		bindEvent();
		super.onCreate(savedInstanceState);
	}
	
	private void initView() {
		idx_tl = (ImageView) findViewById(R.id.idx_tl);
		echangeTitle = (TextView) findViewById(R.id.echangeTitle);
		
		echangeTitle.setText("拼车必读");
		
		msgWeb = (WebView) findViewById(R.id.Msg_webview);
		// Both extras default to 0, so a missing state counts as unread and a missing msgId is
		// sent as 0.
		Integer msgId = this.getIntent().getIntExtra("msgId", 0);
		Integer state = this.getIntent().getIntExtra("state", 0);
        
		msgWeb.getSettings().setJavaScriptEnabled(true);
		String url = Constants.ServerURL.guide_url+"?msgId="+msgId;
		msgWeb.loadUrl(url);
		msgWeb.setWebViewClient(new HelloWebViewClient());
		if(state==0){
			changeMsgState(msgId);
		}
	}
	
	/**
	 * Posts userId and msgId to Msg_Change_State. A success reply changes nothing on screen, and a
	 * refused one shows the server's info text.
	 */
	public void changeMsgState(Integer msgId){
		UserInfo user = MyApplication.getInstance().readLoginUser();
		// 未登录时不更新已读状态
		if(user==null){
			return;
		}
		RequestParams params = new RequestParams();
		params.put("userId", user.getId());
		params.put("msgId", msgId);
		AsyncHttpClientUtil.post(Constants.ServerURL.Msg_Change_State, params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				
				ResultData resultData = JSON.parseObject(response.toString(),ResultData.class);
				if(!resultData.isSuccess()){
					Use.showToast(getApplicationContext(), resultData.getInfo());
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// The two failure overloads handle non-JSON and JSON error bodies, and both show
				// the same toast.
				Use.showErrorToast(getApplicationContext(), "加载失败");
				super.onFailure(statusCode, headers, responseString, throwable);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				Use.showErrorToast(getApplicationContext(), "加载失败");
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}
	
	private void bindEvent() {
		idx_tl.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.idx_tl:
			this.finish();
			break;
		default:
			break;
		}
	}
	
	/**
     * 自己写webClient,重写shouldOverrideUrlLoading方法
     * 
     */
    private class HelloWebViewClient extends WebViewClient {
    	
        @Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	view.loadUrl(url);
            return true;
        }
    }
}
