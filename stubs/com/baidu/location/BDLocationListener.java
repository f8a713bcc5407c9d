// Stand-in for the Baidu location SDK (com.baidu.location.BDLocationListener, vendor jar, not available).
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
