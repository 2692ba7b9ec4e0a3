/*
 * Shows the logged-in user's score records in a pull-to-refresh list and opens the orders behind a
 * record when its row is tapped. onCreate shows a loading dialog, looks up the views, sends the
 * first request and then attaches the listeners. Every response callback of refreshData dismisses
 * that dialog and ends the refresh animation. Each successful fetch replaces listData with a newly
 * parsed list and installs a new adapter over it. The click handler reads listData, so row taps
 * always index the list from the most recent successful load.
 */
package com.welleno.taxiapp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welleno.taxiapp.R;
import com.welleno.taxiapp.adapter.ScoreRecordAdapter;
import com.welleno.taxiapp.application.MyApplication;
import com.welleno.taxiapp.base.BaseActivity;
import com.welleno.taxiapp.constant.Constants;
import com.welleno.taxiapp.pojo.ResultData;
import com.welleno.taxiapp.pojo.ScoreBalance;
import com.welleno.util.AsyncHttpClientUtil;
import com.welleno.util.Use;
import com.welleno.view.LoadingDialog;
import com.welleno.view.PullRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class ScoreRecordActivity extends BaseActivity implements
		View.OnClickListener {
	private PullRefreshListView listView;
	private ImageView idx_tl;
	private LoadingDialog dialog;
	private ScoreRecordAdapter adapter;
	/**
	 * Reassigned on each successful load, not refilled; the adapter and the click handler both use
	 * whichever list was assigned last.
	 */
	private List<ScoreBalance> listData = new ArrayList<ScoreBalance>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scorerecord);
		// Shown only once here, but every refreshData callback dismisses it, including those of
		// later pull refreshes.
		dialog = new LoadingDialog(this, "正在加载..");
		dialog.show();	
		// Must run before initData and bindEvent, which use the views it looks up.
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
				refreshData();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(ScoreRecordActivity.this,ScoreToOrderActivity.class);
				// the list has a pull-to-refresh header, so positions are offset by one
				intent.putExtra("id", listData.get(position-1).getId());
				startActivity(intent);
			}
		});
	}

	/**
	 * The first load goes through the same refreshData used by pull-to-refresh.
	 */
	private void initData() {
		refreshData();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.idx_tl:
			finish();
			break;
		}

	}
	@SuppressLint("ShowToast")
	private void refreshData() {
		RequestParams params = new RequestParams();
		// The server selects the records by the stored login user's id.
		params.put("userId", MyApplication.getInstance().readLoginUser().getId());
		AsyncHttpClientUtil.post(Constants.ServerURL.ListScores, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						dialog.dismiss();
						// Empties the old list, which the previous adapter still holds, before
						// listData is pointed at the new one.
						listData.clear();
						ResultData resultData = JSON.parseObject(
								response.toString(), ResultData.class);
						// The response's data field is itself JSON text and is parsed a second
						// time into ScoreBalance items.
						listData = JSON.parseArray(resultData.getData(),
								ScoreBalance.class);

						// A fresh adapter is built for each load rather than updating the existing
						// one.
						adapter = new ScoreRecordAdapter(
								ScoreRecordActivity.this, listData);
						listView.setAdapter(adapter);
						// Ends the pull-to-refresh animation; the failure paths call it too.
						listView.onRefreshComplete();
						// The server's info message is shown even when the load succeeds.
						Use.showToast(getApplicationContext(),
								resultData.getInfo());
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// This overload handles a body that is not JSON; the next one handles a
						// JSON error body; both dismiss, toast and stop refreshing.
						dialog.dismiss();
						Use.showErrorToast(getApplicationContext(), "加载失败");
						listView.onRefreshComplete();
						super.onFailure(statusCode, headers, responseString,
								throwable);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						dialog.dismiss();
						Use.showErrorToast(getApplicationContext(), "加载失败");
						listView.onRefreshComplete();
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
					}
				});
	}	
}
