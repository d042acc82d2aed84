/*
 * Publishes the plugin's license notice as one internal web-service action. define builds the
 * controller path from the key that the DisableablePlugin constructor put in the shared
 * PluginContext, so the plugin must be built before define runs. The handler ignores the request
 * and recomputes the notice on each call: getHtmlLicenseInfo picks the HTML from the status, and
 * write wraps it in a JSON object.
 */
package com.zalrolin.sonar.licenser;

import com.zalrolin.licenser.common.data.LicenseStatus;
import com.zalrolin.sonar.plugins.common.DisableablePlugin;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.sonar.api.config.Settings;
import org.sonar.api.server.ws.Response;
import org.sonar.api.server.ws.WebService;

/**
 * Web service api/plugins/&lt;pluginKey&gt;License/getHtmlLicenseInfo, which
 * LicensedPlugin.AJAX_INJECT_LICENSE_INFO calls. It answers the HTML license information in the
 * JSON member getHtmlLicenseInfo. The license is checked on every request.
 *
 */
public class LicenseWS implements WebService {

	/**
	 * Used both as the action name and as the JSON member name, so the caller finds the HTML under
	 * the same name it called.
	 */
	public static final String ACTION = "getHtmlLicenseInfo";

	private final Settings settings;

	public LicenseWS(Settings settings) {
		this.settings = settings;
	}

	@Override
	public void define(Context context) {
		String pluginKey = DisableablePlugin.getPluginKey();
		// With plugin key "demo" the path is api/plugins/demoLicense.
		NewController controller = context.createController("api/plugins/" + pluginKey + "License");
		controller.setDescription(pluginKey + " license information");
		controller.createAction(ACTION).setDescription(pluginKey + " license information as HTML").setSince("6.7")
				.setInternal(true).setHandler((request, response) -> write(response, getHtmlLicenseInfo()));
		controller.done();
	}

	/**
	 * The evaluation watermark in evaluation, the status when licensed, and the request-a-license
	 * template otherwise.
	 */
	private String getHtmlLicenseInfo() {
		// Read once, so both status tests below see the same value.
		LicenseStatus status = LicensedPlugin.getLicenseStatusAndWriteMsgIfNotValid(settings, LicenseWS.class);
		String html;
		if (status == LicenseStatus.EVALUATION) {
			html = LicensedPlugin.getHtmlEvalWaterMark(settings);
		} else if (LicensedPlugin.isValidStatus(status)) {
			html = "<span class=\"license-info\">License status: " + status + "</span>";
		} else {
			// replaceAll takes a regex, but the pattern and the replacement hold no special
			// characters, so the text is swapped in literally.
			html = LicensedPluginShared.INVALID_LICENSE_TPL.replaceAll(":linktext", "Click here to request one");
		}
		return html;
	}

	private static void write(Response response, String html) throws IOException {
		JsonObject json = new JsonObject();
		json.addProperty(ACTION, html);
		response.stream().setMediaType("application/json");
		response.stream().output().write(
				new GsonBuilder().disableHtmlEscaping().create().toJson(json).getBytes(StandardCharsets.UTF_8));
	}

}
