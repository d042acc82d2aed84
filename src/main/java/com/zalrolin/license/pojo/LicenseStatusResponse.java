package com.zalrolin.license.pojo;

import com.zalrolin.licenser.common.data.DownloadInfo;

/**
 * Answer of the license status web service, written as JSON by Gson from its fields. A null field
 * is left out.
 *
 */
public class LicenseStatusResponse {

	private ZalrolinLicenseStatus licenseStatus;
	/**
	 * Boxed so that an unset count is left out of the answer instead of written as 0.
	 */
	private Long useRemainingDays;
	private Long supportRemainingDays;
	/**
	 * Also filled in when the license could not be read, so the client still gets the download
	 * details.
	 */
	private DownloadInfo downloadInfo;
	// Only set when reading the license failed
	private String errorMessage;

	public final void setLicenseStatus(ZalrolinLicenseStatus licenseStatus) {
		this.licenseStatus = licenseStatus;
	}

	public final void setUseRemainingDays(Long useRemainingDays) {
		this.useRemainingDays = useRemainingDays;
	}

	public final void setSupportRemainingDays(Long supportRemainingDays) {
		this.supportRemainingDays = supportRemainingDays;
	}

	public final void setDownloadInfo(DownloadInfo downloadInfo) {
		this.downloadInfo = downloadInfo;
	}

	public final void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

}
