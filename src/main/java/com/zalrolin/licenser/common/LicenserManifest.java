/*
 * Reads this package's jar-manifest Implementation-Version, which is null when no manifest
 * supplies it.
 */
package com.zalrolin.licenser.common;

public final class LicenserManifest {
	private LicenserManifest() {}
	
	public static String getImplementationVersion() {
		return LicenserManifest.class.getPackage().getImplementationVersion();
	}
}
