/*
 * Binds a list of OrderInfo records to item_orderuser rows showing a passenger's orders. getView
 * reuses rows through ViewHolder and fills in the time, a trip summary and the route. It then
 * picks which driver, comment and action views show from the order's state, and attaches click
 * handlers that dial the driver or open the comment, map and evaluation-record screens. The cancel
 * button confirms through MyAlertDialog, then doCancel posts the new state to the server. On
 * success doCancel changes the same OrderInfo held in listData and calls notifyDataSetChanged, so
 * the row is drawn again with the cancelled layout.
 */
package com.welleno.taxiapp.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welleno.taxiapp.R;
import com.welleno.taxiapp.activity.CommentActivity;
import com.welleno.taxiapp.activity.EvalRecordActivity;
import com.welleno.taxiapp.activity.MapLocationActivity;
import com.welleno.taxiapp.application.MyApplication;
import com.welleno.taxiapp.constant.Constants;
import com.welleno.taxiapp.pojo.OrderInfo;
import com.welleno.taxiapp.pojo.ResultData;
import com.welleno.taxiapp.pojo.UserInfo;
import com.welleno.util.AsyncHttpClientUtil;
import com.welleno.util.DateUtils;
import com.welleno.util.StringUtils;
import com.welleno.util.Use;
import com.welleno.view.MyAlertDialog;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * No per-row state is kept here; everything a row shows is rebuilt from listData on each getView
 * call and cached only in the ViewHolder tagged on the recycled view.
 */
public class UserOrderAdapter extends BaseAdapter {
	private Context context;
	private Activity activity;
	public List<OrderInfo> listData;
	/**
	 * The login user is read once, when the adapter is built, so the VIP check in getView reflects
	 * the user at that moment.
	 */
	private UserInfo user=MyApplication.getInstance().readLoginUser();
	/**
	 * Only context is set here; activity and listData stay null, so getCount reports 0 until
	 * setData is called, and the handlers that use activity need the two-argument constructor.
	 */
	public UserOrderAdapter(Context context) {
		this.context = context;
	}

	public UserOrderAdapter(Context context, List<OrderInfo> orderList) {
		this.context = context;
		// The cast requires the context to be an Activity, otherwise construction throws
		// ClassCastException; activity is later used to start screens and to own the progress
		// dialog.
		activity=(Activity) context;
		this.listData = orderList;
	}

