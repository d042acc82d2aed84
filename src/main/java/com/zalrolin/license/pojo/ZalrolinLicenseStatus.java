package com.zalrolin.license.pojo;

/**
 * The license statuses of LicenseStatus, with the same names, plus ERROR_READING_LICENSE when the
 * license could not be read at all.
 *
 */
public enum ZalrolinLicenseStatus {
	/**
	 * getLicenseStatus maps constants by name, so these names must match LicenseStatus exactly.
	 */
	EVALUATION, EVALUATION_EXPIRED, LICENSED, SUPPORTED, LICENSE_EXPIRED, INVALID_LICENSE, ERROR_READING_LICENSE
}
