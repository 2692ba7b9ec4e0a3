/*
 * Lists the must-read guide messages fetched from GetReads with type 1 and opens ReadActivity for
 * a tapped item. The request runs once from onCreate behind a loading dialog that every outcome
 * dismisses. On success, the parsed SystemMsg list replaces listData and a new adapter is
 * attached. Item clicks index into listData by position, so they depend on that list matching what
 * the adapter shows.
 */
package com.welleno.taxiapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welleno.taxiapp.R;
import com.welleno.taxiapp.adapter.SystemMsgAdapter;
import com.welleno.taxiapp.base.BaseActivity;
import com.welleno.taxiapp.constant.Constants;
import com.welleno.taxiapp.pojo.ResultData;
import com.welleno.taxiapp.pojo.SystemMsg;
import com.welleno.util.AsyncHttpClientUtil;
import com.welleno.util.Use;
import com.welleno.view.LoadingDialog;
import com.welleno.view.PullRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class ReadListActivity extends BaseActivity implements View.OnClickListener{
	
	private SystemMsgAdapter adapter;
	private PullRefreshListView mListView ;
	private LoadingDialog dialog;
	private ImageView idx_tl;
	private TextView echangeTitle;
	/**
	 * Replaced as a whole by each successful load; item clicks read from it.
	 */
	private List<SystemMsg> listData = new ArrayList<SystemMsg>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Views are bound and the request is sent before super.onCreate runs.
		setContentView(R.layout.activity_msg_list);
		initView();
		initData();
		bindEvent();
		loadData();
		super.onCreate(savedInstanceState);
	}
	
	private void initView() {
		mListView = (PullRefreshListView) findViewById(R.id.listview);
		idx_tl = (ImageView) findViewById(R.id.idx_tl);
		echangeTitle = (TextView) findViewById(R.id.echangeTitle);
		
		echangeTitle.setText("拼车必读");
	}
	
	private void bindEvent() {
		idx_tl.setOnClickListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ReadListActivity.this, ReadActivity.class);
				// The position is shifted down by one before indexing listData, so the first
				// message is expected at position 1 and maps to index 0.
				intent.putExtra("content", listData.get(position-1).getContent());
				// msgId and state drive ReadActivity's page URL and read report.
				intent.putExtra("msgId", listData.get(position-1).getId());
				intent.putExtra("state", listData.get(position-1).getState());
				startActivity(intent);
			}
		});
	}

	private void initData() {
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
	 * The only load entry point, called once from onCreate.
	 */
	private void loadData(){
		refreshData();
	}
	
	/**
	 * Each call creates a new LoadingDialog in the dialog field, and the callbacks dismiss
	 * whichever one it holds.
	 */
	private void refreshData(){
		RequestParams params = new RequestParams();
		params.put("type", 1);
		dialog = new LoadingDialog(this, "正在加载..");
		dialog.show();
		AsyncHttpClientUtil.post(Constants.ServerURL.GetReads, params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				dialog.dismiss();
				
				ResultData resultData = JSON.parseObject(response.toString(),ResultData.class);
				// An unsuccessful reply keeps the previous list and shows the server's info text.
				if(!resultData.isSuccess()){
					Use.showToast(getApplicationContext(), resultData.getInfo());
				} else if (resultData.isSuccess()) {
					// getData is parsed as a JSON array of SystemMsg, and a fresh adapter is built
					// each time.
					listData = JSONArray.parseArray(resultData.getData(), SystemMsg.class);
					adapter = new SystemMsgAdapter(ReadListActivity.this);
					adapter.setData(listData);
					mListView.setAdapter(adapter);
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// Both failure overloads dismiss the dialog before showing the same error toast.
				dialog.dismiss();
				Use.showErrorToast(getApplicationContext(), "加载失败");
				super.onFailure(statusCode, headers, responseString, throwable);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				dialog.dismiss();
				Use.showErrorToast(getApplicationContext(), "加载失败");
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}
}