	/**
	 * Only the reference is swapped; the caller must call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setData(List<OrderInfo> orderList) {
		this.listData = orderList;
	}
	 
	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached to a ListView before data
		// arrives.
		int cout = 0;
		if (listData != null) {
			cout = listData.size();
		}
		return cout;
	} 

	@Override
	public Object getItem(int position) {
		// There is no null or range check; the ListView only asks for positions below getCount,
		// which is 0 while listData is null.
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list is replaced or
		// reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder=new ViewHolder();
			// The parent is passed so the row gets its layout params, but attachToRoot is false
			// because the ListView adds the row itself.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_orderuser, parent, false);
			initView(holder,convertView);
			 
			convertView.setTag(holder);
		}else{ 
			holder=(ViewHolder) convertView.getTag();
		}
		// order is final so every listener created in this binding refers to this position's
		// record.
		final OrderInfo order = listData.get(position);
		holder.o_time.setText(order.getStartTime());
		// isCharter 0 shares a car, 1 charters it, 2 is an airport pickup and 3 an airport
		// drop-off. For 0 the text prefers people plus goods, e.g. 2 people and 3 goods give
		// "拼车:2人3件"; a zero or null count drops that part. If both counts are missing, or
		// isCharter has another value, o_msg stays empty.
		holder.o_msg.setText("");
		// isCharter, state and carType are unboxed with intValue, so each must be non-null for the
		// row to bind.
		if (order.getIsCharter().intValue() == 0) {
			// 拼车并寄货
			if (order.getGoodsNum() != null
					&& order.getPersonNum() != null
					&& order.getPersonNum().intValue() != 0
					&& order.getGoodsNum().intValue() != 0) {
				holder.o_msg.setText("拼车:" + order.getPersonNum() + "人"
						+ order.getGoodsNum() + "件");
			}
			// 拼车
			else if (order.getPersonNum() != null
					&& order.getPersonNum().intValue() != 0) {
				holder.o_msg.setText("拼车:" + order.getPersonNum() + "人");
			}
			// 寄货
			else if (order.getGoodsNum() != null
					&& order.getGoodsNum().intValue() != 0) {
				holder.o_msg.setText("寄货:" + order.getGoodsNum() + "件");
			}

		} else if (order.getIsCharter().intValue() == 1) {// 包车
			// 1豪华车 2商务车 3普通车
			String o_msg = "包车:";
			// Each car type appends its label and count, e.g. carType 2 with carNum 1 gives
			// "包车:商务车  1辆"; any other carType leaves just "包车:".
			if (order.getCarType().intValue() == 1) {
				o_msg = o_msg + "豪华车 " + order.getCarNum() + "辆";
			}

			if (order.getCarType().intValue() == 2) {
				o_msg = o_msg + "商务车  " + order.getCarNum() + "辆";
			}

			if (order.getCarType().intValue() == 3) {
				o_msg = o_msg + "普通车  " + order.getCarNum() + "辆";
			}

			holder.o_msg.setText(o_msg);
		} 
		else if (order.getIsCharter().intValue() == 2) {// 接机
			String o_msg = "接机";

			holder.o_msg.setText(o_msg);
		}
		
		else if (order.getIsCharter().intValue() == 3) {// 送机
			String o_msg = "送机";

			holder.o_msg.setText(o_msg);
		}
		// Start and end addresses are written as-is; a null address clears the text.
		holder.goarea.setText(order.getBeginAddr());
		holder.toarea.setText(order.getEndAddr());
		// In state 1 no driver car is shown; the text is cleared so a recycled row does not keep
		// the previous order's car number.
		if (order.getState().intValue() != Constants.OrderState.WAIT_SEND) {
			holder.onumber.setText(order.getDriverCar());
		} else {
			holder.onumber.setText("");
		}
		// Any state other than 10, 6 and 7 dials the driver's phone, once a driver is assigned.
		// ACTION_CALL places the call directly, which needs the call-phone permission.
		holder.state_lt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// States 10, 6 and 7 are final or have no active driver, and orders waiting for
				// assignment have no driver phone, so tapping the status area does nothing for them.
				if (order.getState().intValue() != 10&&order.getState().intValue() != Constants.OrderState.USER_CANCLE&&order.getState().intValue() != Constants.OrderState.OK
						&& StringUtils.isNotBlank(order.getDriverPhone())) {
					Intent intent = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:" + order.getDriverPhone()));
					context.startActivity(intent);
				}

			}
		});	
		
		/**
		 * 订单状态为1或4时，等待分配
		 */
		if (order.getState().intValue() == Constants.OrderState.WAIT_SEND ||order.getState().intValue() == Constants.OrderState.DRIVER_NOGREE) { 
			// Each state branch sets the visibility of the views it toggles, so a recycled row
			// does not keep the previous order's layout.
			holder.state.setText("下单成功，等待分配");
			holder.gomap.setVisibility(View.GONE);
			holder.itemtop_rl.setVisibility(View.GONE);
			holder.op_layout.setVisibility(View.VISIBLE);
			holder.cancel_btn.setVisibility(View.VISIBLE); // 取消
			holder.phoneicon.setVisibility(View.GONE);
			holder.phone.setVisibility(View.GONE);
			holder.username.setVisibility(View.GONE);
			holder.uicon.setVisibility(View.GONE);
			holder.comment_btn.setVisibility(View.GONE);
			holder.circleProgressBar.setVisibility(View.GONE);
			isShowComments(holder, false);

		} 
		/**
		 * 爽约未上车，可评论
		 */
		else if (order.getState().intValue() == 10) { 
			/**
			 * 评价还是未评价显示
			 */
		 
			if (StringUtils.isNotBlank(order.getEvaluate())) {
				// An evaluated no-show shows its comment with the eval date formatted as
				// yyyy-MM-dd; an unevaluated one offers the comment button instead.
				holder.comment_btn.setVisibility(View.GONE);
				isShowComments(holder, true);
				String date = DateUtils.DateToString(order.getEvalTime(),
						"yyyy-MM-dd");
				holder.comments_time.setText(date); 
				holder.comments_info.setText(order.getEvaluate()); 
			} else {
				holder.comment_btn.setVisibility(View.VISIBLE);
				isShowComments(holder, false);
			}
			holder.state.setText("爽约未上车");
			
			holder.gomap.setVisibility(View.GONE);
			holder.itemtop_rl.setVisibility(View.GONE);
			holder.op_layout.setVisibility(View.VISIBLE);
			holder.cancel_btn.setVisibility(View.GONE);
			holder.phoneicon.setVisibility(View.GONE);
			holder.phone.setVisibility(View.GONE);
			holder.username.setVisibility(View.GONE);
			holder.uicon.setVisibility(View.GONE);
			holder.circleProgressBar.setVisibility(View.GONE);
		}
		else if (order.getState().intValue() == Constants.OrderState.WAIT_DRIVER) { // 等待司机回复
			// This branch and the DRIVER_RECEIVE branch differ only in the state text; both show
			// the driver's name and phone and hide the action bar.
			holder.state.setText("等待司机回复");
			/**
			 * vip用地图
			 */
			if (user!=null&&user.getIsVip().intValue()==1) { 
				// The map button depends on the user read at construction, not on the order.
				holder.gomap.setVisibility(View.VISIBLE);
			}else
			{
				holder.gomap.setVisibility(View.GONE);
			}
			holder.itemtop_rl.setVisibility(View.VISIBLE);
			holder.circleProgressBar.setVisibility(View.GONE);
			holder.phoneicon.setVisibility(View.VISIBLE);
			holder.phone.setVisibility(View.VISIBLE);
			holder.phone.setText(order.getDriverPhone());
			holder.username.setVisibility(View.VISIBLE);
			holder.username.setText(order.getDriverName());
			holder.uicon.setVisibility(View.VISIBLE);
			holder.cancel_btn.setVisibility(View.GONE);
			holder.comment_btn.setVisibility(View.GONE);
			holder.op_layout.setVisibility(View.GONE);
			isShowComments(holder, false);

		} else if (order.getState().intValue() == Constants.OrderState.DRIVER_RECEIVE) { // 司机接受
			holder.state.setText("司机已接受");
			/**
			 * vip用地图
			 */
			if (user!=null&&user.getIsVip().intValue()==1) { 
				holder.gomap.setVisibility(View.VISIBLE);
			}else
			{
				holder.gomap.setVisibility(View.GONE);
			}
			holder.itemtop_rl.setVisibility(View.VISIBLE);
			holder.circleProgressBar.setVisibility(View.GONE);
			holder.phoneicon.setVisibility(View.VISIBLE);
			holder.phone.setVisibility(View.VISIBLE);
			holder.phone.setText(order.getDriverPhone());
			holder.username.setVisibility(View.VISIBLE);
			holder.username.setText(order.getDriverName());
			holder.uicon.setVisibility(View.VISIBLE);
			holder.cancel_btn.setVisibility(View.GONE);
			holder.comment_btn.setVisibility(View.GONE);
			holder.op_layout.setVisibility(View.GONE);
			isShowComments(holder, false);

		} else if (order.getState().intValue() == Constants.OrderState.NO_CAR) {
			/** 不需要电话，显示取消图标，没有司机信息 **/
			holder.state.setText("车辆紧张，请稍等");
			// No driver is assigned yet, so driver views stay hidden while the cancel button
			// remains available.
			holder.gomap.setVisibility(View.GONE);
			holder.itemtop_rl.setVisibility(View.VISIBLE);
			holder.circleProgressBar.setVisibility(View.GONE);
			holder.phoneicon.setVisibility(View.GONE);
			holder.phone.setVisibility(View.GONE);
			holder.username.setVisibility(View.GONE);
			holder.uicon.setVisibility(View.GONE);
			holder.comment_btn.setVisibility(View.GONE);
			holder.cancel_btn.setVisibility(View.VISIBLE);
			holder.op_layout.setVisibility(View.VISIBLE);
			isShowComments(holder, false);

		} else if (order.getState().intValue() == Constants.OrderState.USER_CANCLE) {
			// A cancelled order shows only its header and state; every action and comment view is
			// hidden.
			holder.state.setText("您已取消");
			holder.gomap.setVisibility(View.GONE);
			holder.itemtop_rl.setVisibility(View.VISIBLE); 
			holder.circleProgressBar.setVisibility(View.GONE);
			holder.phoneicon.setVisibility(View.GONE);
			holder.phone.setVisibility(View.GONE);
			holder.username.setVisibility(View.GONE);
			holder.uicon.setVisibility(View.GONE);
			holder.op_layout.setVisibility(View.GONE);
			holder.comment_btn.setVisibility(View.GONE);
			holder.cancel_btn.setVisibility(View.GONE);
			isShowComments(holder, false);

		} else if (order.getState().intValue() == Constants.OrderState.OK) {// 7 交易成功，显示评价

			// A completed order never shows the map button, whether evaluated or not.
			holder.state.setText("交易成功");
			holder.itemtop_rl.setVisibility(View.VISIBLE);
			holder.gomap.setVisibility(View.GONE);
			holder.circleProgressBar.setVisibility(View.GONE);
			if (StringUtils.isNotBlank(order.getEvaluate())) {
				isShowComments(holder, true);
				String date = DateUtils.DateToString(order.getEvalTime(),
						"yyyy-MM-dd");
				holder.comments_time.setText(date);
				// Once evaluated, the whole operation bar is hidden; without an evaluation it
				// shows the comment button.
				holder.op_layout.setVisibility(View.GONE);

				holder.comments_info.setText(order.getEvaluate());
				holder.comment_btn.setVisibility(View.GONE);
				holder.cancel_btn.setVisibility(View.GONE);
				
				 
				holder.phone.setVisibility(View.GONE);
				holder.username.setVisibility(View.GONE);
				 
				 
				holder.phoneicon.setVisibility(View.GONE);
				holder.uicon.setVisibility(View.GONE);
			} else {
				isShowComments(holder, false);
				holder.op_layout.setVisibility(View.VISIBLE);
				holder.comment_btn.setVisibility(View.VISIBLE);
				holder.cancel_btn.setVisibility(View.GONE);
				
				 
				holder.phone.setVisibility(View.GONE);
				holder.username.setVisibility(View.GONE);
				 
				 
				holder.phoneicon.setVisibility(View.GONE);
				holder.uicon.setVisibility(View.GONE);
				
				// This replaces the dial listener set earlier in this call; since getView sets the
				// dial listener again on every bind, the no-op lasts only for this binding of the
				// row.
				holder.state_lt.setOnClickListener(new OnClickListener() { 
					@Override
					public void onClick(View v) {  
					}
				});	

			}

		}
		/**
		 * 取消事件
		 */
		holder.cancel_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The order is read again from listData at click time using the captured position,
				// so the cancel acts on whatever order sits at that position when tapped.
				final OrderInfo order = listData
						.get(position);
				final MyAlertDialog vaDialog = new MyAlertDialog(context)
						.builder()
						.setTitle("提示")
						.setMsg("确定取消订单吗？")
						.setNegativeButton("取消", new OnClickListener() {
							@Override
							public void onClick(View v) {
								 
							}
						});
				// Only the positive button triggers the server call; the negative button's handler
				// does nothing itself.
				vaDialog.setPositiveButton("确定", new OnClickListener() {
					@Override
					public void onClick(View v) { 
						// The requested state is USER_CANCLE, the same value the success handler
						// then writes locally.
						doCancel(order, Constants.OrderState.USER_CANCLE);
					}
				});
				vaDialog.show();
			}
		});
		/**
		 * 评论事件
		 */
		holder.comment_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The intent is built with activity but started through context; with the
				// two-argument constructor both are the same object.
				Intent intent = new Intent(activity,
						CommentActivity.class);
				intent.putExtra("orderId", order.getId());
				context.startActivity(intent);
			}
		});
		/**
		 * 地图事件
		 */
		holder.gomap.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,
						MapLocationActivity.class);
				// The map screen receives the driver's id under the "userId" key.
				intent.putExtra("userId", order.getDriverId());
				activity.startActivity(intent);
			}
		});
		
		/**
		 * 查看评论事件
		 */
		holder.goeval.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
  
				// goeval's visibility is never changed here, so it shows as the layout defines for
				// every state; it opens the driver's evaluation record.
				Intent intent = new Intent(activity,EvalRecordActivity.class);
				intent.putExtra("driverId", order.getDriverId());
				activity.startActivity(intent);
			}
		});
		return convertView;
	}
	
	/**
	 * 设置评论控件的显隐
	 * @param holder
	 * @param isShow
	 */
	private void isShowComments(ViewHolder holder,boolean isShow){
		// The time, text and tip of a comment always appear or disappear together.
		if (!isShow) {
			holder.comments_time.setVisibility(View.GONE);
			holder.comments_info.setVisibility(View.GONE);
			holder.comments_tip.setVisibility(View.GONE);
		} else {
			holder.comments_time.setVisibility(View.VISIBLE);
			holder.comments_info.setVisibility(View.VISIBLE);
			holder.comments_tip.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Must run once per newly inflated row, before the holder is tagged; each cast must match the
	 * view type declared in item_orderuser.
	 */
	private void initView(ViewHolder holder,View convertView){
		holder.onumber = (TextView) convertView.findViewById(R.id.onumber);
		holder.o_time = (TextView) convertView
				.findViewById(R.id.o_time);
		holder.o_msg = (TextView) convertView.findViewById(R.id.o_msg);

		holder.goarea = (TextView) convertView
				.findViewById(R.id.goarea);
		holder.toarea = (TextView) convertView
				.findViewById(R.id.toarea);
		holder.state = (TextView) convertView
				.findViewById(R.id.state);
		holder.phoneicon = (ImageView) convertView
				.findViewById(R.id.phoneicon);
		holder.uicon = (ImageView) convertView.findViewById(R.id.uicon);
		holder.phone = (TextView) convertView.findViewById(R.id.phone);
		holder.username = (TextView) convertView
				.findViewById(R.id.username);
		holder.state_lt = (RelativeLayout) convertView
				.findViewById(R.id.state_lt);

		holder.itemtop_rl = (RelativeLayout) convertView
				.findViewById(R.id.itemtop_rl);
		holder.op_layout = (LinearLayout) convertView
				.findViewById(R.id.op_layout);
		holder.comments_time = (TextView) convertView
				.findViewById(R.id.comments_time);
		holder.comments_info = (TextView) convertView
				.findViewById(R.id.comments_info);
		holder.comments_tip = (TextView) convertView
				.findViewById(R.id.comments_tip);
		holder.comment_btn = (ImageView) convertView
				.findViewById(R.id.comment_btn);
		holder.cancel_btn = (ImageView) convertView
				.findViewById(R.id.cancel_btn);
		holder.circleProgressBar = (ProgressBar) convertView
				.findViewById(R.id.circleProgressBar);
		holder.gomap=(Button) convertView.findViewById(R.id.gomap);
		holder.goeval = (Button) convertView.findViewById(R.id.goeval);
	}
	/**
	 * Fields are package-private and filled only by initView; getView reads them on every bind.
	 */
	public class ViewHolder {
		/** 车辆,时间,订单信息 **/
		TextView onumber, o_time, o_msg;
		/** 起始位置 **/
		TextView goarea, toarea;
		/** 状态 **/
		TextView state;
		/** 拨打电话的按钮 **/
		ImageView phoneicon, uicon;
		TextView phone, username;
		/** 点击状态按钮的布局 **/
		RelativeLayout state_lt, itemtop_rl;
		/** 操作的布局 **/
		LinearLayout op_layout;
		/** 取消、评论按钮 **/
		ImageView cancel_btn, comment_btn;
		/** 已评论的显示 **/
		TextView comments_time, comments_info, comments_tip;
		ProgressBar circleProgressBar;
		Button gomap,goeval;  
	}

	/**
	 * state is sent to the server as given, but on success the local order is always set to
	 * USER_CANCLE, whatever state was passed.
	 */
	private void doCancel(final OrderInfo order,int state) {
		/**
		 * 更改服务器的订单状态
		 */
		RequestParams params = new RequestParams();
		params.put("orderId", order.getId());
		params.put("state", state);
		// The progress dialog blocks the screen during the post; each of the three overridden
		// callbacks dismisses it.
		final ProgressDialog dialog = ProgressDialog.show(activity, null,
				"正在提交...");
		// The post is asynchronous; its callbacks run after doCancel has returned.
		AsyncHttpClientUtil.post(Constants.ServerURL.OrderUpdate, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						// The dialog is dismissed before parsing, so it closes even if parsing the
						// reply throws.
						super.onSuccess(statusCode, headers, response);
						dialog.dismiss();
						// The server's own message is shown whatever it says; the state is set to
						// 6 locally only when the reply reports success.
						ResultData rd = JSON.parseObject(response.toString(),
								ResultData.class);
						// The server's info message is shown for both success and failure replies.
						Use.showToast(activity, rd.getInfo());
						if (rd.isSuccess()) {
							order.setState(Constants.OrderState.USER_CANCLE);
						}
						// The list redraws even when the reply reports failure; a cancelled order
						// then shows the "您已取消" branch.
						notifyDataSetChanged();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// A failure with a text body and one with a JSON error body are handled
						// alike: dialog closed and the same fixed toast shown, with the order's
						// local state unchanged.
						dialog.dismiss();
						Use.showToast(activity, "取消失败");
						super.onFailure(statusCode, headers, responseString,
								throwable);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						dialog.dismiss();
						Use.showToast(activity, "取消失败");
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
					}

				});
	}
}
