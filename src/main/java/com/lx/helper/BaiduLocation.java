// Device location through Android's LocationManager, in place of the Baidu location SDK.
package com.lx.helper;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

/**
 * Registers this listener with GPS first and then network, skipping any provider the device lacks.
 * Each provider that is present gets its own registration.
 */
public class BaiduLocation implements LocationListener {
	private LocationManager manager;

	public BaiduLocation(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void start() {
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			if (!manager.getAllProviders().contains(provider)) {
				continue;
			}
			try {
				// Zero minimum time and distance ask for every fix, and a cached last fix is
				// stored at once.
				manager.requestLocationUpdates(provider, 0, 0, this);
				Location last = manager.getLastKnownLocation(provider);
				if (last != null) {
					onLocationChanged(last);
				}
			} catch (SecurityException e) {
				// Missing location permission skips this provider only.
				e.printStackTrace();
			}
		}
	}

	public void stop() {
		manager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		// Saved as latitude,longitude text under location, e.g. 31.2,121.5, and each new fix
		// overwrites the last.
		MyApplication.getInstance().put("location", location.getLatitude() + "," + location.getLongitude());
	}
}
