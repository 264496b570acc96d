// Stand-in for the Baidu location SDK: takes Android's last known fix (GPS, then network) and hands it to the listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private Context mContext;
	private LocationClientOption mOption = new LocationClientOption();
	private List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mStarted;

	public LocationClient(Context context) {
		this.mContext = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.mOption = option;
	}

	/**
	 * Locates once: the result goes to every registered listener on the main thread, unless stop()
	 * comes first.
	 */
	public void start() {
		mStarted = true;
		Location fix = null;
		LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		if (lm != null) {
			if (mOption.openGps) {
				fix = lastKnown(lm, LocationManager.GPS_PROVIDER);
			}
			if (fix == null) {
				fix = lastKnown(lm, LocationManager.NETWORK_PROVIDER);
			}
		}
		final BDLocation result;
		if (fix != null) {
			// A network fix is typed 61 here too; Baidu's SDK reports network fixes as 161
			// (TypeNetWorkLocation).
			result = new BDLocation(BDLocation.TypeGpsLocation, fix.getLatitude(), fix.getLongitude());
		} else {
			result = new BDLocation(BDLocation.TypeNone, Double.NaN, Double.NaN);
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!mStarted) {
					return;
				}
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
					listener.onReceiveLocation(result);
				}
			}
		});
	}

	public void stop() {
		mStarted = false;
	}

	private static Location lastKnown(LocationManager lm, String provider) {
		try {
			return lm.getLastKnownLocation(provider);
		} catch (SecurityException e) {
			// no location permission: no fix from this provider
			return null;
		}
	}
}
