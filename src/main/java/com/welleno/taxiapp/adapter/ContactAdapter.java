/*
 * Shows contacts from a caller-supplied LinkMan list. Each item_contact row gets the contact's
 * name, phone, line and area.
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
import com.welleno.taxiapp.pojo.LinkMan;

/**
 * 联系人列表：姓名、电话、线路、区域
 */
public class ContactAdapter extends BaseAdapter {
	private Context context;
	private List<LinkMan> listData;

	/**
	 * Holds the given list itself, so later changes to it appear after notifyDataSetChanged.
	 */
	public ContactAdapter(Context context, List<LinkMan> listData) {
		this.context = context;
		this.listData = listData;
	}

	@Override
	public int getCount() {
		// A null list counts as empty instead of failing.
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
		// Reuses a recycled row when one is offered and inflates item_contact only otherwise.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_contact, parent, false);
		}
		// All four texts are rewritten on each call, so nothing from the row's previous item
		// remains.
		LinkMan man = listData.get(position);
		((TextView) convertView.findViewById(R.id.userName)).setText(man.getUserName());
		((TextView) convertView.findViewById(R.id.phone)).setText(man.getPhone());
		((TextView) convertView.findViewById(R.id.lineName)).setText(man.getLineName());
		((TextView) convertView.findViewById(R.id.area)).setText(man.getArea());
		return convertView;
	}
}
