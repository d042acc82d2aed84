package com.zalrolin.licenser.common.data;

/**
 * EVALUATION: You have a valid evaluation license
 *
 * EVALUATION_EXPIRED: Your evaluation license has expired
 *
 * LICENSED: You have a valid license
 *
 * SUPPORTED: You have a valid license under support contract
 *
 * LICENSE_EXPIRED: Your license has expired
 *
 * INVALID_LICENSE: The license is not valid
 *
 */
public enum LicenseStatus {
	/**
	 * Only EVALUATION, LICENSED and SUPPORTED count as valid in LicensedPlugin. Every other value
	 * blocks licensed extensions from running.
	 */
	EVALUATION, EVALUATION_EXPIRED, LICENSED, SUPPORTED, LICENSE_EXPIRED, INVALID_LICENSE
}
