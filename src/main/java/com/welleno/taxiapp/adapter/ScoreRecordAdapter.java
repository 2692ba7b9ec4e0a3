/*
 * Renders point records as rows of date text, remark and signed score change, from the list given
 * at construction.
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
import com.welleno.taxiapp.pojo.ScoreBalance;

/**
 * 积分记录：日期、说明、积分变化
 */
public class ScoreRecordAdapter extends BaseAdapter {
	private Context context;
	private List<ScoreBalance> listData;

	/**
	 * Keeps the caller's list reference rather than a copy.
	 */
	public ScoreRecordAdapter(Context context, List<ScoreBalance> listData) {
		this.context = context;
		this.listData = listData;
	}

	@Override
	public int getCount() {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_scorerecord, parent, false);
		}
		// Date and remark are shown exactly as the record stores them, with no formatting.
		ScoreBalance record = listData.get(position);
		((TextView) convertView.findViewById(R.id.record_date)).setText(record.getCreateTime());
		((TextView) convertView.findViewById(R.id.record_summary)).setText(record.getRemark());
		// Positive scores get a leading plus sign: 5 shows as "+5", -3 as "-3" through its own
		// minus sign, and 0 as "0". A null score gets no prefix.
		Integer score = record.getScore();
		((TextView) convertView.findViewById(R.id.integral)).setText(
				(score != null && score > 0 ? "+" : "") + score);
		return convertView;
	}
}
