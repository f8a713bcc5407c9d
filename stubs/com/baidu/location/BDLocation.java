// Stand-in for the Baidu location SDK (com.baidu.location.BDLocation): one position fix, as address parts.
// LocationClient fills it from system properties (see LocationClient).
package com.baidu.location;

public class BDLocation {
	private final String province;
	private final String city;
	private final String district;
	private final String addrStr;

	BDLocation(String province, String city, String district, String addrStr) {
		this.province = province;
		this.city = city;
		this.district = district;
		this.addrStr = addrStr;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
