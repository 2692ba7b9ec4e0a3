// Stand-in for the Baidu Map SDK's MapPoi: the stand-in map has no base-map POIs, so this is never handed out.
package com.baidu.mapapi.map;

public class MapPoi {
}
