/*
 * Base for plugins whose extensions run only under a valid license. The constructor stores the
 * settings key of the encoded license certificate in the shared PluginContext. The static helpers
 * read that key back, fetch the certificate from Settings and ask LicenseChecker for its status.
 * For non-evaluation licenses they also match the certificate's server ID against
 * "sonar.server_id". Sensors, post jobs, measure computers and widgets call these helpers before
 * they do their work, and the extension list always gains LicenseWS.
 */
package com.zalrolin.sonar.licenser;

import com.zalrolin.licenser.checker.LicenseChecker;
import com.zalrolin.licenser.common.data.DownloadInfo;
import com.zalrolin.licenser.common.data.LicenseStatus;
import com.zalrolin.sonar.plugins.common.DisableablePlugin;
import com.zalrolin.sonar.plugins.common.ctx.PluginContext;
import com.zalrolin.sonar.plugins.common.exception.PluginFatalException;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.sonar.api.config.Settings;
import org.sonar.api.utils.log.Logger;
import org.sonar.api.utils.log.Loggers;

/**
 * Licensable Sonar plugin. Use LicensedSensor, LicensedPostjob, etc.
 * 
 */
public abstract class LicensedPlugin extends DisableablePlugin {

	/**
	 * Context key that holds the certificate property key, so static code with no plugin instance
	 * can still read it.
	 */
	public static final String CTXKEY_LICENSE_CERT_PROP_KEY = "LicensedPlugin.licenseCertPropKey";

	/**
	 * JavaScript constructor text. It requests pluginKey followed by "License/getHtmlLicenseInfo"
	 * under api/plugins and puts the returned getHtmlLicenseInfo value into the element whose id
	 * is domElId.
	 */
	public static final String AJAX_INJECT_LICENSE_INFO =
			"new function(pluginKey, domElId) { \n" + 
			"var msgEl = document.getElementById(domElId); \n" + 
			"new Ajax.Request('api/plugins/'+pluginKey+'License/getHtmlLicenseInfo', { \n" + 
			"onSuccess: function(response) { \n" + 
			"msgEl.innerHTML =  response.responseJSON.evalJSON().getHtmlLicenseInfo; \n" + 
			"} \n" + 
			"}); \n" + 
			"}";

	// Valid states to allow users to run the code
	private static final List<LicenseStatus> VALID_STATUS = Arrays.asList(
			new LicenseStatus[] {
					LicenseStatus.EVALUATION,
					LicenseStatus.LICENSED,
					LicenseStatus.SUPPORTED });

	/**
	 * A blank key fails at once, so the context only ever receives a non-blank value from this
	 * constructor.
	 */
	public LicensedPlugin(String pluginKey, String licenseCertPropKey) {
		super(pluginKey);
		if (StringUtils.isBlank(licenseCertPropKey)) 
			throw new PluginFatalException("You have to define the license cert property key when using a LicensedPlugin");
		setLicenseCertPropKey(licenseCertPropKey);
	}

	public static final String getLicenseCertPropKey() {
		// Throws instead of returning null when no LicensedPlugin has stored the key, for example
		// in tests that never set the context property.
		String licenseCertPropKey = 
				(String) PluginContext.get().getProperty(CTXKEY_LICENSE_CERT_PROP_KEY);
		if (StringUtils.isBlank(licenseCertPropKey)) 
			throw new PluginFatalException("Make sure you are using a LicensedPlugin and passing a license cert property key to the constructor. If you are testing, try to simulate Sonar behaviour calling \n" +
					"PluginContext.get().setProperty(LicensedPlugin.CTXKEY_LICENSE_CERT_PROP_KEY, \"yourpluginkey.license_cert\")");
		return licenseCertPropKey;
	}

	private static void setLicenseCertPropKey(String licenseCertPropKey) {
		PluginContext.get().setProperty(CTXKEY_LICENSE_CERT_PROP_KEY, licenseCertPropKey);
	}

	/**
	 * Returns whatever Settings holds under the stored key, which can be null when the property is
	 * unset. A missing key in the context throws instead of returning.
	 */
	protected static String getLicenseCertFromConfig(Settings settings) {
		String licenseCert = null;
		String licenseCertPropKey = getLicenseCertPropKey();
		if (StringUtils.isNotBlank(licenseCertPropKey)) 
			licenseCert = settings.getString(licenseCertPropKey);
		return licenseCert;
	}

	protected static boolean isValidStatus(LicenseStatus licenseStatus) {
		boolean validStatus = false;
		if (VALID_STATUS.contains(licenseStatus)) 
			validStatus = true;
		return validStatus;
	}

	/**
	 * True only for EVALUATION, LICENSED or SUPPORTED after the server ID check, so a paid license
	 * whose server ID does not match yields false.
	 */
	protected static boolean checkIfLicenseOkAndWriteMsgIfNot(Settings settings,
			Class<?> caller) {
		LicenseStatus licStatus = getLicenseStatusAndWriteMsgIfNotValid(settings, caller);
		return isValidStatus(licStatus);
	}

