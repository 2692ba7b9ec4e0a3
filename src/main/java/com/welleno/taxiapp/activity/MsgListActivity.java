/*
 * Shows the logged-in user's messages in a pull-refresh list. Each time the screen is created or
 * restarted, it posts the user id to the message endpoint behind a loading dialog, parses the
 * reply into SystemMsg items and installs a fresh adapter. Tapping a row opens MsgActivity with
 * that message's content, id and state, and the back icon closes the screen.
 */
package com.welleno.taxiapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welleno.taxiapp.R;
import com.welleno.taxiapp.adapter.SystemMsgAdapter;
import com.welleno.taxiapp.application.MyApplication;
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

public class MsgListActivity extends BaseActivity implements View.OnClickListener {

	private ImageView idx_tl;
	private SystemMsgAdapter adapter;
	private PullRefreshListView mListView;
	/**
	 * Starts empty and is replaced as a whole by each successful load. The item click handler
	 * indexes into whichever list is current, so it must be the same list the adapter shows.
	 */
	private List<SystemMsg> listData = new ArrayList<SystemMsg>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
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
	}

	private void bindEvent() {
		idx_tl.setOnClickListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MsgListActivity.this,
						MsgActivity.class);
				// List positions run one ahead of listData, so position 1 reads listData.get(0).
				intent.putExtra("content", listData.get(position - 1)
						.getContent());
				intent.putExtra("msgId", listData.get(position - 1).getId());
				intent.putExtra("state", listData.get(position - 1).getState());
				startActivity(intent);
			}

		});
	}

	private void initData() {

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads whenever the screen comes back from the background, for example after
		// MsgActivity closes, so the list shows the server's current data.
		loadData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.idx_tl:
			finish();
			break;
		}
	}

	/**
	 * 读取数据
	 */
	private void loadData() {
		refreshData();
	}

	private LoadingDialog dialog;

	/**
	 * 从网络上加载数据
	 */
	private void refreshData() {
		RequestParams params = new RequestParams();
		params.put("userId", MyApplication.getInstance().readLoginUser()
				.getId());
		// A new dialog is created on every load; each load's callbacks dismiss its own dialog.
		final LoadingDialog dialog = new LoadingDialog(this, "正在加载..");
		dialog.show();
		AsyncHttpClientUtil.post(Constants.ServerURL.GETMSGS_NEW, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						dialog.dismiss();
						// The envelope is parsed first. Its data field holds the message array as
						// JSON text, which is parsed a second time into SystemMsg objects.
						ResultData resultData = JSON.parseObject(
								response.toString(), ResultData.class);
						// A failed envelope shows the server's info text and leaves the current
						// list and adapter untouched.
						if (!resultData.isSuccess()) {
							Use.showToast(getApplicationContext(),
									resultData.getInfo());
						} else if (resultData.isSuccess()) {
							listData = JSONArray.parseArray(
									resultData.getData(), SystemMsg.class);
							// A new adapter is built on every success rather than updating the old
							// one, so listData and the adapter always refer to the same list.
							adapter = new SystemMsgAdapter(MsgListActivity.this);
							adapter.setData(listData);
							mListView.setAdapter(adapter);
						}
					}

					// Both failure overloads close this load's dialog and show the same error
					// toast, and the previously loaded list stays on screen.
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						dialog.dismiss();
						Use.showErrorToast(getApplicationContext(), "加载失败");
						super.onFailure(statusCode, headers, responseString,
								throwable);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						dialog.dismiss();
						Use.showErrorToast(getApplicationContext(), "加载失败");
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
					}
				});
	}
}
