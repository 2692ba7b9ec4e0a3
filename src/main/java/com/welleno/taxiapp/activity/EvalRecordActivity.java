/*
 * Shows the evaluation records of one driver, whose id comes from the launching Intent's
 * "driverId" extra. onCreate wires the back button and calls loadData, which goes straight to
 * refreshData. That method posts driverId to GetEvalRecord while a loading dialog is shown; a
 * successful result is parsed into OrderInfo records and set on a new EvalMsgAdapter, an
 * unsuccessful result shows the server's info text, and a network failure shows an error toast.
 */
package com.welleno.taxiapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welleno.taxiapp.R;
import com.welleno.taxiapp.adapter.EvalMsgAdapter;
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

/**
 * @ClassName: EvalRecordActivity
 * @Description: 司机评价记录的列表
 *
 */
public class EvalRecordActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageView idx_tl;
	/**
	 * Filled only by refreshData; no refresh listener is set on it, so its content changes only
	 * when the screen loads.
	 */
	private PullRefreshListView mListView;
	/**
	 * Replaced wholesale by the parsed response, not appended to.
	 */
	private List<OrderInfo> listData = new ArrayList<OrderInfo>();
	private EvalMsgAdapter adapter;
	/**
	 * 进度条
	 */
	private LoadingDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_eval_list);
		initView();
		initData();
		bindEvent();
		loadData();
		super.onCreate(savedInstanceState);
	}
	
	private void initView() {
		mListView = (PullRefreshListView) findViewById(R.id.listview);
		
		idx_tl = (ImageView) findViewById(R.id.idx_tl);
	}
	
	private void bindEvent() {
		idx_tl.setOnClickListener(this);
		
	}	
	
	private void initData() {
		
	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.idx_tl:
			finish();
			break;
		}
	}
	
	private void loadData() {
		refreshData();
	}
	
	private void refreshData() {
		RequestParams params = new RequestParams();
		// If the extra is absent the id defaults to 0, and that 0 is still sent to the server.
		int driverId = this.getIntent().getIntExtra("driverId", 0);
		params.put("driverId", driverId);
		// A new dialog is made per call and kept in the field, so the handlers dismiss the one
		// this call showed.
		dialog = new LoadingDialog(this, "正在加载..");
        dialog.show(); 
		AsyncHttpClientUtil.post(Constants.ServerURL.GetEvalRecord,
				params, new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						dialog.dismiss();
						ResultData resultData = JSON.parseObject(
								response.toString(), ResultData.class);
						// The else-if tests the opposite of this condition, so exactly one of the
						// two branches runs for every parsed result.
						if (!resultData.isSuccess()) {
							Use.showToast(getApplicationContext(), resultData.getInfo());
						} else if (resultData.isSuccess()) {
							// Replaces listData with the parsed list; the adapter then gets this
							// new list, not the initial empty one.
							listData = JSONArray.parseArray(resultData.getData(), OrderInfo.class);
							adapter = new EvalMsgAdapter(EvalRecordActivity.this);
							adapter.setData(listData);
							mListView.setAdapter(adapter);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						dialog.dismiss();
						// The list keeps whatever it showed before, which on first load is
						// nothing.
						Use.showErrorToast(getApplicationContext(), "加载失败");
						super.onFailure(statusCode, headers, responseString,
								throwable);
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
