// Stand-in for the Baidu Search SDK's PoiDetailResult: the stand-in does no detail search, so this is never handed out.
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
