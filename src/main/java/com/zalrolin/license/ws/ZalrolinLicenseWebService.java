/*
 * Registers an internal web action at api/<pluginKey>/license/status whose handler reports license
 * status. The constructor builds one checker from the configuration and plugin key and prints its
 * status info once. define then passes that same checker to the handler, so every request reads
 * through this instance.
 */
package com.zalrolin.license.ws;

import com.zalrolin.license.handler.ZalrolinLicenseServiceHandler;
import com.zalrolin.license.utils.ZalrolinLicenseChecker;

import org.sonar.api.config.Configuration;
import org.sonar.api.server.ws.WebService;

public class ZalrolinLicenseWebService implements WebService {

	private final String pluginKey;
	private final ZalrolinLicenseChecker checker;

	public ZalrolinLicenseWebService(String pluginKey) {
		// Passes a null Configuration on to the checker.
		this(null, pluginKey);
	}
	public ZalrolinLicenseWebService(Configuration configuration, String pluginKey) {
		this.pluginKey = pluginKey;
		checker = new ZalrolinLicenseChecker(configuration, pluginKey);
		checker.printLicenseStatusInfo();
	}

	@Override
	public void define(Context context) {
		NewController controller = context.createController("api/"+ pluginKey+"/license");
		controller.setDescription("zalrolin license status Web Service");
		controller.setSince("6.7");
		defineResourcesAction(controller);
		controller.done();
	}

	private void defineResourcesAction(NewController controller) {
		// The handler receives this service's checker rather than a new one.
		controller.createAction("status").setDescription(pluginKey+" license status").setInternal(true).setHandler(new ZalrolinLicenseServiceHandler(checker, pluginKey));
	}

}
