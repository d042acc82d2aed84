package com.zalrolin.sonar.licenser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

/**
 * HTML shared by the licensed extensions.
 *
 */
public final class LicensedPluginShared {

	private static final String LICENSE_REQUEST_URL = "http://www.vendorco.example/";

	/**
	 * Shown instead of a licensed content when the license is not valid. ":linktext" is where the
	 * text of the link to request a license goes.
	 */
	public static final String INVALID_LICENSE_TPL =
			"<div class=\"license-invalid\">Your license is not valid. "
			+ "<a href=\"" + LICENSE_REQUEST_URL + "\" target=\"_blank\">:linktext</a></div>";

	private LicensedPluginShared() {
		// static utils class
	}

	/**
	 * The watermark text and a link to request a license that carries the download key, which
	 * tells the download a license is asked for.
	 */
	public static String getHtmlEvalWaterMark(String text, String downloadKey) {
		String href = LICENSE_REQUEST_URL + "?downloadKey="
				+ URLEncoder.encode(StringUtils.defaultString(downloadKey), StandardCharsets.UTF_8);
		// Both the text and the href are escaped here, whereas the link text of
		// INVALID_LICENSE_TPL goes in as given.
		return "<span class=\"license-eval\">" + StringEscapeUtils.escapeHtml(text) + "</span> "
				+ "<a href=\"" + StringEscapeUtils.escapeHtml(href) + "\" target=\"_blank\">Request a license</a>";
	}

}
