// Stand-in for the Baidu map SDK: makes icons from resources; safe in field initialisers, nothing is loaded here.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resId) {
		return new BitmapDescriptor(resId);
	}
}
