// Stand-in for Cauly's CaulyAdInfo: the settings of an ad request, made by CaulyAdInfoBuilder.
package com.fsn.cauly;

public class CaulyAdInfo {
	final String appCode;
	final String effect;
	final String bannerHeight;

	CaulyAdInfo(String appCode, String effect, String bannerHeight) {
		this.appCode = appCode;
		this.effect = effect;
		this.bannerHeight = bannerHeight;
	}

	@Override
	public String toString() {
		return "app " + appCode + ", effect " + effect + ", height " + bannerHeight;
	}
}