	/**
	 * Checks the license status and writes a debug log if not valid. 
	 * 
	 * @param encodedLicenseCert The encoded license certificate
	 * @param serverId The Sonar server ID
	 * @return the license status
	 */
	public static LicenseStatus getLicenseStatusAndWriteMsgIfNotValid(
			String encodedLicenseCert, String serverId) {
		return getLicenseStatusAndWriteMsgIfNotValid(encodedLicenseCert, serverId, LicensedPlugin.class);
	}

	/**
	 * Checks the license status and writes a debug log if not valid. 
	 * 
	 * @param settings The Sonar settings
	 * @param caller The caller plugin class
	 * @return the license status
	 */
	protected static LicenseStatus getLicenseStatusAndWriteMsgIfNotValid(
			Settings settings, Class<?> caller) {
		String serverId = settings.getString("sonar.server_id");
		String encodedLicenseCert = getLicenseCertFromConfig(settings);
		return getLicenseStatusAndWriteMsgIfNotValid(encodedLicenseCert, serverId, caller);
	}

	protected static LicenseStatus getLicenseStatusAndWriteMsgIfNotValid(
			String encodedLicenseCert, String serverId, Class<?> caller) {

		LicenseStatus licStatus = LicenseChecker.getLicenseStatus(encodedLicenseCert);
		DownloadInfo downInfo = LicenseChecker.getDownloadInfo();
		// Builds the log label from the download info: name X with version 2.1 gives "X 2.1", and
		// a blank version gives just "X".
		String productVersion = downInfo.getProductVersion();
		String verStr;
		if (StringUtils.isBlank(productVersion))
			verStr = "";
		else
			verStr = " " + productVersion;
		String pluginVerStr = downInfo.getProductName() + verStr;
		Logger logger = Loggers.get(caller);
		// Evaluation licenses skip the server ID check. LICENSED and SUPPORTED must pass it or are
		// downgraded to INVALID_LICENSE, while statuses that are already invalid are only logged
		// and returned unchanged.
		if (isValidStatus(licStatus)) {
			if (licStatus.equals(LicenseStatus.EVALUATION))
				// Let continue: Evaluation license is always OK
				;
			else if (isServerIdOK(downInfo, encodedLicenseCert, serverId))
				// Let continue if serverId is correctly checked
				;
			else {
				licStatus = LicenseStatus.INVALID_LICENSE;
				logger.debug("Plugin '{}': Invalid Server ID '{}'", new Object[] { pluginVerStr, serverId });
			}
		} else {
			logger.debug("Plugin '{}': Invalid license status '{}'", new Object[] { pluginVerStr, licStatus });
		}
		return licStatus;
	}

	private static boolean isServerIdOK(DownloadInfo downInfo,
			String encodedLicenseCert, String serverId) {
		boolean ok = true;
		// A null or false required flag means no check is made. When the check is required, it
		// fails on a null server ID, on a certificate without a server ID, or on any difference;
		// for example, server "abc" against certificate "abd" returns false.
		if ((downInfo.getIsServerIdRequired() != null) && downInfo.getIsServerIdRequired()) {
			if ((serverId == null) || (LicenseChecker.getServerId(encodedLicenseCert) == null)
					|| !LicenseChecker.getServerId(encodedLicenseCert).equals(serverId))
				ok = false;
		}
		return ok;
	}

	public static String getHtmlEvalWaterMark(String encodedLicenseCert,
			String waterMarkStr) {
		String refreshMsgStr = null;
		if (StringUtils.isBlank(waterMarkStr)) {
			refreshMsgStr = "Evaluation License - {0} days remaining";
		} else {
			refreshMsgStr = waterMarkStr;
		}
		// The remaining days fill argument {0}, so the default text with 12 days reads "Evaluation
		// License - 12 days remaining". A custom pattern without {0} ignores the count.
		String waterMarkFinalStr = MessageFormat.format(refreshMsgStr,
				LicenseChecker.getUseRemainingDays(encodedLicenseCert));

		return LicensedPluginShared.getHtmlEvalWaterMark(waterMarkFinalStr, LicenseChecker.getDownloadKey());
	}

	public static String getHtmlEvalWaterMark(String licenseCrt) {
		return getHtmlEvalWaterMark(licenseCrt, null);
	}

	protected static String getHtmlEvalWaterMark(Settings settings,
			String waterMarkStr) {
		return getHtmlEvalWaterMark(getLicenseCertFromConfig(settings), waterMarkStr);
	}

	protected static String getHtmlEvalWaterMark(Settings settings) {
		return getHtmlEvalWaterMark(settings, null);
	}

	public abstract List getLicensedPluginExtensions();

	@Override
	public final List getDisableablePluginExtensions() {
		// The subclass list is copied first and LicenseWS is appended last. A null list from
		// getLicensedPluginExtensions throws a NullPointerException at addAll.
		List extensions = new ArrayList();
		extensions.addAll(getLicensedPluginExtensions());
		extensions.add(LicenseWS.class);
		return extensions;
	}

}
