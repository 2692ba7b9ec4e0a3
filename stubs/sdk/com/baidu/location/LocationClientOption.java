// Stand-in for the Baidu Location SDK's LocationClientOption.
package com.baidu.location;

public class LocationClientOption {
	int scanSpan;
	boolean needAddress;

	// 定位总是取自GPS
	public void setOpenGps(boolean openGps) {
	}

	// 坐标原样使用，不做转换
	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}
}
