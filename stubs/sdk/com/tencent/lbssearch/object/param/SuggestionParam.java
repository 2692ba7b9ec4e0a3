// Stand-in for the Tencent search SDK's SuggestionParam: the query of a place suggestion.
package com.tencent.lbssearch.object.param;

import com.loopj.android.http.RequestParams;

public class SuggestionParam {
	private String region;
	private String keyword;

	public SuggestionParam region(String region) {
		this.region = region;
		return this;
	}

	public SuggestionParam keyword(String keyword) {
		this.keyword = keyword;
		return this;
	}

	public RequestParams buildParameters() {
		RequestParams params = new RequestParams();
		params.put("region", region);
		params.put("keyword", keyword);
		return params;
	}
}
