package com.zalrolin.licenser.common;

public final class LicenserManifest {
	private LicenserManifest() {}
	
	public static String getImplementationVersion() {
		String res = LicenserManifest.class.getPackage().getImplementationVersion();
		return res;
	}
}
