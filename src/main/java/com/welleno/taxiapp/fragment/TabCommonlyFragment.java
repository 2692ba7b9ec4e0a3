/*
 * Lists the saved common areas and returns the tapped one to the host activity, also storing it in
 * Constants.goArea or Constants.toArea according to Constants.AreaType.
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

import com.welleno.taxiapp.R;
import com.welleno.taxiapp.adapter.AreaAdapter;
import com.welleno.taxiapp.application.MyApplication;
import com.welleno.taxiapp.constant.Constants;

import java.util.List;

/**
 * 常用地址
 * 
 */
public class TabCommonlyFragment extends Fragment 
{
	View view;
	Activity activity;
	ViewGroup container;
	ListView listView;
	AreaAdapter adapter;

	List<String> comAreas;
	
    public TabCommonlyFragment()
    {
    	// Areas are read once per fragment instance, at construction, so areas saved later appear
    	// only in a new instance.
    	comAreas = MyApplication.getInstance().readAreas();
    }
	
	@Override 
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        view = inflater.inflate(R.layout.activity_tab_commonlyarea,container,false);
        this.container = container;
        activity = getActivity();
        initView();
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
		adapter.setData(comAreas);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,final int position, long arg3) 
			{
				// position indexes comAreas, the same list that initView passed to the adapter.
				String area = comAreas.get(position);
				// The two checks cannot both match because AreaType holds one value; when it is
				// null neither field changes, but the result is still returned.
				if (Constants.AreaType == Constants.AREA_TYPE.GO_AREA) {
					Constants.goArea = area;
				}

				if (Constants.AreaType == Constants.AREA_TYPE.TO_AREA) {
					Constants.toArea = area;
				}
				Intent intent = new Intent();
				intent.putExtra("goArea", area);
				intent.putExtra("toArea", area);
				// Both extras carry the same name with result code 0, so the caller reads
				// whichever extra it needs.
				activity.setResult(0,intent );
				activity.finish();
			}

		});
		
	}
}
