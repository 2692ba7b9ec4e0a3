/*
 * Shows area names that the server returns for one city and hands the tapped name back to the host
 * activity. onCreateView inflates the layout, initView binds the list, and initAddrs shows the
 * current list before getAdAddrs posts the id from the "cityId" argument. The response replaces
 * ads and the adapter. Each tap returns the name as both the goArea and toArea extras, then
 * finishes the activity.
 */
package com.welleno.taxiapp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welleno.taxiapp.R;
import com.welleno.taxiapp.adapter.AreaAdapter;
import com.welleno.taxiapp.constant.Constants;
import com.welleno.taxiapp.pojo.ResultData;
import com.welleno.util.AsyncHttpClientUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class AdAreaFragment extends Fragment
{
	View view;
	Activity activity;
	ViewGroup container;
	ListView listView;
	AreaAdapter adapter;
	List<String> ads = new ArrayList<String>();
	@Override 
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		super.onCreateView(inflater,container,savedInstanceState);
        view = inflater.inflate(R.layout.activity_tab_adarea,container,false);
        this.container = container;
        activity = getActivity();
        initView();
        initAddrs();
		return view;
    }
	
	@Override 
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	private void initView() 
	{
		listView = (ListView)view.findViewById(R.id.listview);
		adapter = new AreaAdapter(activity);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) 
			{
				// Rows come from the same ads list that was given to the adapter, so position
				// indexes it directly.
				String area = ads.get(position);
				Intent intent = new Intent();
				intent.putExtra("goArea", area);
				intent.putExtra("toArea", area);
				// Result code 0 is the value of Activity.RESULT_CANCELED; the caller gets the area
				// only through the extras.
				activity.setResult(0,intent );
				activity.finish();
			}

		});
		
	}
	
	private void initAddrs()
	{
		// ads starts as an empty list, so the first call shows an empty list until the server
		// answers.
		if(ads!=null)
		{
			adapter.setData(ads);
			adapter.notifyDataSetChanged();
		}
		getAdAddrs();
	}

	/**
	 * 获取行驶区域
	 */
	public void getAdAddrs()
	{
		RequestParams params = new RequestParams();
		String url = Constants.ServerURL.GetAdCity;
		// Needs an arguments bundle holding "cityId"; with no bundle, getArguments() returns null
		// and this call throws.
		String cityId = getArguments().getString("cityId");
		params.put("id", cityId);
		AsyncHttpClientUtil.post(url, params,new JsonHttpResponseHandler()
				{
					public void onSuccess(int statusCode, Header[] headers,JSONObject response) 
					{
						super.onSuccess(statusCode, headers, response);
						ResultData resultData =  JSON.parseObject(response.toString(), ResultData.class);
						// Reassigning ads keeps the click handler indexing the same list the new
						// adapter shows; getData() is parsed as a JSON array of strings.
						ads = JSON.parseArray(resultData.getData(), String.class);
						if(listView!=null)
						{
							adapter = new AreaAdapter(activity);
							adapter.setData(ads);
							listView.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}
					}
					public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) 
					{
						super.onFailure(statusCode, headers, responseString,throwable);
					}
				}
		);
	}

}
