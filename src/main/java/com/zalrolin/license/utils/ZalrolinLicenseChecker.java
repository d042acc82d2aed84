package com.zalrolin.license.utils;

import com.zalrolin.license.pojo.ZalrolinLicenseStatus;
import com.zalrolin.licenser.checker.LicenseChecker;
import com.zalrolin.licenser.common.data.DownloadInfo;
import com.zalrolin.sonar.licenser.LicensedPlugin;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.sonar.api.config.Configuration;

/**
 * License status of a product against the download certificate it was shipped with, including the
 * server ID rule of LicensedPlugin.
 *
 */
public class ZalrolinLicenseChecker {

	private static final Logger LOGGER = LoggerFactory.getLogger(ZalrolinLicenseChecker.class);

	private static final String LICENSE_CERT_SUFFIX = ".license_cert";
	private static final String SERVER_ID_PROP_KEY = "sonar.server_id";

	private final String pluginKey;
	private final Configuration configuration;
	private final String license;
	private final String serverId;

	/**
	 * Checks a license text given once, against a server ID (the SonarCloud organization for the
	 * command line). A blank license means none: the evaluation applies.
	 */
	public ZalrolinLicenseChecker(String productKey, String license, String serverId) {
		this.pluginKey = productKey;
		// With no configuration, getLicense and getServerId return the fields fixed at
		// construction.
		this.configuration = null;
		this.license = license;
		this.serverId = serverId;
	}

	/**
	 * Checks the license set in &lt;pluginKey&gt;.license_cert against sonar.server_id. Both are read on
	 * every call, so a license set later is seen. A null configuration means neither is set.
	 */
	public ZalrolinLicenseChecker(Configuration configuration, String pluginKey) {
		this.pluginKey = pluginKey;
		this.configuration = configuration;
		this.license = null;
		this.serverId = null;
	}

	private String getLicense() {
		if (configuration == null) {
			return license;
		}
		// An unset property gives null, the same as no license given.
		return configuration.get(pluginKey + LICENSE_CERT_SUFFIX).orElse(null);
	}

	private String getServerId() {
		if (configuration == null) {
			return serverId;
		}
		return configuration.get(SERVER_ID_PROP_KEY).orElse(null);
	}

	/**
	 * A license that is valid but names another server ID than the required one is INVALID_LICENSE.
	 */
	public ZalrolinLicenseStatus getLicenseStatus() {
		// Mapped by name through valueOf: a LicenseStatus constant with no same-named constant
		// here throws IllegalArgumentException.
		return ZalrolinLicenseStatus.valueOf(
				LicensedPlugin.getLicenseStatusAndWriteMsgIfNotValid(getLicense(), getServerId()).name());
	}

	public boolean isValidLicense() {
		ZalrolinLicenseStatus status = getLicenseStatus();
		// Evaluation counts as valid; EVALUATION_EXPIRED, LICENSE_EXPIRED, INVALID_LICENSE and
		// ERROR_READING_LICENSE do not.
		return status == ZalrolinLicenseStatus.EVALUATION || status == ZalrolinLicenseStatus.LICENSED
				|| status == ZalrolinLicenseStatus.SUPPORTED;
	}

	public boolean isEvaluationLicense() {
		return getLicenseStatus() == ZalrolinLicenseStatus.EVALUATION;
	}

	/**
	 * Days left of the evaluation, or 0 when not in evaluation.
	 */
	public Long getEvaluationDays() {
		// The status is checked first because outside evaluation the remaining days are those of
		// the license, not of the evaluation.
		return isEvaluationLicense() ? getUseRemainingDays() : 0L;
	}

	/**
	 * -1 for a license without end date.
	 */
	public Long getUseRemainingDays() {
		return LicenseChecker.getUseRemainingDays(getLicense());
	}

	public Long getSupportRemainingDays() {
		return LicenseChecker.getSupportRemainingDays(getLicense());
	}

	public DownloadInfo getDownloadInfo() {
		// Takes no license, so the download information is the same whatever license is set.
		return LicenseChecker.getDownloadInfo();
	}

	/**
	 * The server ID the license names, or null.
	 */
	public String getLicensedServerId() {
		return LicenseChecker.getServerId(getLicense());
	}

	/**
	 * Logs the license status; a failure to read the license is logged, not thrown.
	 */
	public void printLicenseStatusInfo() {
		// Each getter reads the license again and any of them may throw, so the catch covers all
		// three log lines.
		try {
			LOGGER.info("License of {}: {}", pluginKey, getLicenseStatus());
			LOGGER.info("  Company: {}, licensed server ID: {}", getDownloadInfo().getCustomerCompany(),
					getLicensedServerId());
			LOGGER.info("  Remaining days of use: {}, of support: {}", getUseRemainingDays(),
					getSupportRemainingDays());
		} catch (Exception e) {
			LOGGER.error("Cannot read the license of {}: {}", pluginKey, e.getMessage());
		}
	}

}
