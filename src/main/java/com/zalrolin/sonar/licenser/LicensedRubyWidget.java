/*
 * Widget base that renders its template only under a valid license, checking the status again on
 * every render. An invalid license gets a request-link template instead, and an evaluation license
 * gets a watermark added to the template.
 */
package com.zalrolin.sonar.licenser;

import com.zalrolin.licenser.common.data.LicenseStatus;
import com.zalrolin.sonar.plugins.common.DisableableRubyWidget;

import org.apache.commons.lang.StringUtils;
import org.sonar.api.config.Settings;

public abstract class LicensedRubyWidget extends DisableableRubyWidget {

	private final Settings settings;

	public LicensedRubyWidget(Settings settings) {
		this.settings = settings;
	}

	/**
	 * Appends the watermark after the given template, inside an absolutely positioned box pinned
	 * to the bottom-right corner and layered above other content.
	 */
	protected String getTemplateWidthHtmlEvalWaterMark(String caller, String htmlWaterMark) {
		StringBuilder strb = new StringBuilder(caller);
		strb.append("<div style=\"text-align:right; position:absolute; bottom:4px; right:4px; z-index:1000;\">");
		strb.append(htmlWaterMark);
		strb.append("</div>");
		return strb.toString();
	}

	@Override
	public final String getTemplateIfEnabled() {
		LicenseStatus licenseStatus = null;
		String htmlEvalWaterMark = null;
		String ret = "";
		licenseStatus = LicensedPlugin.getLicenseStatusAndWriteMsgIfNotValid(
				settings, this.getClass());
		if (LicensedPlugin.isValidStatus(licenseStatus)) {
			// A blank template is returned as it is, with no watermark.
			ret = getContentFromTemplatePath();
			// Water marks for Evaluation
			if (StringUtils.isNotBlank(ret)) {
				if (licenseStatus == LicenseStatus.EVALUATION) { // Show water
																	// mark
					htmlEvalWaterMark = LicensedPlugin.getHtmlEvalWaterMark(settings);
					ret = getTemplateWidthHtmlEvalWaterMark(ret, htmlEvalWaterMark);
				}
			}
		} else {
			// Fills the ":linktext" placeholder of the shared invalid-license template with the
			// link text.
			ret = LicensedPluginShared.INVALID_LICENSE_TPL.replaceAll(":linktext",
					"Click here to request one");
		}
		return ret;
	}

}
