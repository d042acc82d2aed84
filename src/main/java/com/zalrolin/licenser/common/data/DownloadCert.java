/*
 * Serializable holder that pairs a PublicKey with a DownloadInfo. Both are set by the constructor
 * and can be replaced later by setters, which store the given references unchanged.
 */
package com.zalrolin.licenser.common.data;

import java.io.Serializable;
import java.security.PublicKey;

/**
 * A download information certificate, containing the download information and
 * a public key.
 *
 */
public class DownloadCert implements Serializable {

	private static final long serialVersionUID = 1L;
	private PublicKey key;
	private DownloadInfo downloadInfo;

	/**
	 * Neither argument is checked, so either may be null.
	 */
	public DownloadCert(PublicKey key, DownloadInfo downloadInfo) {
		this.key = key;
		this.downloadInfo = downloadInfo;
	}

	public final PublicKey getKey() {
		return key;
	}

	public final void setKey(PublicKey key) {
		this.key = key;
	}

	public final DownloadInfo getDownloadInfo() {
		return downloadInfo;
	}

	public final void setDownloadInfo(DownloadInfo downloadInfo) {
		this.downloadInfo = downloadInfo;
	}

}
