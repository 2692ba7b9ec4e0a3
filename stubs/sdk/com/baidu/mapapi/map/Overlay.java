// Stand-in for the Baidu Map SDK's Overlay: something BaiduMap draws on its surface.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
