/*
 * Runs the departure and destination city pickers of the hosting activity, using taxi lines
 * fetched from the server. initLines posts a request, and on success mapLines builds two
 * structures: an adjacency map from each city id to every city linked to it in either direction,
 * and a list of every distinct city. The departure picker lists all cities. The destination picker
 * lists only the cities mapped to the chosen departure id. getLikeCity presets the departure from
 * the launching intent's "curCity" extra. Both requests are asynchronous and may finish in either
 * order.
 */
package com.welleno.taxiapp.activity;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welleno.taxiapp.R;
import com.welleno.taxiapp.constant.Constants;
import com.welleno.taxiapp.constant.Constants.ServerURL;
import com.welleno.taxiapp.pojo.City;
import com.welleno.taxiapp.pojo.ResultData;
import com.welleno.taxiapp.pojo.TaxiLine;
import com.welleno.util.AsyncHttpClientUtil;
import com.welleno.util.StringUtils;
import com.welleno.util.Use;
import com.welleno.view.ActionSheetDialog;
import com.welleno.view.ActionSheetDialog.OnSheetItemClickListener;
import com.welleno.view.ActionSheetDialog.SheetItemColor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class HireCarHolder {
	private TextView tocity,gocity;
	RelativeLayout tocity_lt,gocity_lt;
	private Activity context;
	public final static int REQUEST_GO = 1; 
	public final static int REQUEST_TO = 2; 
	public final static int CHENGE_USER = 3; 
	private String gocityId;//出发城市id
	private String tocityId;//到达城市的id
	/**
	 * Every distinct city found at either end of any line. It is the source for the departure
	 * picker, is filled only by mapLines, and is empty while a load is pending or after one has
	 * failed.
	 */
	List<City> allCityList = new ArrayList<City>();
	/**
	 * Maps a city id string to the cities that share a line with it in either direction, with no
	 * repeated ids.
	 */
	Map<String , List<City>> mapLines = new HashMap<String ,List<City>>();
	
	public HireCarHolder(Activity context) {
		this.context = context;
		
		tocity_lt = (RelativeLayout) context.findViewById(R.id.tocity_lt);
		gocity_lt = (RelativeLayout) context.findViewById(R.id.gocity_lt);
		tocity = (TextView) context.findViewById(R.id.tocity);
		gocity = (TextView) context.findViewById(R.id.gocity);

		initEvent();//绑定事件
		getLikeCity();//猜测我所在城市
		//加载所有运营路线，存放到mapLines中
		initLines(null);
	}
	private void initEvent(){
		
		tocity_lt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				chooseToCity();
			}
		});
		
		gocity_lt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// An empty list means the lines are not loaded yet, or the load failed. The picker
				// then opens only from the success callback, so a failed reload shows the error
				// toast and no picker.
				if(allCityList==null||allCityList.size()==0)
				{
					initLines(new OnLineCallBack() {
						@Override
						public void onSuccess() {
							//出发城市被选择时执行方法；
							chooseGoCity();
						};
					});
				}
				else
				{
					chooseGoCity();
					return;
				}
			}
		});
	}
	//到达城市被选择执行方法；
	public void chooseToCity()
	{
		//可到达的城市
		final List<City> tocityList = mapLines.get(gocityId);
		//如果未选择出发城市，提示先选择出发城市
		if(!StringUtils.isNotBlank(gocityId))
		{
			Use.showErrorToast(context, "请先选择出发城市");
			return;
		}	
		//如果路线为空，则返回
		if(tocityList==null||tocityList.size()==0)
		{
			return;
		}
		ActionSheetDialog chooseCityDialog = new ActionSheetDialog(context);
		chooseCityDialog.builder();
		chooseCityDialog.setTitle("请选择操作");
		for(final City city : tocityList)
		{
			chooseCityDialog.addSheetItem(city.getName(), SheetItemColor.Black, new OnSheetItemClickListener() {
				@Override
				public void onClick(int which) {
					// The list position is taken as which minus one, so this relies on the dialog
					// passing 1-based indexes in the same order as the addSheetItem calls.
					City city = tocityList.get(which-1);
					tocityId = city.getId().toString();
					tocity.setText(city.getName());
				}
			});
		}
		chooseCityDialog.show();
	}
	public void chooseGoCity()
	{
		ActionSheetDialog chooseCityDialog = new ActionSheetDialog(context);
		chooseCityDialog.builder();
		chooseCityDialog.setTitle("请选择操作");
		for(final City city : allCityList)
		{
			chooseCityDialog.addSheetItem(city.getName(), SheetItemColor.Black, new OnSheetItemClickListener() {
				@Override
				public void onClick(int which) {
					City city = allCityList.get(which-1);
					gocityId = city.getId().toString();
					gocity.setText(city.getName());
					//判断目的地城市是否当前出发地城市
					List<City> aboutCity =  mapLines.get(city.getId().toString());
					boolean isExist = false;
					for(City c : aboutCity)
					{
						if(c.getId().toString().equals(tocityId))
							isExist = true;
					}
					if(!isExist)
					{
						tocityId=""; 
						tocity.setText("");
					}
				}
			});
		}
		chooseCityDialog.show();
	}
	/**
	 * 首先获取当前所有路线
	 * 转化为map的结构方便以后截取
	 * 初始化该地图，便于做成下列样式
	 *  中南航--东苑
	 *  中南航--铜棋牌楼
	 *  中南航--无影塑
	 *  无影塑--中南航
	 *  无影塑--电梯控制中心
	 *  ...
	 *  
	 *  相应的当点击中南航时，可以得到
	 *  东苑
	 *  铜棋牌楼
	 *  无影塑
	 *  
	 * */
	private void initLines(final OnLineCallBack callBack)
	{
		// Clearing before the request means a departure click during the load sees an empty list
		// and starts another load.
		mapLines.clear();
		allCityList.clear();
		
		// The callback runs only when the server reports success. On a non-success result nothing
		// is shown and the callback is skipped.
		AsyncHttpClientUtil.post(ServerURL.GetAllLine, null, new JsonHttpResponseHandler(){
					@Override
					public void onSuccess(int statusCode, Header[] headers, 	JSONObject response) {
						 
						super.onSuccess(statusCode, headers, response);
						ResultData resultData = JSON.parseObject(response.toString(), ResultData.class);
						if(resultData.isSuccess())
						{
							Log.v(Constants.MY_LOG, resultData.getData());
							List<TaxiLine> lines = JSON.parseArray(resultData.getData(), TaxiLine.class);
							//两次加载重叠时只留最后一次的城市
							allCityList.clear();
							mapLines(lines);
							if(callBack!=null)
							{
								callBack.onSuccess();
							}
						}
				}
				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					 Use.showErrorToast(context, "加载失败");
					 super.onFailure(statusCode, headers, responseString, throwable);
				}
				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
					Use.showErrorToast(context, "加载失败");
					super.onFailure(statusCode, headers, throwable, errorResponse);
				}
			}); 
		
	}
	/**
	 * Records each line in both directions. Example: lines A→B, B→A and A→C give A:[B, C], B:[A]
	 * and C:[A], and allCityList holds A, B and C. Ids must be numeric text, or Integer.parseInt
	 * throws. A null or empty list leaves both structures as they are.
	 */
	private void mapLines(List<TaxiLine> lines)
	{
		if(lines==null||lines.size()==0)return;
		
		// Keyed by id, so a city that appears in many lines is added once. If names differ for one
		// id, the last line read wins.
		Map<String, String> allCityMap = new HashMap<String, String>();
		
		for(TaxiLine line : lines)
		{
			allCityMap.put(line.getToCity(), line.getToCityName());
			allCityMap.put(line.getFromCity(), line.getFromCityName());
			List<City> aboutToCity =null;
			if(mapLines.get(line.getToCity())==null)
			{
				aboutToCity = new ArrayList<City>();
			}else
			{
				aboutToCity =  mapLines.get(line.getToCity());  
			}
			City tocity = new City(Integer.parseInt(line.getFromCity()),line.getFromCityName());
			// Deduplicating by id stops A→B and B→A, or a repeated line, from listing the same
			// city twice. This also holds if two overlapping loads both write into mapLines.
			if(!isExist(aboutToCity,tocity))
			{
				aboutToCity.add(tocity);
			}
			mapLines.put(line.getToCity(), aboutToCity);
			//==================================================================================
			List<City> aboutFromCity =null;
			if(mapLines.get(line.getFromCity())==null)
			{
				 aboutFromCity = new ArrayList<City>();
			}else
			{
				aboutFromCity = mapLines.get(line.getFromCity());
			}
			City fromcity = new City(Integer.parseInt(line.getToCity()),line.getToCityName());
			if(!isExist(aboutFromCity,fromcity))
			{
				aboutFromCity.add(fromcity);
			}
			mapLines.put(line.getFromCity(), aboutFromCity);
			
		}
		//====================================================================================
		//将所有的出发城市添加到allCityList里面，供出发城市使用
		Iterator<String> iter = allCityMap.keySet().iterator();
		// The cities come out in HashMap iteration order, not the server's order, so the departure
		// picker's order is unspecified.
		while(iter.hasNext())
		{
			String key = iter.next();
			String value = allCityMap.get(key);
			City city = new City();
			city.setId(Integer.parseInt(key));
			city.setName(value);
			allCityList.add(city);
		}
	}
	/**
	 * A linear scan that compares ids with equals. A null or empty list yields false.
	 */
	private boolean isExist(List<City> citys,City ct)
	{
		boolean result = false;
		if(citys==null||citys.size()==0) return result;
		for(City city : citys)
		{
			if(ct.getId().equals(city.getId()))
				return true;
		}
		return result;
	}
	//获取离当前位置较近，且有出租车的城市
	public void getLikeCity()
	{
		RequestParams params = new RequestParams();
		// The city name comes from the launching intent's extra, as passed by the activity that
		// started this screen.
		String curCity=context.getIntent().getStringExtra("curCity");
		params.put("name", curCity);
		
		AsyncHttpClientUtil.post(ServerURL.GetLikeCity, params, new JsonHttpResponseHandler(){
					@Override
					public void onSuccess(int statusCode, Header[] headers, 	JSONObject response) {
						 
						super.onSuccess(statusCode, headers, response);
						ResultData resultData = JSON.parseObject(response.toString(), ResultData.class);
						
						//如果没查找到运营路线则提示
						if(!resultData.isSuccess())
						{
							Use.showErrorToast(context, "您所处位置路线暂未开通,敬请期待！");
							return;
						}
						if(resultData.isSuccess())
						{
							City c = JSON.parseObject(resultData.getData(), City.class);
							// The departure id is set whether or not the lines have loaded.
							// chooseToCity looks it up in mapLines later, when the user taps the
							// destination.
							gocityId=c.getId().toString();
							gocity.setText(c.getName());
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						
						super.onFailure(statusCode, headers, responseString, throwable);
					}
					
				}); 
		
		return;
	}
	//获取出发城市id
	public String getGocityId() {
		return gocityId;
	}
	//获取到达城市id
	public String getTocityId() {
		return tocityId;
	}
	//获取到达城市视图
	public TextView getTocity() {
		return tocity;
	}
	//获取出发城市视图
	public TextView getGocity()
	{
		return gocity;
	}
	/**
	 * Invoked after a successful line load, so a caller can act once allCityList and mapLines are
	 * filled.
	 */
	public interface OnLineCallBack
	{
		public void onSuccess();
	}
	
}
