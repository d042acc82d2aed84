package com.zalrolin.sonar.plugins.common;

import com.zalrolin.sonar.plugins.common.ctx.PluginContext;
import com.zalrolin.sonar.plugins.common.exception.PluginFatalException;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.sonar.api.SonarPlugin;
import org.sonar.api.config.Settings;

/**
 * A Sonar plugin that can be disabled through its setting &lt;pluginKey&gt;.enabled. Its
 * extensions are always registered (no settings are known yet when they are listed); each one
 * checks the setting when it runs. Use DisableableSensor, DisableablePostjob, etc.
 *
 */
public abstract class DisableablePlugin extends SonarPlugin {

	/**
	 * The plugin key lives in the shared PluginContext under this key, so the extensions can reach
	 * it.
	 */
	public static final String CTXKEY_PLUGIN_KEY = "DisableablePlugin.pluginKey";

	private static final String ENABLED_SUFFIX = ".enabled";

	public DisableablePlugin(String pluginKey) {
		// A blank key fails here at once instead of later, when an extension first asks for it.
		if (StringUtils.isBlank(pluginKey))
			throw new PluginFatalException("You have to define the plugin key when using a DisableablePlugin");
		// Each class loader has its own context, so each plugin keeps its own key; a second plugin
		// built in the same loader overwrites it.
		PluginContext.get().setProperty(CTXKEY_PLUGIN_KEY, pluginKey);
	}

	/**
	 * Throws when no DisableablePlugin has been built in this context.
	 */
	public static String getPluginKey() {
		String pluginKey = (String) PluginContext.get().getProperty(CTXKEY_PLUGIN_KEY);
		if (StringUtils.isBlank(pluginKey))
			throw new PluginFatalException("Make sure you are using a DisableablePlugin and passing a plugin key to the constructor");
		return pluginKey;
	}

	/**
	 * A plugin is enabled unless its setting &lt;pluginKey&gt;.enabled is false.
	 */
	public static boolean isEnabled(Settings settings) {
		String enabled = settings.getString(getPluginKey() + ENABLED_SUFFIX);
		// Trimmed and case-insensitive, so " FALSE " disables; unset, empty or any other value
		// leaves the plugin enabled.
		return !"false".equalsIgnoreCase(StringUtils.trim(enabled));
	}

	public abstract List getDisableablePluginExtensions();

	@Override
	public final List getExtensions() {
		return getDisableablePluginExtensions();
	}

}
