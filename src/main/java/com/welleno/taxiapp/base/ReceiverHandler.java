/*
 * Lazily created singleton Handler that forwards message code 0 to the registered order screen,
 * asking it to refresh its data with argument 1. The screen is stored by initUserOrderActivity and
 * stays referenced until it is replaced. Messages with other codes are ignored.
 */
package com.welleno.taxiapp.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.welleno.taxiapp.activity.UserOrderActivity;

public class ReceiverHandler extends Handler {
	private static ReceiverHandler handler;
	
	private  UserOrderActivity userOrderActivity;
	
	public void initUserOrderActivity(UserOrderActivity userOrderActivity){
		this.userOrderActivity = userOrderActivity;
	}
	
	public UserOrderActivity getUserOrderActivity(){
		return userOrderActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		case 0:
			//更新列表
			if(this.getUserOrderActivity() != null){
				this.getUserOrderActivity().refreshData(1);
			}
			
			break;

		default:
			break;
		}
	}

	
	/**
	 * 获取当前的处理消息对象
	 * 
	 * @param context
	 * @return
	 */
	public synchronized static ReceiverHandler getReceiverHandler(
			Context context) {
		if (handler == null) {
			// The no-argument constructor binds the handler to the looper of the thread making the
			// first call, so messages are handled on that thread.
			handler = new ReceiverHandler();
		}
		return handler;
	}
}
