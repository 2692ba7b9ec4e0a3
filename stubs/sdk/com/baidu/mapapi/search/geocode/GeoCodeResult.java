// Stand-in for the Baidu Search SDK's GeoCodeResult: the stand-in does no forward geocoding, so this is never handed out.
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
