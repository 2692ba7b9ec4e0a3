/*
 * Lists the orders linked to one score record, whose id arrives as the "id" extra and defaults to
 * 0. initData runs from onRestart and from onResume: each time it installs a UserOrderAdapter over
 * the current listData and posts the score id to the server. The success callback parses the
 * returned orders, hands the new list to the adapter and notifies it, and it dismisses the loading
 * dialog created in onCreate. The back button finishes the screen.
 */
package com.welleno.taxiapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welleno.taxiapp.R;
import com.welleno.taxiapp.adapter.UserOrderAdapter;
import com.welleno.taxiapp.base.BaseActivity;
import com.welleno.taxiapp.constant.Constants;
import com.welleno.taxiapp.pojo.OrderInfo;
import com.welleno.taxiapp.pojo.ResultData;
import com.welleno.util.AsyncHttpClientUtil;
import com.welleno.util.Use;
import com.welleno.view.LoadingDialog;
import com.welleno.view.PullRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class ScoreToOrderActivity extends BaseActivity implements View.OnClickListener {
	private PullRefreshListView listView;
	private ImageView idx_tl;
	private UserOrderAdapter adapter;
	private LoadingDialog dialog;
	List<OrderInfo> listData = new ArrayList<OrderInfo>();
	/**
	 * The score record id posted as scoreId; 0 when the launching intent carries no "id" extra.
	 */
	private Integer id = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		id = getIntent().getIntExtra("id", 0);
		super.onCreate(savedInstanceState);
		dialog = new LoadingDialog(this, "正在加载..");
		dialog.show();
		// initView below must follow this call, because findViewById depends on the layout set
		// here.
		setContentView(R.layout.activity_orderrecord);		
		initView();	
	}

	@Override
	protected void onResume() {
		initData();
		bindEvent();
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}	

	private void initView() {
		listView = (PullRefreshListView)findViewById(R.id.listView);		
		// The back button in this layout has the id title_back, which onClick matches.
		idx_tl = (ImageView)findViewById(R.id.title_back);
	}

	private void bindEvent() {
		idx_tl.setOnClickListener(this);		
	}

	private void initData() {
		// The request is asynchronous, so its callback runs later, after the adapter below is in
		// place.
		refreshData(id);
		// Wraps the current listData: empty on the first run, or the last loaded list on later
		// runs.
		adapter = new UserOrderAdapter(this,listData);
		listView.setAdapter(adapter);
	}
	@Override
	protected void onRestart() {
		initData();
		super.onRestart();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_back:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * Posts the given id as scoreId; the result replaces the adapter's data instead of creating a
	 * new adapter.
	 */
	public void refreshData(Integer id) {
		RequestParams params = new RequestParams();		
		params.put("scoreId", id);

		AsyncHttpClientUtil.post(Constants.ServerURL.OrderByScordId, params, new JsonHttpResponseHandler(){		    	
	    	@Override
	    	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
	    		super.onSuccess(statusCode, headers, response);
	    		dialog.dismiss();
	    		listData.clear();
	    		ResultData resultData = JSON.parseObject(response.toString(), ResultData.class);
	    		// listData now points at the parsed list; setData passes that same list to the
	    		// adapter before notifying it.
	    		listData = JSON.parseArray(resultData.getData(), OrderInfo.class);
	    		System.out.println(listData.size());
	    		adapter.setData(listData);
				System.out.println(listData.size());
	    		adapter.notifyDataSetChanged();
			}
	    	@Override
	    	public void onFailure(int statusCode, Header[] headers,
	    			String responseString, Throwable throwable) {
	    		// Neither failure overload calls onRefreshComplete; each dismisses the dialog and
	    		// shows the load error.
	    		dialog.dismiss();
	    		Use.showErrorToast(getApplicationContext(), "加载失败");
	    		super.onFailure(statusCode, headers, responseString, throwable);
	    	}
	    	@Override
	    	public void onFailure(int statusCode, Header[] headers,
	    			Throwable throwable, JSONObject errorResponse) {
	    		dialog.dismiss();
	    		Use.showErrorToast(getApplicationContext(), "加载失败");
	    		super.onFailure(statusCode, headers, throwable, errorResponse);
	    	}		    	
		}); 
		
	}
}
