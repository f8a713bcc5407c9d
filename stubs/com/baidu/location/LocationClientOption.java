// Stand-in for the Baidu location SDK (com.baidu.location.LocationClientOption): the request options.
// The stand-in keeps them but locates the same way whatever they say.
package com.baidu.location;

public class LocationClientOption {
	private boolean openGps;
	private String coorType;
	private int priority;
	private String prodName;

	public LocationClientOption() {
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}
}
