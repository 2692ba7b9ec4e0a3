// Stand-in for the Baidu Search SDK's GeoCoder: reverse geocoding by the map web service, result on the main thread.
package com.baidu.mapapi.search.geocode;

import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;

import org.apache.http.Header;

public class GeoCoder {
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
		Location at = new Location().lat((float) option.location.latitude).lng((float) option.location.longitude);
		new TencentSearch(null).geo2address(new Geo2AddressParam().location(at), new HttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, BaseObject object) {
				Geo2AddressResultObject.ReverseAddressResult r = ((Geo2AddressResultObject) object).result;
				ReverseGeoCodeResult result = new ReverseGeoCodeResult();
				result.address = r.address;
				result.location = option.location;
				// Only city, street and streetNumber are filled in; the SDK's AddressComponent
				// also gives province and district.
				result.addressDetail = new ReverseGeoCodeResult.AddressComponent();
				result.addressDetail.city = r.address_component.city;
				result.addressDetail.street = r.address_component.street;
				result.addressDetail.streetNumber = r.address_component.street_number;
				listener.onGetReverseGeoCodeResult(result);
			}

			// 失败或没有结果：如 SDK，送出没有位置和地址的结果
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult());
			}
		});
		return true;
	}
}
