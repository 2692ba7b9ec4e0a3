// Stand-in for the Tencent search SDK's SuggestionResultObject: the places a suggestion found.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;

import java.util.List;

public class SuggestionResultObject extends BaseObject {
	public List<SuggestionData> data;

	public static class SuggestionData {
		public String title;
		public String address;
	}
}
