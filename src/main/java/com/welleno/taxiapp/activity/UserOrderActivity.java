/*
 * Shows the logged-in user's orders in a pull-to-refresh list that loads them from the server a
 * page at a time. Each refreshData call posts a page number and the user id. A page-1 response
 * clears the shared listData before appending, while later pages only append, and then the adapter
 * is told to redraw. pageIndex is the only paging state: onResume and pull-to-refresh reset it to
 * 1, load-more advances it, and a failed load-more steps it back. When started with a msg extra
 * containing a set phrase, the activity also offers to keep waiting or to cancel the order whose
 * id came in the intent.
 */
package com.welleno.taxiapp.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welleno.taxiapp.R;
import com.welleno.taxiapp.adapter.UserOrderAdapter;
import com.welleno.taxiapp.application.MyApplication;
import com.welleno.taxiapp.base.BaseActivity;
import com.welleno.taxiapp.base.ReceiverHandler;
import com.welleno.taxiapp.constant.Constants;
import com.welleno.taxiapp.pojo.OrderInfo;
import com.welleno.taxiapp.pojo.ResultData;
import com.welleno.taxiapp.pojo.UserInfo;
import com.welleno.util.AsyncHttpClientUtil;
import com.welleno.util.Use;
import com.welleno.view.LoadingDialog;
import com.welleno.view.PullRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class UserOrderActivity extends BaseActivity implements View.OnClickListener {

	private ImageView titleBack;
	private PullRefreshListView listView;
	/**
	 * Shared by the adapter and every response handler. Only a page-1 response clears it, so it
	 * holds all pages fetched since the last reset.
	 */
	List<OrderInfo> listData = new ArrayList<OrderInfo>();
	private UserOrderAdapter adapter;
	/**
	 * Page number of the most recent list request, starting at 1.
	 */
	private int pageIndex = 1;
	private LoadingDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shown before the layout is set, and dismissed by whichever response to the first request
		// arrives.
		dialog = new LoadingDialog(this, "正在加载..");
		dialog.show();
		setContentView(R.layout.activity_orderrecord);
		initView();
		// Registers this activity with the receiver handler; onDestroy passes null to undo this.
		ReceiverHandler.getReceiverHandler(getApplicationContext())
				.initUserOrderActivity(UserOrderActivity.this);
		// The msg extra is optional; the dialog appears only when it is present and contains the
		// phrase.
		if(getIntent().getStringExtra("msg")!=null&&getIntent().getStringExtra("msg").contains("无法分配司机接单")){
			showConfirmDialog(getIntent().getStringExtra("msg"));
		}
	}

	@Override
	protected void onResume() {
		// The list reloads every time the activity returns to the foreground, so edits made in
		// UpdateOrderActivity appear. Reloading starts again from page 1, which replaces the list.
		initData();
		// Listeners are set again on every resume, and each call replaces the listener set before.
		bindEvent();
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		ReceiverHandler.getReceiverHandler(getApplicationContext()).initUserOrderActivity(null);
		super.onDestroy();
	}

	private void initView() {
		listView = (PullRefreshListView) findViewById(R.id.listView);
		titleBack = (ImageView) findViewById(R.id.title_back);
	}

	private void bindEvent() {
		titleBack.setOnClickListener(this);
		listView.setOnRefreshListener(new PullRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				pageIndex = 1;
				refreshData(pageIndex);
			}
		});
		listView.setOnLoadListener(new PullRefreshListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// The page is advanced before the request is sent; a failed request rolls it back,
				// so the next load-more asks for the same page again.
				pageIndex++;
				refreshData(pageIndex);
			}
		});
		listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The list position is one higher than the data index, so tapping position 1 opens
				// listData.get(0). Only orders still in WAIT_SEND open the editor; a tap on any
				// other order does nothing.
				OrderInfo order=listData.get(arg2-1);
				if(order.getState()==Constants.OrderState.WAIT_SEND){
					Intent intent = new Intent(UserOrderActivity.this,UpdateOrderActivity.class);
					intent.putExtra("order", order);
					startActivity(intent);
				}
			}
		});
	}

	private void initData() {
		pageIndex = 1;
		// The request is sent before the adapter exists. Its callback runs later on the main
		// thread, after the adapter below is in place.
		refreshData(pageIndex);
		// A new adapter wraps the same listData on each resume, so earlier rows stay visible until
		// the page-1 response clears them.
		adapter = new UserOrderAdapter(this, listData);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		}
	}

	public void refreshData(final int startIndex) {
		UserInfo user = MyApplication.getInstance().readLoginUser();
		RequestParams params = new RequestParams();
		params.put("pageNo", startIndex);
		params.put("userId", user.getId());
		AsyncHttpClientUtil.post(Constants.ServerURL.OrderListUser, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						dialog.dismiss();
						// Clearing waits for the page-1 response, so the old rows stay on screen
						// while the reload is in flight.
						if (startIndex == 1) {
							listData.clear();
						}
						ResultData resultData = JSON.parseObject(
								response.toString(), ResultData.class);
						// The data field is parsed as a JSON array of orders. A null result adds
						// nothing, and on page 1 it leaves the list empty.
						List<OrderInfo> resList = JSON.parseArray(resultData
								.getData(), OrderInfo.class);
						if (resList != null) {
							for (int i = 0; i < resList.size(); i++) {
								listData.add(resList.get(i));
							}
						}
						adapter.setData(listData);
						adapter.notifyDataSetChanged();
						// startIndex picks which indicator to stop: page 1 ends the
						// pull-to-refresh, while a page such as 3 ends the load-more footer.
						if (startIndex == 1) {
							listView.onRefreshComplete();
						} else {
							listView.onLoadMoreComplete();
						}
					}

					// Both failure overloads do the same work; which one runs depends on whether
					// the error body could be parsed as JSON.
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						dialog.dismiss();
						Use.showErrorToast(
								UserOrderActivity.this.getApplicationContext(),
								"加载失败");
						// 停止对应的加载提示；加载更多失败时退回上一页，下次再取这一页
						if (startIndex == 1) {
							listView.onRefreshComplete();
						} else {
							pageIndex = startIndex - 1;
							listView.onLoadMoreComplete();
						}
						super.onFailure(statusCode, headers, responseString,
								throwable);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						dialog.dismiss();
						Use.showErrorToast(
								UserOrderActivity.this.getApplicationContext(),
								"加载失败");
						// 停止对应的加载提示；加载更多失败时退回上一页，下次再取这一页
						if (startIndex == 1) {
							listView.onRefreshComplete();
						} else {
							pageIndex = startIndex - 1;
							listView.onLoadMoreComplete();
						}
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
					}
				});
	}
	
	/**
	 * The positive button only closes this screen and leaves the order as it is. The negative
	 * button posts a cancel request for the intent's orderId, sending 0 when that extra is
	 * missing.
	 */
	public void showConfirmDialog(String info) {//无法分配司机接单时的dialog提示

		new AlertDialog.Builder(UserOrderActivity.this).setTitle("系统提示").setMessage(info).setPositiveButton("继续等待", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				UserOrderActivity.this.finish();//关闭本activityUserOrderActivity
			}
		}).setNegativeButton("取消订单", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Log.i("alertdialog", String.valueOf(getIntent().getIntExtra("orderId", 0)));
				Log.i("alertdialog", " 请保存数据！");
				RequestParams params = new RequestParams();
				params.put("id", getIntent().getIntExtra("orderId", 0));
				AsyncHttpClientUtil.post(Constants.ServerURL.OrderCancel, params, new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						UserOrderActivity.this.dialog.dismiss();
						ResultData resultData = JSON.parseObject(response.toString(), ResultData.class);
						// The server's info text is toasted only when the result reports success;
						// an unsuccessful result shows nothing.
						if (resultData.isSuccess()) {
							Toast.makeText(getApplicationContext(), resultData.getInfo(), Toast.LENGTH_SHORT).show();
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						// A failed cancel shows the same error toast as a failed list load.
						UserOrderActivity.this.dialog.dismiss();
						Use.showErrorToast(getApplicationContext(), "加载失败");
						super.onFailure(statusCode, headers, responseString, throwable);
					}
					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
						UserOrderActivity.this.dialog.dismiss();
						Use.showErrorToast(getApplicationContext(), "加载失败");
						super.onFailure(statusCode, headers, throwable, errorResponse);
					}
				});
			}
		}).show();
	}
}
