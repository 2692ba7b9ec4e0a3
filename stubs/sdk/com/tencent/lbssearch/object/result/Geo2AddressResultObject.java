// Stand-in for the Tencent search SDK's Geo2AddressResultObject: the address a reverse geocoding found.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;

public class Geo2AddressResultObject extends BaseObject {
	public ReverseAddressResult result;

	public static class ReverseAddressResult {
		/**
		 * The SDK class also declares ad_info, pois and more fields, absent here.
		 */
		public String address;
		public AddressComponent address_component;
		public Reference address_reference;

		public static class AddressComponent {
			public String city;
			public String district;
			public String street;
			public String street_number;
		}

		public static class Reference {
			public Area landmark_l2;

			public static class Area {
				public String title;
			}
		}
	}
}
