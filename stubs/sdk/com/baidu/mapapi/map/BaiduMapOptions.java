// Stand-in for the Baidu map SDK: the options a MapView is built with (its starting MapStatus).
package com.baidu.mapapi.map;

public class BaiduMapOptions {

	MapStatus mapStatus;

	public BaiduMapOptions mapStatus(MapStatus status) {
		this.mapStatus = status;
		return this;
	}
}
