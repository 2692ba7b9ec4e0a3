/*
 * Binds a list of address strings to item_area rows, one text per row.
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

/**
 * 地址列表（直接使用调用者的list）
 */
public class AreaAdapter extends BaseAdapter {
	private Context context;
	private List<String> listData;

	/**
	 * Leaves the list null, so getCount is 0 until setData supplies one.
	 */
	public AreaAdapter(Context context) {
		this.context = context;
	}

	public AreaAdapter(Context context, List<String> listData) {
		this.context = context;
		this.listData = listData;
	}

	/**
	 * Does not notify the list view; callers must call notifyDataSetChanged themselves to redraw.
	 */
	public void setData(List<String> listData) {
		this.listData = listData;
	}

	@Override
	public int getCount() {
		return listData == null ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {
		// position must be within 0 to getCount minus 1.
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a row only when none is recycled; a reused row just gets new text.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_area, parent, false);
		}
		((TextView) convertView.findViewById(R.id.area)).setText(listData.get(position));
		return convertView;
	}
}
