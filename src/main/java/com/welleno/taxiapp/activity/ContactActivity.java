/*
 * Fetches the contact list from the server and shows it in a pull-to-refresh list. onCreate shows
 * a loading dialog, initData sends the first request with pageIndex 1, and bindEvent makes each
 * pull-down reset pageIndex to 1 and request again. The response handler clears listData when
 * pageIndex is 1, appends the parsed LinkMan records, sets a new ContactAdapter over the list and
 * ends the list's refresh and load-more states. Failures dismiss the dialog, show an error toast
 * and end only the refresh state.
 */
package com.welleno.taxiapp.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welleno.taxiapp.R;
import com.welleno.taxiapp.adapter.ContactAdapter;
import com.welleno.taxiapp.base.BaseActivity;
import com.welleno.taxiapp.constant.Constants;
import com.welleno.taxiapp.pojo.LinkMan;
import com.welleno.taxiapp.pojo.ResultData;
import com.welleno.util.AsyncHttpClientUtil;
import com.welleno.util.Use;
import com.welleno.view.LoadingDialog;
import com.welleno.view.PullRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
	* @ClassName: ContactActivity
	* @Description: 全能联系人界面
 */
public class ContactActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * 返回按钮
	 */
	private ImageView idx_tl;
	/**
	 * Pull-to-refresh list whose refresh callback restarts loading from page 1.
	 */
	private PullRefreshListView listView;
	/**
	 * 数据源
	 */
	private List<LinkMan> listData = new ArrayList<LinkMan>();
	/**
	 * 适配器
	 */
	private ContactAdapter adapter;
	/**
	 * 起始页面
	 */
	private int pageIndex = 1;
	/**
	 * 进度条
	 */
	private LoadingDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);
		// Created and shown once here; every response dismisses it, including responses to later
		// pull-downs that never show it again.
		dialog = new LoadingDialog(this, "正在加载..");
        dialog.show(); 
		initView();
		initData();
		bindEvent();
	}
	
	private void initView() {
		
		idx_tl = (ImageView) findViewById(R.id.idx_tl);
		listView = (PullRefreshListView) findViewById(R.id.listView);
	}
	
	private void bindEvent() {
		idx_tl.setOnClickListener(this);
		listView.setOnRefreshListener(new PullRefreshListView.OnRefreshListener() {  
            @Override  
            public void onRefresh() {   
            	pageIndex = 1;
            	refreshData(pageIndex);
            }  
  
        });  
	}
	
	private void initData() {
		pageIndex = 1;
		refreshData(pageIndex);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.idx_tl:
			finish();
			break;
		}
	}

	/**
	 * 获取数据
	 */
	@SuppressLint("ShowToast")
	private void refreshData(int startIndex) {
		RequestParams params = new RequestParams();
		params.put("startIndex", startIndex);
		
		// The post is asynchronous; the handler runs after refreshData has returned, on the
		// callback thread the HTTP library uses.
		AsyncHttpClientUtil.post(Constants.ServerURL.ListAllContacts, params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				dialog.dismiss();
				// Tests the field pageIndex, not the startIndex argument; every caller sets
				// pageIndex to 1 first, so each success replaces the list instead of appending to
				// it.
				if(pageIndex == 1){
					listData.clear();
				}
				ResultData resultData = JSON.parseObject(response.toString(), ResultData.class);
				// getData holds the array as JSON text; if it parses to null, nothing is appended
				// and the list ends up empty after the clear.
				List<LinkMan> resList = JSON.parseArray(resultData.getData(),
						LinkMan.class);
				if (resList != null) {
					for (int i = 0; i < resList.size(); i++) {
						listData.add(resList.get(i));
					}
				}
				// A fresh adapter is built and set on every success instead of notifying the
				// existing one.
				adapter = new ContactAdapter(ContactActivity.this, listData);
				listView.setAdapter(adapter);
				listView.onRefreshComplete();
				// Load-more is ended only here; the failure handlers end just the refresh state.
				listView.onLoadMoreComplete();
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				dialog.dismiss();
				// listData is left untouched on failure, so the rows from the last successful load
				// stay visible.
				Use.showErrorToast(getApplicationContext(), "加载失败");
				listView.onRefreshComplete();
				super.onFailure(statusCode, headers, responseString, throwable);
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				dialog.dismiss();
				Use.showErrorToast(getApplicationContext(), "加载失败");
				listView.onRefreshComplete();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
		
		
	}

}
