/*
 * Handles push broadcasts. A client-id command stores the id through MyApplication. A pass-through
 * message plays a sound, asks ReceiverHandler to refresh order lists, and opens UserOrderActivity
 * when no driver could be assigned. Other commands are ignored.
 */
package com.welleno.taxiapp.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushConsts;
import com.welleno.taxiapp.activity.UserOrderActivity;
import com.welleno.taxiapp.application.MyApplication;

import java.nio.charset.StandardCharsets;

/**
 * 个推消息接收：保存client id；透传消息提醒用户并刷新订单列表
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		switch (bundle.getInt(PushConsts.CMD_ACTION)) {
		// 获取到client id
		case PushConsts.GET_CLIENTID:
			MyApplication.getInstance().savePushKey(bundle.getString("clientid"));
			break;

		// 透传消息 {"msg": ..., "orderId": ...}
		case PushConsts.GET_MSG_DATA:
			// The payload bytes are decoded as UTF-8 and parsed as a JSON object.
			JSONObject data = JSON.parseObject(new String(bundle.getByteArray("payload"), StandardCharsets.UTF_8));
			String msg = data.getString("msg");
			SoundManager.newInstance(context).playSound(SoundManager.SHOOT);
			// 刷新打开着的订单列表
			ReceiverHandler.getReceiverHandler(context).sendEmptyMessage(0);
			// 无法分配司机时打开订单列表，询问是否取消
			if (msg != null && msg.contains("无法分配司机接单")) {
				Intent order = new Intent(context, UserOrderActivity.class);
				// Starting an activity from a receiver's non-Activity context requires
				// FLAG_ACTIVITY_NEW_TASK.
				order.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				order.putExtra("msg", msg);
				// fastjson's getIntValue yields 0 when the payload has no orderId.
				order.putExtra("orderId", data.getIntValue("orderId"));
				context.startActivity(order);
			}
			break;
		}
	}
}
