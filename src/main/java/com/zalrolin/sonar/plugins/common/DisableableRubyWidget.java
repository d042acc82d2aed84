package com.zalrolin.sonar.plugins.common;

import com.zalrolin.sonar.plugins.common.exception.PluginFatalException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.sonar.api.web.AbstractRubyTemplate;
import org.sonar.api.web.RubyRailsWidget;

/**
 * A widget whose template is given by getTemplateIfEnabled(). A widget is built without settings,
 * so the subclass decides what to render.
 *
 */
public abstract class DisableableRubyWidget extends AbstractRubyTemplate implements RubyRailsWidget {

	@Override
	public final String getTemplate() {
		return getTemplateIfEnabled();
	}

	public abstract String getTemplateIfEnabled();

	/**
	 * The template at getTemplatePath(), a classpath resource of the widget's plugin, read as
	 * UTF-8.
	 */
	protected String getContentFromTemplatePath() {
		String path = getTemplatePath();
		// getClass() is the subclass, so a relative path resolves against the subclass's package
		// and the resource comes from its plugin.
		try (InputStream is = getClass().getResourceAsStream(path)) {
			// getResourceAsStream returns null for a missing resource rather than throwing.
			if (is == null)
				throw new PluginFatalException("Template not found: " + path);
			return IOUtils.toString(is, StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new PluginFatalException("Cannot read template " + path + ": " + e.getMessage());
		}
	}

}
