// Stand-in for the Baidu location SDK: one location result, a fix or "no location".
package com.baidu.location;

public class BDLocation {

	/** A fix was found. */
	public static final int TypeGpsLocation = 61;
	/** No fix: latitude and longitude are NaN. */
	public static final int TypeNone = 0;

	private int locType;
	private double latitude;
	private double longitude;

	public BDLocation(int locType, double latitude, double longitude) {
		this.locType = locType;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
