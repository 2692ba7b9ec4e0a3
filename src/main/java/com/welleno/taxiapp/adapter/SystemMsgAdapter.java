/*
 * Fills item_msg rows with each message's title and creation time, and a red dot marks unread
 * messages.
 */
package com.welleno.taxiapp.adapter;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welleno.taxiapp.R;
import com.welleno.taxiapp.pojo.SystemMsg;

/**
 * 消息列表：标题、时间，未读显示红点
 */
public class SystemMsgAdapter extends BaseAdapter {
	private Context context;
	private List<SystemMsg> listData;

	/**
	 * Starts without data; setData supplies the list later.
	 */
	public SystemMsgAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<SystemMsg> listData) {
		this.listData = listData;
	}

	@Override
	public int getCount() {
		// A null list means no rows.
		return listData == null ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_msg, parent, false);
		}
		// Comparing through Integer.valueOf(0).equals means a null state hides the dot instead of
		// failing on unboxing. Each row sets the dot both ways, which matters because rows are
		// recycled. INVISIBLE keeps the dot's space, so rows don't shift.
		SystemMsg msg = listData.get(position);
		((TextView) convertView.findViewById(R.id.title)).setText(msg.getTitle());
		((TextView) convertView.findViewById(R.id.info)).setText(msg.getCreateTime());
		// state为0表示未读
		convertView.findViewById(R.id.to_red).setVisibility(
				Integer.valueOf(0).equals(msg.getState()) ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
