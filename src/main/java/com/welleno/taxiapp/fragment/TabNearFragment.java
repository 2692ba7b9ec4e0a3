/*
 * Lists places near the device and returns the tapped one to the host activity. onCreateView calls
 * tnearArea, which makes a Volley queue and registers a Tencent location listener. Each successful
 * fix builds a geocoder web-service URL from the coordinates and key, getJson fetches it, and the
 * POI titles in the reply replace nearAreas and the adapter. search offers a keyword-suggestion
 * path, limited to the "city" argument, that also replaces the list; onDestroyView removes the
 * listener and stops the queue, and the next onCreateView creates both again.
 */
package com.welleno.taxiapp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.welleno.taxiapp.R;
import com.welleno.taxiapp.adapter.AreaAdapter;
import com.welleno.util.Use;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 附近地址
 * 
 */
public class TabNearFragment extends Fragment 
{
	View view;
	Activity activity;
	ViewGroup container;
	ListView listView;
	AreaAdapter adapter;
	List<String> nearAreas = new ArrayList<String>();
	
	public static int count = 1;
	
	 // 请填写申请的Key
    public static String app_id = "YOUR_TENCENT_MAP_KEY";
	private TencentLocationManager mLocationManager;
	private MyTLocationListner mLocationListener;
	public RequestQueue _Queue;
	
	@Override
	public void onAttach(Activity activity) 
	{
		super.onAttach(activity);
	}
	@Override 
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		super.onCreateView(inflater,container,savedInstanceState);
        view = inflater.inflate(R.layout.activity_tab_near,container,false);
        this.container = container;
        activity = getActivity();
        initView();
        tnearArea();
		return view;
    }
	
	// 视图销毁时停止定位和请求队列，onCreateView 会重新开始
	@Override
	public void onDestroyView()
	{
		// Both were set by tnearArea during onCreateView, so they are non-null whenever the view
		// exists.
		mLocationManager.removeUpdates(mLocationListener);
		_Queue.stop();
		super.onDestroyView();
	}

	@Override 
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	private void initView() 
	{
		listView = (ListView)view.findViewById(R.id.listview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) 
			{
				String area = nearAreas.get(position);
				Intent intent = new Intent();
				intent.putExtra("goArea", area);
				intent.putExtra("toArea", area);
				activity.setResult(0,intent );
				activity.finish();
			}

		});
		
	}

	private void tnearArea()
	{
		_Queue = Volley.newRequestQueue(activity);
		TencentLocationRequest request = TencentLocationRequest.create();
        // 3600000 ms is one hour between repeated fixes.
        request.setInterval(3600000L);
        mLocationManager = TencentLocationManager.getInstance(activity);
        // Updates are removed again in onDestroyView.
        mLocationListener = new MyTLocationListner();
        // From here each fix reaches MyTLocationListner.onLocationChanged and then getJson.
        mLocationManager.requestLocationUpdates(request, mLocationListener);
	}
	
	public void search(String key)  
	{
		TencentSearch api = new TencentSearch(getActivity());
		// Needs a "city" argument, which limits suggestions to that region, while key is the
		// search text.
		String city  = getArguments().getString("city");
		SuggestionParam object = new SuggestionParam().region(city).keyword(key);
		api.suggestion(object, new HttpResponseListener()
		{	
			@Override 
			public void onSuccess(int statusCode, Header[] headers, BaseObject object) 
			{
				if (object != null) 
				{
					SuggestionResultObject oj = (SuggestionResultObject) object;
					if (oj.data != null) 
					{
						// Search results replace the current list, as the geocoder path does.
						nearAreas.clear();
						for(SuggestionResultObject.SuggestionData data : oj.data) 
						{
							String address = data.title;
							nearAreas.add(address);
							// The adapter is rebuilt for every item, so after the last pass the
							// list shows all n titles; for n = 3, three adapters are made and only
							// the last remains.
							adapter = new AreaAdapter(activity,nearAreas);
							listView.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}
					} 
					else 
						Use.showErrorToast(getActivity(), "未找到符合条件的记录.");
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) 
			{
				Log.v("tencentMap", String.valueOf(responseString));
				Use.showErrorToast(getActivity(), "搜索附近地址失败");
			}
		});
	}

	public class MyTLocationListner implements TencentLocationListener
    {
        @Override
        public void onLocationChanged(TencentLocation location, int error, String reason)
        {
            // Any other error code is ignored, so a failed fix leaves the current list in place.
            if (error == TencentLocation.ERROR_OK) 
            {
                // Coordinates go in latitude,longitude order; get_poi=1 asks for the nearby points
                // of interest that getJson reads from result.pois.
                String url = "https://apis.map.qq.com/ws/geocoder/v1/?location="+location.getLatitude()+","+location.getLongitude()+"&key="+app_id+"&get_poi=1";
                getJson(url);
            }
        }
      
        @Override
        public void onStatusUpdate(String arg0, int arg1, String arg2) 
        {
        }
    }
	
    private void getJson(String url)
    {
    	Response.Listener<JSONObject> reponseListener = new Response.Listener<JSONObject>()
		{
			public void onResponse(JSONObject response)
			{
				String json = response.toString();
				if (!TextUtils.isEmpty(json))
				{
					try 
					{
						JSONObject jObject = new JSONObject(json);
						// getString throws JSONException if status or result is missing, and that
						// lands in the catch below.
						String status = jObject.getString("status");
						String result = jObject.getString("result");
						// Only status "0" is handled; any other status leaves the list unchanged.
						if("0".equals(status))
						{
							JSONObject jo = new JSONObject(result);
							String pois2 = jo.getString("pois");
							JSONArray joArray = new JSONArray(pois2);
							// Each location update replaces the list with its POIs.
							nearAreas.clear();
							for (int i = 0; i < joArray.length(); i++)
							{
								JSONObject jObject1 = joArray.getJSONObject(i);
								nearAreas.add(jObject1.getString("title"));
								adapter = new AreaAdapter(activity,nearAreas);
								listView.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							}
						}
					} 
					catch (JSONException e) 
					{
						// Because the list was cleared before the loop, a bad entry at index 2
						// leaves nearAreas holding just the first two titles.
						e.printStackTrace();
					}
				}
			}
		};

		// No error listener is given, so a failed request never reaches this fragment and the list
		// stays as it was.
		Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET, url,
				null, reponseListener, null);
		// The queue keeps running until onDestroyView stops it.
		_Queue.add(request);
    }

}
