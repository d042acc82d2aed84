/*
 * Serves a plugin's license status as JSON for one web request. It asks the shared checker for the
 * status, remaining use days, remaining support days and download info, copies them into a
 * response object and writes the Gson serialization to the response stream. If any of those calls
 * or the write throws, it writes a fallback response instead: status ERROR_READING_LICENSE, zero
 * days, an empty DownloadInfo and the exception message.
 */
package com.zalrolin.license.handler;

import com.zalrolin.license.pojo.ZalrolinLicenseStatus;
import com.zalrolin.license.pojo.LicenseStatusResponse;
import com.zalrolin.license.utils.ZalrolinLicenseChecker;
import com.zalrolin.licenser.common.data.DownloadInfo;
import com.google.gson.Gson;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.sonar.api.server.ws.Request;
import org.sonar.api.server.ws.RequestHandler;
import org.sonar.api.server.ws.Response;

public class ZalrolinLicenseServiceHandler implements RequestHandler {

	private static final Logger LOGGER = LoggerFactory.getLogger(ZalrolinLicenseServiceHandler.class);

	private final String pluginKey;
	private final ZalrolinLicenseChecker checker;

	public ZalrolinLicenseServiceHandler(ZalrolinLicenseChecker checker, String pluginKey) {
		this.pluginKey = pluginKey;
		this.checker = checker;
	}

	public void handle(Request request, Response response) throws Exception {
		LOGGER.debug("Request license status from plugin ({})", pluginKey);
		LicenseStatusResponse licenseResponse = new LicenseStatusResponse();
		try {
			licenseResponse.setLicenseStatus(checker.getLicenseStatus());
			licenseResponse.setUseRemainingDays(checker.getUseRemainingDays());
			licenseResponse.setSupportRemainingDays(checker.getSupportRemainingDays());
			licenseResponse.setDownloadInfo(checker.getDownloadInfo());
			// getBytes with no argument encodes the JSON in the platform default charset.
			response.stream().output().write(new Gson().toJson(licenseResponse).getBytes());
		} catch (Exception e) {
			LOGGER.error("Error getting license status for plugin ({}), reason -> {}", pluginKey, e.getMessage());
			// The exception is passed as the last argument, so SLF4J prints its stack trace, but
			// only at debug level; the error line above carries just the message.
			LOGGER.debug("Error getting license status for plugin ({})", pluginKey, e);
			licenseResponse.setLicenseStatus(ZalrolinLicenseStatus.ERROR_READING_LICENSE);
			licenseResponse.setUseRemainingDays(0L);
			licenseResponse.setSupportRemainingDays(0L);
			licenseResponse.setDownloadInfo(new DownloadInfo());
			licenseResponse.setErrorMessage(e.getMessage());
			response.stream().output().write(new Gson().toJson(licenseResponse).getBytes());
		}
	}

}
