/*
 * Lists evaluations from OrderInfo items, showing each evaluation text and the day it was made.
 * The list arrives through setData after construction.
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
import com.welleno.taxiapp.pojo.OrderInfo;
import com.welleno.util.DateUtils;

/**
 * 司机的评价列表：评价内容、评价日期
 */
public class EvalMsgAdapter extends BaseAdapter {
	private Context context;
	private List<OrderInfo> listData;

	/**
	 * Starts with no list, so the adapter shows zero rows until setData is called.
	 */
	public EvalMsgAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Replaces only the list reference; the caller refreshes the view.
	 */
	public void setData(List<OrderInfo> listData) {
		this.listData = listData;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_eval_msg, parent, false);
		}
		// evalTime is shown to the day in yyyy-MM-dd form. DateUtils turns a null time into an
		// empty string, so that row shows no date.
		OrderInfo order = listData.get(position);
		((TextView) convertView.findViewById(R.id.content)).setText(order.getEvaluate());
		((TextView) convertView.findViewById(R.id.time)).setText(
				DateUtils.DateToString(order.getEvalTime(), "yyyy-MM-dd"));
		return convertView;
	}
}
