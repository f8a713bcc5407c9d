// Stand-in for the Baidu location SDK (com.baidu.location.LocationClient, vendor jar, not available).
// It uses no GPS or network: start() reports, on the main looper, to every registered BDLocationListener the place
// held by the system properties
//   deskpet.location.province, deskpet.location.city, deskpet.location.district (unset = null) and
//   deskpet.location.address (default: province + city + district, the parts that are set; null when none is).
// With none of them set the fix carries no address (all null), as the SDK's failed fix does.
// The report is dropped if stop() comes first.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				BDLocation location = locate();
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public boolean isStarted() {
		return started;
	}

	public void stop() {
		started = false;
		handler.removeCallbacksAndMessages(null);
	}

	private static BDLocation locate() {
		String province = System.getProperty("deskpet.location.province");
		String city = System.getProperty("deskpet.location.city");
		String district = System.getProperty("deskpet.location.district");
		String address = System.getProperty("deskpet.location.address");
		if (address == null && (province != null || city != null || district != null)) {
			StringBuilder sb = new StringBuilder();
			for (String part : new String[] { province, city, district }) {
				if (part != null) {
					sb.append(part);
				}
			}
			address = sb.toString();
		}
		return new BDLocation(province, city, district, address);
	}
}
