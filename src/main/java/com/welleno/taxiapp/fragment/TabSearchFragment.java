/*
 * Shows Tencent keyword suggestions for the city given in the "city" argument and returns the
 * tapped title to the host activity. onCreateView binds the list, then initNearArea installs an
 * adapter over nearAreas and runs search with the city name as its first keyword. Each successful
 * reply clears nearAreas and refills it with suggestion titles. A tap returns the title as both
 * the goArea and toArea extras with result code 0 before finishing the activity.
 */
package com.welleno.taxiapp.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.welleno.taxiapp.R;
import com.welleno.taxiapp.adapter.AreaAdapter;
import com.welleno.util.Use;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 搜索地址
 * 
 */
public class TabSearchFragment extends Fragment {
	View view;
	Activity activity;
	ViewGroup container;
	ListView listView;
	AreaAdapter adapter;
	List<String> nearAreas = new ArrayList<String>();

	private ProgressDialog dialog;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.activity_tab_near, container, false);
		this.container = container;
		activity = getActivity();
		initView();
		initNearArea();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void initView() {
		listView = (ListView) view.findViewById(R.id.listview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				String area = nearAreas.get(position);
				Intent intent = new Intent();
				intent.putExtra("goArea", area);
				intent.putExtra("toArea", area);
				activity.setResult(0, intent);
				activity.finish();
			}

		});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void initNearArea() {
		// The adapter must exist before search starts, since the success callback calls
		// notifyDataSetChanged on it before its loop.
		adapter = new AreaAdapter(activity, nearAreas);
		listView.setAdapter(adapter);
		String city = this.getArguments().getString("city");
		// Region and keyword are both the city name here; later calls can pass other text while
		// the region stays the argument's city.
		search(city);
	}

	public void search(String key) {
		TencentSearch api = new TencentSearch(getActivity());
		String city = getArguments().getString("city");
		SuggestionParam object = new SuggestionParam().region(city).keyword(
				key);
		api.suggestion(object, new HttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					BaseObject object) {
				// A null object produces no update and no message.
				if (object != null) {
					SuggestionResultObject oj = (SuggestionResultObject) object;
					if (oj.data != null) {
						// Clearing first means each search shows only its own results; an empty
						// result shows an empty list.
						nearAreas.clear();
						adapter.notifyDataSetChanged();
						for (SuggestionResultObject.SuggestionData data : oj.data) {
							String address = data.title;
							nearAreas.add(address);
							// With a new adapter per title, the list shows every title after the
							// last pass, and the click handler reads nearAreas at the same
							// positions.
							adapter = new AreaAdapter(activity, nearAreas);
							listView.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}
					} else
						Use.showErrorToast(getActivity(), "未找到符合条件的记录.");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Log.v("tencentMap", String.valueOf(responseString));
				Use.showErrorToast(getActivity(), "搜索附近地址失败");
			}
		});
	}

}
